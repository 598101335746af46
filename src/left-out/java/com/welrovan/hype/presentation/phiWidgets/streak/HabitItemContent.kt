/*
 * Renders one item of a lazy habit list. It takes the habit at the given index and remembers click
 * handlers keyed on that habit, so they keep their identity across recompositions. It then passes
 * them to HabitChip along with the layout flags.
 */
package com.welrovan.hype.presentation.phiWidgets.streak

import com.welrovan.hype.presentation.phiWidgets.PhiViewModel
import unnamed.Composable
import unnamed.Composer
import unnamed.LazyItemScope
import unnamed.MutableState
import unnamed.remember

class HabitItemContent(
    private val items: List<Habit>,
    private val isMinimal: Boolean,
    private val isHalfWidth: Boolean,
    private val phiViewModel: PhiViewModel,
    private val selectedHabitDelegate: MutableState<com.welrovan.hype.presentation.phiWidgets.streak.Habit?>,
    private val habitsDelegate: MutableState<List<com.welrovan.hype.presentation.phiWidgets.streak.Habit>>
) : Function4<@ParameterName(name = "\$this\$items") LazyItemScope, @ParameterName(
    name = "index"
) Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Throws IndexOutOfBoundsException if index falls outside items.
        val habit = items[index]
        // Habit is a data class, so any field change, such as a new history date, makes remember
        // build a fresh handler.
        val selectHabit = remember(habit) { HabitSelectClick(habit, selectedHabitDelegate) }
        val addToHistory = remember(habit, phiViewModel) {
            HabitAddToHistoryClick(habit, phiViewModel, habitsDelegate)
        }
        val isMinimal = this.isMinimal
        val isHalfWidth = this.isHalfWidth
        // isMinimal is passed to HabitChip as its switching argument.
        val switching = isMinimal
        HabitChip(habit, switching, isHalfWidth, selectHabit, addToHistory)
    }
}

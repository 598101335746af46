/*
 * Handles a click that marks or unmarks today for one habit. It builds the new history from the
 * captured habit, swaps it into the matching entry of the shared habits state, and then persists
 * the whole list through saveHabits.
 */
package com.welrovan.hype.presentation.phiWidgets.streak

import com.welrovan.hype.presentation.phiWidgets.PhiViewModel
import java.time.LocalDate
import unnamed.MutableState

// Toggles today's date in the habit's history, then stores the updated list.
internal class HabitAddToHistoryClick(
    private val habit: Habit,
    private val phiViewModel: PhiViewModel,
    private val habitsDelegate: MutableState<List<com.welrovan.hype.presentation.phiWidgets.streak.Habit>>
) : Function0<Unit> {
    override fun invoke() {
        val today = LocalDate.now()
        // List minus an element removes only its first occurrence, so a duplicated date would
        // leave one copy behind.
        val newHistory = if (habit.history.contains(today)) {
            habit.history - today
        } else {
            habit.history + today
        }

        var habits = habitsDelegate.value
        // Matching is by id, so every entry sharing that id gets the new history.
        val updatedHabits = habits.map {
            if (it.id == habit.id) {
                it.copy(history = newHistory)
            } else {
                it
            }
        }
        habitsDelegate.value = updatedHabits
        saveHabits(phiViewModel, updatedHabits)
    }
}

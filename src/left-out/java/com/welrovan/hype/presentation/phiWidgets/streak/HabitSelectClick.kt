/*
 * Click handler that makes its captured habit the selected one by writing it into the shared
 * selection state.
 */
package com.welrovan.hype.presentation.phiWidgets.streak

import unnamed.MutableState

internal class HabitSelectClick(
    private val habit: Habit,
    private val selectedHabitDelegate: MutableState<com.welrovan.hype.presentation.phiWidgets.streak.Habit?>
) : Function0<Unit> {
    override fun invoke() {
        selectedHabitDelegate.value = habit
    }
}

/*
 * Ranks slots by a single test: whether their id equals the id held in a Compose State, which is
 * read again on every comparison.
 */
package com.welrovan.hype.presentation.settings.home.schedule

import com.welrovan.hype.data.local.model.SpaceScheduleSlot

import androidx.compose.runtime.State

// Sorts the currently selected slot ahead of the others.
class SelectedIdComparator(private val currentSelectedId: State<String?>) : Comparator<SpaceScheduleSlot> {
    override fun compare(s1: SpaceScheduleSlot, s2: SpaceScheduleSlot): kotlin.Int {
        // The arguments are swapped so that true sorts first. If only s1 is selected,
        // compareValues(false, true) is negative and s1 goes ahead. Two unselected slots give 0
        // and keep their order in a stable sort.
        return compareValues(s2.id == currentSelectedId.value, s1.id == currentSelectedId.value)
    }
}

/*
 * Keys each emitted list of shortcuts by home element id, stores the map in UI state and rechecks
 * readiness.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.PhiShortcutEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// ──── Phi Shortcut emission collectors ────

internal class ShortcutsEmitCollector(
    private val viewModel: HomeElementViewModel
) : FlowCollector<List<PhiShortcutEntity>> {
    override suspend fun emit(shortcuts: List<PhiShortcutEntity>) {
        viewModel.shortcutsEmitted = true
        // The whole map is replaced on each emission, so deleted shortcuts drop out of it.
        viewModel._uiState.update { it.copy(shortcutsMap = shortcuts.associateBy { s -> s.homeElementId }) }
        viewModel.checkContentReady()
    }
}

/*
 * Maps each emitted list of legacy shortcuts by home element id into UI state, flags the source as
 * emitted and rechecks readiness.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.ShortcutEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LegacyShortcutsEmitCollector(
    private val viewModel: HomeElementViewModel
) : FlowCollector<List<ShortcutEntity>> {
    override suspend fun emit(shortcuts: List<ShortcutEntity>) {
        // An empty list still sets this flag.
        viewModel.legacyShortcutsEmitted = true
        viewModel._uiState.update { it.copy(legacyShortcutsMap = shortcuts.associateBy { s -> s.homeElementId }) }
        viewModel.checkContentReady()
    }
}

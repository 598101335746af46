/*
 * Keys each emitted list of stacked widgets by home element id into UI state, then flags the
 * source and rechecks readiness.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.StackedWidgetEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class StackedWidgetsEmitCollector(
    private val viewModel: HomeElementViewModel
) : FlowCollector<List<StackedWidgetEntity>> {
    override suspend fun emit(entities: List<StackedWidgetEntity>) {
        viewModel.stackedWidgetsEmitted = true
        // update reruns the copy if the state changed in between, and repeated ids keep the last
        // stack.
        viewModel._uiState.update { it.copy(stackedWidgetsMap = entities.associateBy { e -> e.homeElementId }) }
        viewModel.checkContentReady()
    }
}

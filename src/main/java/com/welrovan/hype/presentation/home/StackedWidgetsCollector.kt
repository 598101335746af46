package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.StackedWidgetItemEntity

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * FlowCollector for stacked widget items
 */
internal class StackedWidgetsCollector(
    private val viewModel: HomeElementViewModel
) : FlowCollector<Map<Long, List<StackedWidgetItemEntity>>> {
    /**
     * The flag is set before checkContentReady so this source counts as ready, even when the map
     * is empty.
     */
    override suspend fun emit(value: Map<Long, List<StackedWidgetItemEntity>>) {
        // Mark stacked widget items as emitted
        viewModel.stackedWidgetItemsEmitted = true

        // Update the state with the retrieved stacked widget items
        viewModel._uiState.update { it.copy(stackedWidgetItemsMap = value) }

        // Check if all required data is ready
        viewModel.checkContentReady()
    }
}

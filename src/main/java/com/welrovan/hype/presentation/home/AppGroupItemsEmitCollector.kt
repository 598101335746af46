/*
 * Copies each emitted map of group items into the view model's UI state, marks that source as
 * emitted, then rechecks whether content is ready.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.AppGroupItemEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Sets appGroupItemsMap from the emitted group items.
 */
internal class AppGroupItemsEmitCollector(
    private val viewModel: HomeElementViewModel
) : FlowCollector<Map<Long, List<AppGroupItemEntity>>> {
    override suspend fun emit(map: Map<Long, List<AppGroupItemEntity>>) {
        // The flag is raised before the readiness check, so even an empty first map lets loading
        // finish.
        viewModel.appGroupItemsEmitted = true
        viewModel._uiState.update { it.copy(appGroupItemsMap = map) }
        viewModel.checkContentReady()
    }
}

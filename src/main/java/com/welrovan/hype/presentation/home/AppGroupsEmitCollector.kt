/*
 * Turns each emitted list of app groups into a map keyed by home element id, stores it in UI state
 * and rechecks content readiness.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.AppGroupEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Stores emitted app groups keyed by their home element id.
 */
internal class AppGroupsEmitCollector(
    private val viewModel: HomeElementViewModel
) : FlowCollector<List<AppGroupEntity>> {
    override suspend fun emit(groups: List<AppGroupEntity>) {
        viewModel.appGroupsEmitted = true
        // When two groups share a home element id, associateBy keeps the later one.
        viewModel._uiState.update { it.copy(appGroupsMap = groups.associateBy { g -> g.homeElementId }) }
        viewModel.checkContentReady()
    }
}

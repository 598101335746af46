package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.AppEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CategoryAppsEmitCollector(
    private val viewModel: HomeElementViewModel
) : FlowCollector<Map<String, List<AppEntity>>> {
    override suspend fun emit(apps: Map<String, List<AppEntity>>) {
        // The flag is set before checkContentReady runs, so an empty map still counts;
        // categoryAppsMap is replaced entirely.
        viewModel.categoryAppsEmitted = true
        viewModel._uiState.update { it.copy(categoryAppsMap = apps) }
        viewModel.checkContentReady()
    }
}

package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.AppEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class FolderAppsEmitCollector(
    private val viewModel: HomeElementViewModel
) : FlowCollector<Map<Long, List<AppEntity>>> {
    override suspend fun emit(apps: Map<Long, List<AppEntity>>) {
        // The flag is set before checkContentReady runs, so an empty map still counts; folderAppsMap
        // is replaced wholesale.
        viewModel.folderAppsEmitted = true
        viewModel._uiState.update { it.copy(folderAppsMap = apps) }
        viewModel.checkContentReady()
    }
}

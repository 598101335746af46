/*
 * Indexes each emitted folder list by home element id into UI state, flags folders as emitted and
 * rechecks content readiness.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.FolderEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class FoldersEmitCollector(
    private val viewModel: HomeElementViewModel
) : FlowCollector<List<FolderEntity>> {
    override suspend fun emit(folders: List<FolderEntity>) {
        viewModel.foldersEmitted = true
        // Repeated ids keep the last folder in the list.
        viewModel._uiState.update { it.copy(foldersMap = folders.associateBy { f -> f.homeElementId }) }
        viewModel.checkContentReady()
    }
}

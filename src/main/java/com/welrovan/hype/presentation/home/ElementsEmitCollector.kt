package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.HomeElementEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ElementsEmitCollector(
    private val viewModel: HomeElementViewModel
) : FlowCollector<List<HomeElementEntity>> {
    override suspend fun emit(elements: List<HomeElementEntity>) {
        // Every emission sets elementsLoaded to true, and this collector does not call
        // checkContentReady itself.
        viewModel._uiState.update { it.copy(elements = elements, elementsLoaded = true) }
        viewModel.updateAvailableElements()
    }
}

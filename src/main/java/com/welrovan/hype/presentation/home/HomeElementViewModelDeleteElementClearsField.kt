package com.welrovan.hype.presentation.home

import kotlinx.coroutines.flow.update

internal fun HomeElementViewModel.deleteElementClearsField() {
    // Clears the fourth property of the UI state once the element is deleted
    _uiState.update { state ->
        state.copy(selectedElementId = null)
    }
}

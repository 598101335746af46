/*
 * Closes the widget picker and clears the id of the element whose widget was being changed, in one
 * state update.
 */
package com.welrovan.hype.presentation.home

import kotlinx.coroutines.flow.update

internal fun HomeElementViewModel.resetWidgetUiState() {
    _uiState.update { it.copy(showWidgetPicker = false, changingWidgetElementId = null) }
}

package com.welrovan.hype.presentation.globalsearch

import androidx.compose.ui.focus.FocusManager

/**
 * Clears the search, drops focus and dismisses the sheet.
 */
internal fun clearSearchEffect(viewModel: GlobalSearchViewModel, focusManager: FocusManager, onDismiss: () -> Unit) {
    // onDismiss runs last, after search state and focus are cleared.
    viewModel.clearSearch()
    focusManager.clearFocus()
    onDismiss()
}

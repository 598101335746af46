package com.welrovan.hype.presentation.drawer2

/**
 * Clears the search field focus and then triggers the drawer close callback.
 */
private suspend fun clearFocusAndCloseDrawer(
    focusManager: androidx.compose.ui.focus.FocusManager,
    handleCloseDrawer: () -> Unit,
) {
    // Focus is cleared before the close callback runs, never after.
    focusManager.clearFocus()
    handleCloseDrawer()
}

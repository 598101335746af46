package com.welrovan.hype.presentation.globalsearch

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Handles tap-outside dismissal within the sheet pointer input scope.
 */
internal suspend fun PointerInputScope.dismissOnTap(
    isVisible: Boolean,
    focusManager: FocusManager,
    viewModel: GlobalSearchViewModel,
    onDismiss: () -> Unit,
) {
    // When not visible, this returns at once and no taps are detected.
    if (isVisible) {
        detectTapGestures(onTap = {
            clearAndDismiss(focusManager, viewModel, onDismiss)
        })
    }
}

/**
 * Clears search state and dismisses the global search sheet.
 */
internal fun clearAndDismiss(focusManager: FocusManager, viewModel: GlobalSearchViewModel, onDismiss: () -> Unit) {
    // Focus clears before the search resets here, the reverse of clearSearchEffect; onDismiss
    // still runs last.
    focusManager.clearFocus()
    viewModel.clearSearch()
    onDismiss()
}

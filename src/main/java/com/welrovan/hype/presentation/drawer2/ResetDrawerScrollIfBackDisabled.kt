package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * Resets the drawer list and grid to the top while drawer back handling is disabled.
 */
private suspend fun resetDrawerScrollIfBackDisabled(
    isEnabled: Boolean,
    pageListState: LazyListState,
    pageGridState: LazyGridState,
) {
    // Both states are reset because either layout may be shown. requestScrollToItem takes effect
    // at the next layout pass.
    if (!isEnabled) {
        pageListState.requestScrollToItem(0, 0)
        pageGridState.requestScrollToItem(0, 0)
    }
}

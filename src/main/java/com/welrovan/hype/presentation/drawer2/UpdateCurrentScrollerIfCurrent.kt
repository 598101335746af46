package com.welrovan.hype.presentation.drawer2

import androidx.compose.runtime.MutableState

/**
 * Updates the current scroller reference when the page is the current drawer page.
 */
private suspend fun updateCurrentScrollerIfCurrent(
    isCurrentPage: Boolean,
    pageScroller: Drawer2Scroller,
    currentScroller: MutableState<Drawer2Scroller?>
) {
    // Other pages leave the shared reference alone, so only the current page's scroller is kept.
    if (isCurrentPage) {
        currentScroller.value = pageScroller
    }
}

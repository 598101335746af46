package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls the drawer pager to the page corresponding to a category chip tap.
 */
private suspend fun scrollToChipIndex(
    pagerState: PagerState,
    targetIndex: Int,
) {
    // The chip index is used directly as the pager page, with no per-category offset.
    pagerState.animateScrollToPage(targetIndex)
}

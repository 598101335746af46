package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls the pager to the page corresponding to a dot-indicator tap.
 */
private suspend fun scrollToDotPage(
    pagerState: PagerState,
    currentPageData: Drawer2PagerPageData,
    targetDot: Int,
) {
    // Example: current page 7, pageInCategory 2 and dot 0 scroll to page 5.
    pagerState.animateScrollToPage(
        pagerState.currentPage - currentPageData.pageInCategory + targetDot
    )
}

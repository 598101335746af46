package com.welrovan.hype.presentation.boarding

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls to the previous page with animation.
 */
internal class ScrollToPreviousPageAction(
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        // Relative to the current page, e.g. page 3 goes to page 2.
        val previous = pagerState.currentPage - 1
        pagerState.animateScrollToPage(previous)
    }
}

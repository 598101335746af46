package com.welrovan.hype.presentation.boarding

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls to the first setup step page with animation.
 */
internal class ScrollToFirstPageAction(
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        // Index 1, not 0: the first setup step follows page 0.
        pagerState.animateScrollToPage(1)
    }
}

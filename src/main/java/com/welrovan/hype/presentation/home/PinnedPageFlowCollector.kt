package com.welrovan.hype.presentation.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

// Snaps the pager back to the pinned page as soon as it is moved off it.
internal class PinnedPageFlowCollector(
    private val pagerState: PagerState,
    private val pinnedPage: Int,
) : FlowCollector<Float> {

    /**
     * Zero means settled on a page; scrolling back resets the fraction to zero, which ends the
     * cycle.
     */
    override suspend fun emit(value: Float) {
        if (value != 0f) {
            pagerState.scrollToPage(pinnedPage)
        }
    }
}

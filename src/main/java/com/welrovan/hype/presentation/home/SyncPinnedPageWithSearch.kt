package com.welrovan.hype.presentation.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

// While global search is visible, the pager stays locked on the page it was on.
internal suspend fun syncPinnedPageWithSearch(
    isGlobalSearchVisible: Boolean,
    pagerState: PagerState,
) {
    if (!isGlobalSearchVisible) return

    val pinnedPage = pagerState.currentPage
    // Settles any half-swiped offset onto the current page before locking it.
    pagerState.scrollToPage(pinnedPage)
    // Never completes; runs until the calling coroutine is cancelled.
    snapshotFlow { pagerState.currentPageOffsetFraction }
        .collect(PinnedPageFlowCollector(pagerState, pinnedPage))
}

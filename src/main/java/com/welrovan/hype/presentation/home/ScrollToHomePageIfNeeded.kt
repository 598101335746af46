/*
 * Springs the pager to the home page whenever it is elsewhere, even if a scroll is already
 * running.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.welrovan.hype.data.room.model.PageEntity

internal suspend fun scrollToHomePageIfNeeded(
    pagerState: PagerState,
    softHoneySpring: SpringSpec<Float>,
    currentPages: State<List<PageEntity>>,
) {
    val pageList = currentPages.value
    // With no home page, or no pages, index 0 is used; for [A, B, C(home)] it is 2.
    val homeIndex = pageList.indexOfFirst { it.isHome }.takeIf { it >= 0 } ?: 0
    if (pagerState.currentPage != homeIndex) {
        pagerState.animateScrollToPage(
            page = homeIndex,
            animationSpec = softHoneySpring
        )
    }
}

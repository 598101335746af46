/*
 * Springs the pager back to the home page unless it is already there or a scroll is running.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.welrovan.hype.data.room.model.PageEntity

internal suspend fun scrollToHomePage(
    pagerState: PagerState,
    softHoneySpring: SpringSpec<Float>,
    currentPages: State<List<PageEntity>>,
) {
    val pageList = currentPages.value
    // Falls back to index 0 when no page is home or the list is empty; pages [A, B(home), C] give
    // 1.
    val homeIndex = pageList.indexOfFirst { it.isHome }.takeIf { it >= 0 } ?: 0
    // Skipping mid-scroll leaves a user drag or another animation running.
    if (
        pagerState.currentPage != homeIndex &&
        !pagerState.isScrollInProgress
    ) {
        pagerState.animateScrollToPage(
            page = homeIndex,
            animationSpec = softHoneySpring
        )
    }
}

/*
 * Suspends while the pager springs to the given page index with the supplied spec, returning once
 * the scroll ends.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.pager.PagerState

internal suspend fun animateToPage(
    pagerState: PagerState,
    index: Int,
    softHoneySpring: SpringSpec<Float>,
) {
    pagerState.animateScrollToPage(
        index,
        animationSpec = softHoneySpring
    )
}

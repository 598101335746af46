package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec

suspend fun settleDrawerDragEnd(
    isDrawerEnabled: Boolean,
    offsetY: Animatable<Float, AnimationVector1D>,
    springSpec: SpringSpec<Float>,
    screenHeightPx: Float
) {
    // When the drawer is disabled, every drag springs back closed.
    if (!isDrawerEnabled) {
        offsetY.animateTo(0f, springSpec)
        return
    }

    // The drawer settles open only when dragged to within 1% of the farthest offset reachable under the 0.6 drag resistance
    val threshold = -screenHeightPx * 0.6f + screenHeightPx * 0.01f
    // For a 2000 px screen the threshold is -1180; anything above it closes.
    if (offsetY.value > threshold) {
        offsetY.animateTo(0f, springSpec)
    } else {
        offsetY.animateTo(-screenHeightPx, springSpec)
    }
}

/*
 * Springs the drawer's vertical offset back to zero and suspends the caller until the animation
 * ends or is cancelled.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec

suspend fun animateDrawerClosed(
    offsetY: Animatable<Float, AnimationVector1D>,
    springSpec: SpringSpec<Float>
) {
    offsetY.animateTo(0f, springSpec)
}

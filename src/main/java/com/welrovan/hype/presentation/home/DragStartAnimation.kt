/*
 * When a drag starts, springs the drawer offset back to zero; it runs the same motion as
 * animateDrawerClosed.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec

suspend fun animateDragStart(
    offsetY: Animatable<Float, AnimationVector1D>,
    springSpec: SpringSpec<Float>
) {
    offsetY.animateTo(0f, springSpec)
}

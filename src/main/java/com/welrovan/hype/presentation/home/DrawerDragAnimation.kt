/*
 * Moves the drawer offset by 60% of each drag delta and never lets it go above zero, so a value of
 * -100 with delta -50 becomes -130.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun applyDrawerDrag(
    offsetY: Animatable<Float, AnimationVector1D>,
    delta: Float
) {
    val resistance = 0.6f
    val newOffset = offsetY.value + (delta * resistance)
    offsetY.snapTo(newOffset.coerceAtMost(0f))
}

/*
 * Shifts the vertical offset by a damped scroll delta, clamped to at most zero; for example -30
 * plus 50 snaps to 0.
 */
package com.welrovan.hype.presentation.globalsearch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

private class PostScrollOffsetUpdate(
    private val offsetY: Animatable<Float, AnimationVector1D>,
    private val dampedDelta: Float,
) {
  suspend fun update() {
    val newOffset = (offsetY.value + dampedDelta).coerceAtMost(0f)
    offsetY.snapTo(newOffset)
  }
}

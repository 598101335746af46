/*
 * Adds the consumed amount to the vertical offset and snaps without animation, capped at zero: -40
 * plus 15 gives -25.
 */
package com.welrovan.hype.presentation.globalsearch

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

private class PreScrollOffsetUpdate(
    private val offsetY: Animatable<Float, AnimationVector1D>,
    private val consumed: Float,
) {
  suspend fun update() {
    val newOffset = (offsetY.value + consumed).coerceAtMost(0f)
    offsetY.snapTo(newOffset)
  }
}

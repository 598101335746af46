/*
 * Fades the placement alpha from its current value to 1 over 180ms, suspending until the animation
 * finishes or is cancelled.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Animates the placement alpha to 1.
 */
suspend fun placementAlphaEffect(
  placementAlpha: Animatable<Float, AnimationVector1D>,
) {
  placementAlpha.animateTo(
    targetValue = 1f,
    animationSpec = tween(durationMillis = 180)
  )
}

package com.welrovan.hype.presentation.globalsearch

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring

/**
 * Animates the sheet offset back to zero with a spring effect.
 */
private suspend fun animateOffsetToZero(offsetY: Animatable<Float, AnimationVector1D>) {
    // Damping 0.8 is below 1, so the spring can overshoot zero slightly before settling.
    offsetY.animateTo(
        0f,
        spring(dampingRatio = 0.8f, stiffness = 300f),
    )
}

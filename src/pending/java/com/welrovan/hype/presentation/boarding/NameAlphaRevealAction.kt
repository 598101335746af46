package com.welrovan.hype.presentation.boarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import unnamed.mm1

/**
 * Fades in the name with an animation.
 */
private class NameAlphaRevealAction(
    private val nameAlpha: Animatable<Float, AnimationVector1D>,
) {
    suspend operator fun invoke() {
        // Fades to fully opaque over 500 ms with no delay, and suspends until the fade ends.
        nameAlpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 500,
                delayMillis = 0,
                easing = mm1.a
            )
        )
    }
}

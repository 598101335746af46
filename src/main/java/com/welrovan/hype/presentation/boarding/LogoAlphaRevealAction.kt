/*
 * Suspends while the logo alpha animates from its current value to 1 over 500 ms with
 * fast-out-slow-in easing.
 */
package com.welrovan.hype.presentation.boarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing

/**
 * Fades in the logo with an animation.
 */
internal class LogoAlphaRevealAction(
    private val logoAlpha: Animatable<Float, AnimationVector1D>,
) {
    suspend operator fun invoke() {
        // Cancelling the caller's coroutine stops the fade midway at its current alpha.
        logoAlpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 500,
                delayMillis = 0,
                easing = FastOutSlowInEasing
            )
        )
    }
}

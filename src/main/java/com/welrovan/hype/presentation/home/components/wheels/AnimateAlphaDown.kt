/*
 * Fades an Animatable alpha to 0 over a 150 ms tween, suspending until the animation ends or is
 * cancelled.
 */
package com.welrovan.hype.presentation.home.components.wheels

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animateAlphaDown(animatedAlpha: Animatable<Float, AnimationVector1D>) {
    animatedAlpha.animateTo(
        0f,
        tween(durationMillis = 150)
    )
}

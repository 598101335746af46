/*
 * Fades an Animatable alpha to 1 over a 200 ms tween, slightly slower than the 150 ms fade out.
 */
package com.welrovan.hype.presentation.home.components.wheels

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animateAlphaUp(animatedAlpha: Animatable<Float, AnimationVector1D>) {
    animatedAlpha.animateTo(
        1f,
        tween(durationMillis = 200)
    )
}

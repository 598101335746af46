/*
 * Shrinks an Animatable scale to 0 over a 150 ms tween, and the caller resumes only once it
 * finishes.
 */
package com.welrovan.hype.presentation.home.components.wheels

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animateScaleDown(animatedScale: Animatable<Float, AnimationVector1D>) {
    animatedScale.animateTo(
        0f,
        tween(durationMillis = 150)
    )
}

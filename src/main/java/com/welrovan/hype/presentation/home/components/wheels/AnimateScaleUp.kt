/*
 * Grows an Animatable scale to 1 with a stiff spring; its 0.5 damping ratio overshoots past 1
 * before settling, which gives a bounce.
 */
package com.welrovan.hype.presentation.home.components.wheels

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun animateScaleUp(animatedScale: Animatable<Float, AnimationVector1D>) {
    animatedScale.animateTo(
        1f,
        spring(
            dampingRatio = 0.5f, stiffness = 1500f
        )
    )
}

/*
 * Halts any running offset animation, then jumps the drawer offset straight to zero without
 * animating.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun closeDrawerImmediately(offsetY: Animatable<Float, AnimationVector1D>) {
    offsetY.stop()
    offsetY.snapTo(0f)
}

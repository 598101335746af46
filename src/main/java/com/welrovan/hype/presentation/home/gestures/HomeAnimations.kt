package com.welrovan.hype.presentation.home.gestures

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Offset animations for the home screen's bounce gestures and the drawer open/close,
 * all driving [offsetY].
 */
internal class HomeAnimations(
    val offsetY: Animatable<Float, AnimationVector1D>,
    private val screenHeightPx: () -> Float,
    private val scope: CoroutineScope,
    private val springSpec: SpringSpec<Float>,
) {
    /**
     * A new animateTo on offsetY cancels one still running, so a later gesture cuts this bounce
     * short. Example: on a 2000px screen it moves 120px over 140ms, then springs back to 0.
     */
    fun animateElementsDown() {
        scope.launch {
            // Bounce effect:
            offsetY.animateTo(screenHeightPx() * BOUNCE_FRACTION, tween(BOUNCE_OUT_MS))
            offsetY.animateTo(0f, springSpec)
        }
    }

    fun animateElementsUp() {
        scope.launch {
            // Bounce effect:
            offsetY.animateTo(-screenHeightPx() * BOUNCE_FRACTION, tween(BOUNCE_OUT_MS))
            offsetY.animateTo(0f, springSpec)
        }
    }

    fun close(initialVelocity: Float = 0f) {
        scope.launch { offsetY.animateTo(0f, springSpec, initialVelocity = initialVelocity) }
    }

    fun openDrawer(initialVelocity: Float = 0f) {
        scope.launch {
            // Fully open is an offset of minus the screen height, which is also the lower bound
            // snapBy allows.
            offsetY.animateTo(-screenHeightPx(), springSpec, initialVelocity = initialVelocity)
        }
    }

    /**
     * Moves [offsetY] by [delta], damped while pulled below rest, and snaps only if the
     * result stays within the allowed range.
     */
    suspend fun snapBy(delta: Float, drawerEnabled: Boolean) {
        // A result above rest moves at 30% of the drag: from 0, a delta of 100 gives 30.
        val screenHeight = screenHeightPx()
        // Damp overscroll past the resting position
        val newOffset = delta * (if (offsetY.value + delta > 0f) 0.3f else 1f) + offsetY.value

        // Clamp offset based on drawer availability.
        val minOffset = if (drawerEnabled) -screenHeight else 0f
        // A move that would leave the range is dropped, not clamped, so the offset stays where it
        // was.
        if (newOffset in minOffset..screenHeight) offsetY.snapTo(newOffset)
    }

    companion object {
        private const val BOUNCE_FRACTION = 0.06f
        private const val BOUNCE_OUT_MS = 140
    }
}

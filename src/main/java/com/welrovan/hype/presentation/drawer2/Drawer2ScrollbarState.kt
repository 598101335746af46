package com.welrovan.hype.presentation.drawer2

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Observable scrollbar state. The setters are internal, so only this module writes it, while other
 * code can read it.
 */
class Drawer2ScrollbarState {
    var isDragging: Boolean by mutableStateOf(false)
        internal set

    /** Letter currently indicated by the scrollbar. */
    var activeLetter: Char? by mutableStateOf(null)
        internal set

    /** Smoothed Y position of the indicator. */
    internal val smoothedY = Animatable(0f)

    /** Height of the scrollbar track. */
    var trackHeight by mutableFloatStateOf(0f)
        internal set

    /**
     * Returns the animated current value of smoothedY, not its target.
     */
    fun getIndicatorY(): Float = smoothedY.value
}

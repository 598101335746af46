/*
 * Holds the label look as an immutable value handed down the composition, so code that draws over
 * the wallpaper reads LocalHomeLabelStyle.current instead of taking a colour and a shadow as
 * parameters.
 */
package com.welrovan.hype.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

/** Colour and shadow of the labels drawn on the home screen over the wallpaper. */
@Immutable
data class HomeLabelStyle(val color: Color, val shadow: Shadow?)

/** White with a soft dark shadow, readable on any wallpaper, unless the home screen provides another. */
val LocalHomeLabelStyle = staticCompositionLocalOf {
    /**
     * The shadow is black at half opacity, 2 px below the text with a 6 px blur; a provided style
     * with a null shadow draws none.
     */
    HomeLabelStyle(Color.White, Shadow(Color.Black.copy(alpha = 0.5f), Offset(0f, 2f), 6f))
}

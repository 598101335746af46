package com.welrovan.hype.presentation.wrapped.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

/** Describes the color palette for a single Wrapped slide. */
data class WrappedPalette(
    val backgroundColor: Color,
    val textPrimaryColor: Color,
    val textSecondaryColor: Color,
    val accentColor: Color
) {
    /** A usage bar's fill: the accent for the smallest share, shading to the primary text colour at the largest. */
    fun getProgressColor(value: Float, max: Float): Color = lerp(accentColor, textPrimaryColor, (value / max).coerceIn(0f, 1f))
}

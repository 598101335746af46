package com.welrovan.hype.presentation.wrapped.screens

import androidx.compose.ui.graphics.Color

/** Describes the color palette for a single Wrapped slide. */
data class WrappedPalette(
    val background: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val accent: Color
)

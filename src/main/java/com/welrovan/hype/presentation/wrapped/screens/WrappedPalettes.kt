package com.welrovan.hype.presentation.wrapped.screens

import androidx.compose.ui.graphics.Color

/** Shared palette objects used across scenes. */
object WrappedPalettes {
    /**
     * Every hex value is ARGB with a leading FF, so all backgrounds are fully opaque. Because
     * WrappedPalette is a data class, two palettes with the same four colours compare equal.
     */
    val NeonDark = WrappedPalette(
        background     = Color(0xFF121212),
        textPrimary    = Color(0xFF1ED760),
        textSecondary  = Color.White,
        accent         = Color(0xFF9B4DCA)
    )

    val PopPink = WrappedPalette(
        background     = Color(0xFFFF0055),
        textPrimary    = Color(0xFFFFD700),
        textSecondary  = Color.Black,
        accent         = Color.White
    )

    val BrutalYellow = WrappedPalette(
        background     = Color(0xFFF5E050),
        textPrimary    = Color.Black,
        textSecondary  = Color(0xFF2E2E2E),
        accent         = Color(0xFFE94560)
    )

    val DeepPurple = WrappedPalette(
        background     = Color(0xFF240046),
        textPrimary    = Color(0xFFE0AAFF),
        textSecondary  = Color(0xFF9D4EDD),
        accent         = Color(0xFF10B981)
    )

    val PhiBrand = WrappedPalette(
        background     = Color(0xFF1A1A1A),
        textPrimary    = Color.White,
        textSecondary  = Color(0xFF90CAF9),
        accent         = Color(0xFF42A5F5)
    )
}

/*
 * Five fixed WrappedPalette instances held in a singleton object. Each instance pairs a background
 * with primary and secondary text colours and an accent. Because they are properties of an object,
 * every caller gets the same instances, created once on first access. Through getProgressColor, a
 * bar drawn with any of these palettes shades from its accent towards its primary text colour.
 */
package com.welrovan.hype.presentation.wrapped.screens

import androidx.compose.ui.graphics.Color

/** Shared palette objects used across scenes. */
object WrappedPalettes {
    val neonDark = WrappedPalette(
        backgroundColor    = Color(0xFF121212),
        textPrimaryColor   = Color(0xFF1ED760),
        textSecondaryColor = Color.White,
        accentColor        = Color(0xFF9B4DCA)
    )

    /**
     * Here the accent is white, so the smallest bars start out white before shading towards the
     * primary text colour.
     */
    val popPink = WrappedPalette(
        backgroundColor    = Color(0xFFFF0055),
        textPrimaryColor   = Color(0xFFFFD700),
        textSecondaryColor = Color.Black,
        accentColor        = Color.White
    )

    val brutalYellow = WrappedPalette(
        backgroundColor    = Color(0xFFF5E050),
        textPrimaryColor   = Color.Black,
        textSecondaryColor = Color(0xFF2E2E2E),
        accentColor        = Color(0xFFE94560)
    )

    val deepPurple = WrappedPalette(
        backgroundColor    = Color(0xFF240046),
        textPrimaryColor   = Color(0xFFE0AAFF),
        textSecondaryColor = Color(0xFF9D4EDD),
        accentColor        = Color(0xFF10B981)
    )

    val phiBrand = WrappedPalette(
        backgroundColor    = Color(0xFF1A1A1A),
        textPrimaryColor   = Color.White,
        textSecondaryColor = Color(0xFF90CAF9),
        accentColor        = Color(0xFF42A5F5)
    )
}

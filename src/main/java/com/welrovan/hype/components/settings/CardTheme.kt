package com.welrovan.hype.components.settings

import androidx.compose.ui.graphics.Color

/**
 * Theme for action cards — gradient background, accent colors, and badge label.
 */
data class CardTheme(
    val gradientColors: List<Color>,
    val accentColor: Color,
    val badgeColor: Color,
    val badgeLabel: String
)

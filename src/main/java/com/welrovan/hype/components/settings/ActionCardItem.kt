package com.welrovan.hype.components.settings

/**
 * Represents a single action card item within a component's settings.
 */
data class ActionCardItem(
    val title: String,
    val description: String,
    val buttonText: String,
    val iconRes: Int,
    val themeIndex: Int = 0,
    val action: () -> Unit
)

package com.welrovan.hype.presentation.drawer2

import androidx.annotation.DrawableRes

/**
 * Menu item configuration for search bar menu
 */
internal data class SearchBarMenuItem(
    @DrawableRes val icon: Int,
    val label: String,
    val onClick: () -> Unit
)

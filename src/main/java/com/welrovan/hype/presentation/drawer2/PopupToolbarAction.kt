package com.welrovan.hype.presentation.drawer2

import androidx.annotation.DrawableRes

/**
 * Toolbar action configuration for the popup
 */
internal data class PopupToolbarAction(
    @DrawableRes val icon: Int,
    val label: String,
    val isUninstall: Boolean = false,
    val isActive: Boolean = false,
    val action: () -> Unit
)

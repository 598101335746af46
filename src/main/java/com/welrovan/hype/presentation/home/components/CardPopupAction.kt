/*
 * Describes one popup action: icon, label, tint colour and click handler.
 */
package com.welrovan.hype.presentation.home.components

import androidx.compose.ui.graphics.Color

data class CardPopupAction(
    val icon: Int,
    val label: String,
    val tint: Color,
    val onClick: () -> Unit,
)

/*
 * Pairs an icon resource id and a text label with a no-argument click callback.
 */
package com.welrovan.hype.presentation.home.components

data class ToolbarAction(
    val iconRes: Int,
    val label: String,
    val onClick: () -> Unit
)

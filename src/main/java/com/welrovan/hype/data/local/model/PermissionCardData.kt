/*
 * Describes one permission card: its text, icon, intent action and granted state.
 */
package com.welrovan.hype.data.local.model

data class PermissionCardData(
    val title: String,
    val description: String,
    val iconRes: Int,
    val intentAction: String,
    val isGranted: Boolean
)

/*
 * Carries one permission row's display data and its click action.
 */
package com.welrovan.hype.presentation.settings.permission

data class PermissionUiItem(
    val title: String,
    val description: String,
    val icon: Int,
    val isGranted: Boolean,
    val statusText: String? = null,
    val onClick: () -> Unit
)

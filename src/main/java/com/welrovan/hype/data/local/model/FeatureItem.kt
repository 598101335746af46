/*
 * Describes one feature entry: title, icon resource and optional pro, switch or dropdown state.
 */
package com.welrovan.hype.data.local.model

/**
 * onChecked receives the new switch value; it is null unless a caller supplies one.
 */
data class FeatureItem(
    val id: String,
    val title: String,
    val description: String = "",
    val icon: Int,
    val isPro: Boolean = false,
    val isSwitch: Boolean = false,
    val isChecked: Boolean = false,
    val onChecked: ((Boolean) -> Unit)? = null,
    val isDrop: Boolean = false,
    val drop: String = "",
    val experimental: Boolean = false
)

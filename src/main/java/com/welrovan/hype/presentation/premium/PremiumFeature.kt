/*
 * Holds an icon resource id, a title and a description for one premium feature.
 */
package com.welrovan.hype.presentation.premium

data class PremiumFeature(
    val icon: Int,
    val title: String,
    val description: String
)

package com.welrovan.hype.presentation.billing

/**
 * Price information for display
 */
data class PriceInfo(
    val displayPrice: String,
    val originalPrice: String?,
    val hasDiscount: Boolean,
)

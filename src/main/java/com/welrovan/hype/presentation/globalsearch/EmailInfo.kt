package com.welrovan.hype.presentation.globalsearch

/**
 * Email info with type label
 */
data class EmailInfo(
    val address: String,
    val type: String = ""
)

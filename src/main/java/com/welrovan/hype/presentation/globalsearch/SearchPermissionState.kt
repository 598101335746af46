package com.welrovan.hype.presentation.globalsearch

/**
 * Which permission-gated sources were granted when the results were built.
 */
data class SearchPermissionState(
    val contacts: Boolean = false,
    val calendar: Boolean = false
)

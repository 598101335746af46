/*
 * Flags which search sources are enabled, and by default only apps and the calculator are on while
 * all others are off.
 */
package com.welrovan.hype.presentation.globalsearch

data class SearchAvailability(
    val apps: Boolean = true,
    val shortcuts: Boolean = false,
    val calculator: Boolean = true,
    val contacts: Boolean = false,
    val calendar: Boolean = false,
    val files: Boolean = false,
    val directDial: Boolean = false,
    val deviceSettings: Boolean = false,
)

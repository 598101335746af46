/*
 * Holds one app's display name, package and total foreground time.
 */
package com.welrovan.hype.presentation.phiWidgets.screentime

data class AppUsageInfo(
    val appName: String,
    val packageName: String,
    val totalTime: Long // in milliseconds
)

/*
 * Holds the sorted per-app usage list and the sum of their times.
 */
package com.welrovan.hype.presentation.phiWidgets.screentime

data class ScreenTimeData(
    val apps: List<AppUsageInfo>,
    val totalScreenTime: Long // in milliseconds
)

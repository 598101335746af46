/*
 * Holds a time span split into calendar units, plus a past flag.
 */
package com.welrovan.hype.presentation.phiWidgets.event

data class TimeDiff(
    val years: Int,
    val months: Int,
    val days: Int,
    val hours: Int,
    val minutes: Int,
    val seconds: Int,
    val isPast: Boolean
)

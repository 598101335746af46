/*
 * Holds one month's usage entry for Gson; hasData is its own stored flag, not derived from
 * usageTimeMs, so the builder must set both.
 */
package com.welrovan.hype.presentation.wrapped.data

import com.google.gson.annotations.SerializedName

data class MonthlyUsageData(
    @SerializedName("monthName")
    val monthName: String,
    @SerializedName("monthIndex")
    val monthIndex: Int,
    @SerializedName("usageTimeMs")
    val usageTimeMs: Long,
    @SerializedName("hasData")
    val hasData: Boolean
)

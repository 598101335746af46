/*
 * Gathers the whole usage summary for Gson, which serializes the nested AppUsageInfo and
 * MonthlyUsageData lists recursively under their own SerializedName keys.
 */
package com.welrovan.hype.presentation.wrapped.data

import com.google.gson.annotations.SerializedName

/**
 * The class checks nothing, so any agreement between the top-app fields and top5Apps rests on the
 * code that builds it; phoneFirstUsedDate reads and writes the snake_case key
 * phone_first_used_date, unlike the camelCase keys.
 */
data class WrappedData(
    @SerializedName("totalAppsUsed")
    val totalAppsUsed: Int,
    @SerializedName("totalUsageTimeMs")
    val totalUsageTimeMs: Long,
    @SerializedName("averageDailyUsageMs")
    val averageDailyUsageMs: Long,
    @SerializedName("topAppPackage")
    val topAppPackage: String,
    @SerializedName("topAppName")
    val topAppName: String,
    @SerializedName("topAppUsageMs")
    val topAppUsageMs: Long,
    @SerializedName("top5Apps")
    val top5Apps: List<AppUsageInfo>,
    @SerializedName("ghostApps")
    val ghostApps: List<String>,
    @SerializedName("monthlyData")
    val monthlyData: List<MonthlyUsageData>,
    @SerializedName("dataCollectedDate")
    val dataCollectedDate: Long,
    @SerializedName("phone_first_used_date")
    val phoneFirstUsedDate: Long
)

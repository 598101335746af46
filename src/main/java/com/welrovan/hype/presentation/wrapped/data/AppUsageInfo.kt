/*
 * Holds one app's usage record for Gson, whose SerializedName keys fix the JSON names, so renaming
 * a property leaves the JSON unchanged.
 */
package com.welrovan.hype.presentation.wrapped.data

import com.google.gson.annotations.SerializedName

data class AppUsageInfo(
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("appName")
    val appName: String,
    @SerializedName("usageTimeMs")
    val usageTimeMs: Long,
    @SerializedName("lastUsedTime")
    val lastUsedTime: Long
)

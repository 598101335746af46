/*
 * Immutable data class holding one reading of battery, memory, storage and uptime figures;
 * equality compares all nine fields.
 */
package com.welrovan.hype.presentation.phiWidgets.devicestats

internal data class DeviceStatsSnapshot(
    val batteryPct: Int,
    val isCharging: Boolean,
    val tempC: Float,
    val batteryHealthLabel: String,
    val ramUsedBytes: Long,
    val ramTotalBytes: Long,
    val storageUsedBytes: Long,
    val storageTotalBytes: Long,
    val uptimeMs: Long
)

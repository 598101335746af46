/*
 * Serializable outcome of a backup operation: a success flag, a message and per-section summaries
 * keyed by BackupSection, empty unless supplied.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class BackupResult(
    val success: Boolean,
    val message: String,
    val summaries: Map<BackupSection, BackupSummary> = emptyMap()
)

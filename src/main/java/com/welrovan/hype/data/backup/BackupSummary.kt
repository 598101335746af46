/*
 * Serializable per-section count of restored and skipped items plus a message, each defaulting to
 * zero or empty.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class BackupSummary(
    val restored: Int = 0,
    val skipped: Int = 0,
    val message: String = ""
)

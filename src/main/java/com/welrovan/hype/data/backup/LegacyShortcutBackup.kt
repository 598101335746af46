/*
 * Holds one shortcut record as fields kotlinx.serialization can encode and decode.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * Decoding fills a missing userSerial with 0, the only field given a default.
 */
@Serializable
data class LegacyShortcutBackup(
    val id: String,
    val homeElementId: Int,
    val label: String,
    val intentUri: String?,
    val iconPath: String?,
    val iconFileName: String?,
    val addedAt: Long,
    val iconUpdatedAt: Long?,
    val shortcutType: String,
    val packageName: String?,
    val userSerial: Long = 0,
    val shortcutId: String?
)

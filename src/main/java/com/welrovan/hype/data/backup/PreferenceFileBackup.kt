/*
 * Holds the serializable backup list, which is empty when entries is missing.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class PreferenceFileBackup(
    val entries: List<PreferenceBackupEntry> = emptyList(),
)

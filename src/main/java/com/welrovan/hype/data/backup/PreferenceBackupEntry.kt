/*
 * Holds one preference as its name, type tag and value text, serializable.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class PreferenceBackupEntry(
    val name: String,
    val type: String,
    val value: String,
)

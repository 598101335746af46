/*
 * Describes a backup: its schema version, the app build that made it, when it was created, which
 * sections it holds, and two privacy flags.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * Lets kotlinx.serialization encode and decode the manifest; when decoding, fields that have
 * defaults may be missing from the input.
 */
@Serializable
data class BackupManifest(
    val schemaVersion: Int = BACKUP_SCHEMA_VERSION,
    val appPackage: String,
    val appVersionName: String,
    val appVersionCode: Long,
    val createdAt: Long,
    val sections: Set<BackupSection>,
    val containsPrivateData: Boolean = false,
    val createdByProUser: Boolean = false,
)

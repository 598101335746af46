/*
 * Serializable backup record of one app in a group, keyed by groupId, with an optional
 * activityName and a sortOrder.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class AppGroupItemBackup(
    val groupId: Long,
    val packageName: String,
    val userSerial: Long,
    val activityName: String?,
    val sortOrder: Int,
    val addedAt: Long
)

/*
 * Serializable backup record of an app group, with its layout type and config stored as plain
 * strings.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class AppGroupBackup(
    val id: Long,
    val homeElementId: Int,
    val name: String,
    val layoutType: String,
    val config: String,
    val createdAt: Long
)

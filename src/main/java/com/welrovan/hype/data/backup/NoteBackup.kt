/*
 * Holds one note as fields kotlinx.serialization can encode and decode, with no field given a
 * default.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class NoteBackup(
    val id: Int,
    val title: String,
    val content: String,
    val createdAt: Long,
    val updatedAt: Long,
    val isCompleted: Boolean
)

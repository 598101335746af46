/*
 * Serializable data record capturing a folder's identifiers, display settings and creation time.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * Encoded input lacking useHomeIconShape still decodes, taking its default of false.
 */
@Serializable
data class FolderBackup(
    val id: Long,
    val homeElementId: Int,
    val name: String,
    val folderType: String,
    val colorTheme: String,
    val categoryName: String?,
    val isCustom: Boolean,
    val createdAt: Long,
    val useHomeIconShape: Boolean = false
)

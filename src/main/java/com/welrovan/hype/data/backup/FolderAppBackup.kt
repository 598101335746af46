package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * Backup of folder membership assignment.
 * References folderId and package identifiers.
 */
@Serializable
data class FolderAppBackup(
  val folderId: Long,
  val packageName: String,
  val userSerial: Long,
  val isPinned: Boolean,
  val pinOrder: Int,
  val addedAt: Long,
)

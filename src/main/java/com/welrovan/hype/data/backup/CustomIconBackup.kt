package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * Backup of custom icon assignment.
 * References iconPackPackage by package name.
 */
@Serializable
data class CustomIconBackup(
  val packageName: String,
  val userSerial: Long,
  val iconType: String,
  val iconPackPackage: String?,
  val drawableName: String?,
)

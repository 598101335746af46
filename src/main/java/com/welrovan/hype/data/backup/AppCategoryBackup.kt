/*
 * Serializable backup record tying an app package and user serial to a category name.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class AppCategoryBackup(
    val packageName: String,
    val userSerial: Long,
    val categoryName: String,
    val addedAt: Long
)

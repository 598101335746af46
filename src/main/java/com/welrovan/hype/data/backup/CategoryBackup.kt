/*
 * Serializable record of one category's fields; none has a default, so decoding requires every
 * field to be present.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class CategoryBackup(
    val name: String,
    val icon: Int,
    val iconKey: String,
    val isSystem: Boolean,
    val sortOrder: Int,
    val createdAt: Long
)

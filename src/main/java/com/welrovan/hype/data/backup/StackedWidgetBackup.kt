/*
 * Serializable record of one widget stack with its home element id, scroll direction and creation
 * time.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class StackedWidgetBackup(
    val id: Long,
    val homeElementId: Int,
    val scrollDirection: String,
    val createdAt: Long,
)

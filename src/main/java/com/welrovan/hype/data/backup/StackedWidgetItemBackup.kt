/*
 * Serializable record of one stacked widget: its app widget id, nullable package and provider
 * class, label, minimum size and display order.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class StackedWidgetItemBackup(
    val id: Long,
    val stackId: Long,
    val appWidgetId: Int,
    val packageName: String?,
    val providerClassName: String?,
    val label: String,
    val minWidth: Int,
    val minHeight: Int,
    val displayOrder: Int,
    val addedAt: Long,
)

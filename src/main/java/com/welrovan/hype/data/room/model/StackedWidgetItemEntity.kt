/*
 * Describes one Room row for each widget placed in a stack, tied to its parent stack through
 * stackId.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a stack row also deletes its items through the cascade, and the unique appWidgetId
 * index rejects a second item with the same widget id, even in another stack.
 */
@Entity(
    tableName = "stacked_widget_items",
    foreignKeys = [
        ForeignKey(
            entity = StackedWidgetEntity::class,
            parentColumns = ["id"],
            childColumns = ["stackId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["stackId"]),
        Index(value = ["appWidgetId"], unique = true)
    ]
)
data class StackedWidgetItemEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val stackId: Long,
    val appWidgetId: Int,
    val packageName: String? = null,
    val providerClassName: String? = null,
    val label: String = "",
    val minWidth: Int = 100,
    val minHeight: Int = 100,
    val displayOrder: Int = 0,
    val addedAt: Long = System.currentTimeMillis()
)

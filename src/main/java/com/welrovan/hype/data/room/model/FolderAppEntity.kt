/*
 * Links apps to folders in Room; an app and user serial can appear in many folders, once each.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Deleting a FolderEntity row removes its folder_apps rows through the cascade; the indices cover
 * lookups by folder and by app.
 */
@Entity(
    tableName = "folder_apps",
    primaryKeys = ["folderId", "packageName", "userSerial"],
    foreignKeys = [
        ForeignKey(
            entity = FolderEntity::class,
            parentColumns = ["id"],
            childColumns = ["folderId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["folderId"]),
        Index(value = ["packageName", "userSerial"])
    ]
)
data class FolderAppEntity(
    val folderId: Long,
    val packageName: String,
    val userSerial: Long = 0L,
    val isPinned: Boolean = false,
    val pinOrder: Int = 0,
    val addedAt: Long = System.currentTimeMillis()
)

/*
 * Room row in saved_notifications for one kept notification; leaving id at 0 lets Room generate it
 * on insert.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "saved_notifications")
data class SavedNotificationEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val userSerial: Long = 0,
    val packageName: String,
    val title: String,
    val content: String,
    val timestamp: Long,
    val appName: String
)

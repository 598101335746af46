/*
 * Room row that stores calendar JSON as plain text, with username as the primary key.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Timestamp defaults to when the object is built.
 */
@Entity(tableName = "leetcode_calendar_cache")
data class LeetCodeCalendarCache(
    @PrimaryKey
    val username: String,
    val calendarJson: String,
    val timestamp: Long = System.currentTimeMillis()
)

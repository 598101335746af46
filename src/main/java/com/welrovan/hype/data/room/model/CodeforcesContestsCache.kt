/*
 * Caches contest data in Room as raw JSON, stamped by default with creation time in epoch
 * milliseconds.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "codeforces_contests_cache")
data class CodeforcesContestsCache(
    @PrimaryKey
    val cacheKey: String = "upcoming_contests",
    val contestsJson: String,
    val timestamp: Long = System.currentTimeMillis()
)

/*
 * Caches each handle's submissions in Room as raw JSON, one row per handle, with a creation
 * timestamp.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "codeforces_submissions_cache")
data class CodeforcesSubmissionsCache(
    @PrimaryKey
    val handle: String,
    val submissionsJson: String,
    val timestamp: Long = System.currentTimeMillis()
)

/*
 * Caches problem data in Room as raw JSON under a default key, with an epoch-millisecond
 * timestamp.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "codeforces_problems_cache")
data class CodeforcesProblemsCache(
    @PrimaryKey
    val cacheKey: String = "all_problems",
    val problemsJson: String,
    val timestamp: Long = System.currentTimeMillis()
)

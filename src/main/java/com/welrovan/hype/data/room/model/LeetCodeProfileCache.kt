/*
 * Room row that stores profile JSON per username, with a timestamp taken at object construction.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "leetcode_profile_cache")
data class LeetCodeProfileCache(
    @PrimaryKey
    val username: String,
    val profileJson: String,
    val timestamp: Long = System.currentTimeMillis()
)

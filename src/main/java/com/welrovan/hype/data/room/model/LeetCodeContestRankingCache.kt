/*
 * Room row that stores ranking JSON as plain text, with at most one row per username.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Timestamp defaults to construction time in epoch milliseconds.
 */
@Entity(tableName = "leetcode_contest_ranking_cache")
data class LeetCodeContestRankingCache(
    @PrimaryKey
    val username: String,
    val rankingJson: String,
    val timestamp: Long = System.currentTimeMillis()
)

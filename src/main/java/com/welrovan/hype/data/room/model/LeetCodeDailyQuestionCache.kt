/*
 * Room row that stores question JSON, keyed by a date string, so there is one row per date.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "leetcode_daily_question_cache")
data class LeetCodeDailyQuestionCache(
    @PrimaryKey
    val date: String,
    val questionJson: String,
    val timestamp: Long = System.currentTimeMillis()
)

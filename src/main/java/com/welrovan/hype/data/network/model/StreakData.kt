package com.welrovan.hype.data.network.model

/** Streaks worked out from a LeetCode submission calendar. */
data class StreakData(
    val currentStreak: Int,
    val longestStreak: Int,
    val totalSubmissions: Int
)

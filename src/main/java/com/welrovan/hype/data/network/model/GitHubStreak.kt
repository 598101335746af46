package com.welrovan.hype.data.network.model

/** Contribution streaks with the calendar laid out in week columns. */
data class GitHubStreak(
    val currentStreak: Int = 0,
    val longestStreak: Int = 0,
    val streakStartDate: String? = null,
    val columns: List<List<GitHubContributionDay>> = emptyList()
)

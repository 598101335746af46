/*
 * Immutable LeetCode screen state holding a profile, submission calendar, daily question, contest
 * ranking and streak, plus a loading flag and error.
 */
package com.welrovan.hype.presentation.dev

import com.welrovan.hype.data.network.model.DailyQuestion
import com.welrovan.hype.data.network.model.LeetCodeProfile
import com.welrovan.hype.data.network.model.StreakData
import com.welrovan.hype.data.network.model.UserContestRanking

/**
 * All defaults are null or false, so LeetCodeUiState() means nothing loaded and no error.
 */
data class LeetCodeUiState(
    val isLoading: Boolean = false,
    val profile: LeetCodeProfile? = null,
    val submissionCalendar: Map<String, Int>? = null,
    val dailyQuestion: DailyQuestion? = null,
    val error: String? = null,
    val userContestRanking: UserContestRanking? = null,
    val streakData: StreakData? = null
)

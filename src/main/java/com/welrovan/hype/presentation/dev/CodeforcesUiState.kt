/*
 * Immutable Codeforces screen state holding a loading flag, user, upcoming contests, submissions
 * and an error message.
 */
package com.welrovan.hype.presentation.dev

import com.welrovan.hype.data.network.model.Contest
import com.welrovan.hype.data.network.model.Submission
import com.welrovan.hype.data.network.model.User

/**
 * Defaults mean idle, with nothing loaded and no error.
 */
data class CodeforcesUiState(
    val isLoading: Boolean = false,
    val user: User? = null,
    val upcomingContests: List<Contest> = emptyList(),
    val submissions: List<Submission> = emptyList(),
    val error: String? = null
)

package com.welrovan.hype.presentation.dev

import com.welrovan.hype.data.network.model.GitHubStats
import com.welrovan.hype.data.network.model.GitHubUser
import com.welrovan.hype.data.network.model.LanguageStats

/**
 * UI state wrapper for GitHub data
 */
data class GitHubUiState(
    val isLoading: Boolean = false,
    val user: GitHubUser? = null,
    val stats: GitHubStats? = null,
    val languageStats: List<LanguageStats> = emptyList(),
    val error: String? = null
)

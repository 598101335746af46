package com.welrovan.hype.data.network.model

/**
 * Modelo para un día de contribución.
 */
data class GitHubContributionDay(
    val date: String,
    val count: Int,
    val level: Int // nivel de intensidad
)

package com.welrovan.hype.data.network.model

/**
 * Modelo de respuesta de contribuciones.
 */
data class GitHubContributionResponse(
    val total: Map<String, Int>,
    val contributions: List<GitHubContributionDay>
)

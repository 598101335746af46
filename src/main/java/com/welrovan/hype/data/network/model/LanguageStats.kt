package com.welrovan.hype.data.network.model

/** One language's share of the code over a user's repositories. */
data class LanguageStats(
    val language: String,
    val bytes: Long,
    val percentage: Float
)

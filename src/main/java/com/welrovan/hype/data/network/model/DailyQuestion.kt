package com.welrovan.hype.data.network.model

/** LeetCode's question of the day; date is the challenge's own yyyy-MM-dd. */
data class DailyQuestion(
    val questionId: String = "",
    val title: String = "",
    val titleSlug: String = "",
    val content: String = "",
    val difficulty: String = "",
    val date: String = ""
)

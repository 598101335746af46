/*
 * Carries one question's id, title, slug, content and difficulty, all as strings.
 */
package com.welrovan.hype.data.network.service

data class QuestionDetail(
    val questionId: String,
    val title: String,
    val titleSlug: String,
    val content: String,
    val difficulty: String
)

/*
 * Simplified GitHub activity record for display: its kind is one of seven fixed ActivityType
 * values, and the other fields are plain strings.
 */
package com.welrovan.hype.data.network.model

/**
 * Actividad de GitHub simplificada.
 */
data class GitHubActivityItem(
    val type: ActivityType,
    val repoName: String,
    val title: String,
    val createdAt: String,
    val url: String
) {
    enum class ActivityType {
        PUSH,
        PULL_REQUEST,
        ISSUE,
        RELEASE,
        FORK,
        STAR,
        OTHER
    }
}

package com.welrovan.hype.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * A GitHub user as users/{name} returns it, enriched by the app with what it derives from the
 * user's repositories and events.
 */
data class GitHubUser(
    @SerializedName("login") val login: String = "",
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("name") val name: String? = null,
    @SerializedName("bio") val bio: String? = null,
    @SerializedName("blog") val blog: String? = null,
    @SerializedName("company") val company: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("twitter_username") val twitterUsername: String? = null,
    @SerializedName("followers") val followers: Int = 0,
    @SerializedName("following") val following: Int = 0,
    @SerializedName("public_repos") val publicRepos: Int = 0,
    val recentActivity: List<GitHubActivityItem> = emptyList(),
    val mostActiveRepo: GitHubRepo? = null,
    val topIssueRepos: List<GitHubRepo> = emptyList(),
    val topicsCloud: List<String> = emptyList(),
    val streakData: GitHubStreak? = null
)

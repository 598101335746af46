/*
 * Describes the JSON shape Gson maps a GitHub repository and its owner into, with SerializedName
 * tying each property to the API's snake_case field. Every property has a default, so Kotlin gives
 * the class a no-argument constructor and a missing field keeps its default. displayName falls
 * back to the bare name when full_name is absent.
 */
package com.welrovan.hype.data.network.model

import com.google.gson.annotations.SerializedName

/** A repository as the GitHub API returns it. */
data class GitHubRepo(
    @SerializedName("name") val name: String = "",
    @SerializedName("full_name") val fullName: String? = null,
    @SerializedName("html_url") val htmlUrl: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("stargazers_count") val stargazersCount: Int = 0,
    @SerializedName("forks_count") val forksCount: Int = 0,
    @SerializedName("open_issues_count") val openIssuesCount: Int = 0,
    @SerializedName("archived") val archived: Boolean = false,
    @SerializedName("pushed_at") val pushedAt: String? = null,
    @SerializedName("topics") val topics: List<String> = emptyList(),
    @SerializedName("owner") val owner: GitHubOwner? = null
) {
    /** The name shown in logs: owner/name when known. */
    val displayName: String get() = fullName ?: name
}

/**
 * The owner object nested in a repository; login is an empty string when the field is missing.
 */
data class GitHubOwner(
    @SerializedName("login") val login: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null
)

package com.welrovan.hype.data.network.model

import com.google.gson.annotations.SerializedName

/** A repository found by the repository search. */
data class GitHubTrendingRepo(
    @SerializedName("name") val name: String = "",
    @SerializedName("full_name") val fullName: String = "",
    @SerializedName("html_url") val htmlUrl: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("stargazers_count") val stargazersCount: Int = 0,
    @SerializedName("owner") val owner: GitHubOwner? = null
)

/** The search endpoint's answer. */
data class GitHubSearchResponse(
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("items") val items: List<GitHubTrendingRepo> = emptyList()
)

package com.welrovan.hype.data.network.model

import com.google.gson.annotations.SerializedName

/** A repository's release; repoName is filled in by the app, not the API. */
data class GitHubRelease(
    @SerializedName("name") val name: String? = null,
    @SerializedName("tag_name") val tagName: String = "",
    @SerializedName("html_url") val htmlUrl: String? = null,
    @SerializedName("published_at") val publishedAt: String? = null,
    @SerializedName("prerelease") val prerelease: Boolean = false,
    @SerializedName("draft") val draft: Boolean = false,
    val repoName: String = ""
)

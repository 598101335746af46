/*
 * Gson model of a pull request inside a payload, shaped like GitHubIssueSummary, with its state
 * kept as a raw string.
 */
package com.welrovan.hype.data.network.model

import com.google.gson.annotations.SerializedName

data class GitHubPullRequestSummary(
    @SerializedName("number") val number: Int,
    @SerializedName("title") val title: String,
    @SerializedName("state") val state: String
)

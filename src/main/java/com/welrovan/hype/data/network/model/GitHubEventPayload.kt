/*
 * Gson model of an event payload. Every field is nullable, so JSON that lacks action, ref,
 * commits, pull_request or issue leaves that field null.
 */
package com.welrovan.hype.data.network.model

import com.google.gson.annotations.SerializedName

data class GitHubEventPayload(
    @SerializedName("action") val action: String?,
    @SerializedName("ref") val ref: String?,
    @SerializedName("commits") val commits: List<GitHubCommitSummary>?,
    @SerializedName("pull_request") val pullRequest: GitHubPullRequestSummary?,
    @SerializedName("issue") val issue: GitHubIssueSummary?
)

/*
 * Gson model of a commit listed in an event payload, holding its sha and message.
 */
package com.welrovan.hype.data.network.model

import com.google.gson.annotations.SerializedName

data class GitHubCommitSummary(
    @SerializedName("sha") val sha: String,
    @SerializedName("message") val message: String
)

/*
 * Gson model of an issue inside an event payload; its state is kept as a raw string.
 */
package com.welrovan.hype.data.network.model

import com.google.gson.annotations.SerializedName

data class GitHubIssueSummary(
    @SerializedName("number") val number: Int,
    @SerializedName("title") val title: String,
    @SerializedName("state") val state: String
)

/*
 * Gson model of one GitHub event. The JSON "created_at" field maps to createdAt, type stays a raw
 * string, and repo and payload may be null.
 */
package com.welrovan.hype.data.network.model

import com.google.gson.annotations.SerializedName

data class GitHubEvent(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("repo") val repo: GitHubEventRepo?,
    @SerializedName("payload") val payload: GitHubEventPayload?
)

/*
 * Gson model of the repository object inside an event, holding a numeric id and a name.
 */
package com.welrovan.hype.data.network.model

import com.google.gson.annotations.SerializedName

data class GitHubEventRepo(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String
)

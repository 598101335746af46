package com.welrovan.hype.data.network.model

/** A Codeforces user as user.info returns it; rank is null while unrated. */
data class User(
    val handle: String = "",
    val rating: Int = 0,
    val maxRating: Int = 0,
    val rank: String? = null,
    val maxRank: String? = null,
    val avatar: String? = null,
    val lastOnlineTimeSeconds: Long = 0L
)

package com.welrovan.hype.data.network.model

/** A Codeforces submission; verdict is "OK" once accepted. */
data class Submission(
    val id: Long = 0L,
    val creationTimeSeconds: Long = 0L,
    val problem: Problem = Problem(),
    val verdict: String? = null
)

/** The problem a submission answers; rating is null for unrated problems. */
data class Problem(
    val contestId: Int? = null,
    val index: String = "",
    val name: String = "",
    val rating: Int? = null
)

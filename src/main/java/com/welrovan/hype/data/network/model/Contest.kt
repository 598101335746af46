package com.welrovan.hype.data.network.model

/** A Codeforces contest; phase is BEFORE until it starts. */
data class Contest(
    val id: Int = 0,
    val name: String = "",
    val phase: String = "",
    val durationSeconds: Long = 0L,
    val startTimeSeconds: Long? = null
)

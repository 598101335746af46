/*
 * Plain holders for the answer to the LeetCode profile query. A matched user carries optional
 * submit stats and an optional profile block. Every field has a default, so each type can be built
 * with no arguments, and an absent block stays null.
 */
package com.welrovan.hype.data.network.model

/** LeetCode's matchedUser, with the fields the profile query asks for. */
data class LeetCodeProfile(
    val username: String = "",
    val githubUrl: String? = null,
    val twitterUrl: String? = null,
    val linkedinUrl: String? = null,
    val submitStats: SubmitStats? = null,
    val profile: LeetCodeUserProfile? = null
)

/** Solved (acSubmissionNum) and tried (totalSubmissionNum) counts per difficulty, "All" first. */
data class SubmitStats(
    val acSubmissionNum: List<DifficultyCount> = emptyList(),
    val totalSubmissionNum: List<DifficultyCount> = emptyList()
)

/**
 * One difficulty's entry, keyed by its difficulty name; count and submissions default to 0 when
 * left out.
 */
data class DifficultyCount(
    val difficulty: String = "",
    val count: Int = 0,
    val submissions: Int = 0
)

/**
 * The numbers default to 0 and the text fields to null, so a sparse profile still builds.
 */
data class LeetCodeUserProfile(
    val ranking: Int = 0,
    val userAvatar: String? = null,
    val realName: String? = null,
    val aboutMe: String? = null,
    val school: String? = null,
    val countryName: String? = null,
    val company: String? = null,
    val jobTitle: String? = null,
    val reputation: Int = 0,
    val solutionCount: Int = 0
)

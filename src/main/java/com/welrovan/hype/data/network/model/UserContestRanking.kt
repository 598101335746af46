/*
 * Holds a user's LeetCode contest figures, with zero defaults for every number.
 */
package com.welrovan.hype.data.network.model

/** LeetCode contest standing; badge is null until one is earned. */
data class UserContestRanking(
    val attendedContestsCount: Int = 0,
    val rating: Double = 0.0,
    val globalRanking: Int = 0,
    val totalParticipants: Int = 0,
    val topPercentage: Double = 0.0,
    val badge: ContestBadge? = null
)

/**
 * Only the badge's name is kept, empty by default.
 */
data class ContestBadge(val name: String = "")

/*
 * Outer wrapper whose data field carries the UserContestRankingData payload.
 */
package com.welrovan.hype.data.network.service

data class UserContestRankingResponse(
    val data: UserContestRankingData
)

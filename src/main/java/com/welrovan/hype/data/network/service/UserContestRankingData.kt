/*
 * Holds a non-null UserContestRanking inside a contest ranking response's data.
 */
package com.welrovan.hype.data.network.service

import com.welrovan.hype.data.network.model.UserContestRanking

data class UserContestRankingData(
    val userContestRanking: UserContestRanking
)

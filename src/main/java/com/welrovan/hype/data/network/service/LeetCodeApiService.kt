/*
 * Sends every LeetCode query as a POST of a GraphQLQuery to the one graphql path. The method
 * chosen only decides which response type the JSON is parsed into, so the query text must match
 * that type.
 */
package com.welrovan.hype.data.network.service

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** LeetCode's GraphQL endpoint, one method per query the repository sends. */
interface LeetCodeApiService {
    /**
     * The calendar comes back as a string that still needs its own JSON parse.
     */
    @POST("graphql")
    suspend fun getSubmissionCalendar(@Body query: GraphQLQuery): Response<SubmissionCalendarResponse>

    @POST("graphql")
    suspend fun getProfile(@Body query: GraphQLQuery): Response<ProfileResponse>

    @POST("graphql")
    suspend fun getDailyQuestion(@Body query: GraphQLQuery): Response<DailyQuestionResponse>

    @POST("graphql")
    suspend fun getUserContestRanking(@Body query: GraphQLQuery): Response<UserContestRankingResponse>
}

/** matchedUser.submissionCalendar is itself JSON text: day (epoch seconds) to count. */
data class SubmissionCalendarResponse(val data: SubmissionCalendarData?)

/**
 * Nullable, so an answer without a matched user still parses.
 */
data class SubmissionCalendarData(val matchedUser: SubmissionCalendarUser?)

data class SubmissionCalendarUser(val submissionCalendar: String)

/**
 * data is nullable, so an answer carrying no data block still parses.
 */
data class DailyQuestionResponse(val data: DailyQuestionData?)

data class DailyQuestionData(val activeDailyCodingChallengeQuestion: DailyChallenge?)

/**
 * date and question are non-null in Kotlin, but parsing can still leave them empty if the answer
 * lacks them.
 */
data class DailyChallenge(val date: String, val question: QuestionDetail)

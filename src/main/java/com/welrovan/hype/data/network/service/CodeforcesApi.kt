/*
 * Declares three Codeforces calls as suspend Retrofit methods. Each wraps its list in
 * CodeforcesResponse, so callers check both the HTTP response and the status inside it.
 */
package com.welrovan.hype.data.network.service

import com.welrovan.hype.data.network.model.Contest
import com.welrovan.hype.data.network.model.Submission
import com.welrovan.hype.data.network.model.User
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The Codeforces API; every answer carries status "OK" or "FAILED" beside its result. */
interface CodeforcesApi {
    /**
     * Sends gym=false unless the caller passes true.
     */
    @GET("contest.list")
    suspend fun getContests(@Query("gym") gym: Boolean = false): Response<CodeforcesResponse<List<Contest>>>

    @GET("user.info")
    suspend fun getUserInfo(@Query("handles") handle: String): Response<CodeforcesResponse<List<User>>>

    @GET("user.status")
    suspend fun getUserSubmissions(@Query("handle") handle: String): Response<CodeforcesResponse<List<Submission>>>
}

/**
 * result and comment are nullable, so a FAILED answer without a result still parses.
 */
data class CodeforcesResponse<T>(
    val status: String,
    val comment: String? = null,
    val result: T? = null
)

/*
 * Declares GitHub calls as suspend Retrofit methods that return raw Responses, so callers read
 * status codes and bodies themselves. Profile, repositories and events describe a user.
 * Per-repository calls fetch languages and the latest release. Search runs repository queries.
 */
package com.welrovan.hype.data.network.service

import com.welrovan.hype.data.network.model.GitHubContributionResponse
import com.welrovan.hype.data.network.model.GitHubEvent
import com.welrovan.hype.data.network.model.GitHubRelease
import com.welrovan.hype.data.network.model.GitHubRepo
import com.welrovan.hype.data.network.model.GitHubSearchResponse
import com.welrovan.hype.data.network.model.GitHubUser
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The GitHub REST API, plus the contributions calendar fetched from its own full URL. */
interface GitHubApiService {
    @GET("users/{username}")
    suspend fun getUserProfile(@Path("username") username: String): Response<GitHubUser>

    /**
     * Asks for up to 100 repositories, most recently updated first, unless the caller passes other
     * values.
     */
    @GET("users/{username}/repos")
    suspend fun getUserRepositories(
        @Path("username") username: String,
        @Query("per_page") perPage: Int = 100,
        @Query("sort") sort: String = "updated"
    ): Response<List<GitHubRepo>>

    /**
     * perPage has no default, so every caller decides how many events come back.
     */
    @GET("users/{username}/events/public")
    suspend fun getUserEvents(@Path("username") username: String, @Query("per_page") perPage: Int): Response<List<GitHubEvent>>

    /**
     * A repository may have no release, so check isSuccessful before reading the body.
     */
    @GET("repos/{owner}/{repo}/releases/latest")
    suspend fun getLatestRelease(@Path("owner") owner: String, @Path("repo") repo: String): Response<GitHubRelease>

    /** Bytes of code per language. */
    @GET("repos/{owner}/{repo}/languages")
    suspend fun getRepositoryLanguages(@Path("owner") owner: String, @Path("repo") repo: String): Response<Map<String, Int>>

    /** The same bytes per language, read as Long for sums over many repositories. */
    @GET("repos/{owner}/{repo}/languages")
    suspend fun getRepoLanguages(@Path("owner") owner: String, @Path("repo") repo: String): Response<Map<String, Long>>

    /**
     * query goes into q as given; sort, order and perPage must all be passed, since none has a
     * default.
     */
    @GET("search/repositories")
    suspend fun searchRepositories(
        @Query("q") query: String,
        @Query("sort") sort: String,
        @Query("order") order: String,
        @Query("per_page") perPage: Int
    ): Response<GitHubSearchResponse>

    /**
     * An absolute url overrides the Retrofit base URL, and a relative one resolves against it.
     */
    @GET
    suspend fun getContributions(@Url url: String): Response<GitHubContributionResponse>
}

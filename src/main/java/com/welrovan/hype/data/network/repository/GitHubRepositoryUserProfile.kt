/*
 * Returns a user profile, taking it from the cache unless a refresh is forced; otherwise it calls
 * the API and caches a successful body. If anything throws, it falls back to the cached user read
 * with the extra true flag. It fails with the original exception only when that lookup finds
 * nothing.
 */
package com.welrovan.hype.data.network.repository

import com.welrovan.hype.data.network.model.GitHubUser
import com.welrovan.hype.data.network.service.GitHubApiService
import com.welrovan.hype.data.room.database.CacheManager

internal suspend fun fetchUserProfile(
    api: GitHubApiService,
    cacheManager: CacheManager,
    username: String,
    forceRefresh: Boolean
): Result<GitHubUser> {
    return try {
        if (!forceRefresh) {
            cacheManager.getCachedGitHubUser(username)?.let { return Result.success(it) }
        }
        val response = api.getUserProfile(username)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            cacheManager.cacheGitHubUser(username, body)
            Result.success(body)
        } else {
            // The server's error body becomes the failure message, with a fixed text when there is
            // none.
            Result.failure(Exception(response.errorBody()?.string() ?: "User not found"))
        }
    } catch (e: Exception) {
        // Fall back to the cached user
        cacheManager.getCachedGitHubUser(username, true)?.let { Result.success(it) }
            ?: Result.failure(e)
    }
}

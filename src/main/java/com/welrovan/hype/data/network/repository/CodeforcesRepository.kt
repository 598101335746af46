/*
 * Fetches Codeforces contests, user profiles and submissions through a Retrofit client, backed by
 * a CacheManager. Each getter reads the cache first unless forceRefresh is set, then calls the API
 * and writes what it got back to the cache. Any thrown exception falls back to whatever the cache
 * holds. A response that is not HTTP-successful with status "OK" yields a failure without
 * consulting the cache. The refresh methods are the same getters with forceRefresh set to true.
 */
package com.welrovan.hype.data.network.repository

import com.welrovan.hype.data.network.model.Contest
import com.welrovan.hype.data.network.model.Submission
import com.welrovan.hype.data.network.model.User
import com.welrovan.hype.data.network.service.CodeforcesApi
import com.welrovan.hype.data.room.database.CacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CodeforcesRepository(private val cacheManager: CacheManager) {
    /**
     * Built once per repository. The base URL can be overridden through the hype.codeforces.url
     * system property, otherwise the public Codeforces API root is used, and Gson maps JSON bodies
     * to the model classes.
     */
    private val api: CodeforcesApi = retrofit2.Retrofit.Builder()
        .baseUrl(System.getProperty("hype.codeforces.url", "https://codeforces.com/api/")!!)
        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(com.google.gson.Gson()))
        .build()
        .create(CodeforcesApi::class.java)

    /**
     * Runs on Dispatchers.IO so the cache and network calls stay off the caller's thread.
     */
    suspend fun getUpcomingContests(forceRefresh: Boolean = false): Result<List<Contest>> = withContext(Dispatchers.IO) {
        try {
            if (!forceRefresh) {
                // Try to get from cache first
                val cachedContests = cacheManager.getCachedCodeforcesContests()
                if (cachedContests != null) {
                    return@withContext Result.success(cachedContests)
                }
            }

            // Fetch from API
            val response = api.getContests()
            if (response.isSuccessful && response.body()?.status == "OK") {
                // Keeps only contests whose phase is BEFORE and orders them by start time
                // ascending, so starts of 300, 100 and 200 come back as 100, 200, 300. A null
                // result becomes an empty list, which is still cached.
                val contests = response.body()?.result
                    ?.filter { it.phase == "BEFORE" }
                    ?.sortedBy { it.startTimeSeconds } ?: emptyList()
                cacheManager.cacheCodeforcesContests(contests)
                Result.success(contests)
            } else {
                Result.failure(Exception("Failed to fetch contests"))
            }
        } catch (e: Exception) {
            // If API fails, try to return cached data
            val cachedContests = cacheManager.getCachedCodeforcesContests()
            // This fallback runs even when forceRefresh was true, so a forced refresh can still
            // return cached data after a thrown error.
            if (cachedContests != null) {
                Result.success(cachedContests)
            } else {
                Result.failure(e)
            }
        }
    }

    suspend fun getUserInfo(handle: String, forceRefresh: Boolean = false): Result<User> = withContext(Dispatchers.IO) {
        try {
            if (!forceRefresh) {
                // Try to get from cache first
                val cachedUser = cacheManager.getCachedCodeforcesUser(handle)
                if (cachedUser != null) {
                    return@withContext Result.success(cachedUser)
                }
            }

            // Fetch from API
            val response = api.getUserInfo(handle)
            if (response.isSuccessful && response.body()?.status == "OK") {
                // Only the first user in the result list is used. An empty or missing list gives a
                // "User not found" failure and nothing is cached.
                val user = response.body()?.result?.firstOrNull()
                if (user != null) {
                    cacheManager.cacheCodeforcesUser(handle, user)
                    Result.success(user)
                } else {
                    Result.failure(Exception("User not found"))
                }
            } else {
                Result.failure(Exception("Failed to fetch user info"))
            }
        } catch (e: Exception) {
            // If API fails, try to return cached data
            val cachedUser = cacheManager.getCachedCodeforcesUser(handle)
            if (cachedUser != null) {
                Result.success(cachedUser)
            } else {
                Result.failure(e)
            }
        }
    }

    suspend fun getUserSubmissions(handle: String, forceRefresh: Boolean = false): Result<List<Submission>> = withContext(Dispatchers.IO) {
        try {
            if (!forceRefresh) {
                // Try to get from cache first
                val cachedSubmissions = cacheManager.getCachedCodeforcesSubmissions(handle)
                if (cachedSubmissions != null) {
                    return@withContext Result.success(cachedSubmissions)
                }
            }

            // Fetch from API
            val response = api.getUserSubmissions(handle)
            if (response.isSuccessful && response.body()?.status == "OK") {
                // A missing result is cached and returned as an empty list.
                val submissions = response.body()?.result ?: emptyList()
                cacheManager.cacheCodeforcesSubmissions(handle, submissions)
                Result.success(submissions)
            } else {
                Result.failure(Exception("Failed to fetch submissions"))
            }
        } catch (e: Exception) {
            // If API fails, try to return cached data
            val cachedSubmissions = cacheManager.getCachedCodeforcesSubmissions(handle)
            if (cachedSubmissions != null) {
                Result.success(cachedSubmissions)
            } else {
                Result.failure(e)
            }
        }
    }

    /**
     * These skip the cache read but still overwrite the cache when the API call succeeds.
     */
    suspend fun refreshUpcomingContests(): Result<List<Contest>> = getUpcomingContests(true)
    suspend fun refreshUserInfo(handle: String): Result<User> = getUserInfo(handle, true)
    suspend fun refreshUserSubmissions(handle: String): Result<List<Submission>> = getUserSubmissions(handle, true)

    /**
     * Delegates entirely to cacheManager.clearAllCache, the same manager the getters above read
     * from and write to.
     */
    suspend fun clearCache() {
        cacheManager.clearAllCache()
    }
}

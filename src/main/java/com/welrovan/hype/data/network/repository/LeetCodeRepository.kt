/*
 * Fetches a user's LeetCode submission calendar, profile and contest ranking, plus the daily
 * question, by sending GraphQL queries through a Retrofit service, and works out streak figures
 * from the calendar. Each fetch runs on the IO dispatcher in the same order. It returns a fresh
 * CacheManager entry unless forceRefresh is set. Otherwise it calls the network and writes the
 * result back to the cache. If the request fails or throws, it returns an expired cache entry, and
 * only when none exists does it return a failed Result. The refresh methods are the same fetches
 * with forceRefresh set, and calculateStreakData does pure computation over the map that
 * getSubmissionCalendar returns.
 */
package com.welrovan.hype.data.network.repository

import android.util.Log
import com.google.gson.Gson
import com.welrovan.hype.data.network.model.DailyQuestion
import com.welrovan.hype.data.network.model.LeetCodeProfile
import com.welrovan.hype.data.network.model.StreakData
import com.welrovan.hype.data.network.model.UserContestRanking
import com.welrovan.hype.data.network.service.GraphQLQuery
import com.welrovan.hype.data.network.service.LeetCodeApiService
import com.welrovan.hype.data.room.database.CacheManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Apart from the api built in init, the class keeps no state of its own; every cached value lives
 * in cacheManager.
 */
class LeetCodeRepository(
    private val cacheManager: CacheManager
) {
    /**
     * Assigned once in init and shared by every fetch method.
     */
    private val api: LeetCodeApiService

    companion object {
        private const val TAG = "LeetCodeRepository"
    }

    init {
        val gson = Gson()

        // The base URL comes from the hype.leetcode.url system property when it is set, otherwise
        // from the default shown. Retrofit rejects a base URL that does not end in a slash, so an
        // override needs one too.
        api = Retrofit.Builder()
            .baseUrl(System.getProperty("hype.leetcode.url", "https://leetcode.com/")!!)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(LeetCodeApiService::class.java)
    }

    /**
     * Returns a map from day keys to submission counts, in the shape calculateStreakData reads:
     * Unix seconds written as strings.
     */
    suspend fun getSubmissionCalendar(
        username: String,
        forceRefresh: Boolean = false
    ): Result<Map<String, Int>> = withContext(Dispatchers.IO) {
        try {
            // Check cache first
            if (!forceRefresh) {
                // A null here means there is no unexpired entry, so control falls through to the
                // network request.
                cacheManager.getCachedLeetCodeCalendar(username)?.let {
                    return@withContext Result.success(it)
                }
            }

            // Fetch from API
            val query = GraphQLQuery(
                query = """
                    query userProfileCalendar(${'$'}username: String!) {
                        matchedUser(username: ${'$'}username) {
                            submissionCalendar 
                        }
                    }
                """.trimIndent(),
                variables = mapOf("username" to username)
            )

            val response = api.getSubmissionCalendar(query)

            // A failed HTTP status and a successful reply without matchedUser, such as one for an
            // unknown username, both take the else branch.
            if (response.isSuccessful && response.body()?.data?.matchedUser != null) {
                val calendarJson = response.body()!!.data!!.matchedUser!!.submissionCalendar
                // submissionCalendar arrives as a JSON string inside the GraphQL reply, so it is
                // parsed a second time. Gson maps an untyped object like this to a Map whose
                // numbers are Doubles.
                val rawCalendar: Map<*, *> = Gson().fromJson(calendarJson, Map::class.java)
                // Keep only entries with a key and a numeric count
                val calendarMap = rawCalendar
                    .mapNotNull { (key, value) ->
                        val day = key?.toString()
                        // Going through Double accepts both 3 and 3.0 and truncates, so 2.7
                        // becomes 2. A value that does not read as a number, such as a nested
                        // object, makes this null and drops the entry.
                        val count = value?.toString()?.toDoubleOrNull()?.toInt()
                        if (day != null && count != null) day to count else null
                    }
                    .toMap()

                // Cache the result
                cacheManager.cacheLeetCodeCalendar(username, calendarMap)

                // Only this branch writes to the cache; the fallback paths read it with
                // includeExpired and never store anything.
                Result.success(calendarMap)
            } else {
                // Fallback to cache even if expired
                cacheManager.getCachedLeetCodeCalendar(username, includeExpired = true)?.let {
                    return@withContext Result.success(it)
                }

                Result.failure(Exception("Calendar not found"))
            }
        } catch (e: Exception) {
            // Any exception from the request, either parse or the cache write ends up here.
            Log.e(TAG, "Exception fetching calendar: ${e.message}", e)

            // Fallback to cache even if expired
            cacheManager.getCachedLeetCodeCalendar(username, includeExpired = true)?.let {
                return@withContext Result.success(it)
            }

            Result.failure(e)
        }
    }

    /**
     * The current streak checks both keys and counts. The longest streak and the total look only
     * at which keys parse as whole numbers, so a zero-count day still counts there.
     */
    fun calculateStreakData(calendar: Map<String, Int>): StreakData {
        // An empty map gives zeros without any date work.
        if (calendar.isEmpty()) return StreakData(0, 0, 0)

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendarInstance = Calendar.getInstance()

        // Convert timestamp keys to dates
        val submissionDates = calendar.keys
            .mapNotNull { timestamp ->
                try {
                    // Convert Unix timestamp to Date
                    Date(timestamp.toLong() * 1000)
                } catch (e: Exception) {
                    // A key that is not a whole number, for example "abc", raises
                    // NumberFormatException and is skipped here.
                    null
                }
            }
            .sorted()

        // Reached when the map has entries but none of its keys parse.
        if (submissionDates.isEmpty()) return StreakData(0, 0, 0)

        // This is the number of parseable keys, that is, the days listed. It is not the sum of
        // their counts.
        val totalSubmissions = submissionDates.size

        // Calculate current streak
        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Truncating to UTC midnight makes the lookup below match keys that sit on UTC day
        // boundaries.
        today.set(Calendar.HOUR_OF_DAY, 0)
        today.set(Calendar.MINUTE, 0)
        today.set(Calendar.SECOND, 0)
        today.set(Calendar.MILLISECOND, 0)

        var currentStreak = 0
        // checkDate moves back one day per step while today stays fixed, which is how the branch
        // below recognises the first step.
        var checkDate = today.clone() as Calendar

        // Count backwards from today
        var continueCounting = true
        // The cap of 365 means the current streak can never exceed 365. Example: with keys for
        // yesterday and the day before but none for today, the loop skips today, counts 1, then 2,
        // and the next miss stops it at 2.
        while (continueCounting && currentStreak < 365) {
            // A day counts only if some key equals this UTC-midnight value in seconds exactly,
            // and its count is above zero.
            val timestamp = (checkDate.timeInMillis / 1000).toString()
            if (calendar.containsKey(timestamp) && calendar[timestamp]!! > 0) {
                currentStreak++
            } else if (currentStreak == 0 && checkDate.timeInMillis == today.timeInMillis) {
                // Allow skipping today if no submission yet
                checkDate.add(Calendar.DAY_OF_YEAR, -1)
                // The decrement happens here because continue skips the one at the bottom of the
                // loop. Only the first step can take this branch, since every later step has
                // already moved checkDate off today.
                continue
            } else {
                // The first day with no key, or with a zero count, ends the current streak.
                continueCounting = false
            }
            checkDate.add(Calendar.DAY_OF_YEAR, -1)
        }

        // Calculate longest streak
        var longestStreak = 0
        // Starts at 1 because a single date is already a run of one day. With only one date the
        // loop body never runs and the result is 1.
        var tempStreak = 1
        for (i in 1 until submissionDates.size) {
            // Counts whole days between neighbouring sorted dates, truncated. Keys "0" and "86400"
            // give 1 and extend the run. Keys "0" and "172800" give 2 and reset it. Two keys less
            // than a day apart give 0 and also reset it.
            val daysDiff = ((submissionDates[i].time - submissionDates[i-1].time) / (24 * 60 * 60 * 1000))
            if (daysDiff == 1L) {
                tempStreak++
                longestStreak = maxOf(longestStreak, tempStreak)
            } else {
                tempStreak = 1
            }
        }
        // Needed when no pair was one day apart: longestStreak is still 0 at this point, and this
        // lifts it to the final run length of 1.
        longestStreak = maxOf(longestStreak, tempStreak)

        return StreakData(
            currentStreak,
            longestStreak,
            totalSubmissions
        )
    }

    /**
     * Follows the same cache, network and fallback order as the calendar fetch. On failure, the
     * message comes from the HTTP error body when one exists.
     */
    suspend fun getProfile(
        username: String,
        forceRefresh: Boolean = false
    ): Result<LeetCodeProfile> = withContext(Dispatchers.IO) {
        try {
            // Check cache first
            if (!forceRefresh) {
                cacheManager.getCachedLeetCodeProfile(username)?.let {
                    Log.d(TAG, "Returning cached profile for $username")
                    return@withContext Result.success(it)
                }
            }

            // Fetch from API
            val query = GraphQLQuery(
                query = """
                    query userInfo(${'$'}username: String!) {
                        matchedUser(username: ${'$'}username) {
                            submitStats {
                                 acSubmissionNum {
                                   difficulty
                                   count
                                   submissions
                                 }
                                 totalSubmissionNum {
                                   difficulty
                                   count
                                   submissions
                                 }
                            }
                            username
                            githubUrl
                            twitterUrl
                            linkedinUrl
                            profile {
                                ranking
                                userAvatar
                                realName
                                aboutMe
                                school
                                websites
                                countryName
                                company
                                jobTitle
                                skillTags
                                postViewCount
                                postViewCountDiff
                                reputation
                                reputationDiff
                                solutionCount
                                solutionCountDiff
                                categoryDiscussCount
                                categoryDiscussCountDiff
                                certificationLevel
                            }
                        }
                    }
                """.trimIndent(),
                variables = mapOf("username" to username)
            )

            val response = api.getProfile(query)

            if (response.isSuccessful && response.body()?.data?.matchedUser != null) {
                // The matchedUser object is deserialised straight into LeetCodeProfile, and that
                // same object is both cached and returned.
                val profile = response.body()!!.data!!.matchedUser!!

                // Cache the result
                cacheManager.cacheLeetCodeProfile(username, profile)
                Log.d(TAG, "Successfully fetched and cached profile for $username")

                Result.success(profile)
            } else {
                // Retrofit fills errorBody only for unsuccessful responses, so a successful reply
                // without matchedUser gets "User not found". string() consumes the body, so it is
                // read once and reused.
                val errorMsg = response.errorBody()?.string() ?: "User not found"
                Log.e(TAG, "Failed to fetch profile: $errorMsg")

                // Fallback to cache even if expired
                cacheManager.getCachedLeetCodeProfile(username, includeExpired = true)?.let {
                    Log.d(TAG, "Returning expired cache as fallback")
                    return@withContext Result.success(it)
                }

                Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception fetching profile: ${e.message}", e)

            // Fallback to cache even if expired
            cacheManager.getCachedLeetCodeProfile(username, includeExpired = true)?.let {
                Log.d(TAG, "Returning cached profile as fallback after exception")
                return@withContext Result.success(it)
            }

            Result.failure(e)
        }
    }

    /**
     * Fetches the usernames one at a time in list order, each through getProfile with its cache
     * and fallback. A failure stores null for that name and does not stop the others. A name that
     * appears twice keeps a single entry, set by its last fetch.
     */
    suspend fun getMultipleProfiles(usernames: List<String>): Map<String, LeetCodeProfile?> =
        withContext(Dispatchers.IO) {
            val profiles = mutableMapOf<String, LeetCodeProfile?>()

            usernames.forEach { username ->
                getProfile(username).onSuccess {
                    profiles[username] = it
                }.onFailure {
                    profiles[username] = null
                }
            }

            profiles
        }

    suspend fun getDailyQuestion(forceRefresh: Boolean = false): Result<DailyQuestion> =
        withContext(Dispatchers.IO) {
            try {
                // The cache key is the device's local date, not the date in the server reply, so a
                // new local day misses the cache and fetches again.
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

                // Check cache first
                if (!forceRefresh) {
                    cacheManager.getCachedLeetCodeDailyQuestion(today)?.let {
                        return@withContext Result.success(it)
                    }
                }

                // Fetch from API
                val query = GraphQLQuery(
                    query = """
                        query questionOfToday {
                            activeDailyCodingChallengeQuestion {
                                date
                                question {
                                    questionId
                                    title
                                    titleSlug
                                    content
                                    difficulty
                                }
                            }
                        }
                    """.trimIndent()
                )

                val response = api.getDailyQuestion(query)

                // Only data is checked here. If activeDailyCodingChallengeQuestion is null, the !!
                // below throws, and the catch then falls back to the expired cache entry.
                if (response.isSuccessful && response.body()?.data != null) {
                    val questionData = response.body()!!.data!!.activeDailyCodingChallengeQuestion!!
                    // Flattens the nested question and the outer date into a single DailyQuestion
                    // before it is cached.
                    val question = DailyQuestion(
                        questionId = questionData.question.questionId,
                        title = questionData.question.title,
                        titleSlug = questionData.question.titleSlug,
                        content = questionData.question.content,
                        difficulty = questionData.question.difficulty,
                        date = questionData.date
                    )

                    // Cache the result
                    cacheManager.cacheLeetCodeDailyQuestion(today, question)

                    Result.success(question)
                } else {
                    // Fallback to cache even if expired
                    cacheManager.getCachedLeetCodeDailyQuestion(today, includeExpired = true)?.let {
                        return@withContext Result.success(it)
                    }

                    Result.failure(Exception("Daily question not found"))
                }
            } catch (e: Exception) {
                Log.e(TAG, "Exception fetching daily question: ${e.message}", e)

                // Fallback to cache even if expired
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                cacheManager.getCachedLeetCodeDailyQuestion(today, includeExpired = true)?.let {
                    return@withContext Result.success(it)
                }

                Result.failure(e)
            }
        }

    /**
     * Same order as getProfile: fresh cache, network, expired cache, then failure.
     */
    suspend fun getContestRankingInfo(
        username: String,
        forceRefresh: Boolean = false
    ): Result<UserContestRanking> = withContext(Dispatchers.IO) {
        try {
            // Check cache first
            if (!forceRefresh) {
                cacheManager.getCachedLeetCodeContestRanking(username)?.let {
                    return@withContext Result.success(it)
                }
            }

            // Fetch from API
            val query = GraphQLQuery(
                query = """
                    query userContestRankingInfo(${'$'}username: String!) {
                        userContestRanking(username: ${'$'}username) {
                            attendedContestsCount
                            rating
                            globalRanking
                            totalParticipants
                            topPercentage
                            badge {
                                name
                            }
                        }
                    }
                """.trimIndent(),
                variables = mapOf("username" to username)
            )

            val response = api.getUserContestRanking(query)

            if (response.isSuccessful && response.body()?.data?.userContestRanking != null) {
                val ranking = response.body()!!.data!!.userContestRanking!!

                // Cache the result
                cacheManager.cacheLeetCodeContestRanking(username, ranking)

                Result.success(ranking)
            } else {
                // Fallback to cache even if expired
                cacheManager.getCachedLeetCodeContestRanking(username, includeExpired = true)?.let {
                    return@withContext Result.success(it)
                }

                // A successful reply with a null ranking has no errorBody, so it gets the fixed
                // message instead.
                Result.failure(Exception(response.errorBody()?.string() ?: "Contest ranking not found"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception fetching contest ranking: ${e.message}", e)

            // Fallback to cache even if expired
            cacheManager.getCachedLeetCodeContestRanking(username, includeExpired = true)?.let {
                return@withContext Result.success(it)
            }

            Result.failure(e)
        }
    }

    // Refresh methods
    suspend fun refreshProfile(username: String): Result<LeetCodeProfile> {
        // Skips only the fresh-cache check. If the request fails, the expired-cache fallback still
        // applies, so a refresh can return stale data as a success.
        return getProfile(username, forceRefresh = true)
    }

    suspend fun refreshCalendar(username: String): Result<Map<String, Int>> {
        // Like refreshProfile, this can return an expired cached calendar as a success when the
        // request fails.
        return getSubmissionCalendar(username, forceRefresh = true)
    }

    suspend fun refreshDailyQuestion(): Result<DailyQuestion> {
        // The cache is still keyed by today's local date, so a successful refresh overwrites that
        // day's entry.
        return getDailyQuestion(forceRefresh = true)
    }

    suspend fun refreshContestRanking(username: String): Result<UserContestRanking> {
        // Bypasses only the fresh cache; an expired entry can still be returned if the request
        // fails.
        return getContestRankingInfo(username, forceRefresh = true)
    }

    suspend fun clearCache() {
        // Delegates to CacheManager. If the cached LeetCode entries are gone afterwards, a later
        // fetch goes to the network and has no cached fallback when that fails.
        cacheManager.clearAllLeetCodeCache()
    }
}

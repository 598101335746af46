/*
 * Serializes each fetched Codeforces, LeetCode and GitHub result to JSON with one Gson and stores
 * it through CacheDao under a handle, username or date key. The entities are built without a
 * timestamp, so that column takes its value from the entity's own default. Reads go the other way:
 * the DAO row, if there is one, goes to read with its lifetime and the Type to rebuild. Every
 * entry lasts an hour except the daily question, which lasts a day. The clear methods empty whole
 * tables for one site and ignore keys.
 */
package com.welrovan.hype.data.room.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welrovan.hype.data.network.model.Contest
import com.welrovan.hype.data.network.model.DailyQuestion
import com.welrovan.hype.data.network.model.GitHubRepo
import com.welrovan.hype.data.network.model.GitHubUser
import com.welrovan.hype.data.network.model.LeetCodeProfile
import com.welrovan.hype.data.network.model.Submission
import com.welrovan.hype.data.network.model.User
import com.welrovan.hype.data.network.model.UserContestRanking
import com.welrovan.hype.data.room.dao.CacheDao
import com.welrovan.hype.data.room.model.CodeforcesContestsCache
import com.welrovan.hype.data.room.model.CodeforcesSubmissionsCache
import com.welrovan.hype.data.room.model.CodeforcesUserCache
import com.welrovan.hype.data.room.model.GitHubReposCache
import com.welrovan.hype.data.room.model.GitHubUserCache
import com.welrovan.hype.data.room.model.LeetCodeCalendarCache
import com.welrovan.hype.data.room.model.LeetCodeContestRankingCache
import com.welrovan.hype.data.room.model.LeetCodeDailyQuestionCache
import com.welrovan.hype.data.room.model.LeetCodeProfileCache
import java.lang.reflect.Type

/**
 * The coding-stats cache over CacheDatabase: each value is kept as JSON with the time it was
 * stored. A read gives the value while it is younger than its lifetime, or at any age when
 * includeExpired is set (the repositories serve that when a fetch fails); else null.
 */
class CacheManager(private val dao: CacheDao) {
    /**
     * Gson instances are thread-safe, so every suspend read and write shares this one.
     */
    private val gson = Gson()

    /**
     * Age is the current time minus the stored timestamp. Example: with the HOUR lifetime, a row
     * stored exactly 3,600,000 ms ago counts as expired because the test is >=, and it is parsed
     * anyway only when includeExpired is true.
     */
    private fun <T> read(json: String, timestamp: Long, lifetime: Long, includeExpired: Boolean, type: Type): T? {
        if (!includeExpired && System.currentTimeMillis() - timestamp >= lifetime) return null
        return try {
            // A parse failure, such as JSON that no longer matches the model, returns null, so a
            // bad row looks the same to callers as no row.
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            null
        }
    }

    // ===== Codeforces =====
    suspend fun getCachedCodeforcesUser(handle: String, includeExpired: Boolean = false): User? =
        dao.getCodeforcesUser(handle)?.let { read(it.userJson, it.timestamp, HOUR, includeExpired, User::class.java) }

    suspend fun cacheCodeforcesUser(handle: String, user: User) =
        dao.insertCodeforcesUser(CodeforcesUserCache(handle, gson.toJson(user)))

    suspend fun getCachedCodeforcesSubmissions(handle: String, includeExpired: Boolean = false): List<Submission>? =
        dao.getCodeforcesSubmissions(handle)?.let {
            // The anonymous TypeToken keeps the List element type at runtime. With a plain List
            // class, Gson would build maps instead of Submission objects.
            read(it.submissionsJson, it.timestamp, HOUR, includeExpired, object : TypeToken<List<Submission>>() {}.type)
        }

    suspend fun cacheCodeforcesSubmissions(handle: String, submissions: List<Submission>) =
        dao.insertCodeforcesSubmissions(CodeforcesSubmissionsCache(handle, gson.toJson(submissions)))

    /**
     * Contests take no key: the DAO returns a single row shared by every user.
     */
    suspend fun getCachedCodeforcesContests(includeExpired: Boolean = false): List<Contest>? =
        dao.getCodeforcesContests()?.let {
            read(it.contestsJson, it.timestamp, HOUR, includeExpired, object : TypeToken<List<Contest>>() {}.type)
        }

    suspend fun cacheCodeforcesContests(contests: List<Contest>) =
        dao.insertCodeforcesContests(CodeforcesContestsCache(contestsJson = gson.toJson(contests)))

    // ===== LeetCode =====
    suspend fun getCachedLeetCodeProfile(username: String, includeExpired: Boolean = false): LeetCodeProfile? =
        dao.getLeetCodeProfile(username)?.let { read(it.profileJson, it.timestamp, HOUR, includeExpired, LeetCodeProfile::class.java) }

    suspend fun cacheLeetCodeProfile(username: String, profile: LeetCodeProfile) =
        dao.insertLeetCodeProfile(LeetCodeProfileCache(username, gson.toJson(profile)))

    suspend fun getCachedLeetCodeCalendar(username: String, includeExpired: Boolean = false): Map<String, Int>? =
        dao.getLeetCodeCalendar(username)?.let {
            // The map also needs a TypeToken. Without one, Gson would read the counts as Double
            // instead of Int.
            read(it.calendarJson, it.timestamp, HOUR, includeExpired, object : TypeToken<Map<String, Int>>() {}.type)
        }

    suspend fun cacheLeetCodeCalendar(username: String, calendar: Map<String, Int>) =
        dao.insertLeetCodeCalendar(LeetCodeCalendarCache(username, gson.toJson(calendar)))

    suspend fun getCachedLeetCodeDailyQuestion(date: String, includeExpired: Boolean = false): DailyQuestion? =
        dao.getLeetCodeDailyQuestion(date)?.let { read(it.questionJson, it.timestamp, DAY, includeExpired, DailyQuestion::class.java) }

    suspend fun cacheLeetCodeDailyQuestion(date: String, question: DailyQuestion) =
        dao.insertLeetCodeDailyQuestion(LeetCodeDailyQuestionCache(date, gson.toJson(question)))

    suspend fun getCachedLeetCodeContestRanking(username: String, includeExpired: Boolean = false): UserContestRanking? =
        dao.getLeetCodeContestRanking(username)?.let {
            read(it.rankingJson, it.timestamp, HOUR, includeExpired, UserContestRanking::class.java)
        }

    suspend fun cacheLeetCodeContestRanking(username: String, ranking: UserContestRanking) =
        dao.insertLeetCodeContestRanking(LeetCodeContestRankingCache(username, gson.toJson(ranking)))

    // ===== GitHub =====
    suspend fun getCachedGitHubUser(username: String, includeExpired: Boolean = false): GitHubUser? =
        dao.getGitHubUser(username)?.let { read(it.userJson, it.timestamp, HOUR, includeExpired, GitHubUser::class.java) }

    suspend fun cacheGitHubUser(username: String, user: GitHubUser) =
        dao.insertGitHubUser(GitHubUserCache(username, gson.toJson(user)))

    suspend fun getCachedGitHubRepos(username: String, includeExpired: Boolean = false): List<GitHubRepo>? =
        dao.getGitHubRepos(username)?.let {
            read(it.reposJson, it.timestamp, HOUR, includeExpired, object : TypeToken<List<GitHubRepo>>() {}.type)
        }

    suspend fun cacheGitHubRepos(username: String, repos: List<GitHubRepo>) =
        dao.insertGitHubRepos(GitHubReposCache(username, gson.toJson(repos)))

    // ===== Clearing =====
    suspend fun clearAllLeetCodeCache() {
        dao.clearAllLeetCodeProfiles()
        dao.clearAllLeetCodeCalendars()
        dao.clearAllLeetCodeDailyQuestions()
        dao.clearAllLeetCodeContestRankings()
    }

    suspend fun clearAllGitHubCache() {
        dao.clearAllGitHubUsers()
        dao.clearAllGitHubRepos()
        // This also empties the GitHub events table, which no method in this class reads or
        // writes.
        dao.clearAllGitHubEvents()
    }

    suspend fun clearAllCodeforcesCache() {
        dao.clearAllCodeforcesUsers()
        dao.clearAllCodeforcesSubmissions()
        dao.clearAllCodeforcesContests()
        // The problems table is emptied too, though no method here fills it.
        dao.clearAllCodeforcesProblems()
    }

    /**
     * Runs the three site clears in order; an exception from one stops the ones after it.
     */
    suspend fun clearAllCache() {
        clearAllLeetCodeCache()
        clearAllGitHubCache()
        clearAllCodeforcesCache()
    }

    companion object {
        /**
         * One hour in milliseconds, 3,600,000; DAY is 24 of these, 86,400,000.
         */
        private const val HOUR = 60 * 60 * 1000L
        private const val DAY = 24 * HOUR
    }
}

/*
 * Stores fetched LeetCode, GitHub and Codeforces results in Room, with one table per kind of data.
 * Each table is read by a lookup key, written by insert-or-replace, and pruned either by age or
 * all at once. Every table follows the same four-call pattern: a get returns the cached row, or
 * null when nothing is stored, so the caller can fall back to fetching; the insert replaces any
 * row that conflicts on its key, so writing again refreshes it; clearExpired deletes rows older
 * than a cutoff; and clearAll empties the table. Age checks use the timestamp column stored with
 * each row.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welrovan.hype.data.room.model.CodeforcesContestsCache
import com.welrovan.hype.data.room.model.CodeforcesProblemsCache
import com.welrovan.hype.data.room.model.CodeforcesSubmissionsCache
import com.welrovan.hype.data.room.model.CodeforcesUserCache
import com.welrovan.hype.data.room.model.GitHubEventsCache
import com.welrovan.hype.data.room.model.GitHubReposCache
import com.welrovan.hype.data.room.model.GitHubUserCache
import com.welrovan.hype.data.room.model.LeetCodeCalendarCache
import com.welrovan.hype.data.room.model.LeetCodeContestRankingCache
import com.welrovan.hype.data.room.model.LeetCodeDailyQuestionCache
import com.welrovan.hype.data.room.model.LeetCodeProfileCache

/**
 * Every method is a suspend function, so Room runs it off the caller's thread and it must be
 * called from a coroutine.
 */
@Dao
interface CacheDao {
    // ===== LeetCode =====
    @Query("SELECT * FROM leetcode_profile_cache WHERE username = :username")
    suspend fun getLeetCodeProfile(username: String): LeetCodeProfileCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLeetCodeProfile(cache: LeetCodeProfileCache)

    /**
     * Deletion uses strict less-than. With expiredTime = 1000, a row stamped 999 is removed and a
     * row stamped 1000 is kept. expiredTime must be in the same unit as the stored timestamp, for
     * example the current time minus the allowed age.
     */
    @Query("DELETE FROM leetcode_profile_cache WHERE timestamp < :expiredTime")
    suspend fun clearExpiredLeetCodeProfiles(expiredTime: Long)

    /**
     * Unconditional delete that ignores timestamps, unlike the expiry query above.
     */
    @Query("DELETE FROM leetcode_profile_cache")
    suspend fun clearAllLeetCodeProfiles()

    /**
     * Calendar rows use the same username key as profiles but live in their own table, so each
     * table is fetched, replaced and expired independently.
     */
    @Query("SELECT * FROM leetcode_calendar_cache WHERE username = :username")
    suspend fun getLeetCodeCalendar(username: String): LeetCodeCalendarCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLeetCodeCalendar(cache: LeetCodeCalendarCache)

    /**
     * Same cutoff rule as profiles: only timestamps strictly below expiredTime are removed.
     */
    @Query("DELETE FROM leetcode_calendar_cache WHERE timestamp < :expiredTime")
    suspend fun clearExpiredLeetCodeCalendars(expiredTime: Long)

    @Query("DELETE FROM leetcode_calendar_cache")
    suspend fun clearAllLeetCodeCalendars()

    /**
     * Unlike the per-user tables, this one is looked up by a date string, so the lookup only hits
     * when the caller passes the date in the same format it was stored with.
     */
    @Query("SELECT * FROM leetcode_daily_question_cache WHERE date = :date")
    suspend fun getLeetCodeDailyQuestion(date: String): LeetCodeDailyQuestionCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLeetCodeDailyQuestion(cache: LeetCodeDailyQuestionCache)

    /**
     * Pruning goes by timestamp even though lookup goes by date; the two columns are independent.
     */
    @Query("DELETE FROM leetcode_daily_question_cache WHERE timestamp < :expiredTime")
    suspend fun clearExpiredLeetCodeDailyQuestions(expiredTime: Long)

    @Query("DELETE FROM leetcode_daily_question_cache")
    suspend fun clearAllLeetCodeDailyQuestions()

    @Query("SELECT * FROM leetcode_contest_ranking_cache WHERE username = :username")
    suspend fun getLeetCodeContestRanking(username: String): LeetCodeContestRankingCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLeetCodeContestRanking(cache: LeetCodeContestRankingCache)

    @Query("DELETE FROM leetcode_contest_ranking_cache WHERE timestamp < :expiredTime")
    suspend fun clearExpiredLeetCodeContestRankings(expiredTime: Long)

    /**
     * Clears rankings for all usernames at once.
     */
    @Query("DELETE FROM leetcode_contest_ranking_cache")
    suspend fun clearAllLeetCodeContestRankings()

    // ===== GitHub =====
    @Query("SELECT * FROM github_user_cache WHERE username = :username")
    suspend fun getGitHubUser(username: String): GitHubUserCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGitHubUser(cache: GitHubUserCache)

    /**
     * The GitHub tables repeat the LeetCode pattern, keyed by username. Expiring one table leaves
     * the others untouched, so an age sweep must call each clearExpired method.
     */
    @Query("DELETE FROM github_user_cache WHERE timestamp < :expiredTime")
    suspend fun clearExpiredGitHubUsers(expiredTime: Long)

    @Query("DELETE FROM github_user_cache")
    suspend fun clearAllGitHubUsers()

    /**
     * Returns null when nothing is cached for this username.
     */
    @Query("SELECT * FROM github_repos_cache WHERE username = :username")
    suspend fun getGitHubRepos(username: String): GitHubReposCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGitHubRepos(cache: GitHubReposCache)

    @Query("DELETE FROM github_repos_cache WHERE timestamp < :expiredTime")
    suspend fun clearExpiredGitHubRepos(expiredTime: Long)

    @Query("DELETE FROM github_repos_cache")
    suspend fun clearAllGitHubRepos()

    @Query("SELECT * FROM github_events_cache WHERE username = :username")
    suspend fun getGitHubEvents(username: String): GitHubEventsCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGitHubEvents(cache: GitHubEventsCache)

    @Query("DELETE FROM github_events_cache WHERE timestamp < :expiredTime")
    suspend fun clearExpiredGitHubEvents(expiredTime: Long)

    @Query("DELETE FROM github_events_cache")
    suspend fun clearAllGitHubEvents()

    // ===== Codeforces =====
    @Query("SELECT * FROM codeforces_user_cache WHERE handle = :handle")
    suspend fun getCodeforcesUser(handle: String): CodeforcesUserCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCodeforcesUser(cache: CodeforcesUserCache)

    /**
     * The Codeforces user tables are keyed by handle rather than username; the cutoff rule is
     * unchanged.
     */
    @Query("DELETE FROM codeforces_user_cache WHERE timestamp < :expiredTime")
    suspend fun clearExpiredCodeforcesUsers(expiredTime: Long)

    @Query("DELETE FROM codeforces_user_cache")
    suspend fun clearAllCodeforcesUsers()

    /**
     * Looked up by the same handle key as the user table.
     */
    @Query("SELECT * FROM codeforces_submissions_cache WHERE handle = :handle")
    suspend fun getCodeforcesSubmissions(handle: String): CodeforcesSubmissionsCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCodeforcesSubmissions(cache: CodeforcesSubmissionsCache)

    @Query("DELETE FROM codeforces_submissions_cache WHERE timestamp < :expiredTime")
    suspend fun clearExpiredCodeforcesSubmissions(expiredTime: Long)

    @Query("DELETE FROM codeforces_submissions_cache")
    suspend fun clearAllCodeforcesSubmissions()

    /**
     * Called without an argument, this reads the row whose cacheKey is "upcoming_contests". An
     * inserted contests row is only found this way if it carries that same cacheKey.
     */
    @Query("SELECT * FROM codeforces_contests_cache WHERE cacheKey = :key")
    suspend fun getCodeforcesContests(key: String = "upcoming_contests"): CodeforcesContestsCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCodeforcesContests(cache: CodeforcesContestsCache)

    @Query("DELETE FROM codeforces_contests_cache WHERE timestamp < :expiredTime")
    suspend fun clearExpiredCodeforcesContests(expiredTime: Long)

    @Query("DELETE FROM codeforces_contests_cache")
    suspend fun clearAllCodeforcesContests()

    /**
     * Same default-key scheme as contests, with "all_problems" as the key; passing another key
     * reads a separately cached row.
     */
    @Query("SELECT * FROM codeforces_problems_cache WHERE cacheKey = :key")
    suspend fun getCodeforcesProblems(key: String = "all_problems"): CodeforcesProblemsCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCodeforcesProblems(cache: CodeforcesProblemsCache)

    /**
     * Expires by timestamp regardless of cacheKey, so rows under every key that are older than the
     * cutoff are removed.
     */
    @Query("DELETE FROM codeforces_problems_cache WHERE timestamp < :expiredTime")
    suspend fun clearExpiredCodeforcesProblems(expiredTime: Long)

    /**
     * Drops problem rows for all keys.
     */
    @Query("DELETE FROM codeforces_problems_cache")
    suspend fun clearAllCodeforcesProblems()
}

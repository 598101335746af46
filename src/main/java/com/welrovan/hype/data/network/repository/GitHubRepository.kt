/*
 * Fetches GitHub users, repositories, events, languages, releases and trending repositories over a
 * Retrofit client, and stores users and repo lists in the given CacheManager. The profile path
 * checks the unexpired cache first. It then runs the user, events and repos requests in parallel,
 * derives extra fields and stats from the loaded repos, and caches the enriched user before the
 * repos. When the network fails or is rate limited, it falls back to an expired cached user. The
 * repo path reads fresh and then expired cache before the network, while the activity, release and
 * trending helpers turn any failure into an empty list.
 */
package com.welrovan.hype.data.network.repository

import android.util.Log
import com.google.gson.Gson
import com.welrovan.hype.data.network.model.GitHubActivityItem
import com.welrovan.hype.data.network.model.GitHubContributionCalendar
import com.welrovan.hype.data.network.model.GitHubContributionDay
import com.welrovan.hype.data.network.model.GitHubEvent
import com.welrovan.hype.data.network.model.GitHubRelease
import com.welrovan.hype.data.network.model.GitHubRepo
import com.welrovan.hype.data.network.model.GitHubStats
import com.welrovan.hype.data.network.model.GitHubStreak
import com.welrovan.hype.data.network.model.GitHubTrendingRepo
import com.welrovan.hype.data.network.model.GitHubUser
import com.welrovan.hype.data.network.service.GitHubApiService
import com.welrovan.hype.data.room.database.CacheManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Repository for GitHub data.
 * Provides caching and analytics derivation.
 */
class GitHubRepository(
    private val cacheManager: CacheManager
) {
    /**
     * Built once per repository instance. The base URL comes from the system property
     * hype.github.url when set, otherwise the public GitHub API; Retrofit requires it to end with
     * a slash. The `!!` cannot throw, because getProperty with a default never returns null. Gson
     * maps response bodies onto the model classes.
     */
    internal val api: GitHubApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("hype.github.url", "https://api.github.com/")!!)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
        .create(GitHubApiService::class.java)

    // ═══════════════════════════════════════════════════════════════════════════
    // Profile
    // ═══════════════════════════════════════════════════════════════════════════

    suspend fun getUserProfile(
        username: String,
        forceRefresh: Boolean = false
    ): Result<GitHubUser> = withContext(Dispatchers.IO) {
        // A normal call returns the unexpired cached user without touching the network.
        // forceRefresh skips this and always fetches, though the result is still written to the
        // cache.
        if (!forceRefresh) {
            val cached = cacheManager.getCachedGitHubUser(username)
            if (cached != null) {
                Log.d(TAG, "✅ Cache hit for user '$username'")
                return@withContext Result.success(cached)
            }
        }

        Log.d(TAG, "🔄 Fetching fresh data for '$username'")
        // Every exception from here on lands in the catch below, including those from the parallel
        // requests and from writing the user to the cache.
        try {
            // Fire all network calls in parallel, in a scope of their own: a failed call then
            // reaches the catch below (and its cache fallback) instead of cancelling the fetch.
            val (userResponse, recentActivity, repoResponse) = coroutineScope {
                // The three requests start together, and the awaits only collect their results, so
                // the wait is roughly that of the slowest request.
                val userDeferred  = async { api.getUserProfile(username) }
                // fetchActivity catches its own errors and returns an empty list, so only the user
                // and repo requests can fail this scope.
                val eventsDeferred = async { fetchActivity(username) }
                val reposDeferred  = async { api.getUserRepositories(username) }
                Triple(userDeferred.await(), eventsDeferred.await(), reposDeferred.await())
            }

            val rawUser = when {
                // A successful response with no body becomes a failure and does not fall back to
                // the cache.
                userResponse.isSuccessful -> userResponse.body() ?: return@withContext Result.failure(
                    Exception("Empty response body")
                )
                // A 404 fails at once, without consulting any cache, so a cached copy of a deleted
                // user is not served.
                userResponse.code() == 404 -> return@withContext Result.failure(
                    Exception("GitHub user '$username' not found.")
                )
                // A 403 serves the cached user even if it has expired. Only when no copy exists at
                // all does the caller get the rate-limit failure.
                userResponse.code() == 403 -> {
                    // Rate limited — serve stale cache
                    val stale = cacheManager.getCachedGitHubUser(username, includeExpired = true)
                    return@withContext stale?.let { Result.success(it) }
                        ?: Result.failure(Exception("GitHub rate limit reached. Try again later."))
                }
                else -> return@withContext Result.failure(
                    Exception("GitHub API error ${userResponse.code()}")
                )
            }

            // A failed repos response, or one with no body, gives an empty list. The profile then
            // still succeeds, with no most active repo and empty issue and topic lists, instead of
            // failing.
            val repos = if (repoResponse.isSuccessful) repoResponse.body() ?: emptyList() else emptyList()

            // ── Derive computed fields (no extra API calls) ──
            val mostActiveRepo  = deriveMostActiveRepo(repos)
            // These derivations only read the repos list already in memory, so they add no network
            // traffic.
            val topIssueRepos   = deriveTopIssueRepos(repos)
            val topicsCloud     = deriveTopicsCloud(repos)

            // ── Calculate stats from already-loaded data ──
            val stats = calculateStats(rawUser, repos)

            // ── Merge into final model ──
            val enriched = rawUser.copy(
                recentActivity  = recentActivity,
                mostActiveRepo  = mostActiveRepo,
                topIssueRepos   = topIssueRepos,
                topicsCloud     = topicsCloud,
                streakData      = GitHubStreak(
                    currentStreak = stats.currentStreak,
                    longestStreak = stats.longestStreak,
                    streakStartDate = null,
                    columns = (stats.contributionCalendar ?: GitHubContributionCalendar()).getColumns()
                ),
            )

            // The user is saved before the repos. Repos that fail to save are logged, so they
            // never abort the profile. The cache keeps no releases; the stats fetch them.
            cacheManager.cacheGitHubUser(username, enriched)
            // The repos cached here are the list that getUserRepositories later reads back without
            // a network call.
            try { cacheManager.cacheGitHubRepos(username, repos) } catch (e: Exception) {
                Log.e(TAG, "Failed to cache repos of '$username': ${e.message}")
            }

            Log.d(TAG, "💾 Cached data for '$username'")
            Result.success(enriched)


        } catch (e: Exception) {
            Log.e(TAG, "❌ Network error: ${e.message}")
            // Also reached when writing the user to the cache throws. An expired cached user is
            // returned as a plain success, the same as fresh data. The exception's message and
            // cause are kept only when there is no cached copy.
            return@withContext cacheManager.getCachedGitHubUser(username, includeExpired = true)
                ?.let { Result.success(it) }
                ?: Result.failure(Exception("No cached data and network failed: ${e.message}", e))
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // Repositories
    // ═══════════════════════════════════════════════════════════════════════════

    suspend fun getUserRepositories(
        username: String,
        forceRefresh: Boolean = false,
    ): Result<List<GitHubRepo>> = withContext(Dispatchers.IO) {
        // Without forceRefresh, the fresh cache wins, then any expired cache. An empty cached list
        // counts as a miss at both steps, so a user with no repos reaches the network on every
        // call.
        if (!forceRefresh) {
            val cached = cacheManager.getCachedGitHubRepos(username).orEmpty()
            if (cached.isNotEmpty()) {
                return@withContext Result.success(cached)
            }
            val stale = cacheManager.getCachedGitHubRepos(username, includeExpired = true).orEmpty()
            if (stale.isNotEmpty()) {
                return@withContext Result.success(stale)
            }
        }

        // Reached on a forced refresh or when both cache reads found nothing.
        return@withContext try {
            val response = api.getUserRepositories(username)
            if (response.isSuccessful) {
                // A successful response with no body is treated as zero repos, and that empty list
                // is cached.
                val repos = response.body() ?: emptyList()
                try { cacheManager.cacheGitHubRepos(username, repos) } catch (e: Exception) {
                    Log.e(TAG, "Failed to cache repos of '$username': ${e.message}")
                }
                Result.success(repos)
            } else {
                // Non-2xx codes, including 403 and 404, fail without the cache fallback that
                // exceptions get.
                Result.failure(Exception("API error ${response.code()}"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Repos fetch error: ${e.message}")
            // Unlike the cache checks above, this fallback only tests for null, so an empty cached
            // list is returned as a success.
            cacheManager.getCachedGitHubRepos(username, includeExpired = true)
                ?.let { Result.success(it) }
                ?: Result.failure(e)
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // Language Stats
    // ═══════════════════════════════════════════════════════════════════════════

    suspend fun getLanguageStats(
        username: String,
        repos: List<GitHubRepo>
    ): Result<Map<String, Int>> = withContext(Dispatchers.IO) {
        return@withContext try {
            // One request per repo, all started at once inside this withContext scope. An
            // exception or non-2xx response becomes null, so one bad repo never fails the whole
            // result.
            val deferreds = repos.map { repo ->
                async {
                    try {
                        val resp = api.getRepositoryLanguages(username, repo.name)
                        if (resp.isSuccessful) resp.body() else null
                    } catch (_: Exception) { null }
                }
            }
            val stats = mutableMapOf<String, Int>()
            // Each repo's byte counts become whole percentages of that repo, truncated by integer
            // division, and these are summed per language across repos. For example, a repo with
            // 300 Kotlin and 100 Java bytes adds 75 and 25, and a second repo with 50 Kotlin bytes
            // adds 100, giving Kotlin 175. The total > 0 check skips repos whose counts sum to
            // zero, avoiding a division by zero.
            deferreds.awaitAll().filterNotNull().forEach { langs ->
                val total = langs.values.sum()
                langs.forEach { (lang, bytes) ->
                    if (total > 0) stats[lang] = (stats[lang] ?: 0) + (bytes * 100 / total)
                }
            }
            // The pairs are sorted from highest to lowest score, and toMap keeps that iteration
            // order.
            Result.success(stats.toList().sortedByDescending { it.second }.toMap())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // Analytics
    // ═══════════════════════════════════════════════════════════════════════════

    /**
     * Builds [GitHubStats] from already-loaded [user] and [repos].
     */
    suspend fun calculateStats(user: GitHubUser, repos: List<GitHubRepo>): GitHubStats =
        withContext(Dispatchers.IO) {
            // Counts repos per primary language, ignoring repos without one, and turns each count
            // into a percentage of the counted repos. For example, 3 Kotlin and 1 Java give 75.0
            // and 25.0. With no languages the map is empty, so the zero total is never divided by.
            // Each value is wrapped in a one-element float array and unwrapped below.
            val repoLangs =repos
                .mapNotNull { it.language }
                .groupingBy { it }
                .eachCount()
                .let {groupLangs ->
                    val totalRepo = groupLangs.values.sum().toFloat()
                    groupLangs.mapValues { count ->
                       floatArrayOf(
                           ((count.value / totalRepo) * 100)
                       )
                    }
                }

            // totalRepos takes the user's public count, while stars and forks sum only the repos
            // passed in. currentStreak is fixed at -1, and omitted fields take the defaults of the
            // GitHubStats constructor.
            GitHubStats(
                totalRepos       = user.publicRepos,
                totalStars       = repos.sumOf { it.stargazersCount },
                totalForks       = repos.sumOf { it.forksCount },
                currentStreak    = -1,
                languagesUsed    = repoLangs.mapValues { it.value[0] },
            )
        }

    // ═══════════════════════════════════════════════════════════════════════════
    // Helpers
    // ═══════════════════════════════════════════════════════════════════════════

    internal fun calculateStreakFromContributions(
        days: List<GitHubContributionDay>
    ): Pair<Int, Int> {
        // The pair is current streak to longest streak; an empty list gives 0 to 0.
        if (days.isEmpty()) return 0 to 0
        // Dates are matched below as yyyy-MM-dd strings, and sorting those strings lexically
        // matches calendar order.
        val sorted = days.sortedBy { it.date }

        // Current streak — works backwards from today
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val activeDates = sorted.filter { it.count > 0 }.map { it.date }.toSet()
        var current = 0
        val cal = java.util.Calendar.getInstance()
        // Today counts if it is active, but an inactive today does not end the streak, because the
        // walk always continues from yesterday. For example, nothing today but activity on each of
        // the three previous days gives 3. Dates follow the device's default calendar and time
        // zone.
        if (activeDates.contains(sdf.format(cal.time))) current++
        cal.add(java.util.Calendar.DAY_OF_YEAR, -1)
        while (activeDates.contains(sdf.format(cal.time))) { current++; cal.add(java.util.Calendar.DAY_OF_YEAR, -1) }

        // Longest streak
        var longest = 0; var run = 0
        // The run counts consecutive entries with a positive count in the sorted list, not
        // consecutive calendar dates. A date missing from the list therefore does not reset the
        // run, while an entry with count zero does.
        sorted.forEach { day ->
            if (day.count > 0) { run++; longest = maxOf(longest, run) } else run = 0
        }
        return current to longest
    }

    /** Picks the repo with the most recent push date. */
    internal fun deriveMostActiveRepo(repos: List<GitHubRepo>): GitHubRepo? =
        repos.filter { !it.archived && it.pushedAt != null }.maxByOrNull { it.pushedAt ?: "" }

    /** Repos with the most open issues, filtered to non-zero counts. */
    internal fun deriveTopIssueRepos(repos: List<GitHubRepo>): List<GitHubRepo> =
        repos
            .filter { it.openIssuesCount > 0 && !it.archived }
            .sortedByDescending { it.openIssuesCount }
            .take(5)

    /** Aggregates topics across all repos, counting occurrences, returns top 15. */
    internal fun deriveTopicsCloud(repos: List<GitHubRepo>): List<String> {
        // Each topic is counted once per repo that lists it. Topics with equal counts keep their
        // first-seen order, since mutableMapOf keeps insertion order and sortedByDescending is
        // stable.
        val allTopics = repos.flatMap { it.topics }
        val counts = mutableMapOf<String, Int>()
        allTopics.forEach { counts[it] = (counts[it] ?: 0) + 1 }
        return counts.entries
            .sortedByDescending { it.value }
            .take(15)
            .map { it.key }
    }

    // ── Activity ──────────────────────────────────────────────────────────────

    internal suspend fun fetchActivity(username: String): List<GitHubActivityItem> {
        return try {
            // Requests 30 events, drops those normaliseEvent rejects, and keeps the first 8 that
            // remain, in the order the API returned them.
            val response = api.getUserEvents(username, perPage = 30)
            if (response.isSuccessful) {
                response.body()?.mapNotNull { event -> normaliseEvent(event) }?.take(8)
                    ?: emptyList()
            } else emptyList()
        } catch (e: Exception) {
            Log.e(TAG, "Activity fetch failed: ${e.message}")
            emptyList()
        }
    }

    private fun normaliseEvent(event: GitHubEvent): GitHubActivityItem? {
        // Events without a repo and event types not listed below yield null. repoName is
        // owner/name, shortName is the part after the first slash, and the full name builds the
        // links.
        val repoName = event.repo?.name ?: return null
        val shortName = repoName.substringAfter("/")
        return when (event.type) {
            "PushEvent" -> {
                // A push without a ref links to the main branch. The title is the first line of
                // the first commit message, cut to 72 characters. When there is no message it
                // becomes a count, and a missing commits list counts as 1, giving "1 commit".
                val branch = event.payload?.ref?.removePrefix("refs/heads/") ?: "main"
                val commitCount = event.payload?.commits?.size ?: 1
                val msg = event.payload?.commits?.firstOrNull()?.message
                    ?.lines()?.firstOrNull()?.take(72) ?: "$commitCount commit${if (commitCount > 1) "s" else ""}"
                GitHubActivityItem(
                    type        = GitHubActivityItem.ActivityType.PUSH,
                    repoName    = shortName,
                    title       = msg,
                    createdAt   = event.createdAt,
                    url         = "https://github.com/$repoName/commits/$branch",
                )
            }
            "PullRequestEvent" -> {
                // A pull request event that carries no pull request details is skipped.
                val pr = event.payload?.pullRequest ?: return null
                val action = event.payload?.action
                val type = when (action) {
                    "opened"  -> GitHubActivityItem.ActivityType.PULL_REQUEST
                    "closed" -> {
                        if (pr.state == "merged") GitHubActivityItem.ActivityType.PULL_REQUEST
                        else GitHubActivityItem.ActivityType.PULL_REQUEST
                    }
                    else -> GitHubActivityItem.ActivityType.PULL_REQUEST
                }
                // Titles are cut to 60 characters after the number prefix, and orEmpty stops a
                // missing title from appearing as "null".
                GitHubActivityItem(type, shortName, "#${pr.number} ${pr.title.orEmpty().take(60)}", event.createdAt, "https://github.com/$repoName/pull/${pr.number}")
            }
            "IssuesEvent" -> {
                // An issue event without issue details is skipped; otherwise it is shaped like the
                // pull request item, with a link to the issue page.
                val issue = event.payload?.issue ?: return null
                GitHubActivityItem(GitHubActivityItem.ActivityType.ISSUE, shortName,
                    "#${issue.number} ${issue.title.orEmpty().take(60)}", event.createdAt,
                    "https://github.com/$repoName/issues/${issue.number}")
            }
            "ReleaseEvent" -> GitHubActivityItem(GitHubActivityItem.ActivityType.RELEASE,
                shortName, "Released ${event.payload?.ref ?: "new version"}", event.createdAt,
                "https://github.com/$repoName/releases")
            "ForkEvent" -> GitHubActivityItem(GitHubActivityItem.ActivityType.FORK,
                shortName, "Forked $shortName", event.createdAt, "https://github.com/$repoName")
            else -> null
        }
    }

    // ── Releases ──────────────────────────────────────────────────────────────

    internal suspend fun fetchLatestReleases(
        username: String,
        repos: List<GitHubRepo>,
    ): List<GitHubRelease> = try {
        // Only check the 5 most recently active repos
        val candidates = repos
            .filter { !it.archived }
            .sortedByDescending { it.pushedAt }
            .take(5)

        // Fetch all 5 in parallel, collect non-null results
        val results = coroutineScope {
            // Candidates are the five non-archived repos pushed most recently; sortedByDescending
            // places repos with no pushedAt last. Their release lookups run in parallel, and an
            // exception or non-2xx response becomes null.
            candidates.map { repo ->
                async {
                    try {
                        val resp = api.getLatestRelease(username, repo.name)
                        if (resp.isSuccessful) resp.body() else null
                    } catch (_: Exception) { null }
                }
            }.awaitAll()
        }.filterNotNull()
        // Drafts are dropped and the four newest by publishedAt are kept. The outer catch only
        // sees failures outside the per-repo lookups, since those catch their own.
        results
            .filter { !it.draft }   // skip unpublished drafts
            .sortedByDescending { it.publishedAt }
            .take(4)               // show up to 4 releases
    } catch (e: Exception) {
        Log.e(TAG, "Releases fetch failed: ${e.message}")
        emptyList()
    }

    // ── Trending ──────────────────────────────────────────────────────────────

    internal suspend fun fetchTrendingRepos(): List<GitHubTrendingRepo> {
        return try {
            // Asks for repos created after the local date seven days ago, ranked by stars, six at
            // most. A failed response or null body gives an empty list.
            val since = LocalDate.now().minusDays(7).toString()
            val response = api.searchRepositories(
                query   = "created:>$since",
                sort    = "stars",
                order   = "desc",
                perPage = 6,
            )
            if (response.isSuccessful) response.body()?.items ?: emptyList()
            else emptyList()
        } catch (e: Exception) {
            Log.e(TAG, "Trending fetch failed: ${e.message}")
            emptyList()
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // Refresh / Clear
    // ═══════════════════════════════════════════════════════════════════════════

    suspend fun refreshProfile(username: String) =
        getUserProfile(username = username, forceRefresh = true)

    /**
     * Both refresh methods call the getters with forceRefresh set, skipping the cache reads but
     * still writing fresh results to the cache.
     */
    suspend fun refreshRepositories(username: String) =
        getUserRepositories(username = username, forceRefresh = true)

    /**
     * Removes the GitHub data held by the cache manager; a fetch already running can still cache
     * its results afterwards.
     */
    suspend fun clearCache() {
        cacheManager.clearAllGitHubCache()
    }

    companion object {
        /**
         * A getter rather than a stored value, so the system property is read on each access and
         * later changes to it take effect.
         */
        internal val CONTRIBUTION_API_URL: String
            get() = System.getProperty("hype.github.contributions.url", "https://github-contributions-api.jogruber.de/v4/")!!
        private const val TAG = "GitHubRepository"
    }
}

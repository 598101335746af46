/*
 * Builds one user's GitHubStats from their repo list plus four network fetches. Star and fork
 * totals come from summing the repos. Contributions, activity, releases and trending repos start
 * together as async children of the caller's scope, then are awaited in turn. A failed
 * contributions request becomes null, which leaves an empty history and a total of 0. Streaks,
 * topics, the most active repo and top issue repos come from helper calls.
 */
package com.welrovan.hype.data.network.repository

import android.util.Log

import com.welrovan.hype.data.network.model.GitHubRepo
import com.welrovan.hype.data.network.model.GitHubStats
import com.welrovan.hype.data.network.model.GitHubUser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Only the contributions fetch catches exceptions here; if one of the other three throws, its
 * await rethrows the error into this call.
 */
internal suspend fun GitHubRepository.calculateStatsIn(
    parentScope: CoroutineScope,
    repos: List<GitHubRepo>,
    user: GitHubUser
): GitHubStats {
    // Sums cover every repo passed in, e.g. stars 3 and 7 give 10; an empty list gives 0.
    val stars = repos.sumOf { it.stargazersCount }
    val forks = repos.sumOf { it.forksCount }

    // Fetch contributions, activity, releases and trending repos concurrently
    val contributionsDeferred = parentScope.async {
        try {
            val response = api.getContributions("${GitHubRepository.CONTRIBUTION_API_URL}${user.login}")
            // A non-2xx response yields null rather than throwing.
            if (response.isSuccessful) response.body() else null
        } catch (e: Exception) { Log.e("GitHubRepository", "Contributions failed: ${e.message}"); null }
    }
    val activityDeferred = parentScope.async { fetchActivity(user.login) }
    val releasesDeferred = parentScope.async { fetchLatestReleases(user.login, repos) }
    val trendingDeferred = parentScope.async { fetchTrendingRepos() }

    val contributionResponse = contributionsDeferred.await()
    val activity = activityDeferred.await()
    val latestReleases = releasesDeferred.await()
    val trendingRepos = trendingDeferred.await()

    // With a null response the history is empty, so both streaks are computed from an empty list.
    val contributions = contributionResponse?.contributions ?: emptyList()
    val (currentStreak, longestStreak) = calculateStreakFromContributions(contributions)
    // Prefer the "lastYear" total, else the first total the API reports
    val apiTotal = contributionResponse?.total?.get("lastYear")
        ?: contributionResponse?.total?.values?.firstOrNull() ?: 0

    val topics = deriveTopicsCloud(repos)
    val mostActive = deriveMostActiveRepo(repos)
    val topIssues = deriveTopIssueRepos(repos)

    // totalRepos comes from the user's public repo count, not repos.size; topRepositories holds at
    // most five repos, most starred first.
    return GitHubStats(
        totalStars = stars,
        totalForks = forks,
        totalRepos = user.publicRepos,
        totalContributions = apiTotal,
        currentStreak = currentStreak,
        longestStreak = longestStreak,
        topRepositories = repos.sortedByDescending { it.stargazersCount }.take(5),
        contributionHistory = contributions,
        recentActivity = activity,
        latestReleases = latestReleases,
        trendingRepos = trendingRepos,
        topicsCloud = topics,
        mostActiveRepo = mostActive,
        topIssueRepos = topIssues
    )
}

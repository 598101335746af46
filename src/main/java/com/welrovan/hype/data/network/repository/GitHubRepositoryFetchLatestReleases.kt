/*
 * Fetches the latest release of every candidate repository concurrently and returns one entry per
 * candidate, in the same order. Any candidate whose call throws, fails or has no body yields null.
 * Each release that is kept gets its repository's name set on it.
 */
package com.welrovan.hype.data.network.repository

import com.welrovan.hype.data.network.model.GitHubRelease
import com.welrovan.hype.data.network.model.GitHubRepo
import com.welrovan.hype.data.network.service.GitHubApiService
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun fetchLatestReleases(
    api: GitHubApiService,
    candidates: List<GitHubRepo>,
    username: String
): List<GitHubRelease?> = coroutineScope {
    candidates.map { repo ->
        async { fetchLatestRelease(api, username, repo) }
    }.awaitAll()
}

private suspend fun fetchLatestRelease(
    api: GitHubApiService,
    username: String,
    repo: GitHubRepo
): GitHubRelease? {
    // Failures are caught inside each call, so one bad repository gives null instead of cancelling
    // the sibling requests in the scope.
    val response = try {
        api.getLatestRelease(username, repo.name)
    } catch (e: Exception) {
        return null
    }
    return try {
        if (response.isSuccessful) {
            response.body()?.copy(repoName = repo.name)
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}

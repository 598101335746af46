/*
 * Adds up language byte counts across at most 15 repositories, queried concurrently, into one
 * shared map. It turns the totals into percentage shares, sorted from largest to smallest. A
 * repository whose request throws or fails adds nothing.
 */
package com.welrovan.hype.data.network.repository

import com.welrovan.hype.data.network.model.GitHubRepo
import com.welrovan.hype.data.network.model.LanguageStats
import com.welrovan.hype.data.network.service.GitHubApiService
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun accumulateLanguages(
    api: GitHubApiService,
    username: String,
    repo: GitHubRepo,
    languageMap: MutableMap<String, Long>
) {
    try {
        val response = api.getRepoLanguages(username, repo.name)
        if (response.isSuccessful) {
            // Bytes add to any existing total, so a language found in several repositories
            // accumulates; for example, 300 and 700 bytes give 1000.
            response.body()?.forEach { (lang, bytes) ->
                languageMap[lang] = (languageMap[lang] ?: 0L) + bytes
            }
        }
    } catch (e: Exception) {
        // ignore individual repo failures
    }
}

internal suspend fun computeLanguageStats(
    api: GitHubApiService,
    repos: List<GitHubRepo>,
    username: String
): Result<List<LanguageStats>> = coroutineScope {
    try {
        val languageMap = mutableMapOf<String, Long>()
        // Only the first 15 repos are queried
        repos.take(15).map { repo ->
            async { accumulateLanguages(api, username, repo, languageMap) }
        }.awaitAll()
        val total = languageMap.values.sum().toFloat()
        // A zero total, from no repositories or all of them failing, returns an empty list before
        // any division.
        if (total == 0f) Result.success(emptyList())
        else {
            // The percentage is bytes over the grand total, so 250 of 1000 bytes gives 25.0.
            val stats = languageMap.map { (lang, bytes) ->
                LanguageStats(lang, bytes, (bytes / total * 100f))
            }.sortedByDescending { it.percentage }
            Result.success(stats)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}

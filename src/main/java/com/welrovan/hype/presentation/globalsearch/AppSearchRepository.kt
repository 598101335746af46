/*
 * Searches installed apps by display name (user-set name, else app name) and returns them as
 * launchable results on a background dispatcher. Substring and prefix matches are ranked first. If
 * nothing matches that way, a query of three or more characters falls back to edit-distance
 * similarity, and a result is kept only if one candidate clearly wins. Each result has a launch
 * intent looked up through PackageManager.
 */
package com.welrovan.hype.presentation.globalsearch

import android.content.Context
import com.welrovan.hype.data.room.model.AppEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AppSearchRepository {

    data class AppMatchCandidate(
        val app: AppEntity,
        val score: Double,
        val displayName: String
    )

    /**
     * Compares after lowercasing and removing non-alphanumerics, then compares raw text ignoring
     * case. A query made only of punctuation normalizes to empty, and every target contains the
     * empty string.
     */
    private fun fuzzyMatch(query: String, target: String): Boolean {
        val normalizedQuery = normalizeForSearch(query)
        val normalizedTarget = normalizeForSearch(target)

        if (normalizedTarget.contains(normalizedQuery)) return true
        if (target.contains(query, ignoreCase = true)) return true

        return false
    }

    /**
     * Raw checks come before normalized ones. For example, "chr" against "Chrome" scores 90, and
     * "gmaps" against "G Maps" scores 95 through the normalized equality check.
     */
    private fun calculateMatchScore(query: String, target: String): Double {
        val normalizedQuery = normalizeForSearch(query)
        val normalizedTarget = normalizeForSearch(target)

        if (target.equals(query, ignoreCase = true)) return 100.0
        if (normalizedTarget == normalizedQuery) return 95.0
        if (target.startsWith(query, ignoreCase = true)) return 90.0
        if (normalizedTarget.startsWith(normalizedQuery)) return 85.0
        if (target.contains(query, ignoreCase = true)) return 70.0
        if (normalizedTarget.contains(normalizedQuery)) return 60.0
        return 0.0
    }

    /**
     * Returns a value between 0 and 1. For "spotfy" against "spotify" the distance is 1 and the
     * longer length is 7, giving 1 - 1/7 ≈ 0.857.
     */
    private fun similarityScore(query: String, target: String): Double {
        val normalizedQuery = normalizeForSearch(query)
        val normalizedTarget = normalizeForSearch(target)
        if (normalizedQuery.isEmpty() || normalizedTarget.isEmpty()) return 0.0
        if (normalizedTarget == normalizedQuery) return 1.0
        if (normalizedTarget.startsWith(normalizedQuery)) return 0.95
        if (normalizedTarget.contains(normalizedQuery)) return 0.9

        val distance = levenshteinDistance(normalizedQuery, normalizedTarget)
        return 1.0 - distance.toDouble() / maxOf(normalizedQuery.length, normalizedTarget.length)
    }

    private fun levenshteinDistance(s1: String, s2: String): Int {
        // dp[i][j] holds the edits needed to turn the first i characters of s1 into the first j of
        // s2, so memory grows with the product of the two lengths.
        val dp = Array(s1.length + 1) { IntArray(s2.length + 1) }
        for (i in 0..s1.length) dp[i][0] = i
        for (j in 0..s2.length) dp[0][j] = j
        for (i in 1..s1.length) {
            for (j in 1..s2.length) {
                dp[i][j] = if (s1[i - 1] == s2[j - 1]) dp[i - 1][j - 1]
                else 1 + minOf(dp[i - 1][j], dp[i][j - 1], dp[i - 1][j - 1])
            }
        }
        return dp[s1.length][s2.length]
    }

    /**
     * Spaces and punctuation are dropped, so "G-Maps" and "gmaps" compare equal.
     */
    private fun normalizeForSearch(text: String): String {
        return text.lowercase().filter { it.isLetterOrDigit() }
    }

    fun search(
        context: Context,
        query: String,
        installedApps: List<AppEntity>,
        limit: Int = 8
    ): Flow<List<AppSearchResult>> = flow {
        // An empty query emits one empty list and ends the flow without scanning apps.
        if (query.isEmpty()) {
            emit(emptyList())
            return@flow
        }

        val matchedCandidates = installedApps.mapNotNull { app ->
            val displayName = app.userName ?: app.appName
            if (fuzzyMatch(query, displayName)) {
                AppMatchCandidate(app, calculateMatchScore(query, displayName), displayName)
            } else {
                null
            }
        }

        // The similarity fallback runs only when no app passed fuzzyMatch.
        val appResults = when {
            matchedCandidates.isNotEmpty() -> {
                matchedCandidates.sortedByDescending { it.score }
            }
            query.length >= 3 -> {
                val scored = installedApps
                    .map { app ->
                        val displayName = app.userName ?: app.appName
                        AppMatchCandidate(app, similarityScore(query, displayName), displayName)
                    }
                    .filter { it.score >= 0.60 }
                    .sortedByDescending { it.score }

                when {
                    // A single candidate at or above 0.60 is returned as it is.
                    scored.size == 1 -> scored
                    // The top candidate must lead the next by at least 0.15. For example, 0.86
                    // against 0.70 keeps the top, while 0.86 against 0.75 returns nothing.
                    scored.size > 1 && (scored[0].score - scored[1].score) >= 0.15 -> listOf(scored.first())
                    else -> emptyList()
                }
            }
            else -> emptyList()
        }

        val packageManager = context.packageManager
        // score.toInt() truncates, so fallback similarities between 0.60 and 1.0 become 0 while
        // tiered scores keep their values.
        val results = appResults
            .take(limit)
            .map { candidate ->
                AppSearchResult(
                    id = "app_${candidate.app.packageName}",
                    displayName = candidate.displayName,
                    matchScore = candidate.score.toInt(),
                    packageName = candidate.app.packageName,
                    userSerial = candidate.app.userSerial,
                    launchIntent = try {
                        // If the lookup throws, the result is kept with a null intent instead of
                        // dropping the app.
                        packageManager.getLaunchIntentForPackage(candidate.app.packageName)
                    } catch (e: Exception) {
                        null
                    },
                    isWorkProfile = candidate.app.isWorkProfile,
                    isCloned = candidate.app.isClonedApp
                )
            }

        emit(results)
    }.flowOn(Dispatchers.Default)
}

/*
 * Turns a search query into matching apps. Fuzzy matches are ranked by match score, and only when
 * there are none does a similarity fallback return at most one clear winner.
 */
package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.drawer.calculateMatchScore
import com.welrovan.hype.presentation.drawer.fuzzyMatch
import com.welrovan.hype.presentation.drawer.similarityScore

/**
 * Lambda from DrawerViewModel2.searchResults: filter, sort, fallback.
 */
class SearchResultsLambda {
    suspend operator fun invoke(apps: List<AppEntity>, query: String, sortByFrequency: Boolean): List<AppEntity> {
        // A blank query yields no results rather than every app.
        if (query.isBlank()) return emptyList()

        // Matching uses the user-given name when set, else the app name. Score ties go to the
        // higher open count when frequency sort is on, then to the lowercase name.
        val containsMatches = apps
            .filter { app -> fuzzyMatch(query, app.userName ?: app.appName) }
            .sortedWith(
                compareByDescending<AppEntity> { app -> calculateMatchScore(query, app.userName ?: app.appName) }
                    .thenByDescending { app -> if (sortByFrequency) app.openCount else 0 }
                    .thenBy { app -> (app.userName ?: app.appName).lowercase() }
            )

        if (containsMatches.isNotEmpty()) return containsMatches

        // The similarity fallback runs only for queries of three or more characters and keeps apps
        // scoring at least 0.6.
        if (query.length >= 3) {
            val fuzzyMatches = apps
                .map { app ->
                    val name = app.userName ?: app.appName
                    val score = similarityScore(query, name)
                    Pair(app, score)
                }
                .filter { (_, score) -> score >= 0.6 }
                .sortedWith(
                    compareByDescending<Pair<AppEntity, Double>> { (_, score) -> score }
                        .thenByDescending { (app, _) -> if (sortByFrequency) app.openCount else 0 }
                        .thenBy { (app, _) -> (app.userName ?: app.appName).lowercase() }
                )

            if (fuzzyMatches.size == 1) {
                return listOf(fuzzyMatches.first().first)
            }

            if (fuzzyMatches.size > 1) {
                val top = fuzzyMatches[0]
                val second = fuzzyMatches[1]
                // The top candidate is returned only if it leads the runner-up by at least 0.15:
                // 0.82 against 0.65 returns it, 0.82 against 0.70 returns nothing.
                if (top.second - second.second >= 0.15) {
                    return listOf(top.first)
                }
            }
        }

        return emptyList()
    }
}

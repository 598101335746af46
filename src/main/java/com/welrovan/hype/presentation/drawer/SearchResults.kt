package com.welrovan.hype.presentation.drawer

import com.welrovan.hype.data.room.model.AppEntity

/**
 * Smart search with progressive threshold:
 * 1. Exact substring matches first
 * 2. If no results and query.length >= 3, try fuzzy with 60% threshold
 * 3. If multiple results with similar scores (within 15%), return empty (don't guess)
 */
internal suspend fun searchResults(
    apps: List<AppEntity>,
    query: String,
    sortByFrequency: Boolean
): List<AppEntity> {
    if (query.isBlank()) return emptyList()

    // Step 1: Try exact substring matching first, best match score first
    val exactMatches = apps.filter { app ->
        val displayName = app.userName ?: app.appName
        // A user-set name takes precedence over the installed label, both for matching and for
        // ordering.
        fuzzyMatch(query, displayName)
    }.sortedWith(
        compareByDescending<AppEntity> { calculateMatchScore(query, it.userName ?: it.appName) }
            .thenByDescending { if (sortByFrequency) it.openCount else 0 }
            .thenBy { (it.userName ?: it.appName).lowercase() }
    )

    // If we found exact matches, return them
    if (exactMatches.isNotEmpty()) {
        // Fuzzy matching runs only when no substring hit exists, so one substring hit hides
        // near-miss typos.
        return exactMatches
    }

    // Step 2: For queries >= 3 chars, try fuzzy matching with 60% threshold
    if (query.length >= 3) {
        // "calender" vs "calendar" is distance 1 over length 8, which gives 0.875 and passes.
        val FUZZY_THRESHOLD = 0.60

        val scoredMatches = apps
            .map { app ->
                val displayName = app.userName ?: app.appName
                val score = similarityScore(query, displayName)
                app to score
            }
            .filter { (_, score) -> score >= FUZZY_THRESHOLD }
            .sortedWith(
                compareByDescending<Pair<AppEntity, Double>> { it.second }
                    .thenByDescending { if (sortByFrequency) it.first.openCount else 0 }
                    .thenBy { (it.first.userName ?: it.first.appName).lowercase() }
            )

        // If we have results, check if they're ambiguous
        if (scoredMatches.isNotEmpty()) {
            // If only one match, return it
            if (scoredMatches.size == 1) {
                return listOf(scoredMatches[0].first)
            }

            // If multiple matches, check if top scores are very similar (within 15%)
            val topScore = scoredMatches[0].second
            val secondScore = if (scoredMatches.size > 1) scoredMatches[1].second else 0.0
            // Scores of 0.80 and 0.70 differ by 0.10, which is below the margin, so nothing is
            // returned.
            val scoreDiff = topScore - secondScore

            // If top match is significantly better (diff >= 15%), return it
            if (scoreDiff >= 0.15) {
                return listOf(scoredMatches[0].first)
            }

            // Otherwise, scores are too similar - return empty (don't guess)
            // Let user refine their search
            return emptyList()
        }
    }

    // No matches found
    return emptyList()
}

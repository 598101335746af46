package com.welrovan.hype.presentation.drawer

import java.util.Locale

/**
 * Calculate match score for different match types (for sorting)
 */
internal fun calculateMatchScore(query: String, appName: String): Int {
    val queryNormalized = normalizeForSearch(query)
    val appWordsNormalized = normalizeForSearch(appName)

    return when {
        // Exact match (highest priority)
        appName.equals(query, ignoreCase = true) -> 100
        // Normalized equality ignores case, spaces and punctuation, so "Wi-Fi" and "wifi" score
        // 95.
        appWordsNormalized == queryNormalized -> 95

        // Starts with query (high priority)
        appName.startsWith(query, ignoreCase = true) -> 90
        appWordsNormalized.startsWith(queryNormalized) -> 85

        // Contains query (medium priority)
        appName.contains(query, ignoreCase = true) -> 70
        appWordsNormalized.contains(queryNormalized) -> 60

        else -> 0 // No match
    }
}
/**
 * Calculate similarity score using Levenshtein distance algorithm
 * Returns a value between 0.0 (completely different) and 1.0 (identical)
 */
internal fun similarityScore(query: String, target: String): Double {
    val str1 = normalizeForSearch(query)
    val str2 = normalizeForSearch(target)

    // A query of only punctuation normalizes to empty and never scores above 0.
    if (str1.isEmpty() || str2.isEmpty()) return 0.0
    if (str1 == str2) return 1.0

    // Check if the target contains the query (partial match)
    if (str2.contains(str1)) return 0.95
    if (str2.startsWith(str1)) return 0.90

    // Calculate Levenshtein distance
    val distance = levenshteinDistance(str1, str2)
    val maxLength = maxOf(str1.length, str2.length)

    // Distance never exceeds the longer length, so this stays in 0..1; "kitten" vs "sitting" gives
    // 1 - 3/7 ≈ 0.57.
    return 1.0 - (distance.toDouble() / maxLength)
}
/**
 * Levenshtein distance algorithm (edit distance)
 * Calculates minimum number of single-character edits needed to transform s1 into s2
 */
internal fun levenshteinDistance(s1: String, s2: String): Int {
    val len1 = s1.length
    val len2 = s2.length

    // Create matrix
    val matrix = Array(len1 + 1) { IntArray(len2 + 1) }

    // Initialize first row and column
    for (i in 0..len1) matrix[i][0] = i
    // Row 0 and column 0 hold the cost of turning a prefix into or from an empty string.
    for (j in 0..len2) matrix[0][j] = j

    // Calculate distances
    for (i in 1..len1) {
        for (j in 1..len2) {
            val cost = if (s1[i - 1] == s2[j - 1]) 0 else 1

            matrix[i][j] = minOf(
                matrix[i - 1][j] + 1,      // deletion
                matrix[i][j - 1] + 1,      // insertion
                matrix[i - 1][j - 1] + cost // substitution
            )
        }
    }

    return matrix[len1][len2]
}
/**
 * Normalize search string for comparison and scoring
 * Lowercases the text and keeps only letters and digits
 */
internal fun normalizeForSearch(text: String): String {
    return text.lowercase(Locale.ROOT)
        .filter { it.isLetterOrDigit() }
}
/**
 * Enhanced fuzzy matching with multiple scoring methods
 * Returns true if target app name matches the search query
 */
internal fun fuzzyMatch(query: String, target: String): Boolean {
    val queryNorm = normalizeForSearch(query)
    val targetNorm = normalizeForSearch(target)

    // Exact or substring match (existing behavior)
    if (targetNorm.contains(queryNorm) || target.contains(query, ignoreCase = true)) {
        return true
    }

    return false
}

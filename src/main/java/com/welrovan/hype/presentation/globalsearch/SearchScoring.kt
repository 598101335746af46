package com.welrovan.hype.presentation.globalsearch

import com.welrovan.hype.presentation.drawer.calculateMatchScore

/**
 * Scoring shared by the shortcut, contact and calendar searches; the scores are the drawer's.
 */
object SearchScoring {
    /** 100 exact, 90 prefix, 70 contained (with normalized variants), 0 no match. */
    fun calculateScore(query: String, target: String): Int = calculateMatchScore(query, target)

    /** Best score first; equal scores by name, ignoring case. */
    fun <T> sortByScore(items: List<T>, getMatchScore: (T) -> Int, getDisplayName: (T) -> String): List<T> =
        items.sortedWith(compareByDescending(getMatchScore).thenBy { getDisplayName(it).lowercase() })
}

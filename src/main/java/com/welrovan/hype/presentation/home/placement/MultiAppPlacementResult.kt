/*
 * Counts of requested, placed and skipped items, plus a flag that defaults to false.
 */
package com.welrovan.hype.presentation.home.placement

data class MultiAppPlacementResult(
    val requestedCount: Int,
    val placedCount: Int,
    val skippedCount: Int,
    val alreadyRunning: Boolean = false
)

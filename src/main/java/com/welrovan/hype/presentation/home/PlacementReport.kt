/*
 * Wraps the placement counts into a MultiAppPlacementResult and hands it to the caller's callback.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.presentation.home.placement.MultiAppPlacementResult

/**
 * Helper function to report multi-app placement result
 */
private fun reportPlacementResult(
    onResult: (MultiAppPlacementResult) -> Unit,
    requestedCount: Int,
    placedCount: Int
) {
    // The skipped count is whatever was requested but not placed; for example, 5 requested and 3
    // placed gives 2 skipped.
    val fallbackCount = requestedCount - placedCount
    onResult(
        MultiAppPlacementResult(
            requestedCount = requestedCount,
            placedCount = placedCount,
            skippedCount = fallbackCount
        )
    )
}

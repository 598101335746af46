/*
 * Orders apps by match score against the query, highest first. Passing b's score before a's
 * reverses the order. A set userName is scored in place of appName.
 */
package com.welrovan.hype.presentation.drawer

import com.welrovan.hype.data.room.model.AppEntity

internal class QueryScoreDescendingComparator(
    private val query: String,
) : Comparator<AppEntity> {
    override fun compare(
        a: AppEntity,
        b: AppEntity,
    ): Int =
        compareValues(
            calculateMatchScore(query, b.userName ?: b.appName),
            calculateMatchScore(query, a.userName ?: a.appName),
        )
}

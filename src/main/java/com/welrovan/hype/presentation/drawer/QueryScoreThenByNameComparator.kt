/*
 * Applies the supplied comparator first and compares labels only on a tie. For example, with
 * QueryScoreDescendingComparator, apps with equal scores fall back to alphabetical order.
 */
package com.welrovan.hype.presentation.drawer

import com.welrovan.hype.data.room.model.AppEntity
import java.util.Locale

internal class QueryScoreThenByNameComparator(
    private val thenBy: Comparator<AppEntity>,
) : Comparator<AppEntity> {
    override fun compare(
        a: AppEntity,
        b: AppEntity,
    ): Int {
        val nameComparison = thenBy.compare(a, b)
        if (nameComparison != 0) return nameComparison
        // Lowercasing with Locale.ROOT makes the tiebreak ignore case the same way on every device
        // locale.
        return compareValues(
            (a.userName ?: a.appName).lowercase(Locale.ROOT),
            (b.userName ?: b.appName).lowercase(Locale.ROOT),
        )
    }
}

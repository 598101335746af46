/*
 * Merges per-category flows into one flow of category-to-apps maps, emitting again whenever any
 * category's list changes.
 */
package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.data.room.model.AppEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class CombinedCategoryAppsFlow(
    private val flows: Array<Flow<Pair<String, List<AppEntity>>>>
) : Flow<Map<String, List<AppEntity>>> {
    override suspend fun collect(collector: FlowCollector<Map<String, List<AppEntity>>>) {
        // combine waits until every flow has emitted once; if two pairs share a name, the later
        // one wins.
        combine(*flows) { pairsArray ->
            pairsArray.toMap()
        }.collect(collector)
    }
}

/*
 * Merges per-category flows of (name, apps) pairs into one flow of a name-to-apps map, the input
 * AllCategoryPages takes as its category map.
 */
package com.welrovan.hype.presentation.drawer

import com.welrovan.hype.data.room.model.AppEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class AllCategoryAppsCombineFlow(
    private val flowArray: Array<Flow<Pair<String, List<AppEntity>>>>,
) : Flow<Map<String, List<AppEntity>>> {
    override suspend fun collect(collector: FlowCollector<Map<String, List<AppEntity>>>) {
        // combine emits only after every source has emitted once, then again on any change; toMap
        // keeps the last pair when two share a name.
        combine(*flowArray) { values: Array<Pair<String, List<AppEntity>>> ->
            values.toMap()
        }.collect(collector)
    }
}

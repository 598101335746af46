/*
 * Tags each list from the source flow with the category's name, giving the pair input that
 * AllCategoryAppsCombineFlow merges into a map.
 */
package com.welrovan.hype.presentation.drawer

import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryAppsMapFlow(
    private val sourceFlow: Flow<List<AppEntity>>,
    private val category: CategoryEntity,
) : Flow<Pair<String, List<AppEntity>>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, List<AppEntity>>>) {
        // Each emit suspends until the downstream collector takes the pair.
        sourceFlow.collect { apps ->
            collector.emit(Pair(category.name, apps))
        }
    }
}

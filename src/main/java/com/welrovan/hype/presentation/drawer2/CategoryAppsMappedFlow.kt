/*
 * Wraps a flow of app lists so that each list it emits is paired with one category's name.
 */
package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryAppsMappedFlow(
    private val source: Flow<List<AppEntity>>,
    private val category: CategoryEntity
) : Flow<Pair<String, List<AppEntity>>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, List<AppEntity>>>) {
        // Emissions stay one-to-one with the source, and this flow completes when the source does.
        source.collect { apps ->
            collector.emit(category.name to apps)
        }
    }
}

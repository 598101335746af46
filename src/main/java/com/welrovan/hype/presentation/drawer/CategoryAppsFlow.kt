/*
 * Builds one flow of category name to app lists from a category list, re-emitting the whole map
 * whenever any category's app flow from `categoryRepository` emits.
 */
package com.welrovan.hype.presentation.drawer

import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Emits a map of each category to its apps, combining the app flows of all categories.
 */
internal suspend fun DrawerViewModel.emitCategoryApps(
    collector: FlowCollector<Map<String, List<AppEntity>>>,
    categories: List<CategoryEntity>
) {
    val aggregated: Flow<Map<String, List<AppEntity>>> = if (categories.isEmpty()) {
        // With no categories, collectors still receive exactly one empty map.
        flowOf(emptyMap())
    } else {
        val categoryFlows: List<Flow<Pair<String, List<AppEntity>>>> =
            categories.map { category ->
                categoryRepository.getAppsInCategory(category.name)
                    .map { apps -> category.name to apps }
            }

        // No map is emitted until every category flow has emitted once. Categories sharing a name
        // collapse, with the later one's apps kept.
        combine(categoryFlows) { groups -> groups.toMap() }
    }

    // Suspends until the aggregated flow completes.
    collector.emitAll(aggregated)
}

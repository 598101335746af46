/*
 * For each emitted category list, wraps every category's apps-in-category flow from the
 * repository, merges them with CombinedCategoryAppsFlow, and forwards all of its values to the
 * collector.
 */
package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.data.room.model.CategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * flatMapLatest lambda from DrawerViewModel2: maps each category to its apps flow and combines them.
 */
class SpecialFlatMapLatest(private val viewModel: DrawerViewModel2) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, cats: List<CategoryEntity>) {
        // An empty category list emits a single empty map, so downstream still receives one value.
        val flatMapResult: Flow<Any?> = if (cats.isEmpty()) flowOf(emptyMap<Any?, Any?>())
        else {
            val list = cats.map { category ->
                CategoryAppsMappedFlow(
                    source = viewModel.categoryRepository.getAppsInCategory(category.name),
                    category = category,
                )
            }
            CombinedCategoryAppsFlow(list.toTypedArray())
        }
        collector.emitAll(flatMapResult)
    }
}

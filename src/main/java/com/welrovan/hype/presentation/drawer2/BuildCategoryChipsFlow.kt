/*
 * Builds chip lists from a flow of category lists: each collection collects the category flow and
 * passes every value to a new CategoryChipsCollector wrapping the downstream collector. The six
 * visibility and label settings are fixed at construction and given to that collector unchanged.
 */
package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.presentation.drawer.CategoryChipData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Inlined map from DrawerViewModel2.buildCategoryChips: forwards each upstream value to [CategoryChipsCollector].
 */
class BuildCategoryChipsFlow(
    private val upstream: Flow<List<CategoryEntity>>,
    private val hidePersonalCategory: Boolean,
    private val categoryPersonalLabel: String,
    private val hasWorkProfile: Boolean,
    private val hideWorkProfile: Boolean,
    private val categoryWorkLabel: String,
    private val categoriesEnabled: Boolean,
) : Flow<List<CategoryChipData>> {
    override suspend fun collect(collector: FlowCollector<List<CategoryChipData>>) {
        // A fresh collector is created per collect call, so two collectors of this flow share no
        // state.
        upstream.collect(CategoryChipsCollector(
            collector,
            hidePersonalCategory,
            categoryPersonalLabel,
            hasWorkProfile,
            hideWorkProfile,
            categoryWorkLabel,
            categoriesEnabled,
        ))
    }
}

/*
 * Turns each incoming list of categories into the list of chips for it and passes that list on to
 * a downstream collector.
 */
package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.presentation.drawer.CategoryChipData
import com.welrovan.hype.utility.resolveIcon
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryChipsCollector(
    private val collector: FlowCollector<List<CategoryChipData>>,
    private val hidePersonalCategory: Boolean,
    private val personalLabel: String,
    private val hasWorkProfile: Boolean,
    private val hideWorkProfile: Boolean,
    private val workLabel: String,
    private val categoriesEnabled: Boolean
) : FlowCollector<List<CategoryEntity>> {
    override suspend fun emit(value: List<CategoryEntity>) {
        // The order is fixed: the personal chip, then the work chip, then the user categories in
        // the order received. System chips pass true and 0L, while user chips pass false and their
        // createdAt.
        val chips = buildList {
            if (!hidePersonalCategory)
                add(CategoryChipData("system_personal", personalLabel, R.drawable.person, true, 0L))
            if (hasWorkProfile && !hideWorkProfile)
                add(CategoryChipData("system_work", workLabel, R.drawable.work, true, 0L))
            // With categories disabled, each incoming list still causes an emission, holding only
            // the system chips, which may be none.
            if (categoriesEnabled) value.forEach {
                add(
                    CategoryChipData(
                        it.name, it.name,
                        resolveIcon(it.iconKey), false,
                        it.createdAt
                    )
                )
            }
        }
        collector.emit(chips)
    }
}

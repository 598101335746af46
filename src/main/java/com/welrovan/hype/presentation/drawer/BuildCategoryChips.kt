/*
 * Produces the ordered chips for the drawer's category bar: an optional personal chip, an optional
 * work chip, then one chip per category in the given list order. System chips use fixed keys that
 * match the page keys from AllCategoryPages, plus a time of 0. Category chips use the category
 * name as both key and label, and its creation time as time.
 */
package com.welrovan.hype.presentation.drawer

import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.utility.resolveIcon

internal fun buildCategoryChips(
    categories: List<CategoryEntity>,
    showWorkProfile: Boolean,
    hasWorkInCategory: Boolean,
    drawerVisible: Boolean,
    hidePersonalProfile: Boolean,
    systemPersonalLabel: String,
    systemWorkLabel: String,
): List<CategoryChipData> =
    buildList {
        if (!hidePersonalProfile) {
            add(
                CategoryChipData(
                    key = "system_personal",
                    displayName = systemPersonalLabel,
                    icon = R.drawable.person,
                    isSystem = true,
                    time = 0L,
                ),
            )
        }
        // The work chip appears only when work apps are shown and hasWorkInCategory is false.
        if (showWorkProfile && !hasWorkInCategory) {
            add(
                CategoryChipData(
                    key = "system_work",
                    displayName = systemWorkLabel,
                    icon = R.drawable.work,
                    isSystem = true,
                    time = 0L,
                ),
            )
        }
        // With the drawer hidden, only the system chips remain, so the list can be empty.
        if (drawerVisible) {
            categories.forEach { category ->
                add(
                    CategoryChipData(
                        key = category.name,
                        displayName = category.name,
                        icon = resolveIcon(category.iconKey),
                        isSystem = false,
                        time = category.createdAt,
                    ),
                )
            }
        }
    }

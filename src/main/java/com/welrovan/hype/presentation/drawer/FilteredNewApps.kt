/*
 * Narrows newly added apps to the selected page: system pages split by work flag, no selection
 * keeps all, any category gets none.
 */
package com.welrovan.hype.presentation.drawer

import com.welrovan.hype.data.room.model.AppEntity

internal fun filteredNewApps(
    newApps: List<AppEntity>,
    selectedCategory: String?,
): List<AppEntity> =
    when (selectedCategory) {
        "system_personal" -> newApps.filter { !it.isWorkProfile }
        "system_work" -> newApps.filter { it.isWorkProfile }
        null -> newApps
        else -> emptyList()
    }

/*
 * Builds the drawer's pages keyed by page name: a personal page, a work-profile page, then each
 * category's own list.
 */
package com.welrovan.hype.presentation.drawer

import com.welrovan.hype.data.room.model.AppEntity

internal fun allCategoryPages(
    allApps: List<AppEntity>,
    categoryApps: Map<String, List<AppEntity>>,
    hideDuplicateApps: Boolean,
): Map<String, List<AppEntity>> {
    // O(1) lookup set for the duplicate-hiding filter.
    val assignedKeys = if (hideDuplicateApps) {
        // The key joins package and user serial, e.g. "a.b" with serial 10 gives "a.b_10", so the
        // same package under another user counts separately.
        categoryApps.values.flatten()
            .map { "${it.packageName}_${it.userSerial}" }
            .toSet()
    } else {
        emptySet()
    }
    return buildMap {
        put(
            "system_personal",
            allApps
                .filter { !it.isWorkProfile }
                .let { personal ->
                    if (hideDuplicateApps) {
                        // Only the personal page drops apps already in a category; the work page
                        // is never filtered.
                        personal.filter { "${it.packageName}_${it.userSerial}" !in assignedKeys }
                    } else {
                        personal
                    }
                },
        )
        put("system_work", allApps.filter { it.isWorkProfile })
        // Added last, so a category whose name equals a system key replaces that system page.
        putAll(categoryApps)
    }
}

/*
 * Looks up the selected page's apps; a null or unknown key gives an empty list.
 */
package com.welrovan.hype.presentation.drawer

import com.welrovan.hype.data.room.model.AppEntity

internal fun categoryFilteredApps(
    categoryApps: Map<String, List<AppEntity>>,
    selectedCategory: String?,
): List<AppEntity> = categoryApps[selectedCategory] ?: emptyList()

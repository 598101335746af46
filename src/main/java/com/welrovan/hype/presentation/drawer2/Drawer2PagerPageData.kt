package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.data.room.model.AppEntity

/**
 * Apps shown on a single pager page, with the page's position within its category.
 */
data class Drawer2PagerPageData(
    val categoryKey: String,
    val pageInCategory: Int,
    val pagesInCategory: Int,
    val apps: List<AppEntity>
)

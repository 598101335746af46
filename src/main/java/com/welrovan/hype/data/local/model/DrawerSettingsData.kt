package com.welrovan.hype.data.local.model

/**
 * Immutable data class holding all drawer-related settings.
 */
data class DrawerSettingsData(
    val quickSearch: Boolean = false,
    val showIcons: Boolean = true,
    val drawerStyle: String = "grid",
    val drawerAppOrder: String = "alphabetical",
    val reverseLayout: Boolean = false,
    val screenTime: Boolean = true,
    val rowsInGrid: Int = 4,
    val openKeyboard: Boolean = false,
    val listAlignment: Int = 1,
    val drawerBackground: Double = 0.4,
    val categoriesEnabled: Boolean = false,
    val showIconLabels: Boolean = true,
    val closeDrawerOnAppLaunch: Boolean = false,
    val hideAddCategoryFab: Boolean = false,
    val drawerDragDropEnabled: Boolean = true,
    val showDrawerMoreButton: Boolean = true,
    val hideWorkProfile: Boolean = false,
    val scrollBarType: String = "minimal",
    val scrollPos: String = "right",
    val scrollBarHeightFraction: Float = 1.0f,
    val categoryChipSize: Int = 3,
    val categoryChipSpacing: Int = 4,
    val categoryChipIconOnly: Boolean = false,
    val hidePersonalCategory: Boolean = false,
    val hideAppsInOtherCategoriesFromPersonal: Boolean = false,
    val searchResultsAtBottom: Boolean = false,
    val sortSearchByFrequency: Boolean = false,
    val pagerColumns: Int = 4,
    val pagerShowIndicator: Boolean = true,
    val tilesPerRow: Int = 1,
    val tileHeight: String = "normal",
    val tileIconBackground: Boolean = false,
    val drawerHeightFraction: Float = 1.0f,
    val iconLabelScale: Float = 1.0f,
    val iconLabelMaxLines: Int = 1,
    val iconLabelBackground: Boolean = false,
    val iconLabelInvertedBackground: Boolean = false,
    val showRecentlyInstalled: Boolean = true,
    val drawerEnabled: Boolean = true,
    val drawer2SearchBarBottom: Boolean = true,
    val drawer2SearchBarMode: String = "bottom",
    val drawer2ChipsPosition: String = "top",
    val searchBarOpacity: Float = 0.7f,
    val searchBarCorner: Int = 40,
    val hiddenPin: String = "Default",
    val pinnedAppsCircle:Boolean = false
) {
    companion object {
        const val DEFAULT_SHOW_DRAWER_MORE_BUTTON = true
        const val DEFAULT_DRAWER_DRAG_DROP_ENABLED = true
        const val DEFAULT_DRAWER2_HIDE_PERSONAL_CATEGORY = false
        const val DEFAULT_CATEGORY_CHIP_SPACING = 4
        const val DEFAULT_PAGER_COLUMNS = 4
        const val DEFAULT_PAGER_SHOW_INDICATOR = true
    }
}

/*
 * Turns each Preferences snapshot from the upstream flow into one DrawerSettingsData and hands it
 * to the wrapped downstream collector. Every setting is read by its key and falls back to a fixed
 * default when the key has never been written, so an empty store still yields a complete object.
 * App order is the one field computed outside this class, through the repository. The drawer2
 * search-bar mode is migrated from an older boolean key. No state is kept between emissions, so
 * each snapshot is mapped on its own.
 */
package com.welrovan.hype.data.local.repository.settings

import com.welrovan.hype.data.local.model.DrawerChipsPosition
import com.welrovan.hype.data.local.model.DrawerSettingsData
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * DrawerSettingsMappedFlow creates a new instance for every collect, so the downstream collector
 * and repository stay fixed for that one collection.
 */
class DrawerSettingsMappedFlowCollector(
    private val collector: FlowCollector<DrawerSettingsData>,
    private val repository: DrawerSettingsRepository
) : FlowCollector<Preferences> {
    /**
     * Called once per upstream snapshot. It suspends in collector.emit, so the next snapshot is
     * not mapped until the downstream has taken this one.
     */
    override suspend fun emit(value: Preferences) {
        // These defaults must match the ones the Toggle classes use for the same keys, or the
        // first toggle of an unset key would write the value already shown. For example, when
        // DRAWER_DRAG_DROP_ENABLED is absent it is shown as true here, and the toggle also reads
        // true and stores false.
        val quickSearch = value[SettingsKeys.QUICK_SEARCH] ?: false
        val showIcons = value[SettingsKeys.SHOW_ICONS] ?: true
        val drawerStyle = value[SettingsKeys.DRAWER_STYLE] ?: "grid"
        // The repository gets the whole snapshot rather than a single key's value, so the app
        // order can depend on any stored entry.
        val appOrder = repository.resolveAppOrder(value)
        val reverseLayout = value[SettingsKeys.REVERSE_LAYOUT] ?: false
        val showScreenTime = value[SettingsKeys.SHOW_SCREEN_TIME] ?: true
        val rowsInGrid = value[SettingsKeys.ROWS_IN_GRID] ?: 4

        val openKeyboardDrawer = value[SettingsKeys.OPEN_KEYBOARD_DRAWER] ?: false
        val listAlignment = value[SettingsKeys.LIST_ALIGNMENT] ?: 1
        val drawerBackground = value[SettingsKeys.DRAWER_BACKGROUND] ?: 0.4

        val categoriesEnabled = value[SettingsKeys.CATEGORIES_ENABLED] ?: false

        val showIconLabels = value[SettingsKeys.SHOW_ICON_LABELS] ?: true
        val closeDrawerOnAppLaunch = value[SettingsKeys.CLOSE_DRAWER_ON_APP_LAUNCH] ?: false
        val hideAddCategoryFab = value[SettingsKeys.HIDE_ADD_CATEGORY_FAB] ?: false
        val drawerDragDropEnabled = value[SettingsKeys.DRAWER_DRAG_DROP_ENABLED] ?: true

        val showDrawerMoreButton = value[SettingsKeys.SHOW_DRAWER_MORE_BUTTON] ?: true
        val hideWorkProfile = value[SettingsKeys.HIDE_WORK_PROFILE] ?: false
        val scrollBarType = value[SettingsKeys.SCROLL_BAR_TYPE] ?: "minimal"
        val scrollPos = value[SettingsKeys.SCROLL_POS] ?: "right"
        val scrollbarHeightFraction = value[SettingsKeys.SCROLLBAR_HEIGHT_FRACTION] ?: 1.0f
        val categoryChipSize = value[SettingsKeys.CATEGORY_CHIP_SIZE] ?: 3
        val categoryChipSpacing = value[SettingsKeys.CATEGORY_CHIP_SPACING] ?: 4
        val categoryChipIconOnly = value[SettingsKeys.CATEGORY_CHIP_ICON_ONLY] ?: false

        val hidePersonalCategory = value[SettingsKeys.HIDE_PERSONAL_CATEGORY] ?: false
        val hideAppInOtherCategoriesFromPersonal = value[SettingsKeys.HIDE_APP_IN_OTHER_CATEGORIES_FROM_PERSONAL] ?: false
        val searchResultsAtBottom = value[SettingsKeys.SEARCH_RESULTS_AT_BOTTOM] ?: false
        val sortSearchByFrequency = value[SettingsKeys.SORT_SEARCH_BY_FREQUENCY] ?: false

        val pagerColumns = value[SettingsKeys.PAGER_COLUMNS] ?: 4
        val pagerShowIndicator = value[SettingsKeys.PAGER_SHOW_INDICATOR] ?: true

        val tilesPerRow = value[SettingsKeys.TILES_PER_ROW] ?: 1
        val tileHeight = value[SettingsKeys.TILE_HEIGHT] ?: "normal"
        val tileIconBackground = value[SettingsKeys.TILE_ICON_BACKGROUND] ?: false
        val drawerHeightFraction = value[SettingsKeys.DRAWER_HEIGHT_FRACTION] ?: 1f
        val iconLabelScale = value[SettingsKeys.ICON_LABEL_SCALE] ?: 1.0f
        val iconLabelMaxLines = value[SettingsKeys.ICON_LABEL_MAX_LINES] ?: 1
        val iconLabelBackground = value[SettingsKeys.ICON_LABEL_BACKGROUND] ?: false
        val iconLabelInvertedBackground = value[SettingsKeys.ICON_LABEL_INVERTED_BACKGROUND] ?: false

        val showRecentlyInstalled = value[SettingsKeys.SHOW_RECENTLY_INSTALLED] ?: true
        val drawerEnabled = value[SettingsKeys.DRAWER_ENABLED] ?: true

        // The boolean is still read and emitted alongside the mode. The mode fallback below reads
        // the raw key, not this defaulted value, so only an explicit false maps to top. For
        // example, a stored false with no mode gives "top", while an absent key with no mode gives
        // "bottom".
        val drawer2SearchBarBottom = value[SettingsKeys.DRAWER2_SEARCH_BAR_BOTTOM] ?: true
        // Read mode; migrate from boolean if mode not yet set
        val drawer2SearchBarMode = value[SettingsKeys.DRAWER2_SEARCH_BAR_MODE]
            ?: if (value[SettingsKeys.DRAWER2_SEARCH_BAR_BOTTOM] == false) "top" else "bottom"
        // The raw stored value, which is null when never set, goes straight to
        // DrawerChipsPosition.sanitize, and its result is used as is.
        val drawer2ChipsPosition = DrawerChipsPosition.sanitize(value[SettingsKeys.DRAWER2_CHIPS_POSITION])

        val searchBarOpacity = value[SettingsKeys.SEARCH_BAR_OPACITY] ?: 0.7f
        val searchBarCorner = value[SettingsKeys.SEARCH_BAR_CORNER] ?: 40

        val hiddenPin = value[SettingsKeys.HIDDEN_PIN] ?: "Default"
        val pinnedAppsInCircle = value[SettingsKeys.PINNED_APPS_IN_CIRCLE] ?: false

        // Exactly one object is emitted per snapshot, even when none of these keys changed since
        // the last one, so any deduplication has to happen downstream.
        collector.emit(
            DrawerSettingsData(
                quickSearch = quickSearch,
                showIcons = showIcons,
                drawerStyle = drawerStyle,
                appOrder = appOrder,
                reverseLayout = reverseLayout,
                showScreenTime = showScreenTime,
                rowsInGrid = rowsInGrid,
                openKeyboardDrawer = openKeyboardDrawer,
                listAlignment = listAlignment,
                drawerBackground = drawerBackground,
                categoriesEnabled = categoriesEnabled,
                showIconLabels = showIconLabels,
                closeDrawerOnAppLaunch = closeDrawerOnAppLaunch,
                hideAddCategoryFab = hideAddCategoryFab,
                drawerDragDropEnabled = drawerDragDropEnabled,
                showDrawerMoreButton = showDrawerMoreButton,
                hideWorkProfile = hideWorkProfile,
                scrollBarType = scrollBarType,
                scrollPos = scrollPos,
                scrollbarHeightFraction = scrollbarHeightFraction,
                categoryChipSize = categoryChipSize,
                categoryChipSpacing = categoryChipSpacing,
                categoryChipIconOnly = categoryChipIconOnly,
                hidePersonalCategory = hidePersonalCategory,
                hideAppInOtherCategoriesFromPersonal = hideAppInOtherCategoriesFromPersonal,
                searchResultsAtBottom = searchResultsAtBottom,
                sortSearchByFrequency = sortSearchByFrequency,
                pagerColumns = pagerColumns,
                pagerShowIndicator = pagerShowIndicator,
                tilesPerRow = tilesPerRow,
                tileHeight = tileHeight,
                tileIconBackground = tileIconBackground,
                drawerHeightFraction = drawerHeightFraction,
                iconLabelScale = iconLabelScale,
                iconLabelMaxLines = iconLabelMaxLines,
                iconLabelBackground = iconLabelBackground,
                iconLabelInvertedBackground = iconLabelInvertedBackground,
                showRecentlyInstalled = showRecentlyInstalled,
                drawerEnabled = drawerEnabled,
                drawer2SearchBarBottom = drawer2SearchBarBottom,
                drawer2SearchBarMode = drawer2SearchBarMode,
                drawer2ChipsPosition = drawer2ChipsPosition,
                searchBarOpacity = searchBarOpacity,
                searchBarCorner = searchBarCorner,
                hiddenPin = hiddenPin,
                pinnedAppsInCircle = pinnedAppsInCircle
            )
        )
    }
}

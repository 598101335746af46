/*
 * Exposes the launcher's drawer settings from a preferences DataStore as one reactive snapshot and
 * writes each setting back one key at a time. Every DataStore emission is mapped into a
 * DrawerSettingsData, with a default filled in for each absent key and some numeric values clamped
 * or sanitized on the way out. The suspend setters and toggles each run a single DataStore edit
 * transaction, so the new value reaches collectors of settings through the same flow. Toggles read
 * the current value inside the edit and treat a missing key as the same default the read path
 * uses, so the first flip inverts what the user currently sees.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.welrovan.hype.data.local.model.DrawerAppOrder
import com.welrovan.hype.data.local.model.DrawerChipsPosition
import com.welrovan.hype.data.local.model.DrawerSettingsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Owns every drawer-related setting and the aggregate [settings] flow.
 */
class DrawerSettingsRepository(
    private val dataStore: DataStore<Preferences>,
) {

    /**
     * Re-emits a full snapshot on every DataStore change, including changes to keys this class
     * does not read; each absent key resolves to a literal or a DrawerSettingsData constant. The
     * chips position is sanitized first because the search-bar-bottom default below depends on it.
     */
    val settings: Flow<DrawerSettingsData> = dataStore.data.map { prefs ->
        val drawer2ChipsPos = DrawerChipsPosition.sanitize(
            prefs[SettingsKeys.DRAWER2_CHIPS_POSITION]
        )
        // Read-side ranges: pagerColumns is at least 1, rowsInGrid is clamped to 0..1000 and
        // tilesPerRow to 2..6, so a stored tilesPerRow of 9 reads as 6. When no search-bar-bottom
        // flag is stored, it follows whether the sanitized chips position counts as bottom.
        DrawerSettingsData(
            showDrawerMoreButton = prefs[SettingsKeys.SHOW_DRAWER_MORE_BUTTON]
                ?: DrawerSettingsData.DEFAULT_SHOW_DRAWER_MORE_BUTTON,
            showIconLabels = prefs[SettingsKeys.SHOW_ICON_LABELS] ?: true,
            iconLabelBackground = prefs[SettingsKeys.ICON_LABEL_BACKGROUND] ?: false,
            iconLabelInvertedBackground = prefs[SettingsKeys.ICON_LABEL_INVERTED_BACKGROUND] ?: false,
            drawerDragDropEnabled = prefs[SettingsKeys.DRAWER_DRAG_DROP_ENABLED]
                ?: DrawerSettingsData.DEFAULT_DRAWER_DRAG_DROP_ENABLED,
            iconLabelScale = prefs[SettingsKeys.ICON_LABEL_SCALE] ?: 1f,
            iconLabelMaxLines = prefs[SettingsKeys.ICON_LABEL_MAX_LINES] ?: 1,
            screenTime = prefs[SettingsKeys.SHOW_SCREEN_TIME] ?: false,
            categoriesEnabled = prefs[SettingsKeys.CATEGORIES_ENABLED] ?: false,
            hidePersonalCategory = prefs[SettingsKeys.HIDE_PERSONAL_CATEGORY]
                ?: DrawerSettingsData.DEFAULT_DRAWER2_HIDE_PERSONAL_CATEGORY,
            hideWorkProfile = prefs[SettingsKeys.HIDE_WORK_PROFILE] ?: false,
            showRecentlyInstalled = prefs[SettingsKeys.SHOW_RECENTLY_INSTALLED] ?: true,
            reverseLayout = prefs[SettingsKeys.REVERSE_LAYOUT] ?: false,
            categoryChipIconOnly = prefs[SettingsKeys.CATEGORY_CHIP_ICON_ONLY] ?: false,
            categoryChipSize = prefs[SettingsKeys.CATEGORY_CHIP_SIZE] ?: 2,
            categoryChipSpacing = prefs[SettingsKeys.CATEGORY_CHIP_SPACING]
                ?: DrawerSettingsData.DEFAULT_CATEGORY_CHIP_SPACING,
            closeDrawerOnAppLaunch = prefs[SettingsKeys.CLOSE_DRAWER_ON_APP_LAUNCH] ?: true,
            drawerAppOrder = resolveAppOrder(prefs),
            drawerHeightFraction = prefs[SettingsKeys.DRAWER_HEIGHT_FRACTION] ?: 0.85f,
            scrollPos = prefs[SettingsKeys.SCROLL_POS] ?: ScrollPos.START,
            quickSearch = prefs[SettingsKeys.QUICK_SEARCH] ?: false,
            openKeyboard = prefs[SettingsKeys.OPEN_KEYBOARD_DRAWER] ?: false,
            searchResultsAtBottom = prefs[SettingsKeys.SEARCH_RESULTS_AT_BOTTOM] ?: true,
            drawerBackground = prefs[SettingsKeys.DRAWER_BACKGROUND] ?: 0.4,
            drawerStyle = prefs[SettingsKeys.DRAWER_STYLE] ?: DrawerStyle.BOTTOM_SHEET,
            pagerColumns = (prefs[SettingsKeys.PAGER_COLUMNS]
                ?: DrawerSettingsData.DEFAULT_PAGER_COLUMNS).coerceAtLeast(1),
            pagerShowIndicator = prefs[SettingsKeys.PAGER_SHOW_INDICATOR]
                ?: DrawerSettingsData.DEFAULT_PAGER_SHOW_INDICATOR,
            drawer2ChipsPosition = drawer2ChipsPos,
            drawer2SearchBarMode = DrawerSearchBarMode.sanitize(
                prefs[SettingsKeys.DRAWER2_SEARCH_BAR_MODE]
            ),
            drawer2SearchBarBottom = prefs[SettingsKeys.DRAWER2_SEARCH_BAR_BOTTOM]
                ?: DrawerChipsPosition.isBottom(drawer2ChipsPos),
            sortSearchByFrequency = prefs[SettingsKeys.SORT_SEARCH_BY_FREQUENCY] ?: true,
            hideAppsInOtherCategoriesFromPersonal =
                prefs[SettingsKeys.HIDE_APP_IN_OTHER_CATEGORIES_FROM_PERSONAL] ?: false,
            hideAddCategoryFab =
                prefs[SettingsKeys.HIDE_ADD_CATEGORY_FAB] ?: false,
            hiddenPin = prefs[SettingsKeys.HIDDEN_PIN] ?: "Default",
            scrollBarHeightFraction = prefs[SettingsKeys.SCROLLBAR_HEIGHT_FRACTION] ?: 0.25f,
            scrollBarType = prefs[SettingsKeys.SCROLL_BAR_TYPE] ?: ScrollBarType.DEFAULT,
            listAlignment = prefs[SettingsKeys.LIST_ALIGNMENT] ?: ListAlignment.CENTER,
            rowsInGrid = (prefs[SettingsKeys.ROWS_IN_GRID] ?: 0).coerceIn(0, 1000),
            tilesPerRow = (prefs[SettingsKeys.TILES_PER_ROW] ?: 3).coerceIn(2, 6),
            tileHeight = prefs[SettingsKeys.TILE_HEIGHT] ?: TileHeight.MEDIUM,
            showIcons = prefs[SettingsKeys.SHOW_ICONS] ?: true,
            tileIconBackground = prefs[SettingsKeys.TILE_ICON_BACKGROUND] ?: false,
        )
    }

    // Falls back to the legacy boolean sort flags when no explicit order is stored.
    private fun resolveAppOrder(prefs: Preferences): String =
        prefs[SettingsKeys.DRAWER_APP_ORDER]?.let(DrawerAppOrder::sanitize) ?: when (true) {
            // Each legacy key is a nullable Boolean compared with true, so an absent key never
            // matches. Order sets priority: with both SHUFFLE_APPS and SORT_BY_OPEN_COUNT true the
            // result is "random". A stored DRAWER_APP_ORDER, even after sanitizing, makes all
            // three flags irrelevant.
            prefs[SettingsKeys.SHUFFLE_APPS] -> "random"
            prefs[SettingsKeys.SORT_BY_OPEN_COUNT] -> "most_used"
            prefs[SettingsKeys.DRAWER2_CUSTOM_ORDER] -> "custom"
            else -> "alphabetical"
        }

    /**
     * Uses the shared toggle helper with the same default constant the settings flow reads. With
     * no stored value, the first call stores the inverse of DEFAULT_DRAWER_DRAG_DROP_ENABLED.
     */
    suspend fun toggleDrawerDragDropEnabled() {
        dataStore.edit { prefs ->
            toggle(
                prefs,
                SettingsKeys.DRAWER_DRAG_DROP_ENABLED,
                DrawerSettingsData.DEFAULT_DRAWER_DRAG_DROP_ENABLED,
            )
        }
    }

    /**
     * The false fallback matches the read path, so the first call on a fresh store writes true.
     */
    suspend fun toggleIconLabelBackground() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.ICON_LABEL_BACKGROUND] =
                !(prefs[SettingsKeys.ICON_LABEL_BACKGROUND] ?: false)
        }
    }

    /**
     * The same read-invert-write pattern applies, with the flow's false default.
     */
    suspend fun toggleIconLabelInvertedBackground() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.ICON_LABEL_INVERTED_BACKGROUND] =
                !(prefs[SettingsKeys.ICON_LABEL_INVERTED_BACKGROUND] ?: false)
        }
    }

    /**
     * The false fallback equals the flow's default, so a missing key flips to true.
     */
    suspend fun toggleCategoryChipIconOnly() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.CATEGORY_CHIP_ICON_ONLY] =
                !(prefs[SettingsKeys.CATEGORY_CHIP_ICON_ONLY] ?: false)
        }
    }

    /**
     * Defaults to true here and in the flow, so the first call on a fresh store writes false.
     */
    suspend fun toggleCloseDrawerOnAppLaunch() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.CLOSE_DRAWER_ON_APP_LAUNCH] =
                !(prefs[SettingsKeys.CLOSE_DRAWER_ON_APP_LAUNCH] ?: true)
        }
    }

    /**
     * Clamps to the same 2..6 range the flow applies on read, so 1 is stored as 2 and 10 as 6.
     */
    suspend fun setTilesPerRow(value: Int) {
        dataStore.edit { prefs -> prefs[SettingsKeys.TILES_PER_ROW] = value.coerceIn(2, 6) }
    }

    /**
     * Mirrors the read-side floor of 1, so 0 or a negative column count is stored as 1.
     */
    suspend fun setPagerColumns(value: Int) {
        dataStore.edit { prefs -> prefs[SettingsKeys.PAGER_COLUMNS] = value.coerceAtLeast(1) }
    }

    suspend fun setPagerShowIndicator(enabled: Boolean) {
        dataStore.edit { prefs -> prefs[SettingsKeys.PAGER_SHOW_INDICATOR] = enabled }
    }

    /**
     * The string is stored as given; the flow only replaces an absent value with
     * TileHeight.MEDIUM.
     */
    suspend fun setTileHeight(height: String) {
        dataStore.edit { prefs -> prefs[SettingsKeys.TILE_HEIGHT] = height }
    }

    suspend fun setTileIconBackground(enabled: Boolean) {
        dataStore.edit { prefs -> prefs[SettingsKeys.TILE_ICON_BACKGROUND] = enabled }
    }

    /**
     * Stored without any range, and the flow reads it back unclamped with a default of 2.
     */
    suspend fun setCategoryChipSize(value: Int) {
        dataStore.edit { prefs -> prefs[SettingsKeys.CATEGORY_CHIP_SIZE] = value }
    }

    /**
     * Limited to 0..24 on write only, so 30 is stored as 24. The flow passes any stored value
     * through as is.
     */
    suspend fun setCategoryChipSpacing(value: Int) {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.CATEGORY_CHIP_SPACING] = value.coerceIn(0, 24)
        }
    }

    /**
     * The raw string is stored; resolveAppOrder sanitizes it on read. Once this key exists, the
     * legacy sort flags no longer affect the order.
     */
    suspend fun setDrawerAppOrder(order: String) {
        dataStore.edit { prefs -> prefs[SettingsKeys.DRAWER_APP_ORDER] = order }
    }

    /**
     * No range is applied on write or read; an absent value reads as 0.85.
     */
    suspend fun setDrawerHeightFraction(value: Float) {
        dataStore.edit { prefs -> prefs[SettingsKeys.DRAWER_HEIGHT_FRACTION] = value }
    }

    suspend fun setScrollPos(pos: String) {
        dataStore.edit { prefs -> prefs[SettingsKeys.SCROLL_POS] = pos }
    }

    suspend fun setQuickSearch(enabled: Boolean) {
        dataStore.edit { prefs -> prefs[SettingsKeys.QUICK_SEARCH] = enabled }
    }

    /**
     * Despite the set prefix, takes no argument and inverts the stored flag, starting from false.
     */
    suspend fun setOpenKeyboard() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.OPEN_KEYBOARD_DRAWER] = !(prefs[SettingsKeys.OPEN_KEYBOARD_DRAWER] ?: false)
        }
    }

    /**
     * Stored unchecked; the flow reads an absent value as 1.
     */
    suspend fun setIconLabelMaxLines(value: Int) {
        dataStore.edit { prefs -> prefs[SettingsKeys.ICON_LABEL_MAX_LINES] = value }
    }

    suspend fun setIconLabelScale(value: Float) {
        dataStore.edit { prefs -> prefs[SettingsKeys.ICON_LABEL_SCALE] = value }
    }

    /**
     * Flips from a false default, matching the flow.
     */
    suspend fun toggleScreenTime() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.SHOW_SCREEN_TIME] = !(prefs[SettingsKeys.SHOW_SCREEN_TIME] ?: false)
        }
    }

    suspend fun setCategoriesEnabled(enabled: Boolean) {
        dataStore.edit { prefs -> prefs[SettingsKeys.CATEGORIES_ENABLED] = enabled }
    }

    /**
     * Goes through toggle with the same constant the flow uses for a missing
     * HIDE_PERSONAL_CATEGORY.
     */
    suspend fun toggleHidePersonalCategory() {
        dataStore.edit { prefs ->
            toggle(
                prefs,
                SettingsKeys.HIDE_PERSONAL_CATEGORY,
                DrawerSettingsData.DEFAULT_DRAWER2_HIDE_PERSONAL_CATEGORY,
            )
        }
    }

    /**
     * A missing key counts as false, the same as on read.
     */
    suspend fun toggleHideWorkProfile() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.HIDE_WORK_PROFILE] =
                !(prefs[SettingsKeys.HIDE_WORK_PROFILE] ?: false)
        }
    }

    /**
     * Defaults to true, so the first call on a fresh store hides recently installed apps.
     */
    suspend fun toggleShowRecentlyInstalled() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.SHOW_RECENTLY_INSTALLED] =
                !(prefs[SettingsKeys.SHOW_RECENTLY_INSTALLED] ?: true)
        }
    }

    suspend fun setReverseLayout(enabled: Boolean) {
        dataStore.edit { prefs -> prefs[SettingsKeys.REVERSE_LAYOUT] = enabled }
    }

    /**
     * Sanitized both here and on read, so an unexpected string never reaches the stored key in a
     * form the flow would pass through.
     */
    suspend fun setDrawer2ChipsPosition(position: String) {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.DRAWER2_CHIPS_POSITION] = DrawerChipsPosition.sanitize(position)
        }
    }

    /**
     * The mode is normalized before storing; the flow sanitizes it again when reading.
     */
    suspend fun setDrawer2SearchBarMode(mode: String) {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.DRAWER2_SEARCH_BAR_MODE] = DrawerSearchBarMode.sanitize(mode)
        }
    }

    /**
     * Both keys are written in one edit transaction, so collectors never see the search bar and
     * chips on different edges from this call. Setting false forces the chips to TOP even if they
     * were elsewhere.
     */
    suspend fun setDrawer2SearchBarBottom(bottom: Boolean) {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.DRAWER2_SEARCH_BAR_BOTTOM] = bottom
            // Keep chips and search bar on the same edge.
            prefs[SettingsKeys.DRAWER2_CHIPS_POSITION] = if (bottom) {
                DrawerChipsPosition.BOTTOM
            } else {
                DrawerChipsPosition.TOP
            }
        }
    }

    /**
     * Starts from true like the flow, so the first call moves search results off the bottom.
     */
    suspend fun toggleSearchResultsAtBottom() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.SEARCH_RESULTS_AT_BOTTOM] =
                !(prefs[SettingsKeys.SEARCH_RESULTS_AT_BOTTOM] ?: true)
        }
    }

    /**
     * Stored as a Double to match the key type; an absent value reads as 0.4.
     */
    suspend fun setDrawerBackground(value: Double) {
        dataStore.edit { prefs -> prefs[SettingsKeys.DRAWER_BACKGROUND] = value }
    }

    /**
     * Stored unsanitized; an absent value reads as DrawerStyle.BOTTOM_SHEET.
     */
    suspend fun setDrawerStyle(style: String) {
        dataStore.edit { prefs -> prefs[SettingsKeys.DRAWER_STYLE] = style }
    }

    /**
     * The alignment is an Int code; an absent value reads as ListAlignment.CENTER.
     */
    suspend fun setListAlignment(no: Int) {
        dataStore.edit { prefs -> prefs[SettingsKeys.LIST_ALIGNMENT] = no }
    }

    suspend fun setShowIcons(enabled: Boolean) {
        dataStore.edit { prefs -> prefs[SettingsKeys.SHOW_ICONS] = enabled }
    }

    /**
     * DRAWER_ENABLED is written here but never read by the settings flow built above.
     */
    suspend fun setDrawerEnabled(enabled: Boolean) {
        dataStore.edit { prefs -> prefs[SettingsKeys.DRAWER_ENABLED] = enabled }
    }

    /**
     * Inverts from a true default, matching showIconLabels on read.
     */
    suspend fun toggleShowIconLabels() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.SHOW_ICON_LABELS] =
                !(prefs[SettingsKeys.SHOW_ICON_LABELS] ?: true)
        }
    }

    /**
     * Uses the same 0..1000 clamp as the read path.
     */
    suspend fun setRowsInGrid(rows: Int) {
        dataStore.edit { prefs -> prefs[SettingsKeys.ROWS_IN_GRID] = rows.coerceIn(0, 1000) }
    }

    suspend fun setScrollBarType(type: String) {
        dataStore.edit { prefs -> prefs[SettingsKeys.SCROLL_BAR_TYPE] = type }
    }

    /**
     * Stored without a range; an absent value reads as 0.25.
     */
    suspend fun setScrollBarHeightFraction(value: Float) {
        dataStore.edit { prefs -> prefs[SettingsKeys.SCROLLBAR_HEIGHT_FRACTION] = value }
    }

    /**
     * The false fallback matches the flow's default for this key.
     */
    suspend fun toggleHideAppsInOtherCategoriesFromPersonal() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.HIDE_APP_IN_OTHER_CATEGORIES_FROM_PERSONAL] =
                !(prefs[SettingsKeys.HIDE_APP_IN_OTHER_CATEGORIES_FROM_PERSONAL] ?: false)
        }
    }

    /**
     * Flips from a false default, like the read path.
     */
    suspend fun toggleHideAddCategoryFab() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.HIDE_ADD_CATEGORY_FAB] =
                !(prefs[SettingsKeys.HIDE_ADD_CATEGORY_FAB] ?: false)
        }
    }

    /**
     * Starts from true, so the first call turns frequency sorting off.
     */
    suspend fun toggleSortSearchByFrequency() {
        dataStore.edit { prefs ->
            prefs[SettingsKeys.SORT_SEARCH_BY_FREQUENCY] =
                !(prefs[SettingsKeys.SORT_SEARCH_BY_FREQUENCY] ?: true)
        }
    }

    /**
     * Uses the shared toggle so its default stays tied to DEFAULT_SHOW_DRAWER_MORE_BUTTON, the
     * same constant the flow reads.
     */
    suspend fun toggleShowDrawerMoreButton() {
        dataStore.edit { prefs ->
            toggle(
                prefs,
                SettingsKeys.SHOW_DRAWER_MORE_BUTTON,
                DrawerSettingsData.DEFAULT_SHOW_DRAWER_MORE_BUTTON,
            )
        }
    }

    /** Flips [key] inside the caller's edit; an absent key counts as [default]. */
    private fun toggle(prefs: MutablePreferences, key: Preferences.Key<Boolean>, default: Boolean) {
        // This must be called inside dataStore.edit, because it reads and writes the same
        // MutablePreferences in that transaction.
        prefs[key] = !(prefs[key] ?: default)
    }
}

/*
 * Persists home-screen settings in a Preferences DataStore. Reads come either from the settings
 * flow or from one-off snapshots taken with first(). Every write goes through dataStore.edit,
 * which runs its block as one atomic transaction. Setters store their argument unchanged with no
 * range checks, toggles read and negate a boolean inside the same edit, and the one remove call
 * makes a key unset again. A separate pre-3.6 path writes fixed values for a group of keys only
 * where nothing is stored yet, so values already stored are left alone.
 */
package com.welrovan.hype.data.local.repository.settings

import com.welrovan.hype.data.local.model.HomeSettingsData

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Holds no state of its own beyond the derived flow and the defaults map, so all shared state
 * lives in the DataStore passed in.
 */
class HomeSettingsRepository(private val dataStore: DataStore<Preferences>) {

    /** Reactive view of the home-screen slice of [HomeSettingsData]. */
    val settings: Flow<HomeSettingsData> = dataStore.data.settingsMap()

    /**
     * Values that [keepPre36Defaults] writes for each of these keys that has no stored value;
     * [hasUnsetPre36Defaults] checks whether any of them is unset.
     */
    private val PRE_3_6_DEFAULTS: Map<Preferences.Key<*>, Any> = mapOf(
        Pair(SettingsKeys.GRID_PADDING_TOP, 0),
        Pair(SettingsKeys.GRID_PADDING_BOTTOM, 0),
        Pair(SettingsKeys.GRID_PADDING_START, 0),
        Pair(SettingsKeys.GRID_PADDING_END, 0),
        Pair(SettingsKeys.GRID_ROW_GAP, 8),
        Pair(SettingsKeys.HIDE_FOLDER_LABELS, true),
        Pair(SettingsKeys.HIDE_PHI_SHORTCUT_LABEL, true),
        Pair(SettingsKeys.NON_HOME_SCREEN_BG_ENABLED, false),
    )

    /**
     * Returns the recorded install time, or 0 when none has been stored.
     */
    suspend fun getInstallTime(): Long = dataStore.data.first()[SettingsKeys.INSTALL_TIME] ?: 0L

    /**
     * Overwrites any stored time unconditionally; getInstallTime returning 0 is how a caller can
     * tell that nothing has been stored yet.
     */
    suspend fun setInstallTime(time: Long) {
        dataStore.edit { it[SettingsKeys.INSTALL_TIME] = time }
    }

    /**
     * Returns true when at least one of the [PRE_3_6_DEFAULTS] keys has no stored value.
     */
    suspend fun hasUnsetPre36Defaults(): Boolean {
        // Takes one snapshot, so the answer can be stale by the time keepPre36Defaults runs; that
        // method checks each key again inside its own edit.
        val prefs = dataStore.data.first()
        // Example: if only GRID_ROW_GAP is stored, the four padding keys are still null, so this
        // returns true.
        return PRE_3_6_DEFAULTS.keys.any { prefs[it] == null }
    }

    /**
     * Writes the [PRE_3_6_DEFAULTS] value for each of those keys that is currently absent.
     */
    suspend fun keepPre36Defaults() {
        // The null checks run inside the edit transaction, so a value written after a
        // hasUnsetPre36Defaults call is kept, and a second call changes nothing. Example: a stored
        // GRID_ROW_GAP of 12 stays 12, while a missing one becomes 8.
        dataStore.edit { prefs ->
            PRE_3_6_DEFAULTS.forEach { (key, value) ->
                if (prefs[key] == null) {
                    // The map's keys are typed Key<*>, which cannot take a value, so each key is
                    // cast to Key<Any> to allow the write.
                    @Suppress("UNCHECKED_CAST")
                    prefs[key as Preferences.Key<Any>] = value
                }
            }
        }
    }

    suspend fun setClock(clock: String) {
        // Stores the style string as given; nothing here checks it against a known set of styles.
        dataStore.edit { it[SettingsKeys.CLOCK_STYLE] = clock }
    }

    suspend fun setIsThemedClock() {
        // Unset counts as false, so the first call stores true. The read and the write share one
        // edit, so two concurrent calls each flip the value once.
        dataStore.edit { prefs ->
            prefs[SettingsKeys.IS_CLOCK_THEMED] = !(prefs[SettingsKeys.IS_CLOCK_THEMED] ?: false)
        }
    }

    suspend fun setAlarmClock(packageName: String) {
        dataStore.edit { it[SettingsKeys.ALARM_CLOCK] = packageName }
    }

    suspend fun setTextColor(color: Int) {
        dataStore.edit { it[SettingsKeys.TEXT_COLOR] = color }
    }

    suspend fun setHomeLabelColor(color: Int) {
        dataStore.edit { it[SettingsKeys.HOME_LABEL_COLOR] = color }
    }

    /**
     * Removes the key instead of writing a value, so it reads as unset again, as it did before any
     * setHomeLabelColor call.
     */
    suspend fun resetHomeLabelColor() {
        dataStore.edit { it.remove(SettingsKeys.HOME_LABEL_COLOR) }
    }

    // Grid settings
    suspend fun toggleGrid() {
        // The flag is read and written in one edit, so concurrent toggles are not lost. An unset
        // value counts as true, as in the settings flow, so the first call stores false.
        dataStore.edit { it[SettingsKeys.GRID_ENABLED] = !(it[SettingsKeys.GRID_ENABLED] ?: true) }
    }

    suspend fun setGridColumns(value: Int) {
        dataStore.edit { it[SettingsKeys.GRID_COLUMNS] = value }
    }

    suspend fun setGridRows(value: Int) {
        dataStore.edit { it[SettingsKeys.GRID_ROWS] = value }
    }

    suspend fun toggleGridSnap() {
        // Unset counts as true here, so the first call stores false.
        dataStore.edit { it[SettingsKeys.GRID_SNAP_ENABLED] = !(it[SettingsKeys.GRID_SNAP_ENABLED] ?: true) }
    }

    suspend fun setGridPadding(top: Int, bottom: Int, start: Int, end: Int) {
        // All four sides are written in one transaction, so collectors of settings never see a mix
        // of old and new padding.
        dataStore.edit {
            it[SettingsKeys.GRID_PADDING_TOP] = top
            it[SettingsKeys.GRID_PADDING_BOTTOM] = bottom
            it[SettingsKeys.GRID_PADDING_START] = start
            it[SettingsKeys.GRID_PADDING_END] = end
        }
    }

    suspend fun setGridRowGap(value: Int) {
        dataStore.edit { it[SettingsKeys.GRID_ROW_GAP] = value }
    }

    suspend fun setGridColumnGap(value: Int) {
        dataStore.edit { it[SettingsKeys.GRID_COLUMN_GAP] = value }
    }

    suspend fun setGridLayout(
        columns: Int,
        rows: Int,
        paddingTop: Int,
        paddingBottom: Int,
        paddingStart: Int,
        paddingEnd: Int,
        rowGap: Int,
        columnGap: Int,
    ) {
        // Replaces all eight grid values in one transaction; for example, columns and rows change
        // together with no emission in between.
        dataStore.edit {
            it[SettingsKeys.GRID_COLUMNS] = columns
            it[SettingsKeys.GRID_ROWS] = rows
            it[SettingsKeys.GRID_PADDING_TOP] = paddingTop
            it[SettingsKeys.GRID_PADDING_BOTTOM] = paddingBottom
            it[SettingsKeys.GRID_PADDING_START] = paddingStart
            it[SettingsKeys.GRID_PADDING_END] = paddingEnd
            it[SettingsKeys.GRID_ROW_GAP] = rowGap
            it[SettingsKeys.GRID_COLUMN_GAP] = columnGap
        }
    }

    suspend fun toggleGridCornersOnly() {
        // Unset counts as true, so the first call stores false.
        dataStore.edit { it[SettingsKeys.GRID_CORNERS_ONLY] = !(it[SettingsKeys.GRID_CORNERS_ONLY] ?: true) }
    }

    suspend fun toggleHidePinnedAppIcon() {
        // Unset counts as false, so the first call stores true.
        dataStore.edit { it[SettingsKeys.HIDE_PINNED_APP_ICON] = !(it[SettingsKeys.HIDE_PINNED_APP_ICON] ?: false) }
    }

    suspend fun toggleHidePinnedAppLabel() {
        dataStore.edit { it[SettingsKeys.HIDE_PINNED_APP_LABEL] = !(it[SettingsKeys.HIDE_PINNED_APP_LABEL] ?: false) }
    }

    suspend fun toggleEnableBlurs() {
        dataStore.edit { it[SettingsKeys.ENABLE_BLURS] = !(it[SettingsKeys.ENABLE_BLURS] ?: false) }
    }

    suspend fun toggleFolderUseHomeIconShape() {
        dataStore.edit {
            it[SettingsKeys.FOLDER_USE_HOME_ICON_SHAPE] = !(it[SettingsKeys.FOLDER_USE_HOME_ICON_SHAPE] ?: false)
        }
    }

    suspend fun toggleHideFolderPopupLabels() {
        dataStore.edit {
            it[SettingsKeys.HIDE_FOLDER_POPUP_LABELS] = !(it[SettingsKeys.HIDE_FOLDER_POPUP_LABELS] ?: false)
        }
    }

    suspend fun toggleOnlyIconsHome() {
        dataStore.edit { it[SettingsKeys.ONLY_ICONS_HOME] = !(it[SettingsKeys.ONLY_ICONS_HOME] ?: false) }
    }

    suspend fun setWheelVisibleApps(value: Int) {
        dataStore.edit { it[SettingsKeys.WHEEL_VISIBLE_APPS] = value }
    }

    suspend fun setWidgetCornerRadius(value: Int) {
        dataStore.edit { it[SettingsKeys.WIDGET_CORNER_RADIUS] = value }
    }

    suspend fun setClockScale(scale: Float) {
        dataStore.edit { it[SettingsKeys.CLOCK_SCALE] = scale }
    }

    suspend fun toggleSwipeDownGlobalSearch() {
        dataStore.edit {
            // Reads and writes SWIPE_UP_GLOBAL_SEARCH, with unset counting as true, so the first
            // call stores false.
            it[SettingsKeys.SWIPE_UP_GLOBAL_SEARCH] = !(it[SettingsKeys.SWIPE_UP_GLOBAL_SEARCH] ?: true)
        }
    }

    suspend fun setSearchBarCorner(value: Int) {
        // Stored as given; no bounds are applied here.
        dataStore.edit { it[SettingsKeys.SEARCH_BAR_CORNER] = value }
    }

    suspend fun setSearchBarOpacity(opacity: Float) {
        dataStore.edit { it[SettingsKeys.SEARCH_BAR_OPACITY] = opacity }
    }

    suspend fun setSearchBarScale(scale: Float) {
        dataStore.edit { it[SettingsKeys.SEARCH_BAR_SCALE] = scale }
    }

    suspend fun setSearchEngine(engine: String) {
        // The engine string is stored unchecked; the custom URL is kept under its own key, so
        // switching engines leaves any stored URL in place.
        dataStore.edit { it[SettingsKeys.SEARCH_ENGINE] = engine }
    }

    suspend fun setCustomSearchEngineUrl(url: String) {
        dataStore.edit { it[SettingsKeys.CUSTOM_SEARCH_ENGINE_URL] = url }
    }

    suspend fun toggleGlobalSearch() {
        // Unset counts as true, so the first call turns global search off.
        dataStore.edit { it[SettingsKeys.GLOBAL_SEARCH_ENABLED] = !(it[SettingsKeys.GLOBAL_SEARCH_ENABLED] ?: true) }
    }

    suspend fun togglePinnedAppsInCircle() {
        dataStore.edit {
            it[SettingsKeys.PINNED_APPS_IN_CIRCLE] =
                !(it[SettingsKeys.PINNED_APPS_IN_CIRCLE] ?: false)
        }
    }

    suspend fun toggleCleanPhiWidgetsScreen() {
        dataStore.edit {
            it[SettingsKeys.CLEAN_PHI_WIDGETS_SCREEN] = !(it[SettingsKeys.CLEAN_PHI_WIDGETS_SCREEN] ?: false)
        }
    }

    suspend fun toggleHideFolderLabels() {
        dataStore.edit {
            // Unset counts as true, which matches the true that PRE_3_6_DEFAULTS writes for this
            // key.
            it[SettingsKeys.HIDE_FOLDER_LABELS] = !(it[SettingsKeys.HIDE_FOLDER_LABELS] ?: true)
        }
    }

    suspend fun toggleHidePhiShortcutLabel() {
        dataStore.edit {
            // Unset counts as true, which matches the true that PRE_3_6_DEFAULTS writes for this
            // key.
            it[SettingsKeys.HIDE_PHI_SHORTCUT_LABEL] = !(it[SettingsKeys.HIDE_PHI_SHORTCUT_LABEL] ?: true)
        }
    }

    suspend fun toggleNonHomeScreenBg() {
        dataStore.edit {
            // Unset counts as false, which matches the false that PRE_3_6_DEFAULTS writes for this
            // key, so the first call stores true.
            it[SettingsKeys.NON_HOME_SCREEN_BG_ENABLED] = !(it[SettingsKeys.NON_HOME_SCREEN_BG_ENABLED] ?: false)
        }
    }

    suspend fun setNonHomeScreenBgOpacity(value: Double) {
        // Stored as a Double key, unlike the Float used for the search-bar opacity.
        dataStore.edit { it[SettingsKeys.NON_HOME_SCREEN_BG_OPACITY] = value }
    }
}

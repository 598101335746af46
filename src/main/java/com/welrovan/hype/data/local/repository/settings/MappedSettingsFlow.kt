/*
 * Turns a stream of preference snapshots into a stream of home-screen settings objects. Collecting
 * the wrapper collects the source and emits one HomeSettingsData per snapshot, and the settingsMap
 * extension is what builds the wrapper. Each field reads its key and uses a fixed default when the
 * key is absent, so an empty store still gives a complete settings object. The toggle functions in
 * this package fall back to the same defaults, so a toggle always flips the value this mapper
 * reports.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.Preferences
import com.welrovan.hype.data.local.model.HomeSettingsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no state beyond the source. Each call to collect starts a separate collection of the
 * source, so every collector gets its own mapped stream.
 */
internal class MappedSettingsFlow(
    private val source: Flow<Preferences>,
) : Flow<HomeSettingsData> {
    /**
     * The mapping runs inside the source's collect block, and emit suspends until the downstream
     * collector has handled the value, so the next snapshot is not read before then. Repeated
     * values are not filtered out: a snapshot that changes only keys not listed here still
     * produces another emission. For example, an empty store yields gridColumns 4, gridRows 9,
     * gridEnabled true and clock "style11". Collection ends when the source completes, and errors
     * or cancellation from either side pass through unchanged.
     */
    override suspend fun collect(collector: FlowCollector<HomeSettingsData>) = source.collect { prefs ->
        collector.emit(
            HomeSettingsData(
                clock = prefs[SettingsKeys.CLOCK_STYLE] ?: "style11",
                searchEngine = prefs[SettingsKeys.SEARCH_ENGINE] ?: "google",
                customSearchEngineUrl = prefs[SettingsKeys.CUSTOM_SEARCH_ENGINE_URL] ?: "",
                alarmClock = prefs[SettingsKeys.ALARM_CLOCK] ?: "",
                onlyIconsHome = prefs[SettingsKeys.ONLY_ICONS_HOME] ?: false,
                nonHomeScreenBgEnabled = prefs[SettingsKeys.NON_HOME_SCREEN_BG_ENABLED] ?: false,
                nonHomeScreenBgOpacity = prefs[SettingsKeys.NON_HOME_SCREEN_BG_OPACITY] ?: 0.3,
                pinnedAppsCircle = prefs[SettingsKeys.PINNED_APPS_IN_CIRCLE] ?: false,
                searchBarOpacity = prefs[SettingsKeys.SEARCH_BAR_OPACITY] ?: 0.7f,
                searchBarScale = prefs[SettingsKeys.SEARCH_BAR_SCALE] ?: 1.0f,
                clockScale = prefs[SettingsKeys.CLOCK_SCALE] ?: 1.0f,
                isClockThemed = prefs[SettingsKeys.IS_CLOCK_THEMED] ?: false,
                cleanPhiWidgetsScreen = prefs[SettingsKeys.CLEAN_PHI_WIDGETS_SCREEN] ?: false,
                hidePinnedAppIcon = prefs[SettingsKeys.HIDE_PINNED_APP_ICON] ?: false,
                hidePinnedAppLabel = prefs[SettingsKeys.HIDE_PINNED_APP_LABEL] ?: false,
                hidePhiShortcutLabel = prefs[SettingsKeys.HIDE_PHI_SHORTCUT_LABEL] ?: true,
                textColor = prefs[SettingsKeys.TEXT_COLOR] ?: -1,
                homeLabelColor = prefs[SettingsKeys.HOME_LABEL_COLOR] ?: Int.MIN_VALUE,
                searchBarCorner = prefs[SettingsKeys.SEARCH_BAR_CORNER] ?: 40,
                gridEnabled = prefs[SettingsKeys.GRID_ENABLED] ?: true,
                gridColumns = prefs[SettingsKeys.GRID_COLUMNS] ?: 4,
                gridRows = prefs[SettingsKeys.GRID_ROWS] ?: 9,
                gridPaddingTop = prefs[SettingsKeys.GRID_PADDING_TOP] ?: 12,
                gridPaddingBottom = prefs[SettingsKeys.GRID_PADDING_BOTTOM] ?: 12,
                gridPaddingStart = prefs[SettingsKeys.GRID_PADDING_START] ?: 12,
                gridPaddingEnd = prefs[SettingsKeys.GRID_PADDING_END] ?: 12,
                gridRowGap = prefs[SettingsKeys.GRID_ROW_GAP] ?: 20,
                gridColumnGap = prefs[SettingsKeys.GRID_COLUMN_GAP] ?: 8,
                gridSnapEnabled = prefs[SettingsKeys.GRID_SNAP_ENABLED] ?: true,
                gridCornersOnly = prefs[SettingsKeys.GRID_CORNERS_ONLY] ?: true,
                wheelVisibleApps = prefs[SettingsKeys.WHEEL_VISIBLE_APPS] ?: 7,
                hideFolderLabels = prefs[SettingsKeys.HIDE_FOLDER_LABELS] ?: true,
                hideFolderPopupLabels = prefs[SettingsKeys.HIDE_FOLDER_POPUP_LABELS] ?: false,
                enableBlurs = prefs[SettingsKeys.ENABLE_BLURS] ?: false,
                folderUseHomeIconShape = prefs[SettingsKeys.FOLDER_USE_HOME_ICON_SHAPE] ?: false,
                widgetCornerRadius = prefs[SettingsKeys.WIDGET_CORNER_RADIUS] ?: 16,
                globalSearchEnabled = prefs[SettingsKeys.GLOBAL_SEARCH_ENABLED] ?: true,
                swipeDownGlobalSearch = prefs[SettingsKeys.SWIPE_UP_GLOBAL_SEARCH] ?: true,
                installTime = prefs[SettingsKeys.INSTALL_TIME] ?: 0L,
                hideClock = prefs[SettingsKeys.HIDE_CLOCK] ?: false,
            ),
        )
    }
}

/** Maps the store's snapshots to the home-screen settings, one [HomeSettingsData] each. */
internal fun Flow<Preferences>.settingsMap(): Flow<HomeSettingsData> = MappedSettingsFlow(this)

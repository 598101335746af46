/*
 * Stores the launcher's user settings in a Preferences DataStore, reached through
 * context.dataStore, and turns each stored snapshot into typed objects. The companion holds the
 * typed keys. allSettings and mainSettings map every emission of the store into SettingsData or
 * MainSetting, filling a default for each missing key, so readers only see null for the three
 * custom theme colours. setHiddenPin, toggleGrid and restoreBackupEntries write inside edit
 * transactions, and each committed change makes both flows emit again. exportBackupEntries and
 * restoreBackupEntries pass raw key-value maps to and from PreferenceBackupCodec.
 */
package com.welrovan.hype.data.local.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.welrovan.hype.data.backup.PreferenceBackupCodec
import com.welrovan.hype.data.backup.PreferenceBackupEntry
import com.welrovan.hype.data.local.model.MainSetting
import com.welrovan.hype.data.local.model.SettingsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Keeps no state of its own besides the Context. Every member reads or writes context.dataStore,
 * so a value written through one member shows up in the flows read by the others.
 */
class SettingsRepository(private val context: Context) {
    /**
     * The string given to each factory is the name stored on disk, and the factory fixes the value
     * type. Changing either leaves existing saved values unreadable under that key.
     * exportBackupEntries also passes the raw map with these names to the codec.
     */
    companion object {
        val QUICK_SEARCH_KEY = booleanPreferencesKey("quick_search")
        val OPEN_KEYBOARD_DRAWER = booleanPreferencesKey("open_keyboard_drawer")
        val SHOW_ICONS_KEY = booleanPreferencesKey("show_icons")
        val CLOCK_KEY = stringPreferencesKey("clock_style")
        val CODEFORCES_KEY = stringPreferencesKey("codeforces_handle")
        val CODEFORCES_FRIENDS = stringPreferencesKey("codeforces_friends")
        val LEETCODE_KEY = stringPreferencesKey("leetcode_handle")
        val GITHUB_USERNAME = stringPreferencesKey("github_username")
        val LEETCODE_FRIENDS = stringPreferencesKey("leetcode_friends")
        /**
         * Read by both allSettings and mainSettings with the same fallback "Default". Keep the two
         * defaults identical, or the two flows disagree on a fresh install.
         */
        val HIDDEN_PIN = stringPreferencesKey("hidden_pin")
        /**
         * Read only by mainSettings and written only by setHiddenPin. allSettings does not map it.
         */
        val USE_BIOMETRIC = booleanPreferencesKey("use_biometric")
        val DRAWER_ENABLED = booleanPreferencesKey("drawer_enabled")
        val DRAWER_STYLE_KEY = stringPreferencesKey("drawer_style_v2")
        /**
         * Private, and read only in allSettings as the fallback when DRAWER_STYLE_KEY has no
         * value.
         */
        private val DRAWER_STYLE_KEY_OLD = booleanPreferencesKey("drawer_style")
        val SHUFFLE_APPS = booleanPreferencesKey("shuffle_apps")
        val ONLY_ICONS_HOME = booleanPreferencesKey("only_icons_home")
        /**
         * The lowercase name is used as it stands; the stored name is "isFocusMode", and
         * allSettings maps it to focusMode.
         */
        val isFocusMode = booleanPreferencesKey("isFocusMode")
        /**
         * Inside the SettingsData call, the argument label doubleTapAppLaunch is the parameter
         * name, while preferences[doubleTapAppLaunch] on the right refers to this key.
         */
        val doubleTapAppLaunch = stringPreferencesKey("doubleTapAppLaunch")
        val SEARCH_ENGINE = stringPreferencesKey("search_engine")
        val CUSTOM_SEARCH_ENGINE_URL = stringPreferencesKey("custom_search_engine_url")
        /**
         * Persisted under "reverse", not under a name derived from the constant. That string is
         * what other readers of the store see.
         */
        val REVERSE_LAYOUT = booleanPreferencesKey("reverse")
        val ALARM_CLOCK = stringPreferencesKey("alarm_clock")
        val CLEAR_FOCUS_MODE_NOTIFICATIONS = booleanPreferencesKey("clear_focus_mode_notifications_v2")
        val SHOW_SCREEN_TIME = booleanPreferencesKey("show_screen_time")
        val FIREBASE_ANALYTICS = booleanPreferencesKey("firebase_analytics_setting")
        /**
         * A separate entry from GRID_ROWS, with a different default in allSettings: 4 here, 9
         * there.
         */
        val ROWS_IN_GRID = intPreferencesKey("rows_in_grid")
        val HIDE_STATUS_BAR = booleanPreferencesKey("hide_status_bar")
        val HIDE_NAVIGATION_BAR = booleanPreferencesKey("hide_navigation_bar")
        val HIDE_APP_SHORTCUT_NAME = booleanPreferencesKey("hide_app_shortcut_name")
        val LIST_ALIGNMENT = intPreferencesKey("list_alignment")
        /**
         * This is a Double key, so its elvis default in allSettings is written 1.0. Float keys
         * such as SEARCH_BAR_OPACITY take literals like 0.7F, because the default must have the
         * key's type.
         */
        val DRAWER_BACKGROUND = doublePreferencesKey("drawer_background_v2")
        val NON_HOME_SCREEN_BG_ENABLED = booleanPreferencesKey("non_home_screen_bg_enabled")
        val NON_HOME_SCREEN_BG_OPACITY = doublePreferencesKey("non_home_screen_bg_opacity")
        val PINNED_APPS_IN_CIRCLE = booleanPreferencesKey("pinned_apps_in_circle")
        val DOCK_COLUMNS = intPreferencesKey("dock_columns")
        val HIDE_CLOCK = booleanPreferencesKey("hide_clock")
        val DOCK_ITEM_SPACING = intPreferencesKey("dock_item_spacing")
        val DOCK_ROW_SPACING = intPreferencesKey("dock_row_spacing")
        val FOCUS_APP_1 = stringPreferencesKey("focus_app_1")
        val FOCUS_APP_2 = stringPreferencesKey("focus_app_2")
        val FOCUS_APP_1_ICON = stringPreferencesKey("focus_app_1_icon")
        val FOCUS_APP_2_ICON = stringPreferencesKey("focus_app_2_icon")
        /**
         * Float keys. Their defaults in allSettings are 0.7F for opacity and 1.0F for both scales.
         */
        val SEARCH_BAR_OPACITY = floatPreferencesKey("search_bar_opacity")
        val SEARCH_BAR_SCALE = floatPreferencesKey("search_bar_scale")
        val CLOCK_SCALE = floatPreferencesKey("clock_scale")
        val CUSTOM_DOCK_ICON_SIZE = intPreferencesKey("custom_dock_icon_size")
        val SCHEDULE_AUTO = booleanPreferencesKey("schedule_auto")
        val IS_CLOCK_THEMED = booleanPreferencesKey("is_clock_themed")
        val CLEAN_PHI_WIDGETS_SCREEN = booleanPreferencesKey("clean_phi_widgets_screen")
        val GLOBAL_SEARCH_ENABLED = booleanPreferencesKey("global_search_enabled")
        val CATEGORIES_ENABLED = booleanPreferencesKey("categories_enabled")
        val SHOW_ICON_LABELS = booleanPreferencesKey("show_icon_labels")
        val SWIPE_UP_GLOBAL_SEARCH = booleanPreferencesKey("swipe_up_global_search")
        val CHARGING_ANIMATION_ENABLED = booleanPreferencesKey("charging_animation_enabled")
        val CHARGING_ANIMATION_AUTO_INTENSITY = booleanPreferencesKey("charging_animation_auto_intensity")
        val CHARGING_ANIMATION_INTENSITY = intPreferencesKey("charging_animation_intensity")
        /**
         * A Long key, because the default 0xFFFFFFFF is 4294967295, above Int.MAX_VALUE
         * (2147483647), so Kotlin types that literal as Long.
         */
        val CHARGING_ANIMATION_COLOR = longPreferencesKey("charging_animation_color")
        val ALLOW_LANDSCAPE = booleanPreferencesKey("allow_landscape")
        /**
         * When unset, allSettings derives the mode from ALLOW_LANDSCAPE: true gives "auto", and
         * false or missing gives "portrait".
         */
        val ORIENTATION_MODE = stringPreferencesKey("orientation_mode")
        val CLOSE_DRAWER_ON_APP_LAUNCH = booleanPreferencesKey("close_drawer_on_app_launch")
        val HIDE_ADD_CATEGORY_FAB = booleanPreferencesKey("hide_add_category_fab")
        val DRAWER_DRAG_DROP_ENABLED = booleanPreferencesKey("drawer_drag_drop_enabled")
        val SHOW_DRAWER_MORE_BUTTON = booleanPreferencesKey("show_drawer_more_button")
        val DOUBLE_TAP_TO_LOCK = booleanPreferencesKey("double_tap_to_lock")
        val HIDE_PINNED_APP_ICON = booleanPreferencesKey("hide_pinned_app_icon")
        val HIDE_PINNED_APP_LABEL = booleanPreferencesKey("hide_pinned_app_label")
        val HIDE_PHI_SHORTCUT_LABEL = booleanPreferencesKey("hide_phi_shortcut_label")
        val TEXT_COLOR = intPreferencesKey("text_color")
        val HOME_LABEL_COLOR = intPreferencesKey("home_label_color")
        val ICONS_FOR_STATUS_BAR = intPreferencesKey("icons_for_status_bar")
        val OLD_RADIAL_WHEEL = booleanPreferencesKey("old_radial_wheel")
        val HIDE_WORK_PROFILE = booleanPreferencesKey("hide_work_profile")
        val SEARCH_BAR_CORNER = intPreferencesKey("search_bar_corner")
        val SCROLL_BAR_TYPE = stringPreferencesKey("scroll_bar_type")
        val SCROLL_POS = stringPreferencesKey("scroll_pos")
        
        /**
         * Grid layout keys. Their allSettings defaults are enabled, 4 columns by 9 rows, gaps of
         * 8, zero padding on every side, and snapping and corners-only both on.
         */
        val GRID_ENABLED = booleanPreferencesKey("grid_enabled")
        val GRID_COLUMNS = intPreferencesKey("grid_columns")
        val GRID_ROWS = intPreferencesKey("grid_rows")
        val GRID_PADDING_TOP = intPreferencesKey("grid_padding_top")
        val GRID_PADDING_BOTTOM = intPreferencesKey("grid_padding_bottom")
        val GRID_PADDING_START = intPreferencesKey("grid_padding_start")
        val GRID_PADDING_END = intPreferencesKey("grid_padding_end")
        val GRID_ROW_GAP = intPreferencesKey("grid_row_gap")
        val GRID_COLUMN_GAP = intPreferencesKey("grid_column_gap")
        val GRID_SNAP_ENABLED = booleanPreferencesKey("grid_snap_enabled")
        val GRID_CORNERS_ONLY = booleanPreferencesKey("grid_corners_only")
        val CATEGORY_CHIP_SIZE = intPreferencesKey("category_chip_size")
        val HIDE_PERSONAL_CATEGORY = booleanPreferencesKey("hide_personal_category")
        /**
         * The stored name is the shortened string shown, not one built from the constant name.
         * Anything matching on key names must use that string.
         */
        val HIDE_APP_IN_OTHER_CATEGORIES_FROM_PERSONAL = booleanPreferencesKey("hide_app_in_other_cat_from_per")
        val CATEGORY_CHIP_ICON_ONLY = booleanPreferencesKey("category_chip_icon_only")
        val SEARCH_RESULTS_AT_BOTTOM = booleanPreferencesKey("search_results_at_bottom")
        val HIDE_FOLDER_LABELS = booleanPreferencesKey("hide_folder_labels")
        val SORT_BY_OPEN_COUNT = booleanPreferencesKey("sort_by_open_count")
        val SORT_SEARCH_BY_FREQUENCY = booleanPreferencesKey("sort_search_by_frequency")
        val PAGER_COLUMNS = intPreferencesKey("pager_columns")
        val PAGER_SHOW_INDICATOR = booleanPreferencesKey("pager_show_indicator")
        val TILES_PER_ROW = intPreferencesKey("tiles_per_row")
        val TILE_HEIGHT = stringPreferencesKey("tile_height")
        val TILE_ICON_BACKGROUND = booleanPreferencesKey("tile_icon_background")
        val WHEEL_VISIBLE_APPS = intPreferencesKey("wheel_visible_apps")
        val SELECTED_FONT = stringPreferencesKey("selected_font")
        /**
         * These three have no elvis default in allSettings, so an unset colour reaches
         * SettingsData as null rather than as a number.
         */
        val CUSTOM_THEME_PRIMARY_COLOR = intPreferencesKey("custom_theme_primary_color")
        val CUSTOM_THEME_SECONDARY_COLOR = intPreferencesKey("custom_theme_secondary_color")
        val CUSTOM_THEME_TERTIARY_COLOR = intPreferencesKey("custom_theme_tertiary_color")
        val DRAWER_HEIGHT_FRACTION = floatPreferencesKey("drawer_height_fraction")
        val ICON_LABEL_SCALE = floatPreferencesKey("icon_label_scale")
        val ICON_LABEL_MAX_LINES = intPreferencesKey("icon_label_max_lines")
        val ICON_LABEL_BACKGROUND = booleanPreferencesKey("icon_label_background")
        val ICON_LABEL_INVERTED_BACKGROUND = booleanPreferencesKey("icon_label_inverted_background")
        val WIDGET_CORNER_RADIUS = intPreferencesKey("widget_corner_radius")

        /**
         * The "Default" fallbacks for CURRENT_SCENE and SETTING_SCENE match the single entry of
         * SCENE_LIST_JSON's fallback "[\"Default\"]". With nothing stored, the current scene is
         * therefore in the list.
         */
        val CURRENT_SCENE = stringPreferencesKey("current_scene")
        val SETTING_SCENE = stringPreferencesKey("setting_scene")
        val SHOW_SCENE_ANIMATION = booleanPreferencesKey("show_scene_animation")
        /**
         * The whole scene list is kept as one JSON string. Both flows read it with the same
         * fallback.
         */
        val SCENE_LIST_JSON = stringPreferencesKey("scene_list_json")
        val SHOW_RECENTLY_INSTALLED = booleanPreferencesKey("show_recently_installed")
    }

    /**
     * The map block runs again on every emission of the store and builds a fresh SettingsData from
     * the full snapshot. A key that was never written yields the fallback after its elvis. For
     * example, on an empty store rowsInGrid is 4, clock is "style11" and searchEngine is "google".
     * A newly added key therefore needs its default here.
     */
    val allSettings: Flow<SettingsData> = context.dataStore.data.map { preferences ->
        SettingsData(
            quickSearch = preferences[QUICK_SEARCH_KEY] ?: false,
            showIcons = preferences[SHOW_ICONS_KEY] ?: true,
            clock = preferences[CLOCK_KEY] ?: "style11",
            codeforcesHandle = preferences[CODEFORCES_KEY] ?: "",
            codeforcesFriends = preferences[CODEFORCES_FRIENDS] ?: "",
            leetCodeHandle = preferences[LEETCODE_KEY] ?: "",
            leetCodeFriends = preferences[LEETCODE_FRIENDS] ?: "",
            githubUsername = preferences[GITHUB_USERNAME] ?: "",
            hiddenPin = (preferences[HIDDEN_PIN] ?: "Default"),
            drawerEnabled = (preferences[DRAWER_ENABLED] ?: true),
            drawerStyle = (preferences[DRAWER_STYLE_KEY] ?: if(preferences[DRAWER_STYLE_KEY_OLD] == true) "grid" else "grid"),
            shuffleApps = preferences[SHUFFLE_APPS] ?: false,
            focusMode = preferences[isFocusMode] ?: false,
            searchEngine = preferences[SEARCH_ENGINE] ?: "google",
            customSearchEngineUrl = preferences[CUSTOM_SEARCH_ENGINE_URL] ?: "",
            reverseLayout = preferences[REVERSE_LAYOUT] ?: false,
            doubleTapAppLaunch = preferences[doubleTapAppLaunch] ?: "",
            alarmClock = preferences[ALARM_CLOCK] ?: "",
            onlyIconsHome = preferences[ONLY_ICONS_HOME] ?: false,
            clearFocusModeNotifications = preferences[CLEAR_FOCUS_MODE_NOTIFICATIONS] ?: false,
            screenTime = preferences[SHOW_SCREEN_TIME] ?: true,
            firebaseSharing = preferences[FIREBASE_ANALYTICS] ?: true,
            rowsInGrid = preferences[ROWS_IN_GRID] ?: 4,
            openKeyboard = preferences[OPEN_KEYBOARD_DRAWER] ?: false,
            hideStatusBar = preferences[HIDE_STATUS_BAR] ?: false,
            hideNavigationBar = preferences[HIDE_NAVIGATION_BAR] ?: false,
            listAlignment = preferences[LIST_ALIGNMENT] ?: 1,
            drawerBackground = preferences[DRAWER_BACKGROUND] ?: 1.0,
            nonHomeScreenBgEnabled = preferences[NON_HOME_SCREEN_BG_ENABLED] ?: false,
            nonHomeScreenBgOpacity = preferences[NON_HOME_SCREEN_BG_OPACITY] ?: 0.3,
            pinnedAppsCircle = (preferences[PINNED_APPS_IN_CIRCLE] ?: false),
            hideClock = (preferences[HIDE_CLOCK] ?: false),
            focusApp1 = (preferences[FOCUS_APP_1] ?: ""),
            focusApp1Icon = (preferences[FOCUS_APP_1_ICON] ?: "phone"),
            focusApp2 = (preferences[FOCUS_APP_2] ?: ""),
            focusApp2Icon = (preferences[FOCUS_APP_2_ICON] ?: "phone"),
            searchBarOpacity = (preferences[SEARCH_BAR_OPACITY] ?: 0.7F),
            searchBarScale = (preferences[SEARCH_BAR_SCALE] ?: 1.0F),
            clockScale = (preferences[CLOCK_SCALE] ?: 1.0F),
            scheduleAuto = (preferences[SCHEDULE_AUTO] ?: false),
            isClockThemed = (preferences[IS_CLOCK_THEMED] ?: false),
            categoriesEnabled = (preferences[CATEGORIES_ENABLED] ?: false),
            cleanPhiWidgetsScreen = (preferences[CLEAN_PHI_WIDGETS_SCREEN] ?: false),
            globalSearchEnabled = (preferences[GLOBAL_SEARCH_ENABLED] ?: true),
            showIconLabels = (preferences[SHOW_ICON_LABELS] ?: true),
            swipeDownGlobalSearch = (preferences[SWIPE_UP_GLOBAL_SEARCH] ?: true),
            chargingAnimationEnabled = (preferences[CHARGING_ANIMATION_ENABLED] ?: true),
            chargingAnimationAutoIntensity = (preferences[CHARGING_ANIMATION_AUTO_INTENSITY] ?: true),
            chargingAnimationIntensity = (preferences[CHARGING_ANIMATION_INTENSITY] ?: 10),
            chargingAnimationColor = (preferences[CHARGING_ANIMATION_COLOR] ?: 0xFFFFFFFF),
            allowLandscape = (preferences[ALLOW_LANDSCAPE] ?: false),
            orientationMode = (preferences[ORIENTATION_MODE] ?: if (preferences[ALLOW_LANDSCAPE] == true) "auto" else "portrait"),
            closeDrawerOnAppLaunch = (preferences[CLOSE_DRAWER_ON_APP_LAUNCH] ?: false),
            hideAddCategoryFab = (preferences[HIDE_ADD_CATEGORY_FAB] ?: false),
            drawerDragDropEnabled = (preferences[DRAWER_DRAG_DROP_ENABLED] ?: true),
            showDrawerMoreButton = (preferences[SHOW_DRAWER_MORE_BUTTON] ?: true),
            doubleTapToLock = (preferences[DOUBLE_TAP_TO_LOCK] ?: false),
            hidePinnedAppIcon = (preferences[HIDE_PINNED_APP_ICON] ?: false),
            hidePinnedAppLabel = (preferences[HIDE_PINNED_APP_LABEL] ?: false),
            hidePhiShortcutLabel = (preferences[HIDE_PHI_SHORTCUT_LABEL] ?: true),
            textColor = (preferences[TEXT_COLOR] ?: 0),
            homeLabelColor = (preferences[HOME_LABEL_COLOR] ?: Int.MIN_VALUE),
            iconsForStatusBar = (preferences[ICONS_FOR_STATUS_BAR] ?: 0),
            isOldRadialWheel = (preferences[OLD_RADIAL_WHEEL] ?: false),
            hideWorkProfile = (preferences[HIDE_WORK_PROFILE] ?: false),
            searchBarCorner = (preferences[SEARCH_BAR_CORNER] ?: 40),
            scrollBarType = (preferences[SCROLL_BAR_TYPE] ?: "minimal"),
            scrollPos = (preferences[SCROLL_POS] ?: "right"),
            gridEnabled = (preferences[GRID_ENABLED] ?: true),
            gridColumns = (preferences[GRID_COLUMNS] ?: 4),
            gridRows = (preferences[GRID_ROWS] ?: 9),
            gridPaddingTop = (preferences[GRID_PADDING_TOP] ?: 0),
            gridPaddingBottom = (preferences[GRID_PADDING_BOTTOM] ?: 0),
            gridPaddingStart = (preferences[GRID_PADDING_START] ?: 0),
            gridPaddingEnd = (preferences[GRID_PADDING_END] ?: 0),
            gridRowGap = (preferences[GRID_ROW_GAP] ?: 8),
            gridColumnGap = (preferences[GRID_COLUMN_GAP] ?: 8),
            gridSnapEnabled = (preferences[GRID_SNAP_ENABLED] ?: true),
            gridCornersOnly = (preferences[GRID_CORNERS_ONLY] ?: true),
            categoryChipSize = preferences[CATEGORY_CHIP_SIZE] ?: 3,
            hidePersonalCategory = preferences[HIDE_PERSONAL_CATEGORY] ?: false,
            hideAppsInOtherCategoriesFromPersonal = preferences[HIDE_APP_IN_OTHER_CATEGORIES_FROM_PERSONAL] ?: false,
            categoryChipIconOnly = preferences[CATEGORY_CHIP_ICON_ONLY] ?: false,
            searchResultsAtBottom = preferences[SEARCH_RESULTS_AT_BOTTOM] ?: false,
            hideFolderLabels = preferences[HIDE_FOLDER_LABELS] ?: true,
            sortByOpenCount = preferences[SORT_BY_OPEN_COUNT] ?: false,
            sortSearchByFrequency = preferences[SORT_SEARCH_BY_FREQUENCY] ?: false,
            pagerColumns = preferences[PAGER_COLUMNS] ?: 4,
            pagerShowIndicator = preferences[PAGER_SHOW_INDICATOR] ?: true,
            tilesPerRow = preferences[TILES_PER_ROW] ?: 1,
            tileHeight = preferences[TILE_HEIGHT] ?: "normal",
            tileIconBackground = preferences[TILE_ICON_BACKGROUND] ?: false,
            wheelVisibleApps = preferences[WHEEL_VISIBLE_APPS] ?: 7,
            selectedFont = preferences[SELECTED_FONT] ?: "default",
            customThemePrimaryColor = preferences[CUSTOM_THEME_PRIMARY_COLOR],
            customThemeSecondaryColor = preferences[CUSTOM_THEME_SECONDARY_COLOR],
            customThemeTertiaryColor = preferences[CUSTOM_THEME_TERTIARY_COLOR],
            drawerHeightFraction = preferences[DRAWER_HEIGHT_FRACTION] ?: 1.0F,
            iconLabelScale = preferences[ICON_LABEL_SCALE] ?: 1.0F,
            iconLabelMaxLines = preferences[ICON_LABEL_MAX_LINES] ?: 1,
            iconLabelBackground = preferences[ICON_LABEL_BACKGROUND] ?: false,
            iconLabelInvertedBackground = preferences[ICON_LABEL_INVERTED_BACKGROUND] ?: false,
            widgetCornerRadius = preferences[WIDGET_CORNER_RADIUS] ?: 16,
            currentScene = preferences[CURRENT_SCENE] ?: "Default",
            settingScene = preferences[SETTING_SCENE] ?: "Default",
            showSceneAnimation = preferences[SHOW_SCENE_ANIMATION] ?: true,
            sceneListJson = preferences[SCENE_LIST_JSON] ?: "[\"Default\"]",
            showRecentlyInstalled = preferences[SHOW_RECENTLY_INSTALLED] ?: true,
        )
    }

    // A flow of only the hidden pin and the scene list.
    val mainSettings: Flow<MainSetting> = context.dataStore.data.map { preferences ->
        MainSetting(
            hiddenPin = (preferences[HIDDEN_PIN] ?: "Default"),
            useBiometric = preferences[USE_BIOMETRIC] ?: true,
            sceneListJson = (preferences[SCENE_LIST_JSON] ?: "[\"Default\"]"),
        )
    }

    /**
     * Exposes the same store the flows read from. Callers can edit entries directly with the
     * companion keys, and those edits reach allSettings and mainSettings just like writes made by
     * this class.
     */
    val dataStore: DataStore<Preferences> get() = context.dataStore

    /**
     * Returns the store's contents, converted by PreferenceBackupCodec, as they were at one
     * moment. excludedKeys is handed to the codec unchanged, together with the full map, including
     * entries whose names have no key in the companion.
     */
    suspend fun exportBackupEntries(
        excludedKeys: Set<String> = emptySet(),
    ): List<PreferenceBackupEntry> {
        // first() suspends until the store yields its current value, then stops collecting.
        // Changes committed afterwards are not part of the returned list.
        val snapshot = context.dataStore.data.first()
        return PreferenceBackupCodec.fromDataStoreMap(
            items = snapshot.asMap(),
            excludedKeys = excludedKeys,
        )
    }

    /**
     * Writes backup entries back into the store through PreferenceBackupCodec. preservedKeys is
     * handed to the codec unchanged.
     */
    suspend fun restoreBackupEntries(
        entries: List<PreferenceBackupEntry>,
        preservedKeys: Set<String> = emptySet(),
    ) {
        // The whole restore runs in one edit. DataStore commits only after the block returns, and
        // if the codec throws, the stored preferences stay as they were. The flows see the restore
        // as one change, not one change per entry.
        context.dataStore.edit { preferences ->
            PreferenceBackupCodec.applyToDataStore(
                prefs = preferences,
                entries = entries,
                preservedKeys = preservedKeys,
            )
        }
    }

    /**
     * Always writes the PIN, and writes the biometric flag only when one is given. For example,
     * setHiddenPin("1234") leaves USE_BIOMETRIC as stored, while setHiddenPin("1234", false)
     * writes both in one commit, so mainSettings emits the new PIN and flag together.
     */
    suspend fun setHiddenPin(pin: String, useBiometric: Boolean? = null) {
        context.dataStore.edit { preferences ->
            preferences[HIDDEN_PIN] = pin
            useBiometric?.let { preferences[USE_BIOMETRIC] = it }
        }
    }

        /**
         * Reads and writes within the same edit block, so concurrent toggles are applied one after
         * another and each one takes effect.
         */
        suspend fun toggleGrid() {
            // A missing key reads as true, the same as allSettings' default, so the first toggle
            // on an empty store writes false.
            context.dataStore.edit { preferences ->
                val current = preferences[GRID_ENABLED] ?: true
                preferences[GRID_ENABLED] = !current // This flips the value
            }
        }
}

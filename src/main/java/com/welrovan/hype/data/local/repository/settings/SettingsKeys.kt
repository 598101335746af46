/*
 * Declares the typed DataStore Preferences keys under which the app's settings are stored, as one
 * immutable singleton with no methods and no mutable state. Each property comes from a key factory
 * that fixes both the stored name and the value type. A read or write through one of these keys
 * therefore returns or accepts only that type. The object is initialised on first access, when
 * every key is created, and the same instances are reused after that.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Each key is identified only by the string passed to the key factory, never by the Kotlin property name.
 * Renaming a property leaves the key unchanged. Editing a string yields a different key. All
 * strings here are distinct, and they must stay distinct so that no two properties resolve to the
 * same key.
 */
object SettingsKeys {
    /**
     * No key here carries a default. A key with no stored entry reads as null, so any fallback
     * value has to be supplied wherever the key is read.
     */
    val HIDE_STATUS_BAR = booleanPreferencesKey("hide_status_bar")
    val HIDE_NAVIGATION_BAR = booleanPreferencesKey("hide_navigation_bar")
    /**
     * ICONS_FOR_STATUS_BAR and ICONS_FOR_NAV_BAR are Int keys, not Boolean like the two keys above
     * them, so their stored values are not limited to two states.
     */
    val ICONS_FOR_STATUS_BAR = intPreferencesKey("icons_for_status_bar")
    val ICONS_FOR_NAV_BAR = intPreferencesKey("icons_for_nav_bar")
    val ALLOW_LANDSCAPE = booleanPreferencesKey("allow_landscape")
    val ORIENTATION_MODE = stringPreferencesKey("orientation_mode")
    val SELECTED_FONT = stringPreferencesKey("selected_font")
    /**
     * The stored name "firebase_analytics_setting" has a suffix that the property name lacks.
     * Anything that matches entries by stored name must use the string, not the property name.
     */
    val FIREBASE_ANALYTICS = booleanPreferencesKey("firebase_analytics_setting")
    /**
     * The three custom theme colours are Int keys, while CHARGING_ANIMATION_COLOR below is a Long
     * key. A colour moved from one kind of key to the other has to be converted, because each key
     * accepts only its own type.
     */
    val CUSTOM_THEME_PRIMARY_COLOR = intPreferencesKey("custom_theme_primary_color")
    val CUSTOM_THEME_SECONDARY_COLOR = intPreferencesKey("custom_theme_secondary_color")
    val CUSTOM_THEME_TERTIARY_COLOR = intPreferencesKey("custom_theme_tertiary_color")
    val SELECTED_THEME_PRESET_ID = longPreferencesKey("selected_theme_preset_id")
    val DOUBLE_TAP_APP_LAUNCH = stringPreferencesKey("double_tap_app_launch")
    val DOUBLE_TAP_TO_LOCK = booleanPreferencesKey("double_tap_to_lock")
    val CHARGING_ANIMATION_ENABLED = booleanPreferencesKey("charging_animation_enabled")
    val CHARGING_ANIMATION_AUTO_INTENSITY = booleanPreferencesKey("charging_animation_auto_intensity")
    val CHARGING_ANIMATION_INTENSITY = intPreferencesKey("charging_animation_intensity")
    val CHARGING_ANIMATION_COLOR = longPreferencesKey("charging_animation_color")
    val OLD_RADIAL_WHEEL = booleanPreferencesKey("old_radial_wheel")
    /**
     * CURRENT_SCENE and SETTING_SCENE have distinct strings, so each keeps its own entry even when
     * both hold the same value, and writing one never changes the other.
     */
    val CURRENT_SCENE = stringPreferencesKey("current_scene")
    val SETTING_SCENE = stringPreferencesKey("setting_scene")
    val SPACE_SCHEDULE_ENABLED = booleanPreferencesKey("space_schedule_enabled")
    /**
     * Each string key stores a single string. Any list or object kept under SPACE_SCHEDULE_SLOTS,
     * SPACE_PROPERTIES or similar keys has to be encoded to text before writing and parsed after
     * reading, outside this object.
     */
    val SPACE_SCHEDULE_SLOTS = stringPreferencesKey("space_schedule_slots")
    val SPACE_SCHEDULE_LAST_SLOT = stringPreferencesKey("space_schedule_last_slot")
    val SPACE_PROPERTIES = stringPreferencesKey("space_properties")
    val SPACE_WALLPAPER_LAST_APPLIED = stringPreferencesKey("space_wallpaper_last_applied")
    /**
     * "isFocusMode" and "focusLockType" (FOCUS_LOCK_TYPE) are camel case, unlike the snake case
     * used elsewhere. They must stay spelled exactly this way for existing entries to be found.
     */
    val IS_FOCUS_MODE = booleanPreferencesKey("isFocusMode")
    /**
     * The "_v2" suffix makes this name differ from "clear_focus_mode_notifications". An entry
     * stored under that name is not read through this key.
     */
    val CLEAR_FOCUS_MODE_NOTIFICATIONS = booleanPreferencesKey("clear_focus_mode_notifications_v2")
    val SHOW_SCREEN_TIME = booleanPreferencesKey("show_screen_time")
    val FOCUS_APP_1 = stringPreferencesKey("focus_app_1")
    val FOCUS_APP_2 = stringPreferencesKey("focus_app_2")
    val FOCUS_APP_1_ICON = stringPreferencesKey("focus_app_1_icon")
    val FOCUS_APP_2_ICON = stringPreferencesKey("focus_app_2_icon")
    val SCHEDULE_AUTO = booleanPreferencesKey("schedule_auto")
    val FOCUS_LOCK_TYPE = intPreferencesKey("focusLockType")
    val CUSTOM_FOCUS_MODE_PASSWORD = stringPreferencesKey("custom_focus_mode_password")
    /**
     * This opacity is a Float key, while NON_HOME_SCREEN_BG_OPACITY and DRAWER_BACKGROUND are
     * Double keys. Values written with each key must match that key's type, for example 0.5f here
     * but 0.5 for the Double keys.
     */
    val FOCUS_WALLPAPER_OPACITY = floatPreferencesKey("focus_wallpaper_opacity")
    val TIME_FOCUS_MODE = longPreferencesKey("time_focus_mode")
    val SCHEDULE_ENABLED = booleanPreferencesKey("schedule_enabled")
    /**
     * The stored names are "schedule_start" and "schedule_end", without the "minute" that the
     * property names contain. Both are Int keys.
     */
    val SCHEDULE_START_MINUTE = intPreferencesKey("schedule_start")
    val SCHEDULE_END_MINUTE = intPreferencesKey("schedule_end")
    val SCHEDULE_DAYS_MASK = intPreferencesKey("schedule_days_mask")
    /**
     * LAST_MANUAL_EXIT_TIME, TIME_FOCUS_MODE and INSTALL_TIME are Long keys, so they hold 64-bit
     * values and must be read and written as Long, not Int.
     */
    val LAST_MANUAL_EXIT_TIME = longPreferencesKey("last_manual_exit_time")
    val HIDE_CLOCK = booleanPreferencesKey("hide_clock")
    val CLOCK_SCALE = floatPreferencesKey("clock_scale")
    val CLOCK_STYLE = stringPreferencesKey("clock_style")
    val CODEFORCES_HANDLE = stringPreferencesKey("codeforces_handle")
    val CODEFORCES_FRIENDS = stringPreferencesKey("codeforces_friends")
    val LEETCODE_HANDLE = stringPreferencesKey("leetcode_handle")
    val LEETCODE_FRIENDS = stringPreferencesKey("leetcode_friends")
    val GITHUB_USERNAME = stringPreferencesKey("github_username")
    val NON_HOME_SCREEN_BG_ENABLED = booleanPreferencesKey("non_home_screen_bg_enabled")
    val NON_HOME_SCREEN_BG_OPACITY = doublePreferencesKey("non_home_screen_bg_opacity")
    val QUICK_SEARCH = booleanPreferencesKey("quick_search")
    val SHOW_ICONS = booleanPreferencesKey("show_icons")
    /**
     * DRAWER_STYLE (String, "drawer_style_v2") and DRAWER_STYLE_OLD (Boolean, "drawer_style") have
     * different names. Both entries can therefore exist at once with different value types. Giving
     * a String key the name "drawer_style" would meet an entry that may already hold a Boolean.
     */
    val DRAWER_STYLE = stringPreferencesKey("drawer_style_v2")
    val DRAWER_STYLE_OLD = booleanPreferencesKey("drawer_style")
    val DRAWER_APP_ORDER = stringPreferencesKey("drawer_app_order")
    val SHUFFLE_APPS = booleanPreferencesKey("shuffle_apps")
    /**
     * The stored name is only "reverse", which is shorter than the property name. It must be kept
     * as is for existing entries to resolve.
     */
    val REVERSE_LAYOUT = booleanPreferencesKey("reverse")
    val ROWS_IN_GRID = intPreferencesKey("rows_in_grid")
    val OPEN_KEYBOARD_DRAWER = booleanPreferencesKey("open_keyboard_drawer")
    val LIST_ALIGNMENT = intPreferencesKey("list_alignment")
    /**
     * The "_v2" suffix keeps this Double key's entry separate from any entry stored under
     * "drawer_background".
     */
    val DRAWER_BACKGROUND = doublePreferencesKey("drawer_background_v2")
    val CATEGORIES_ENABLED = booleanPreferencesKey("categories_enabled")
    val SHOW_ICON_LABELS = booleanPreferencesKey("show_icon_labels")
    val CLOSE_DRAWER_ON_APP_LAUNCH = booleanPreferencesKey("close_drawer_on_app_launch")
    val HIDE_ADD_CATEGORY_FAB = booleanPreferencesKey("hide_add_category_fab")
    val DRAWER_DRAG_DROP_ENABLED = booleanPreferencesKey("drawer_drag_drop_enabled")
    val SHOW_DRAWER_MORE_BUTTON = booleanPreferencesKey("show_drawer_more_button")
    val HIDE_WORK_PROFILE = booleanPreferencesKey("hide_work_profile")
    val SCROLL_BAR_TYPE = stringPreferencesKey("scroll_bar_type")
    val SCROLL_POS = stringPreferencesKey("scroll_pos")
    val CATEGORY_CHIP_SIZE = intPreferencesKey("category_chip_size")
    val CATEGORY_CHIP_SPACING = intPreferencesKey("category_chip_spacing")
    val CATEGORY_CHIP_ICON_ONLY = booleanPreferencesKey("category_chip_icon_only")
    val HIDE_PERSONAL_CATEGORY = booleanPreferencesKey("hide_personal_category")
    /**
     * The stored string is an abbreviated form of the property name. It must be kept exactly,
     * because changing it would leave existing values unread under a new key.
     */
    val HIDE_APP_IN_OTHER_CATEGORIES_FROM_PERSONAL = booleanPreferencesKey("hide_app_in_other_cat_from_per")
    val SEARCH_RESULTS_AT_BOTTOM = booleanPreferencesKey("search_results_at_bottom")
    val SORT_SEARCH_BY_FREQUENCY = booleanPreferencesKey("sort_search_by_frequency")
    val PAGER_COLUMNS = intPreferencesKey("pager_columns")
    val PAGER_SHOW_INDICATOR = booleanPreferencesKey("pager_show_indicator")
    val TILES_PER_ROW = intPreferencesKey("tiles_per_row")
    val TILE_HEIGHT = stringPreferencesKey("tile_height")
    val TILE_ICON_BACKGROUND = booleanPreferencesKey("tile_icon_background")
    val SORT_BY_OPEN_COUNT = booleanPreferencesKey("sort_by_open_count")
    val DRAWER_HEIGHT_FRACTION = floatPreferencesKey("drawer_height_fraction")
    val SCROLLBAR_HEIGHT_FRACTION = floatPreferencesKey("scrollbar_height_fraction")
    val ICON_LABEL_SCALE = floatPreferencesKey("icon_label_scale")
    val ICON_LABEL_MAX_LINES = intPreferencesKey("icon_label_max_lines")
    val ICON_LABEL_BACKGROUND = booleanPreferencesKey("icon_label_background")
    val ICON_LABEL_INVERTED_BACKGROUND = booleanPreferencesKey("icon_label_inverted_background")
    val SHOW_RECENTLY_INSTALLED = booleanPreferencesKey("show_recently_installed")
    val DRAWER_ENABLED = booleanPreferencesKey("drawer_enabled")
    /**
     * DRAWER2_SEARCH_BAR_BOTTOM (Boolean) and DRAWER2_SEARCH_BAR_MODE (String) are separate
     * entries, and so are DRAWER2_CHIPS_BOTTOM and DRAWER2_CHIPS_POSITION. Writing one key of a
     * pair does not update the other.
     */
    val DRAWER2_SEARCH_BAR_BOTTOM = booleanPreferencesKey("drawer2_search_bar_bottom")
    val DRAWER2_SEARCH_BAR_MODE = stringPreferencesKey("drawer2_search_bar_mode")
    val DRAWER2_CHIPS_BOTTOM = booleanPreferencesKey("drawer2_chips_bottom")
    val DRAWER2_CHIPS_POSITION = stringPreferencesKey("drawer2_chips_position")
    val DRAWER2_CUSTOM_ORDER = booleanPreferencesKey("drawer2_custom_order")
    val SEARCH_BAR_OPACITY = floatPreferencesKey("search_bar_opacity")
    val SEARCH_BAR_CORNER = intPreferencesKey("search_bar_corner")
    val HIDDEN_PIN = stringPreferencesKey("hidden_pin")
    val SEARCH_ENGINE = stringPreferencesKey("search_engine")
    val CUSTOM_SEARCH_ENGINE_URL = stringPreferencesKey("custom_search_engine_url")
    val ALARM_CLOCK = stringPreferencesKey("alarm_clock")
    val ONLY_ICONS_HOME = booleanPreferencesKey("only_icons_home")
    val PINNED_APPS_IN_CIRCLE = booleanPreferencesKey("pinned_apps_in_circle")
    val SEARCH_BAR_SCALE = floatPreferencesKey("search_bar_scale")
    val IS_CLOCK_THEMED = booleanPreferencesKey("is_clock_themed")
    /**
     * CLEAN_PHI_WIDGETS_SCREEN and HIDE_PHI_SHORTCUT_LABEL are plain Boolean keys. Like every key
     * here, they mean nothing until read by code elsewhere.
     */
    val CLEAN_PHI_WIDGETS_SCREEN = booleanPreferencesKey("clean_phi_widgets_screen")
    val HIDE_PINNED_APP_ICON = booleanPreferencesKey("hide_pinned_app_icon")
    val HIDE_PINNED_APP_LABEL = booleanPreferencesKey("hide_pinned_app_label")
    val HIDE_PHI_SHORTCUT_LABEL = booleanPreferencesKey("hide_phi_shortcut_label")
    /**
     * TEXT_COLOR and HOME_LABEL_COLOR are Int keys, the same type as the custom theme colours, so
     * values can pass between them without conversion.
     */
    val TEXT_COLOR = intPreferencesKey("text_color")
    val HOME_LABEL_COLOR = intPreferencesKey("home_label_color")
    val GRID_ENABLED = booleanPreferencesKey("grid_enabled")
    /**
     * The grid counts, paddings and gaps are all Int keys. Each one is stored and read on its own,
     * so no relation between columns, rows and padding is enforced here.
     */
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
    val WHEEL_VISIBLE_APPS = intPreferencesKey("wheel_visible_apps")
    val HIDE_FOLDER_LABELS = booleanPreferencesKey("hide_folder_labels")
    val HIDE_FOLDER_POPUP_LABELS = booleanPreferencesKey("hide_folder_popup_labels")
    val ENABLE_BLURS = booleanPreferencesKey("enable_blurs")
    val FOLDER_USE_HOME_ICON_SHAPE = booleanPreferencesKey("folder_use_home_icon_shape")
    val WIDGET_CORNER_RADIUS = intPreferencesKey("widget_corner_radius")
    val GLOBAL_SEARCH_ENABLED = booleanPreferencesKey("global_search_enabled")
    val SWIPE_UP_GLOBAL_SEARCH = booleanPreferencesKey("swipe_up_global_search")
    val INSTALL_TIME = longPreferencesKey("install_time")
    /**
     * This is the last key declared. A new key added to this object needs a string that no
     * property above already uses, because a repeated string would resolve to the same stored
     * entry.
     */
    val SCENE_LIST_JSON = stringPreferencesKey("scene_list_json")
}

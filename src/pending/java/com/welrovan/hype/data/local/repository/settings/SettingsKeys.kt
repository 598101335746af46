package com.welrovan.hype.data.local.repository.settings

import unnamed.ki4

/**
 * Each key is identified only by the string passed to ki4, never by the Kotlin property name.
 * Renaming a property leaves the key unchanged. Editing a string yields a different key. All
 * strings here are distinct, and they must stay distinct so that no two properties resolve to the
 * same key.
 */
object SettingsKeys {
    val HIDE_STATUS_BAR = ki4("hide_status_bar")
    val HIDE_NAVIGATION_BAR = ki4("hide_navigation_bar")
    val ICONS_FOR_STATUS_BAR = ki4("icons_for_status_bar")
    val ICONS_FOR_NAV_BAR = ki4("icons_for_nav_bar")
    val ALLOW_LANDSCAPE = ki4("allow_landscape")
    val ORIENTATION_MODE = ki4("orientation_mode")
    val SELECTED_FONT = ki4("selected_font")
    val FIREBASE_ANALYTICS = ki4("firebase_analytics_setting")
    val CUSTOM_THEME_PRIMARY_COLOR = ki4("custom_theme_primary_color")
    val CUSTOM_THEME_SECONDARY_COLOR = ki4("custom_theme_secondary_color")
    val CUSTOM_THEME_TERTIARY_COLOR = ki4("custom_theme_tertiary_color")
    val SELECTED_THEME_PRESET_ID = ki4("selected_theme_preset_id")
    val DOUBLE_TAP_APP_LAUNCH = ki4("double_tap_app_launch")
    val DOUBLE_TAP_TO_LOCK = ki4("double_tap_to_lock")
    val CHARGING_ANIMATION_ENABLED = ki4("charging_animation_enabled")
    val CHARGING_ANIMATION_AUTO_INTENSITY = ki4("charging_animation_auto_intensity")
    val CHARGING_ANIMATION_INTENSITY = ki4("charging_animation_intensity")
    val CHARGING_ANIMATION_COLOR = ki4("charging_animation_color")
    val OLD_RADIAL_WHEEL = ki4("old_radial_wheel")
    val CURRENT_SCENE = ki4("current_scene")
    val SETTING_SCENE = ki4("setting_scene")
    val SPACE_SCHEDULE_ENABLED = ki4("space_schedule_enabled")
    val SPACE_SCHEDULE_SLOTS = ki4("space_schedule_slots")
    val SPACE_SCHEDULE_LAST_SLOT = ki4("space_schedule_last_slot")
    val SPACE_PROPERTIES = ki4("space_properties")
    val SPACE_WALLPAPER_LAST_APPLIED = ki4("space_wallpaper_last_applied")
    /**
     * This string is camelCase, unlike most keys here. Converting it to snake_case would create a
     * new key.
     */
    val IS_FOCUS_MODE = ki4("isFocusMode")
    /**
     * The "_v2" suffix is part of the key. Dropping it produces a different key.
     */
    val CLEAR_FOCUS_MODE_NOTIFICATIONS = ki4("clear_focus_mode_notifications_v2")
    val SHOW_SCREEN_TIME = ki4("show_screen_time")
    val FOCUS_APP_1 = ki4("focus_app_1")
    val FOCUS_APP_2 = ki4("focus_app_2")
    val FOCUS_APP_1_ICON = ki4("focus_app_1_icon")
    val FOCUS_APP_2_ICON = ki4("focus_app_2_icon")
    val SCHEDULE_AUTO = ki4("schedule_auto")
    /**
     * This string is also camelCase. Leave it as written for the same reason.
     */
    val FOCUS_LOCK_TYPE = ki4("focusLockType")
    val CUSTOM_FOCUS_MODE_PASSWORD = ki4("custom_focus_mode_password")
    val FOCUS_WALLPAPER_OPACITY = ki4("focus_wallpaper_opacity")
    val TIME_FOCUS_MODE = ki4("time_focus_mode")
    val SCHEDULE_ENABLED = ki4("schedule_enabled")
    /**
     * The property name says "minute" but the string is just "schedule_start". The unit comes from
     * the name alone.
     */
    val SCHEDULE_START_MINUTE = ki4("schedule_start")
    /**
     * The string is "schedule_end", without the "minute" in the property name.
     */
    val SCHEDULE_END_MINUTE = ki4("schedule_end")
    val SCHEDULE_DAYS_MASK = ki4("schedule_days_mask")
    val LAST_MANUAL_EXIT_TIME = ki4("last_manual_exit_time")
    val HIDE_CLOCK = ki4("hide_clock")
    val CLOCK_SCALE = ki4("clock_scale")
    val CLOCK_STYLE = ki4("clock_style")
    val CODEFORCES_HANDLE = ki4("codeforces_handle")
    val CODEFORCES_FRIENDS = ki4("codeforces_friends")
    val LEETCODE_HANDLE = ki4("leetcode_handle")
    val LEETCODE_FRIENDS = ki4("leetcode_friends")
    val GITHUB_USERNAME = ki4("github_username")
    val NON_HOME_SCREEN_BG_ENABLED = ki4("non_home_screen_bg_enabled")
    val NON_HOME_SCREEN_BG_OPACITY = ki4("non_home_screen_bg_opacity")
    val QUICK_SEARCH = ki4("quick_search")
    val SHOW_ICONS = ki4("show_icons")
    /**
     * DRAWER_STYLE uses the "_v2" string, while DRAWER_STYLE_OLD keeps the unsuffixed
     * "drawer_style". They are two separate keys, so changes to one never touch the other.
     */
    val DRAWER_STYLE = ki4("drawer_style_v2")
    /**
     * Keep this string exactly as written. Making it equal to DRAWER_STYLE's string would merge
     * the two keys.
     */
    val DRAWER_STYLE_OLD = ki4("drawer_style")
    val DRAWER_APP_ORDER = ki4("drawer_app_order")
    val SHUFFLE_APPS = ki4("shuffle_apps")
    /**
     * The string is the bare "reverse", far shorter than REVERSE_LAYOUT. Search for the literal,
     * not the property name.
     */
    val REVERSE_LAYOUT = ki4("reverse")
    val ROWS_IN_GRID = ki4("rows_in_grid")
    val OPEN_KEYBOARD_DRAWER = ki4("open_keyboard_drawer")
    val LIST_ALIGNMENT = ki4("list_alignment")
    /**
     * The "_v2" suffix makes this key distinct from any key with the bare "drawer_background"
     * string.
     */
    val DRAWER_BACKGROUND = ki4("drawer_background_v2")
    val CATEGORIES_ENABLED = ki4("categories_enabled")
    val SHOW_ICON_LABELS = ki4("show_icon_labels")
    val CLOSE_DRAWER_ON_APP_LAUNCH = ki4("close_drawer_on_app_launch")
    val HIDE_ADD_CATEGORY_FAB = ki4("hide_add_category_fab")
    val DRAWER_DRAG_DROP_ENABLED = ki4("drawer_drag_drop_enabled")
    val SHOW_DRAWER_MORE_BUTTON = ki4("show_drawer_more_button")
    val HIDE_WORK_PROFILE = ki4("hide_work_profile")
    val SCROLL_BAR_TYPE = ki4("scroll_bar_type")
    val SCROLL_POS = ki4("scroll_pos")
    val CATEGORY_CHIP_SIZE = ki4("category_chip_size")
    val CATEGORY_CHIP_SPACING = ki4("category_chip_spacing")
    val CATEGORY_CHIP_ICON_ONLY = ki4("category_chip_icon_only")
    val HIDE_PERSONAL_CATEGORY = ki4("hide_personal_category")
    /**
     * The string is an abbreviation and does not spell out the property name. Match on the exact
     * literal, not on a form derived from the name.
     */
    val HIDE_APP_IN_OTHER_CATEGORIES_FROM_PERSONAL = ki4("hide_app_in_other_cat_from_per")
    val SEARCH_RESULTS_AT_BOTTOM = ki4("search_results_at_bottom")
    val SORT_SEARCH_BY_FREQUENCY = ki4("sort_search_by_frequency")
    val PAGER_COLUMNS = ki4("pager_columns")
    val PAGER_SHOW_INDICATOR = ki4("pager_show_indicator")
    val TILES_PER_ROW = ki4("tiles_per_row")
    val TILE_HEIGHT = ki4("tile_height")
    val TILE_ICON_BACKGROUND = ki4("tile_icon_background")
    val SORT_BY_OPEN_COUNT = ki4("sort_by_open_count")
    val DRAWER_HEIGHT_FRACTION = ki4("drawer_height_fraction")
    val SCROLLBAR_HEIGHT_FRACTION = ki4("scrollbar_height_fraction")
    val ICON_LABEL_SCALE = ki4("icon_label_scale")
    val ICON_LABEL_MAX_LINES = ki4("icon_label_max_lines")
    val ICON_LABEL_BACKGROUND = ki4("icon_label_background")
    val ICON_LABEL_INVERTED_BACKGROUND = ki4("icon_label_inverted_background")
    val SHOW_RECENTLY_INSTALLED = ki4("show_recently_installed")
    val DRAWER_ENABLED = ki4("drawer_enabled")
    val DRAWER2_SEARCH_BAR_BOTTOM = ki4("drawer2_search_bar_bottom")
    val DRAWER2_SEARCH_BAR_MODE = ki4("drawer2_search_bar_mode")
    val DRAWER2_CHIPS_BOTTOM = ki4("drawer2_chips_bottom")
    val DRAWER2_CHIPS_POSITION = ki4("drawer2_chips_position")
    val DRAWER2_CUSTOM_ORDER = ki4("drawer2_custom_order")
    val SEARCH_BAR_OPACITY = ki4("search_bar_opacity")
    val SEARCH_BAR_CORNER = ki4("search_bar_corner")
    val HIDDEN_PIN = ki4("hidden_pin")
    val SEARCH_ENGINE = ki4("search_engine")
    val CUSTOM_SEARCH_ENGINE_URL = ki4("custom_search_engine_url")
    val ALARM_CLOCK = ki4("alarm_clock")
    val ONLY_ICONS_HOME = ki4("only_icons_home")
    val PINNED_APPS_IN_CIRCLE = ki4("pinned_apps_in_circle")
    val SEARCH_BAR_SCALE = ki4("search_bar_scale")
    val IS_CLOCK_THEMED = ki4("is_clock_themed")
    val CLEAN_PHI_WIDGETS_SCREEN = ki4("clean_phi_widgets_screen")
    val HIDE_PINNED_APP_ICON = ki4("hide_pinned_app_icon")
    val HIDE_PINNED_APP_LABEL = ki4("hide_pinned_app_label")
    val HIDE_PHI_SHORTCUT_LABEL = ki4("hide_phi_shortcut_label")
    val TEXT_COLOR = ki4("text_color")
    val HOME_LABEL_COLOR = ki4("home_label_color")
    val GRID_ENABLED = ki4("grid_enabled")
    val GRID_COLUMNS = ki4("grid_columns")
    val GRID_ROWS = ki4("grid_rows")
    val GRID_PADDING_TOP = ki4("grid_padding_top")
    val GRID_PADDING_BOTTOM = ki4("grid_padding_bottom")
    val GRID_PADDING_START = ki4("grid_padding_start")
    val GRID_PADDING_END = ki4("grid_padding_end")
    val GRID_ROW_GAP = ki4("grid_row_gap")
    val GRID_COLUMN_GAP = ki4("grid_column_gap")
    val GRID_SNAP_ENABLED = ki4("grid_snap_enabled")
    val GRID_CORNERS_ONLY = ki4("grid_corners_only")
    val WHEEL_VISIBLE_APPS = ki4("wheel_visible_apps")
    val HIDE_FOLDER_LABELS = ki4("hide_folder_labels")
    val HIDE_FOLDER_POPUP_LABELS = ki4("hide_folder_popup_labels")
    val ENABLE_BLURS = ki4("enable_blurs")
    val FOLDER_USE_HOME_ICON_SHAPE = ki4("folder_use_home_icon_shape")
    val WIDGET_CORNER_RADIUS = ki4("widget_corner_radius")
    val GLOBAL_SEARCH_ENABLED = ki4("global_search_enabled")
    val SWIPE_UP_GLOBAL_SEARCH = ki4("swipe_up_global_search")
    val INSTALL_TIME = ki4("install_time")
    val SCENE_LIST_JSON = ki4("scene_list_json")
}

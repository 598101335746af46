/*
 * Holds the home-screen settings as one immutable value: clock and search choices, background and
 * search-bar opacity, scales, label visibility, colors, grid geometry, folder and widget styling,
 * and global-search switches. Every field has a default, so an instance can be built with none
 * supplied.
 */
package com.welrovan.hype.data.local.model

/**
 * Being a data class, a changed setting is made with copy(), and equality compares every field.
 * The grid defaults of 4 columns by 9 rows give 36 cells, with 15 padding on each side and gaps of
 * 12.
 */
data class HomeSettingsData(
    val clock: String = "style11",
    val searchEngine: String = "google",
    val customSearchEngineUrl: String = "",
    val alarmClock: String = "",
    val onlyIconsHome: Boolean = false,
    val nonHomeScreenBgEnabled: Boolean = false,
    val nonHomeScreenBgOpacity: Double = 0.3,
    val pinnedAppsCircle: Boolean = false,
    val searchBarOpacity: Float = 0.7f,
    val searchBarScale: Float = 1.0f,
    val clockScale: Float = 1.0f,
    val isClockThemed: Boolean = false,
    val cleanPhiWidgetsScreen: Boolean = false,
    val hidePinnedAppIcon: Boolean = false,
    val hidePinnedAppLabel: Boolean = false,
    val hidePhiShortcutLabel: Boolean = true,
    val textColor: Int = Int.MIN_VALUE,
    val homeLabelColor: Int = Int.MIN_VALUE,
    val searchBarCorner: Int = 40,
    
    // Advanced Grid Settings
    val gridEnabled: Boolean = true,
    val gridColumns: Int = 4,
    val gridRows: Int = 9,
    val gridPaddingTop: Int = 15,
    val gridPaddingBottom: Int = 15,
    val gridPaddingStart: Int = 15,
    val gridPaddingEnd: Int = 15,
    val gridRowGap: Int = 12,
    val gridColumnGap: Int = 12,
    val gridSnapEnabled: Boolean = true,
    val gridCornersOnly: Boolean = true,
    val wheelVisibleApps: Int = 7,

    val hideFolderLabels: Boolean = true,
    val hideFolderPopupLabels: Boolean = false,
    val enableBlurs: Boolean = false,
    
    val folderUseHomeIconShape: Boolean = false,
    val widgetCornerRadius: Int = 16,
    
    val globalSearchEnabled: Boolean = true,
    val swipeDownGlobalSearch: Boolean = true,

    val installTime: Long = 0L,
    val hideClock: Boolean = false,
)

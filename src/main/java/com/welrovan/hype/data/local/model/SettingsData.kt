/*
 * Holds the launcher's settings as one immutable Kotlin data class, where each constructor
 * parameter carries its own default, so an instance built with no arguments describes the starting
 * configuration. Because every property is a val, changing a setting means building a new
 * instance, typically with copy, which keeps all other values unchanged. Most settings are plain
 * Booleans, Ints, Floats, Doubles or Strings. The three custom theme colors default to null, and
 * the two focus app icons are nullable. The scene fields agree by default: sceneListJson is a JSON
 * array string whose single entry matches the default currentScene and settingScene.
 */
package com.welrovan.hype.data.local.model

/**
 * Generated equals and hashCode compare all properties, so two instances with the same values are
 * equal and one changed setting makes them differ. Colors are stored in two ways. textColor
 * converts the literal 0xFFFFFFFF with toInt, so its default is -1. chargingAnimationColor keeps
 * the same literal as a Long, 4294967295, so any code that needs it as an Int has to convert it.
 * homeLabelColor takes its default from the companion constant below, which is legal in a
 * parameter default because companion members are in scope there.
 */
data class SettingsData(
    val quickSearch: Boolean = false,
    val showIcons: Boolean = true,
    val clock: String = "style11",
    val codeforcesHandle: String = "",
    val codeforcesFriends: String = "",
    val leetCodeHandle: String = "",
    val leetCodeFriends: String = "",
    val githubUsername: String = "",
    val hiddenPin: String = "Default",
    val drawerEnabled: Boolean = true,
    val drawerStyle: String = "grid",
    val shuffleApps: Boolean = false,
    val focusMode: Boolean = false,
    val searchEngine: String = "google",
    val customSearchEngineUrl: String = "",
    val reverseLayout: Boolean = false,
    val doubleTapAppLaunch: String = "",
    val alarmClock: String = "",
    val onlyIconsHome: Boolean = false,
    val usageTimeUpdate: Int = 30,
    val clearFocusModeNotifications: Boolean = false,
    val screenTime: Boolean = true,
    val firebaseSharing: Boolean = true,
    val rowsInGrid: Int = 4,
    val openKeyboard: Boolean = false,
    val hideStatusBar: Boolean = false,
    val hideNavigationBar: Boolean = false,
    val listAlignment: Int = 1,
    val drawerBackground: Double = 0.40, // Drawer background opacity
    val nonHomeScreenBgEnabled: Boolean = false, // Enable background on non-home screens
    val nonHomeScreenBgOpacity: Double = 0.30, // Opacity of background on non-home screens
    val pinnedAppsCircle: Boolean = false,
    val hideClock: Boolean = false,
    val focusApp1: String = "",
    val focusApp1Icon: String? = "phone",
    val focusApp2: String = "",
    val focusApp2Icon: String? = "phone",
    val searchBarOpacity: Float = 0.3f, // search bar opacity
    val searchBarScale: Float = 1.0f, // search bar size
    val clockScale: Float = 1.0f, // clock size
    val scheduleAuto: Boolean = false,
    val isClockThemed: Boolean = false,
    val categoriesEnabled: Boolean = false,
    val cleanPhiWidgetsScreen: Boolean = false,
    val globalSearchEnabled: Boolean = true,
    val showIconLabels: Boolean = true,
    val swipeDownGlobalSearch: Boolean = true,
    val chargingAnimationEnabled: Boolean = true,
    val chargingAnimationAutoIntensity: Boolean = true,
    val chargingAnimationIntensity: Int = 5,
    val chargingAnimationColor: Long = 0xFFFFFFFF,
    val allowLandscape: Boolean = false,
    val orientationMode: String = "portrait",
    val closeDrawerOnAppLaunch: Boolean = false,
    val hideAddCategoryFab: Boolean = false,
    val drawerDragDropEnabled: Boolean = true,
    val showDrawerMoreButton: Boolean = true,
    val doubleTapToLock: Boolean = false,
    val hidePinnedAppIcon: Boolean = false,
    val hidePinnedAppLabel: Boolean = false,
    val hidePhiShortcutLabel: Boolean = false,
    val textColor: Int = 0xFFFFFFFF.toInt(), // Default white
    val homeLabelColor: Int = HOME_LABEL_COLOR_DEFAULT,
    val iconsForStatusBar: Int = 0,
    val isOldRadialWheel: Boolean = false,
    val hideWorkProfile: Boolean = false,
    val searchBarCorner: Int = 40,
    val scrollBarType: String = "minimal",
    val scrollPos: String = "right",
    val gridEnabled: Boolean = true,
    val gridColumns: Int = 4,
    val gridRows: Int = 9,
    val gridPaddingTop: Int = 0,
    val gridPaddingBottom: Int = 0,
    val gridPaddingStart: Int = 0,
    val gridPaddingEnd: Int = 0,
    val gridRowGap: Int = 8,
    val gridColumnGap: Int = 8,
    val gridSnapEnabled: Boolean = true,
    val gridCornersOnly: Boolean = true,
    val categoryChipSize: Int = 3,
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
    val selectedFont: String = "default",
    val customThemePrimaryColor: Int? = null,
    val customThemeSecondaryColor: Int? = null,
    val customThemeTertiaryColor: Int? = null,
    val wheelVisibleApps: Int = 7,
    val hideFolderLabels: Boolean = false,
    val sortByOpenCount: Boolean = false,
    val drawerHeightFraction: Float = 1.0f,
    val iconLabelScale: Float = 1.0f,
    val iconLabelMaxLines: Int = 1,
    val iconLabelBackground: Boolean = false,
    val iconLabelInvertedBackground: Boolean = false,
    val widgetCornerRadius: Int = 16,
    val currentScene: String = "Default",
    val settingScene: String = "Default",   // scene being edited
    val showSceneAnimation: Boolean = true,
    val sceneListJson: String = "[\"Default\"]",
    val showRecentlyInstalled: Boolean = true
) {
    // Holds the constant used as the homeLabelColor default. As a const val, it can be referenced
    // directly from the constructor's default expression.
    companion object {
        // Default value of homeLabelColor.
        const val HOME_LABEL_COLOR_DEFAULT = Int.MIN_VALUE
    }
}

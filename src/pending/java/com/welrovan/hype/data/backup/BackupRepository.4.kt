package com.welrovan.hype.data.backup

import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import com.welrovan.hype.MyApp
import com.welrovan.hype.data.local.model.IconShape
import com.welrovan.hype.data.local.repository.settings.SpacePropertiesRepository
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.data.room.repository.PageRepository
import com.welrovan.hype.data.room.repository.SpaceRepository
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import org.json.JSONObject

// This file holds part of the BackupRepository class: the checks that read a backup and
// work out which Pro features it relies on, plus helpers used while restoring.
// Members used here but declared in other parts of the class:
// private fun MutableList<Int>.addFeature(feature: Int)
// private fun PreferenceBackupEntry?.booleanValueOrUnsafe(feature: Int, features: MutableList<Int>): Boolean?
// private fun List<PreferenceBackupEntry>.entry(name: String): PreferenceBackupEntry?
// private fun PreferenceBackupEntry?.intValueOrUnsafe(feature: Int, features: MutableList<Int>): Int?
// private fun String.jsonArraySizeOrUnsafe(feature: Int, features: MutableList<Int>): Int?
// the FEATURE_* flags and the ICON_SHAPE_KEYS, ICON_BADGE_STYLE_KEYS and PRO_FOLDER_TYPES sets.
class BackupRepository(
    private val context: Context,
    private val widgetHostManager: WidgetHostManager,
) {
    private val pageRepository: PageRepository
        get() = (context.applicationContext as MyApp).pageRepository

    internal val spacePropertiesRepository: SpacePropertiesRepository
        get() = (context.applicationContext as MyApp).spacePropertiesRepository

    private val spaceRepository: SpaceRepository
        get() = (context.applicationContext as MyApp).spaceRepository

    private val AppBackup.identityKey: String
        get() = "$packageName:$userSerial"

    private fun inspectRoomBackup(
        data: LauncherRoomBackup,
        oldRadialWheel: Boolean,
        features: MutableList<Int>,
    ) {
        // Blank scene names fold into "Default", so unnamed elements and elements named "Default"
        // count as one space. With the limit of 2, only a third distinct name flags the feature.
        val homeSceneNames = data.homeElements.map { it.sceneName.ifBlank { "Default" } }.distinct()
        if (homeSceneNames.size > FREE_HOME_STYLES_LIMIT) {
            features.addFeature(FEATURE_MORE_HOME_SPACES)
        }
        if (data.homeElements.count { it.elementType == "widget" } > FREE_HOME_WIDGETS_LIMIT) {
            features.addFeature(FEATURE_MORE_HOME_WIDGETS)
        }
        // Any trace of a stacked widget flags the feature, even when the stack tables are empty.
        if (data.homeElements.any { it.elementType == "stacked_widget" } || data.stackedWidgets.isNotEmpty() || data.stackedWidgetItems.isNotEmpty()) {
            features.addFeature(FEATURE_STACKED_WIDGETS)
        }
        // Backups using the old radial wheel get a free limit of 4 instead of 5. Only apps with
        // radialOrder above 0 sit on the wheel, so 5 such apps flag the feature here only in the
        // old mode.
        val freeRadialAppsLimit = if (oldRadialWheel) 4 else FREE_RADIAL_APPS_LIMIT
        if (data.apps.count { it.radialOrder > 0 } > freeRadialAppsLimit) {
            features.addFeature(FEATURE_ADVANCED_PINNED_APPS)
        }
        if (data.apps.any { it.isIgnored }) {
            features.addFeature(FEATURE_IGNORED_APPS)
        }
        if (data.apps.any { !it.userName.isNullOrBlank() }) {
            features.addFeature(FEATURE_RENAMED_APPS)
        }
        val hasIconEvidence =
            data.customIcons.isNotEmpty() ||
                data.legacyShortcuts.any { !it.iconFileName.isNullOrBlank() || !it.iconPath.isNullOrBlank() }
        if (hasIconEvidence) {
            features.addFeature(FEATURE_CUSTOM_ICONS)
        }
        if (data.phiShortcuts.any { it.hasProSwipeAction() }) {
            features.addFeature(FEATURE_PHI_SHORTCUT_GESTURES)
        }
        if (data.folders.any { it.folderType in PRO_FOLDER_TYPES }) {
            features.addFeature(FEATURE_PRO_FOLDER_LAYOUTS)
        }
        if (data.appGroups.any { hasProInteractionReveal(it, features) }) {
            features.addFeature(FEATURE_APP_GROUP_REVEAL)
        }
        if (data.widgets.count { it.isBasicWidget } > FREE_BASIC_WIDGETS_LIMIT) {
            features.addFeature(FEATURE_MORE_WIDGET_SCREEN_WIDGETS)
        }
        // Any one non-basic widget flags the feature, whatever the count.
        if (data.widgets.any { !it.isBasicWidget }) {
            features.addFeature(FEATURE_PRO_WIDGET_SCREEN)
        }
        if (data.widgets.any { it.isFocusMode }) {
            features.addFeature(FEATURE_FOCUS_MODE_WIDGETS)
        }
    }

    private fun inspectPrefsBackup(
        rows: List<PreferenceBackupEntry>,
        features: MutableList<Int>,
    ) {
        // Only a stored true flags the feature. A missing row or a false value does not.
        if (rows.entry("schedule_enabled").booleanValueOrUnsafe(FEATURE_SCHEDULED_FOCUS_MODE, features) == true) {
            features.addFeature(FEATURE_SCHEDULED_FOCUS_MODE)
        }
    }

    private fun inspectPhiDataBackup(
        rows: List<PreferenceBackupEntry>,
        features: MutableList<Int>,
    ) {
        val savedEventsCount =
            rows.entry("events_list")?.value?.jsonArraySizeOrUnsafe(FEATURE_EVENT_COUNTDOWNS, features)
        // A missing or unreadable events list counts as 0. A single saved event is enough to flag
        // the feature.
        if ((savedEventsCount ?: 0) > 0) {
            features.addFeature(FEATURE_EVENT_COUNTDOWNS)
        }

        val savedHabitsCount =
            rows.entry("saved_habits")?.value?.jsonArraySizeOrUnsafe(FEATURE_EXTRA_HABITS, features)
        // More than 2 saved habits flags the feature, e.g. 3 habits.
        if ((savedHabitsCount ?: 0) > FREE_HABITS_LIMIT) {
            features.addFeature(FEATURE_EXTRA_HABITS)
        }
    }

    private fun inspectIconSettingsBackup(
        rows: List<PreferenceBackupEntry>,
        features: MutableList<Int>,
    ) {
        // Missing or unreadable keys skip only that key, and each remaining key is still checked.
        ICON_SHAPE_KEYS.forEach { key ->
            val rawShape = rows.entry(key).intValueOrUnsafe(FEATURE_PRO_ICON_SHAPES, features) ?: return@forEach
            if (IconShape.fromId(rawShape).isProOnly) {
                features.addFeature(FEATURE_PRO_ICON_SHAPES)
            }
        }

        ICON_BADGE_STYLE_KEYS.forEach { key ->
            val rawBadgeStyle = rows.entry(key).intValueOrUnsafe(FEATURE_NOTIFICATION_BADGES, features) ?: return@forEach
            // Any nonzero badge style flags the feature, so 0 is the only free value.
            if (rawBadgeStyle != 0) {
                features.addFeature(FEATURE_NOTIFICATION_BADGES)
            }
        }
    }

    private fun hasProInteractionReveal(
        group: AppGroupBackup,
        features: MutableList<Int>,
    ): Boolean {
        // A blank config means the reveal is off. Config that fails to parse flags the feature
        // directly but still returns false, so the caller's any() goes on checking the other
        // groups.
        if (group.config.isBlank()) return false
        return runCatching {
            JSONObject(group.config).optBoolean("showGroupOnInteraction", false)
        }.getOrElse {
            features.addFeature(FEATURE_APP_GROUP_REVEAL)
            false
        }
    }

    private fun PhiShortcutBackup.hasProSwipeAction(): Boolean {
        return hasSwipeAction(swipeUpActionType, swipeUpPackageName, swipeUpShortcutId) ||
            hasSwipeAction(swipeDownActionType, swipeDownPackageName, swipeDownShortcutId)
    }

    private fun hasSwipeAction(
        actionType: String,
        packageName: String,
        shortcutId: String?,
    ): Boolean {
        // A swipe counts as set when any one of its three fields differs from the empty values, so
        // a stray package name alone is enough.
        return actionType != "NONE" || packageName.isNotBlank() || !shortcutId.isNullOrBlank()
    }

    /**
     * Each of the three slots is checked and cleared on its own, so a missing swipe-up app leaves
     * the main app and swipe-down intact. A blank package is kept as it is. A cleared slot gets
     * the same empty values a backup with no action has: "", 0, "NONE" and null.
     */
    private fun PhiShortcutEntity.filterMissingApps(installedAppKeys: Set<String>): PhiShortcutEntity {
        val visibleMainApp = packageName.isBlank() || installedAppKeys.contains(filterMissingAppsKey(packageName, userSerial))
        val visibleSwipeUpApp = swipeUpPackageName.isBlank() || installedAppKeys.contains(filterMissingAppsKey(swipeUpPackageName, swipeUpUserSerial))
        val visibleSwipeDownApp = swipeDownPackageName.isBlank() || installedAppKeys.contains(filterMissingAppsKey(swipeDownPackageName, swipeDownUserSerial))
        return copy(
            packageName = if (visibleMainApp) packageName else "",
            userSerial = if (visibleMainApp) userSerial else 0L,
            actionType = if (visibleMainApp) actionType else "NONE",
            shortcutId = if (visibleMainApp) shortcutId else null,
            swipeUpPackageName = if (visibleSwipeUpApp) swipeUpPackageName else "",
            swipeUpUserSerial = if (visibleSwipeUpApp) swipeUpUserSerial else 0L,
            swipeUpActionType = if (visibleSwipeUpApp) swipeUpActionType else "NONE",
            swipeUpShortcutId = if (visibleSwipeUpApp) swipeUpShortcutId else null,
            swipeDownPackageName = if (visibleSwipeDownApp) swipeDownPackageName else "",
            swipeDownUserSerial = if (visibleSwipeDownApp) swipeDownUserSerial else 0L,
            swipeDownActionType = if (visibleSwipeDownApp) swipeDownActionType else "NONE",
            swipeDownShortcutId = if (visibleSwipeDownApp) swipeDownShortcutId else null,
        )
    }

    /**
     * Must build the same "package:serial" form as identityKey, e.g. "com.example:0", or installed
     * apps would never match and every slot would be cleared.
     */
    private fun filterMissingAppsKey(
        packageName: String,
        userSerial: Long,
    ): String {
        return "$packageName:$userSerial"
    }

    private fun findRestoredWidgetProvider(
        packageName: String?,
        className: String?,
    ): AppWidgetProviderInfo? {
        // Returns null when either name is missing or no installed provider matches.
        if (packageName.isNullOrBlank() || className.isNullOrBlank()) return null
        val provider = ComponentName(packageName, className)
        return widgetHostManager.getInstalledProviders().firstOrNull { it.provider == provider }
    }

    /**
     * Falls back to 0 and "" when the package info can't be read.
     */
    internal val versionCode: Long
        get() = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode }.getOrDefault(0L)

    internal val versionName: String
        get() = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty() }.getOrDefault("")

    companion object {
        private const val FREE_HOME_STYLES_LIMIT = 2

        private const val FREE_HOME_WIDGETS_LIMIT = 3

        private const val FREE_BASIC_WIDGETS_LIMIT = 5

        private const val FREE_RADIAL_APPS_LIMIT = 5

        private const val FREE_HABITS_LIMIT = 2
    }
}

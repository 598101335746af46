/*
 * Backs up launcher state into a zip archive of JSON entries and restores it, and also exports the
 * notes as a Markdown task list. Export runs on the IO dispatcher and hands this repository to
 * ExportBackupCoroutine, with buildLauncherRoomBackup and buildNotesBackup gathering the data.
 * Restore first reads the whole archive into a name-to-bytes map. It then checks the manifest's
 * schema version, its package and whether a non-pro user may restore this content. After that it
 * applies each selected section in a fixed order, and the launcher database comes last because it
 * depends on home element ids it creates itself. Widgets cannot be bound during restore, so they
 * come back as pending requests that the caller completes through completePendingWidgetRestore.
 * The mapping functions at the end copy fields between the Room entities and the serializable
 * backup types.
 */
package com.welrovan.hype.data.backup

import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import androidx.room.withTransaction
import com.welrovan.hype.MyApp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconShape
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.GestureSettingsRepository
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.PhiDataStore
import com.welrovan.hype.data.local.repository.ScreenOrderRepository
import com.welrovan.hype.data.local.repository.SettingsRepository
import com.welrovan.hype.data.local.repository.dataStoreScreen
import com.welrovan.hype.data.local.repository.settings.SpacePropertiesRepository
import com.welrovan.hype.data.room.database.AppDatabase
import com.welrovan.hype.data.room.database.NotesDatabase
import com.welrovan.hype.data.room.model.AppCategoryEntity
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.data.room.model.CustomIconEntity
import com.welrovan.hype.data.room.model.FolderAppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.Note
import com.welrovan.hype.data.room.model.PageEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.data.room.model.ShortcutEntity
import com.welrovan.hype.data.room.model.SpaceEntity
import com.welrovan.hype.data.room.model.StackedWidgetEntity
import com.welrovan.hype.data.room.model.StackedWidgetItemEntity
import com.welrovan.hype.data.room.model.ThemePresetEntity
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.PageRepository
import com.welrovan.hype.data.room.repository.SpaceRepository
import com.welrovan.hype.data.shortcut.LegacyShortcutCustomIconKeys
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject

/**
 * Entry paths read by the pro-feature check and the private-data check. restoreBackup reads the
 * same paths through string literals, so renaming an entry means changing both places.
 */
internal const val ENTRY_APP_PREFS = "prefs/app_prefs.json"

internal const val ENTRY_SETTINGS = "datastore/settings.json"

internal const val ENTRY_ICON_SETTINGS = "datastore/icon_settings.json"

internal const val ENTRY_PHI_DATA = "datastore/phi_data.json"

internal const val ENTRY_ROOM = "room/launcher.json"

/**
 * Some dependencies are constructed here and others are reached through the application object.
 * The context's applicationContext must be MyApp, or the page, space and space-property getters
 * throw ClassCastException.
 */
class BackupRepository(
    internal val context: Context,
    internal val database: AppDatabase,
    private val appRepository: AppRepository,
    internal val widgetHostManager: WidgetHostManager,
    internal val settingsRepository: SettingsRepository,
    internal val phiDataStore: PhiDataStore,
    internal val gestureSettingsRepository: GestureSettingsRepository
) {
    /**
     * Built from the constructor's context once per repository instance and used only by the icon
     * settings restore below.
     */
    internal val iconSettingsRepository = IconSettingsRepository(context)
    internal val screenOrderRepository = ScreenOrderRepository(context.dataStoreScreen)
    /**
     * Notes live in their own Room database, separate from the launcher database, so notes restore
     * runs its transaction on this instance.
     */
    internal val notesDatabase = NotesDatabase.getDatabase(context)
    /**
     * Built on first use, so every encode and decode in this class shares the configuration from
     * createJson.
     */
    internal val json by lazy(::createJson)

    companion object {
        // Fixed limits for free users. The inspections compare counts found in a backup against
        // these; a count strictly greater than the limit flags the feature.
        private const val PHI_BASE_PACKAGE = "com.welrovan.hype"
        private const val FREE_USER_HABIT_LIMIT = 2
        private const val FREE_USER_WIDGET_SCREEN_LIMIT = 5
        private const val FREE_USER_SCENE_LIMIT = 2
        private const val FREE_USER_RADIAL_APP_LIMIT = 5
        private const val FREE_USER_OLD_RADIAL_APP_LIMIT = 4
        private const val FREE_SCROLL_BAR_TYPE = "minimal"
        private const val FREE_HOME_STYLES_LIMIT = 2
        private const val FREE_HOME_WIDGETS_LIMIT = 3
        private const val FREE_BASIC_WIDGETS_LIMIT = 5
        private const val FREE_RADIAL_APPS_LIMIT = 5
        private const val FREE_HABITS_LIMIT = 2
        // The feature values are string resource ids. Detected features are collected as these
        // ids, and toNonProRestoreBlockedMessage resolves them to titles only when it builds the
        // message.
        private val FEATURE_SCHEDULED_FOCUS_MODE =
            R.string.pro_schedule_focus_mode
        private val FEATURE_MORE_HOME_SPACES =
            R.string.pro_extra_home_spaces
        private val FEATURE_MORE_HOME_WIDGETS =
            R.string.backup_feature_more_home_widgets
        private val FEATURE_STACKED_WIDGETS = R.string.pro_stacked_widgets
        private val FEATURE_PHI_SHORTCUT_GESTURES =
            R.string.pro_phi_shortcut_gestures
        private val FEATURE_IGNORED_APPS =
            R.string.ignore_app_title
        private val FEATURE_RENAMED_APPS =
            R.string.premium_feature_4_title
        private val FEATURE_CUSTOM_ICONS =
            R.string.backup_section_custom_icons
        private val FEATURE_ADVANCED_PINNED_APPS =
            R.string.premium_feature_5_title
        private val FEATURE_MORE_WIDGET_SCREEN_WIDGETS =
            R.string.backup_feature_more_widget_screen_widgets
        private val FEATURE_PRO_WIDGET_SCREEN = R.string.backup_feature_pro_widget_screen
        private val FEATURE_FOCUS_MODE_WIDGETS =
            R.string.backup_feature_focus_mode_widgets
        private val FEATURE_EVENT_COUNTDOWNS =
            R.string.dialog_title_event_countdown
        private val FEATURE_EXTRA_HABITS = R.string.backup_feature_extra_habits
        private val FEATURE_PRO_FONTS = R.string.backup_feature_pro_fonts
        private val FEATURE_DRAWER_SCROLLBAR =
            R.string.scrollbar_type_title
        private val FEATURE_PRO_ICON_SHAPES =
            R.string.backup_feature_pro_icon_shapes
        private val FEATURE_NOTIFICATION_BADGES = R.string.notification_label_badge
        private val FEATURE_PRO_FOLDER_LAYOUTS =
            R.string.backup_feature_pro_folder_layouts
        private val FEATURE_APP_GROUP_REVEAL =
            R.string.backup_feature_app_group_reveal
        // Archive entry names. The same string must be used when writing an entry and when reading
        // it back, because lookup in the entry map is by exact name.
        private const val LAUNCHER_ROOM_ENTRY = "room/launcher.json"
        private const val THEME_PRESETS_ENTRY = "room/theme_presets.json"
        private const val NOTES_ENTRY = "room/notes.json"
        private const val ICON_SETTINGS_ENTRY = "datastore/icon_settings.json"
        private const val PREFS_ENTRY = "prefs/app_prefs.json"
        private const val MANIFEST_ENTRY = "manifest.json"
        private const val SETTINGS_ENTRY = "datastore/settings.json"
        private const val PHI_DATA_ENTRY = "datastore/phi_data.json"
        private const val SCREEN_ORDER_ENTRY = "datastore/screen_order.json"
        private const val GESTURES_ENTRY = "datastore/gesture_settings.json"
        private const val SHORTCUT_ICON_DIR_NAME = "shortcut_icons"
        private const val LEGACY_ICON_DIR = "assets/legacy_shortcut_icons"
        private const val LEGACY_CUSTOM_ICON_DIR = "assets/legacy_shortcut_custom_icons"
        // Preference key names that the inspections look up in restored preference rows.
        private const val SETTINGS_SELECTED_FONT_KEY = "selected_font"
        private const val SETTINGS_OLD_RADIAL_WHEEL_KEY =
            "old_radial_wheel"
        private const val SETTINGS_SCROLL_BAR_TYPE_KEY = "scroll_bar_type"
        private const val SETTINGS_SCENE_LIST_KEY = "scene_list_json"
        private const val PREFS_SCHEDULE_ENABLED_KEY = "schedule_enabled"
        private const val PHI_EVENTS_KEY = "events_list"
        private const val PHI_HABITS_KEY = "saved_habits"
        // Values of these keys are dropped on restore unless restoreBackup decides the backup
        // carries private data. In that case, the skip sets become empty.
        internal val SETTINGS_PRIVATE_KEYS = setOf(
            SettingsRepository.HIDDEN_PIN.name
        )
        internal val PREFS_PRIVATE_KEYS = setOf("custom_focus_mode_password")
        internal val PHI_PRIVATE_KEYS = setOf(PhiDataStore.QUICK_NOTE_KEY.name)
        // Compared against the stored font value after lower-casing with Locale.US, so "Inter" and
        // "INTER" both match.
        private val PRO_FONT_KEYS = setOf("caveat", "inter", "playfair")
        // Each key holds an integer shape id that IconShape.fromId maps to a shape with an
        // isProOnly flag.
        private val ICON_SHAPE_KEYS =
            setOf("pinned_shape", "dock_shape", "drawer_shape")
        // Any non-zero stored value for one of these keys counts as badges being enabled.
        private val ICON_BADGE_STYLE_KEYS = setOf(
            "pinned_badge_style",
            "dock_badge_style",
            "drawer_badge_style"
        )
        // Folder type strings that inspectRoomBackup treats as pro-only layouts.
        private val PRO_FOLDER_TYPES =
            setOf("single_app", "grid_2x2", "grid_3x3")
        // Selecting any one of these sections makes both the pro check and the restore decode
        // room/launcher.json. All of them share that single entry.
        internal val ROOM_SECTIONS = setOf(
            BackupSection.APPS,
            BackupSection.CATEGORIES,
            BackupSection.HOME_LAYOUT,
            BackupSection.LEGACY_SHORTCUTS,
            BackupSection.FOLDERS,
            BackupSection.APP_GROUPS,
            BackupSection.CUSTOM_ICONS,
            BackupSection.WIDGETS
        )
    }

    // Adds the feature title only once.
    private fun MutableList<Int>.addFeature(
        feature: Int
    ) {
        // The list keeps insertion order, so the blocked message names the first three features in
        // the order the inspections found them.
        if (!contains(feature)) {
            add(feature)
        }
    }

    /**
     * Writes one Markdown task line per note, for example "- [x] Call back (formatted time) -
     * details". A checked box uses the note's updatedAt and an open box uses createdAt.
     */
    private fun StringBuilder.appendTodoList(
        notes: List<Note>,
        dateFormat: SimpleDateFormat
    ) {
        // An empty group still gets a blank line and a localized "none" line, so its heading never
        // stands alone.
        if (notes.isEmpty()) {
            appendLine()
            appendLine(string(R.string.backup_todo_markdown_none))
            return
        }

        notes.forEach { note ->
            val checked = if (note.isCompleted) "x" else " "
            append("- [")
            append(checked)
            append("] ")
            // A blank title is replaced by a localized placeholder, so a line never renders as "-
            // [ ]  (…)".
            append(note.title.ifBlank {
                string(R.string.backup_todo_markdown_untitled)
            })

            val timestamp = if (note.isCompleted) note.updatedAt else note.createdAt
            append(" (")
            append(dateFormat.format(Date(timestamp)))
            append(")")

            // Newlines in the body become spaces so each note stays on a single list line. A body
            // that is blank after that adds nothing.
            val details = note.content.replace("\n", " ")
            if (details.isNotBlank()) {
                append(" - ")
                append(details)
            }
            appendLine()
        }
    }

    // Values other than "true" or "false" mark the feature as unsafe to restore.
    private fun PreferenceBackupEntry?.booleanValueOrUnsafe(
        feature: Int,
        features: MutableList<Int>
    ): Boolean? {
        // A missing entry returns null without flagging. Only a present value that is neither true
        // nor false, compared case-insensitively, marks the feature.
        if (this == null) {
            return null
        }
        return when (value.lowercase(Locale.US)) {
            "true" -> true
            "false" -> false
            else -> {
                features.addFeature(feature)
                null
            }
        }
    }

    /**
     * Builds the launcher part of a backup from snapshots of the selected tables. Shortcuts, Phi
     * shortcuts, folders, app groups and widget stacks are kept only when their homeElementId
     * belongs to a kept home element. Folder apps, group items and stack items are copied whole,
     * without a parent filter.
     */
    suspend fun buildLauncherRoomBackup(sections: Set<BackupSection>): LauncherRoomBackup {
        val includeHomeLayout = sections.contains(BackupSection.HOME_LAYOUT)
        val includeWidgets = sections.contains(BackupSection.WIDGETS)

        // Home element types kept in the backup for the requested sections.
        val allowedElementTypes = buildSet {
            add("clock")
            add("search_bar")
            add("phi_shortcut")
            if (sections.contains(BackupSection.LEGACY_SHORTCUTS)) {
                add("legacy_shortcut")
            }
            if (sections.contains(BackupSection.FOLDERS)) {
                add("folder")
            }
            if (sections.contains(BackupSection.APP_GROUPS)) {
                add("app_group")
            }
            if (includeWidgets) {
                add("widget")
                add("stacked_widget")
            }
        }

        // Without HOME_LAYOUT this list is empty, and so is homeElementIds. Every child list
        // filtered by it then comes out empty even if its own section is selected. For example,
        // FOLDERS alone yields no folders but still all folder apps.
        val homeElements = if (includeHomeLayout) {
            database.homeElementDao().getAllElementsSnapshot()
                .filter { allowedElementTypes.contains(it.elementType) }
        } else {
            emptyList()
        }
        // The set of kept home element ids that the later child lists are filtered against.
        val homeElementIds = homeElements.map { it.id }.toSet()

        val shortcuts = if (sections.contains(BackupSection.LEGACY_SHORTCUTS)) {
            database.shortcutDao().getAllSnapshot()
                .filter { homeElementIds.contains(it.homeElementId) }
        } else {
            emptyList()
        }
        val shortcutIds = shortcuts.map { it.id }.toSet()

        // The icon table is read once for both sections. CUSTOM_ICONS adds every non-legacy icon.
        // LEGACY_SHORTCUTS adds only legacy icons whose shortcut id, decoded from the package
        // name, belongs to a shortcut kept above. distinctBy then keeps the first icon for each
        // package and user serial pair.
        val customIcons = buildList {
            if (sections.contains(BackupSection.CUSTOM_ICONS) || sections.contains(BackupSection.LEGACY_SHORTCUTS)) {
                val icons = database.customIconDao().getAllSnapshot()
                if (sections.contains(BackupSection.CUSTOM_ICONS)) {
                    addAll(icons.filter { !it.isLegacyShortcutIcon() }.map { it.toBackup() })
                }
                if (sections.contains(BackupSection.LEGACY_SHORTCUTS)) {
                    addAll(
                        icons.filter { entity ->
                            val shortcutId = LegacyShortcutCustomIconKeys.shortcutIdFromPackageName(entity.packageName)
                            entity.isLegacyShortcutIcon() && shortcutId != null && shortcutIds.contains(shortcutId)
                        }.map { it.toBackup() }
                    )
                }
            }
        }.distinctBy { it.packageName + ":" + it.userSerial }

        // App rows are taken in full and only when APPS is selected. Restore later writes back
        // just the user-state subset.
        val apps = if (sections.contains(BackupSection.APPS)) {
            database.appDao().getApps().map { it.toBackup() }
        } else {
            emptyList()
        }

        val categories = if (sections.contains(BackupSection.CATEGORIES)) {
            database.categoryDao().getAllCategoriesSnapshot().map { it.toBackup() }
        } else {
            emptyList()
        }

        val appCategories = if (sections.contains(BackupSection.CATEGORIES)) {
            database.categoryDao().getAllAppCategoriesSnapshot().map { it.toBackup() }
        } else {
            emptyList()
        }

        // Pages are taken whole with their old ids. Restore inserts them with fresh ids and remaps
        // home elements through a page id map.
        val pages = if (includeHomeLayout) {
            database.pageDao().getAllPagesSnapshot().map { it.toBackup() }
        } else {
            emptyList()
        }

        val homeElementBackups = homeElements.map { it.toBackup() }

        val phiShortcuts = if (includeHomeLayout) {
            database.phiShortcutDao().getAllSnapshot()
                .filter { homeElementIds.contains(it.homeElementId) }
                .map { it.toBackup() }
        } else {
            emptyList()
        }

        val legacyShortcuts = if (sections.contains(BackupSection.LEGACY_SHORTCUTS)) {
            shortcuts.map { it.toBackup() }
        } else {
            emptyList()
        }

        val folders = if (sections.contains(BackupSection.FOLDERS)) {
            database.folderDao().getAllFoldersSnapshot()
                .filter { homeElementIds.contains(it.homeElementId) }
                .map { it.toBackup() }
        } else {
            emptyList()
        }

        val folderApps = if (sections.contains(BackupSection.FOLDERS)) {
            database.folderDao().getAllFolderAppsSnapshot().map { it.toBackup() }
        } else {
            emptyList()
        }

        val appGroups = if (sections.contains(BackupSection.APP_GROUPS)) {
            database.appGroupDao().getAllGroupsSnapshot()
                .filter { homeElementIds.contains(it.homeElementId) }
                .map { it.toBackup() }
        } else {
            emptyList()
        }

        val appGroupItems = if (sections.contains(BackupSection.APP_GROUPS)) {
            database.appGroupDao().getAllItemsSnapshot().map { it.toBackup() }
        } else {
            emptyList()
        }

        val stackedWidgets = if (sections.contains(BackupSection.WIDGETS)) {
            database.stackedWidgetDao().getAllStacksSnapshot()
                .filter { homeElementIds.contains(it.homeElementId) }
                .map { it.toBackup() }
        } else {
            emptyList()
        }

        val stackedWidgetItems = if (sections.contains(BackupSection.WIDGETS)) {
            database.stackedWidgetDao().getAllItemsSync().map { it.toBackup() }
        } else {
            emptyList()
        }

        // Arguments are positional, so their order must match the LauncherRoomBackup constructor
        // exactly. The empty list in thirteenth position is empty in every backup built here.
        return LauncherRoomBackup(
            apps,
            categories,
            appCategories,
            pages,
            homeElementBackups,
            phiShortcuts,
            legacyShortcuts,
            folders,
            folderApps,
            appGroups,
            appGroupItems,
            customIcons,
            emptyList(),
            stackedWidgets,
            stackedWidgetItems
        )
    }

    /**
     * With encodeDefaults every property is written even when it equals its default, so a reader
     * with different defaults still sees the stored value. Output is compact, with no indentation.
     */
    private fun createJson(): Json = Json {
        encodeDefaults = true
        prettyPrint = false
        // A backup from a newer version may carry fields this one does not know.
        ignoreUnknownKeys = true
    }

    /**
     * Takes a snapshot of every note and maps each to its serializable form. Note ids are kept
     * unchanged.
     */
    internal suspend fun buildNotesBackup(): NotesBackup {
        return NotesBackup(notesDatabase.noteDao().getAllNotesSnapshot().map { it.toBackup() })
    }

    /**
     * Notes are sorted once by updatedAt, newest first, and then split. Both the active and
     * completed groups keep that order. The date format follows the device locale, and the header
     * line carries the export time.
     */
    private fun buildTodoMarkdown(notes: List<Note>): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val sortedNotes = notes.sortedByDescending { it.updatedAt }
        val completed = sortedNotes.filter { it.isCompleted }
        val pending = sortedNotes.filterNot { it.isCompleted }

        return buildString {
            appendLine("# ${string(R.string.backup_todo_markdown_title)}")
            appendLine()
            appendLine(string(R.string.backup_todo_markdown_exported, dateFormat.format(Date())))
            appendLine()
            appendLine("## ${string(R.string.backup_todo_markdown_active)}")
            appendTodoList(pending, dateFormat)
            appendLine()
            appendLine("## ${string(R.string.backup_todo_markdown_completed)}")
            appendTodoList(completed, dateFormat)
        }
    }

    /**
     * Returns the pro-only features found in the backup's selected sections, without duplicates
     * and in detection order. Each selected entry is decoded, and a missing entry throws, which
     * fails the restore. Settings are inspected first because their old_radial_wheel value lowers
     * the radial app limit that inspectRoomBackup applies.
     */
    private fun collectProOnlyBackupFeatures(
        sections: Set<BackupSection>,
        zipEntries: Map<String, ByteArray>
    ): List<Int> {
        val features = mutableListOf<Int>()
        val hasRadialWheel = if (sections.contains(BackupSection.SETTINGS)) {
            val settings = zipEntries.decodeJson<PreferenceFileBackup>(ENTRY_SETTINGS)
            inspectSettingsBackup(settings.entries, features)
        } else {
            false
        }

        if (sections.contains(BackupSection.PREFS)) {
            val prefs = zipEntries.decodeJson<PreferenceFileBackup>(ENTRY_APP_PREFS)
            inspectPrefsBackup(prefs.entries, features)
        }

        if (sections.contains(BackupSection.ICON_SETTINGS)) {
            val iconSettings = zipEntries.decodeJson<PreferenceFileBackup>(ENTRY_ICON_SETTINGS)
            inspectIconSettingsBackup(iconSettings.entries, features)
        }

        if (sections.contains(BackupSection.PHI_DATA)) {
            val phiData = zipEntries.decodeJson<PreferenceFileBackup>(ENTRY_PHI_DATA)
            inspectPhiDataBackup(phiData.entries, features)
        }

        if (sections.any { it in ROOM_SECTIONS }) {
            val room = zipEntries.decodeJson<LauncherRoomBackup>(ENTRY_ROOM)
            inspectRoomBackup(room, hasRadialWheel, features)
        }

        return features.toList()
    }

    /**
     * Because && binds tighter than ||, each clause means the section is selected and its entry
     * holds a private key. Any clause being true is enough.
     */
    private fun Map<String, ByteArray>.containsPrivatePreferenceData(
        sections: Set<BackupSection>
    ): Boolean {
        // A missing or unreadable entry counts as holding no private keys.
        fun entryContains(entryName: String, privateKeys: Set<String>): Boolean =
            runCatching {
                decodeJson<PreferenceFileBackup>(entryName).entries.any { it.name in privateKeys }
            }.getOrDefault(false)

        return sections.contains(BackupSection.SETTINGS) &&
            entryContains(ENTRY_SETTINGS, SETTINGS_PRIVATE_KEYS) ||
            sections.contains(BackupSection.PREFS) &&
                entryContains(ENTRY_APP_PREFS, PREFS_PRIVATE_KEYS) ||
            sections.contains(BackupSection.PHI_DATA) &&
                entryContains(ENTRY_PHI_DATA, PHI_PRIVATE_KEYS)
    }

    /**
     * checkNotNull throws IllegalStateException with a localized missing-entry message. The bytes
     * are read as UTF-8 and decoded with the shared json instance, so unknown keys are ignored.
     */
    private inline fun <reified T> Map<String, ByteArray>.decodeJson(entryName: String): T {
        val bytes = checkNotNull(this[entryName]) {
            string(R.string.backup_error_missing_entry, entryName)
        }
        return InputStreamReader(ByteArrayInputStream(bytes), Charsets.UTF_8)
            .readText()
            .let { json.decodeFromString<T>(it) }
    }

    /**
     * Only user-controlled state is copied. Package, user serial, app name and the system,
     * work-profile and cloned flags keep the values that the current device sync produced.
     */
    private fun AppEntity.copyFromBackup(saved: AppBackup): AppEntity {
        return copy(
            isFocusMode = saved.isFocusMode,
            isBlocked = saved.isBlocked,
            isLimited = saved.isLimited,
            isHidden = saved.isHidden,
            isPinned = saved.isPinned,
            frictionDelay = saved.frictionDelay,
            usage = saved.usage,
            radialOrder = saved.radialOrder,
            folder = saved.folder,
            userName = saved.userName,
            isIgnored = saved.isIgnored,
            categories = saved.categories,
            isNew = saved.isNew,
            openCount = saved.openCount,
            isMusic = saved.isMusic,
            drawerOrder = saved.drawerOrder
        )
    }

    /**
     * Frees the widget host ids held by home elements and stack items before the home layout rows
     * are deleted. Otherwise those ids would stay allocated with no row referring to them.
     * Elements without an appWidgetId are skipped by mapNotNull.
     */
    private suspend fun deleteExistingHomeWidgetIds() {
        database.homeElementDao()
            .getAllElementsSnapshot()
            .mapNotNull { it.appWidgetId }
            .forEach(widgetHostManager::deleteAppWidgetId)
        database.stackedWidgetDao()
            .getAllItemsSync()
            .forEach { widgetHostManager.deleteAppWidgetId(it.appWidgetId) }
    }

    /**
     * Only legacy shortcut icons are removed. For the bitmap_file type, the bitmap in
     * shortcut_icons is deleted too. Other icon types lose only their row. Normal app icons are
     * left for the CUSTOM_ICONS section.
     */
    private suspend fun deleteExistingLegacyShortcutCustomIcons() {
        database.customIconDao()
            .getAllSnapshot()
            .filter { it.isLegacyShortcutIcon() }
            .forEach { icon ->
                if (icon.iconType == "bitmap_file") {
                    icon.drawableName
                        ?.takeIf(String::isNotBlank)
                        ?.let { File(context.filesDir, "shortcut_icons").resolve(it).delete() }
                }
                database.customIconDao().delete(icon.packageName, icon.userSerial)
            }
    }

    /**
     * Returns the first row with this name. A later duplicate name is ignored by every inspection.
     */
    private fun List<PreferenceBackupEntry>.entry(name: String): PreferenceBackupEntry? {
        return firstOrNull { it.name == name }
    }

    /**
     * Read from the application object on each access rather than held, so these getters always
     * return the app's current instance.
     */
    private val pageRepository: PageRepository
        get() = (context.applicationContext as MyApp).pageRepository

    internal val spacePropertiesRepository: SpacePropertiesRepository
        get() = (context.applicationContext as MyApp).spacePropertiesRepository

    private val spaceRepository: SpaceRepository
        get() = (context.applicationContext as MyApp).spaceRepository

    /**
     * Forms "package:userSerial", the same shape as the AppEntity key, so a backup row matches
     * only the same app under the same user serial, for example "com.example:0".
     */
    private val AppBackup.identityKey: String
        get() = "$packageName:$userSerial"

    /**
     * Scene names are compared after blank ones become Default. For example, the names Default,
     * blank, Work and Travel give three distinct scenes. That is more than the free limit of 2, so
     * extra home spaces are flagged.
     */
    private fun inspectRoomBackup(
        data: LauncherRoomBackup,
        oldRadialWheel: Boolean,
        features: MutableList<Int>,
    ) {
        val homeSceneNames = data.homeElements.map { it.sceneName.ifBlank { "Default" } }.distinct()
        if (homeSceneNames.size > FREE_HOME_STYLES_LIMIT) {
            features.addFeature(FEATURE_MORE_HOME_SPACES)
        }
        // Counts only plain widget elements. Stacked widgets are judged separately on the next
        // check.
        if (data.homeElements.count { it.elementType == "widget" } > FREE_HOME_WIDGETS_LIMIT) {
            features.addFeature(FEATURE_MORE_HOME_WIDGETS)
        }
        if (data.homeElements.any { it.elementType == "stacked_widget" } || data.stackedWidgets.isNotEmpty() || data.stackedWidgetItems.isNotEmpty()) {
            features.addFeature(FEATURE_STACKED_WIDGETS)
        }
        // With the old radial wheel the free limit is 4, otherwise 5. Five apps with radialOrder
        // above zero are flagged only when the old wheel is on.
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
        // Any backed-up custom icon, or a legacy shortcut that names an icon file or path, counts
        // as custom icon use.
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
        // hasProInteractionReveal may flag this feature itself when a group's config cannot be
        // parsed. In that case addFeature leaves a single entry.
        if (data.appGroups.any { hasProInteractionReveal(it, features) }) {
            features.addFeature(FEATURE_APP_GROUP_REVEAL)
        }
        // Five basic widget-screen widgets are allowed. Any non-basic widget, or any focus-mode
        // widget, is flagged whatever the count.
        if (data.widgets.count { it.isBasicWidget } > FREE_BASIC_WIDGETS_LIMIT) {
            features.addFeature(FEATURE_MORE_WIDGET_SCREEN_WIDGETS)
        }
        if (data.widgets.any { !it.isBasicWidget }) {
            features.addFeature(FEATURE_PRO_WIDGET_SCREEN)
        }
        if (data.widgets.any { it.isFocusMode }) {
            features.addFeature(FEATURE_FOCUS_MODE_WIDGETS)
        }
    }

    /**
     * A true value flags scheduled focus mode. A non-boolean value flags the same feature inside
     * the helper, and addFeature keeps it listed once.
     */
    private fun inspectPrefsBackup(
        rows: List<PreferenceBackupEntry>,
        features: MutableList<Int>,
    ) {
        if (rows.entry("schedule_enabled").booleanValueOrUnsafe(FEATURE_SCHEDULED_FOCUS_MODE, features) == true) {
            features.addFeature(FEATURE_SCHEDULED_FOCUS_MODE)
        }
    }

    /**
     * Any saved event countdown is pro-only, so an array length of 1 or more flags it. A missing
     * entry or blank value counts as zero. Habits are flagged only above 2, so three saved habits
     * is the first blocked count.
     */
    private fun inspectPhiDataBackup(
        rows: List<PreferenceBackupEntry>,
        features: MutableList<Int>,
    ) {
        val savedEventsCount =
            rows.entry("events_list")?.value?.jsonArraySizeOrUnsafe(FEATURE_EVENT_COUNTDOWNS, features)
        if ((savedEventsCount ?: 0) > 0) {
            features.addFeature(FEATURE_EVENT_COUNTDOWNS)
        }

        val savedHabitsCount =
            rows.entry("saved_habits")?.value?.jsonArraySizeOrUnsafe(FEATURE_EXTRA_HABITS, features)
        if ((savedHabitsCount ?: 0) > FREE_HABITS_LIMIT) {
            features.addFeature(FEATURE_EXTRA_HABITS)
        }
    }

    /**
     * Each of the three shape keys is parsed as an integer, and a non-integer value flags pro
     * shapes directly. A missing key is skipped by return@forEach without flagging.
     */
    private fun inspectIconSettingsBackup(
        rows: List<PreferenceBackupEntry>,
        features: MutableList<Int>,
    ) {
        ICON_SHAPE_KEYS.forEach { key ->
            val rawShape = rows.entry(key).intValueOrUnsafe(FEATURE_PRO_ICON_SHAPES, features) ?: return@forEach
            if (IconShape.fromId(rawShape).isProOnly) {
                features.addFeature(FEATURE_PRO_ICON_SHAPES)
            }
        }

        // A badge style of 0 is the only value treated as off. Any other integer, or a non-integer
        // value, flags notification badges.
        ICON_BADGE_STYLE_KEYS.forEach { key ->
            val rawBadgeStyle = rows.entry(key).intValueOrUnsafe(FEATURE_NOTIFICATION_BADGES, features) ?: return@forEach
            if (rawBadgeStyle != 0) {
                features.addFeature(FEATURE_NOTIFICATION_BADGES)
            }
        }
    }

    /**
     * Returns true only when the config parses as a JSON object whose showGroupOnInteraction is
     * true. A blank config is false. An unparseable config adds the feature to the list and
     * returns false.
     */
    private fun hasProInteractionReveal(
        group: AppGroupBackup,
        features: MutableList<Int>,
    ): Boolean {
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

    /**
     * A swipe slot counts as set when any one part is filled. For example, type "NONE", an empty
     * package and a null shortcut id give false, while type "NONE" with package "com.example"
     * gives true.
     */
    private fun hasSwipeAction(
        actionType: String,
        packageName: String,
        shortcutId: String?,
    ): Boolean {
        return actionType != "NONE" || packageName.isNotBlank() || !shortcutId.isNullOrBlank()
    }

    /**
     * Clears each slot whose non-blank package is not installed under the same user serial. The
     * slot's package, serial, action type and shortcut id reset to "", 0, "NONE" and null. Slots
     * with a blank package pass through unchanged.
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

    private fun filterMissingAppsKey(
        packageName: String,
        userSerial: Long,
    ): String {
        return "$packageName:$userSerial"
    }

    /**
     * Looks up an installed provider by exact ComponentName. It returns null when either part is
     * blank or the provider is not installed now, and callers count such widgets as skipped.
     */
    private fun findRestoredWidgetProvider(
        packageName: String?,
        className: String?,
    ): AppWidgetProviderInfo? {
        if (packageName.isNullOrBlank() || className.isNullOrBlank()) return null
        val provider = ComponentName(packageName, className)
        return widgetHostManager.getInstalledProviders().firstOrNull { it.provider == provider }
    }

    /**
     * Reads the installed package's version. Any lookup failure gives 0, and versionName below
     * falls back to an empty string.
     */
    internal val versionCode: Long
        get() = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode }.getOrDefault(0L)

    internal val versionName: String
        get() = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty() }.getOrDefault("")

    private fun isPhiPackage(packageName: String): Boolean {
        // The dot keeps "com.welrovan.hypex" from matching while subpackages still do.
        return packageName == "com.welrovan.hype" ||
            packageName.startsWith("com.welrovan.hype.")
    }

    /**
     * Shares its rule with the entity overload further down, so backup rows and database rows are
     * classified the same way.
     */
    internal fun isLegacyShortcutIcon(icon: CustomIconBackup): Boolean {
        return LegacyShortcutCustomIconKeys.isLegacyShortcutIcon(
            icon.packageName,
            icon.userSerial
        )
    }

    private fun PreferenceBackupEntry?.intValueOrUnsafe(
        featureTag: Int,
        unsafeFeatures: MutableList<Int>
    ): Int? {
        // A missing entry is not flagged. An entry whose value is not an integer is flagged.
        if (this == null) return null
        // For example, "12" parses to 12, while "12.0" and "abc" give null and flag the feature.
        val parsed = value.toIntOrNull()
        if (parsed == null) {
            unsafeFeatures.addFeature(featureTag)
        }
        return parsed
    }

    /**
     * Flags more than two scenes, a pro font, and any scroll bar type other than minimal. The
     * return value is true only for an old_radial_wheel entry whose value is true. A non-boolean
     * value there flags advanced pinned apps and counts as false.
     */
    private fun inspectSettingsBackup(
        prefs: List<PreferenceBackupEntry>,
        unsafeFeatures: MutableList<Int>
    ): Boolean {
        val sceneListJson = prefs.entry("scene_list_json")?.value
        val sceneCount = sceneListJson?.let {
            it.jsonArraySizeOrUnsafe(FEATURE_MORE_HOME_SPACES, unsafeFeatures)
        }
        if (sceneCount != null && sceneCount > 2) {
            unsafeFeatures.addFeature(FEATURE_MORE_HOME_SPACES)
        }

        val selectedFont = prefs.entry("selected_font")?.value?.lowercase(Locale.US)
        if (selectedFont != null && PRO_FONT_KEYS.contains(selectedFont)) {
            unsafeFeatures.addFeature(FEATURE_PRO_FONTS)
        }

        val scrollBarType = prefs.entry("scroll_bar_type")?.value?.lowercase(Locale.US)
        if (!scrollBarType.isNullOrBlank() && scrollBarType != "minimal") {
            unsafeFeatures.addFeature(FEATURE_DRAWER_SCROLLBAR)
        }

        return prefs.entry("old_radial_wheel").booleanValueOrUnsafe(
            FEATURE_ADVANCED_PINNED_APPS,
            unsafeFeatures
        ) == true
    }

    /**
     * For example, a blank string gives 0, "[1,2,3]" gives 3, and "{}" throws inside runCatching,
     * which flags the feature and returns null. Callers treat null as zero.
     */
    private fun String.jsonArraySizeOrUnsafe(featureTag: Int, unsafeFeatures: MutableList<Int>): Int? {
        if (isBlank()) return 0
        return runCatching {
            JSONArray(this).length()
        }.getOrElse {
            unsafeFeatures.addFeature(featureTag)
            null
        }
    }

    /**
     * Loads the whole archive into memory, keyed by entry name. Directory entries are skipped, and
     * a repeated name overwrites the earlier bytes. A null stream from the resolver fails with a
     * localized open-file error.
     */
    private fun readZipEntries(uri: Uri): Map<String, ByteArray> {
        val input = context.contentResolver.openInputStream(uri)
            ?: error(string(R.string.backup_error_open_file))
        return input.use { source ->
            ZipInputStream(source).use { zipInput ->
                val result = LinkedHashMap<String, ByteArray>()
                var entry = zipInput.nextEntry
                while (entry != null) {
                    if (!entry.isDirectory) {
                        val bytes = ByteArrayOutputStream()
                        zipInput.copyTo(bytes)
                        result[entry.name] = bytes.toByteArray()
                    }
                    zipInput.closeEntry()
                    entry = zipInput.nextEntry
                }
                result
            }
        }
    }

    // Finds the page that legacy widgets are restored into, creating a "Widgets" page when none exists.
    suspend fun resolveLegacyWidgetPageId(isBasicWidget: Boolean): Long {
        // Legacy widgets always go into the Default scene. ensureSceneSeeded runs first so its
        // built-in pages exist before the lookups.
        val sceneName = "Default"
        pageRepository.ensureSceneSeeded(sceneName)
        if (isBasicWidget) {
            val builtinPage = pageRepository.getBuiltinPage(sceneName, "APP_WIDGETS")
            if (builtinPage != null) {
                return builtinPage.id
            }
        }
        // A user page named Widgets of type widget_list is reused, so repeated calls do not create
        // duplicate pages.
        val existingPage = pageRepository.getPagesBySceneSnapshot(sceneName).firstOrNull {
            !it.isBuiltin && it.type == "widget_list" && it.name == "Widgets"
        }
        if (existingPage != null) {
            return existingPage.id
        }
        return pageRepository.addPage(sceneName, "widget_list", "Widgets")
    }

  /**
   * 按用户选择的分区依次把备份应用到当前数据库；HOME_LAYOUT 先于依赖主屏元素 id 的分区恢复。
   */
  private suspend fun restoreLauncherRoomBackup(
    backup: LauncherRoomBackup,
    sections: Set<BackupSection>,
    zipEntries: Map<String, ByteArray>
  ): LauncherRoomRestoreOutcome {
    // Section summaries and widget requests collected here are merged into restoreBackup's result.
    val summaries = mutableMapOf<BackupSection, BackupSummary>()
    val widgetRestores = mutableListOf<PendingWidgetRestore>()

    if (BackupSection.APPS in sections) {
      // 同步已安装应用后，把备份中的用户状态写回仍存在的应用
      appRepository.syncInstalledAppsFromSystem(context)
      // Read after the sync, so only apps currently on the device can match. A backed-up app that
      // is not installed is counted as skipped.
      val savedApps = database.appDao().getApps().associateBy { it.identityKey }
      var appRestoredCount = 0
      var appSkippedCount = 0
      backup.apps.forEach { savedApp ->
        val current = savedApps[savedApp.identityKey]
        if (current != null) {
          database.appDao().upsertApp(current.copyFromBackup(savedApp))
          appRestoredCount++
        } else {
          appSkippedCount++
        }
      }
      summaries[BackupSection.APPS] = BackupSummary(appRestoredCount, appSkippedCount, string(R.string.backup_restore_app_user_state))
    }
    // Recomputed after the optional sync. Every later section uses it to drop rows that point at
    // apps missing on this device.
    val installedAppKeys = database.appDao().getApps().map { it.identityKey }.toSet()

    // Categories are replaced wholesale: links are deleted before categories, then every category
    // is inserted, and links only for installed apps. For example, 4 categories and 10 links with
    // 7 installed give 11 restored and 3 skipped.
    if (BackupSection.CATEGORIES in sections) {
      database.withTransaction {
        database.categoryDao().deleteAllAppCategories()
        database.categoryDao().deleteAllCategories()
        database.categoryDao().insertCategories(backup.categories.map { it.toEntity() })
        backup.appCategories
          .filter { it.identityKey in installedAppKeys }
          .forEach { database.categoryDao().addAppToCategory(it.toEntity()) }
      }
      summaries[BackupSection.CATEGORIES] = BackupSummary(
        backup.categories.size + backup.appCategories.count { it.identityKey in installedAppKeys },
        backup.appCategories.count { it.identityKey !in installedAppKeys },
        string(R.string.backup_restore_categories)
      )
    }

    // These maps go from backup ids to newly assigned ids. restoredHomeElementIds is filled only
    // by HOME_LAYOUT, so shortcuts, folders, groups and stacks restored without it find no parent
    // and are skipped.
    val restoredHomeElementIds = mutableMapOf<Int, Int>()
    val folderIdMap = mutableMapOf<Long, Long>()
    val appGroupIdMap = mutableMapOf<Long, Long>()
    var widgetSkipped = 0
    var homeRestoredWidgets = 0
    if (BackupSection.HOME_LAYOUT in sections) {
      // 先清理现有主屏控件 ID，再重建页面与主屏元素
      deleteExistingHomeWidgetIds()
      database.withTransaction {
        // Elements are deleted before pages so no element row is left pointing at a removed page.
        database.homeElementDao().deleteAll()
        database.pageDao().deleteAll()

        val pageIdMap = mutableMapOf<Long, Long>()
        // Passing id 0 lets Room assign a fresh id, and the map records old id to new id for
        // resolving element pages.
        backup.pages.forEach { page ->
          pageIdMap[page.id] = database.pageDao().insertPage(page.toEntity(newId = 0L))
        }
        // 备份中找不到对应页面时，按元素的场景名取该场景的内置主页，并按场景缓存。
        val defaultPageIdMap = mutableMapOf<String, Long>()

        // 解析 home element 应归属的 page id：优先用旧 pageId 的映射；
        // 否则先确保场景已初始化，再取该场景内置的 HOME 页（没有时为 0）。
        suspend fun resolvePageId(element: HomeElementBackup): Long {
          pageIdMap[element.pageId]?.let { return it }
          return defaultPageIdMap.getOrPut(element.sceneName) {
            pageRepository.ensureSceneSeeded(element.sceneName)
            pageRepository.getBuiltinPage(element.sceneName, "HOME")?.id ?: 0L
          }
        }

        // Non-widget elements are inserted with a fresh id and keep their stored appWidgetId.
        // Plain widget elements are never inserted here. With WIDGETS they become pending
        // requests, and without it they are neither inserted nor counted.
        backup.homeElements.forEach { element ->
          val homeElement = element.copy(
            pageId = resolvePageId(element)
          )
          if (homeElement.elementType != "widget") {
            val newId = database.homeElementDao().insertElement(
              homeElement.toEntity(newId = 0, newWidgetId = homeElement.appWidgetId)
            )
            // The new Long row id is narrowed to Int because home element ids are Int in the rest
            // of this mapping.
            restoredHomeElementIds[element.id] = newId.toInt()
          } else if (BackupSection.WIDGETS in sections) {
            val pending = toPendingWidgetRestore(homeElement)
            if (pending != null) {
              widgetRestores += pending
              homeRestoredWidgets++
            } else {
              widgetSkipped++
            }
          }
        }
        // Phi 快捷方式按新的 home element id 重新关联，并过滤掉未安装的应用。
        backup.phiShortcuts.forEach { phiShortcut ->
          val newHomeElementId = restoredHomeElementIds[phiShortcut.homeElementId] ?: return@forEach
          database.phiShortcutDao().insert(
            phiShortcut.toEntity(newId = 0L, newHomeId = newHomeElementId)
              .filterMissingApps(installedAppKeys)
          )
        }
      }
      // For example, 10 elements with 7 inserted and 3 widgets of which 2 became pending give 7
      // restored and 1 skipped.
      summaries[BackupSection.HOME_LAYOUT] = BackupSummary(
        restoredHomeElementIds.size,
        backup.homeElements.size - restoredHomeElementIds.size - homeRestoredWidgets,
        string(R.string.backup_restore_home)
      )

      // ── 重建场景 space 列表：Default 置顶，其后是现有页面中的场景（去重）。
      database.spaceDao().deleteAll()
      val scenesFromPages = database.pageDao().getAllPagesSnapshot().map { it.sceneName }.distinct()
      // Scenes from pages [Work, Default, Work] become [Default, Work] with position 0 and 1. The
      // second distinct stops a page scene named Default from appearing twice.
      val allScenes = (listOf("Default") + scenesFromPages).distinct()
      allScenes.forEachIndexed { index, name ->
        database.spaceDao().insert(SpaceEntity(name = name, position = index))
      }
    }

    // Backup legacy icons are grouped by the shortcut id encoded in their package name so each can
    // be restored with its shortcut. Existing legacy icons are removed inside the same transaction
    // first.
    if (BackupSection.LEGACY_SHORTCUTS in sections) {
      var shortcutCount = 0
      val legacyIconsByShortcutId = backup.customIcons
        .filter { isLegacyShortcutIcon(it) }
        .groupBy { LegacyShortcutCustomIconKeys.shortcutIdFromPackageName(it.packageName) }
      database.withTransaction {
        deleteExistingLegacyShortcutCustomIcons()
        backup.legacyShortcuts.forEach { shortcut ->
          val newHomeElementId = restoredHomeElementIds[shortcut.homeElementId] ?: return@forEach
          // When no icon file could be restored, the backup's original iconPath is stored instead.
          val resolvedIconPath = restoreLegacyIcon(shortcut, zipEntries)
          database.shortcutDao().insert(
            shortcut.toEntity(
              newHomeId = newHomeElementId,
              restoredIconPath = resolvedIconPath ?: shortcut.iconPath
            )
          )
          // An icon row is written only when restoreLegacyCustomIcon succeeds. A bitmap icon whose
          // file is missing from the archive is dropped.
          legacyIconsByShortcutId[shortcut.id].orEmpty().forEach { icon ->
            if (restoreLegacyCustomIcon(icon, zipEntries)) {
              database.customIconDao().upsert(icon.toEntity())
            }
          }
          shortcutCount++
        }
      }
      summaries[BackupSection.LEGACY_SHORTCUTS] = BackupSummary(
        shortcutCount,
        backup.legacyShortcuts.size - shortcutCount,
        string(R.string.backup_restore_legacy_shortcuts)
      )
    }

    // restoreFolders fills folderIdMap and returns an extra restored count that is added to the
    // mapped folders. Skipped is the number of backup folders that got no mapping.
    if (BackupSection.FOLDERS in sections) {
      var folderExtraRestored = 0
      database.withTransaction {
        folderExtraRestored += restoreFolders(backup, restoredHomeElementIds, folderIdMap, installedAppKeys)
      }
      summaries[BackupSection.FOLDERS] = BackupSummary(
        folderIdMap.size + folderExtraRestored,
        backup.folders.size - folderIdMap.size,
        string(R.string.backup_restore_folders)
      )
    }
    if (BackupSection.APP_GROUPS in sections) {
      var appGroupExtraRestored = 0
      database.withTransaction {
        appGroupExtraRestored += restoreAppGroups(backup, restoredHomeElementIds, appGroupIdMap, installedAppKeys)
      }
      summaries[BackupSection.APP_GROUPS] = BackupSummary(
        appGroupIdMap.size + appGroupExtraRestored,
        backup.appGroups.size - appGroupIdMap.size,
        string(R.string.backup_restore_app_groups)
      )
    }

    // Existing non-legacy icons are all removed, then backup icons for installed apps are written.
    // Icons for missing apps are counted as skipped.
    if (BackupSection.CUSTOM_ICONS in sections) {
      val customIcons = backup.customIcons.filterNot { isLegacyShortcutIcon(it) }
      database.withTransaction {
        database.customIconDao().getAllSnapshot()
          .filterNot { it.isLegacyShortcutIcon() }
          .forEach { database.customIconDao().delete(it.packageName, it.userSerial) }
        // 遗留快捷方式图标由 LEGACY_SHORTCUTS 分区处理；这里只恢复已安装应用的普通图标。
        customIcons.filter { it.identityKey in installedAppKeys }.forEach { database.customIconDao().upsert(it.toEntity()) }
      }
      summaries[BackupSection.CUSTOM_ICONS] = BackupSummary(
        customIcons.count { it.identityKey in installedAppKeys },
        customIcons.count { it.identityKey !in installedAppKeys },
        string(R.string.backup_restore_custom_icons)
      )
    }

    if (BackupSection.WIDGETS in sections) {
      // 堆叠控件按新的 home element id 写入 Room；控件本身作为待恢复项返回，由调用方再绑定。
      val stackedWidgetIdMap = mutableMapOf<Long, Long>()
      // Stacks are inserted outside a transaction, and only for stacks whose home element was
      // restored. The new stack ids are keyed by backup id for the items below.
      backup.stackedWidgets.forEach { stack ->
        val newHomeElementId = restoredHomeElementIds[stack.homeElementId] ?: return@forEach
        val newStackId = database.stackedWidgetDao().insertStack(stack.toEntity(newId = 0, newHomeId = newHomeElementId))
        stackedWidgetIdMap[stack.id] = newStackId
      }
      // An item whose stack was not inserted is silently dropped. An item whose provider is
      // missing counts as skipped.
      backup.stackedWidgetItems.forEach { item ->
        val newStackId = stackedWidgetIdMap[item.stackId] ?: return@forEach
        val pending = item.toPendingWidgetRestore(stackId = newStackId)
        if (pending != null) widgetRestores += pending else widgetSkipped++
      }
      backup.widgets.forEach { widget ->
        val pending = toPendingWidgetRestore(widget)
        if (pending != null) widgetRestores += pending else widgetSkipped++
      }
      // The restored count is always 0 because widgets are bound only later. The message tells
      // whether any still need approval.
      summaries[BackupSection.WIDGETS] = BackupSummary(
        0,
        widgetSkipped,
        if (widgetRestores.isEmpty()) string(R.string.backup_widgets_restored) else string(R.string.backup_widgets_restore_approval_needed)
      )
    }
    return LauncherRoomRestoreOutcome(summaries, widgetRestores)
  }

    /**
     * Non-file icon types need no file and always succeed. A bitmap_file icon needs a non-blank
     * name, bytes in the archive and a target inside shortcut_icons; a false result keeps its row
     * from being written.
     */
    private fun restoreLegacyCustomIcon(icon: CustomIconBackup, entries: Map<String, ByteArray>): Boolean {
        if (icon.iconType != "bitmap_file") return true
        val fileName = icon.drawableName?.takeIf { it.isNotBlank() } ?: return false
        val bytes = entries["assets/legacy_shortcut_custom_icons/$fileName"] ?: return false
        val outputDir = File(context.filesDir, "shortcut_icons").apply { mkdirs() }
        val outputFile = resolveIconFile(outputDir, fileName) ?: return false
        FileOutputStream(outputFile).use { it.write(bytes) }
        return true
    }

    /**
     * Rejects names that resolve outside the directory. For example, "a.png" stays inside while
     * "../a.png" canonicalizes to a sibling path and returns null. The trailing separator stops a
     * directory like "shortcut_icons2" from matching the prefix.
     */
    private fun resolveIconFile(outputDir: File, fileName: String): File? {
        val outputFile = File(outputDir, fileName)
        val basePath = outputDir.canonicalPath + File.separator
        return outputFile.takeIf { it.canonicalPath.startsWith(basePath) }
    }

    /**
     * Writes the shortcut's icon into shortcut_icons and returns its absolute path. It returns
     * null when the backup names no file, the archive lacks the bytes, or the name escapes the
     * directory.
     */
    private fun restoreLegacyIcon(shortcut: LegacyShortcutBackup, entries: Map<String, ByteArray>): String? {
        val fileName = shortcut.iconFileName ?: return null
        val bytes = entries["assets/legacy_shortcut_icons/$fileName"] ?: return null
        val outputDir = File(context.filesDir, "shortcut_icons").apply { mkdirs() }
        val outputFile = resolveIconFile(outputDir, fileName) ?: return null
        FileOutputStream(outputFile).use { it.write(bytes) }
        return outputFile.absolutePath
    }

    internal fun string(@StringRes resId: Int, vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)

    /**
     * Names at most three features and counts the rest. For example, five features give "message:
     * A, B, C, and 2 more." An empty list gives the bare blocked message.
     */
    private fun List<Int>.toNonProRestoreBlockedMessage(): String {
        val featureNames = take(3)
            .joinToString(", ") { string(it) }
        val remainingCount = size - 3
        val trailing = when {
            remainingCount > 0 -> ", and $remainingCount more"
            else -> ""
        }
        return if (featureNames.isBlank()) {
            string(R.string.backup_restore_pro_features_blocked)
        } else {
            "${string(R.string.backup_restore_pro_features_blocked)}: $featureNames$trailing."
        }
    }

    /**
     * The request id uses the newly assigned stack id, for example "stack:12:5", so it cannot
     * collide with the "home:" or "screen:" requests. A missing provider returns null.
     */
    private fun StackedWidgetItemBackup.toPendingWidgetRestore(
        stackId: Long
    ): PendingWidgetRestore? {
        val provider = findRestoredWidgetProvider(packageName, providerClassName) ?: return null
        return PendingWidgetRestore(
            id = "stack:$stackId:$id",
            kind = PendingWidgetRestoreKind.STACKED_WIDGET_ITEM,
            providerInfo = provider,
            label = label.ifBlank { provider.loadLabel(context.packageManager).toString() },
            stackItem = this,
            stackId = stackId
        )
    }

    /**
     * Pro users pass unconditionally. A non-pro user is blocked from any backup made by a pro
     * user, and otherwise only when the content uses a pro-only feature. Both cases throw
     * IllegalStateException, which restoreBackup reports as a failed result.
     */
    private fun validateRestoreAllowedForCurrentUser(
        manifest: BackupManifest,
        zipEntries: Map<String, ByteArray>
    ) {
        if (Prefs.proUser) return
        if (manifest.createdByProUser) {
            error(string(R.string.backup_restore_pro_blocked))
        }

        val proOnlyFeatures = collectProOnlyBackupFeatures(
            sections = manifest.sections,
            zipEntries = zipEntries
        )
        if (proOnlyFeatures.isNotEmpty()) {
            error(proOnlyFeatures.toNonProRestoreBlockedMessage())
        }
    }

    /**
     * Streams a file into a new entry. The caller owns the zip stream and must not have another
     * entry open.
     */
    internal fun writeFile(zip: ZipOutputStream, entryName: String, file: File) {
        zip.putNextEntry(ZipEntry(entryName))
        FileInputStream(file).use { input -> input.copyTo(zip) }
        zip.closeEntry()
    }

    /**
     * Text is written as UTF-8, the same charset decodeJson and entryText read with.
     */
    private inline fun <reified T> ZipOutputStream.writeJson(entryName: String, value: T) {
        val text = json.encodeToString(value)
        putNextEntry(ZipEntry(entryName))
        write(text.toByteArray())
        closeEntry()
    }

    /**
     * Binds one approved widget on the IO dispatcher after the caller has obtained an appWidgetId
     * for it.
     */
    suspend fun completePendingWidgetRestore(request: PendingWidgetRestore, appWidgetId: Int): Boolean =
        withContext(Dispatchers.IO) {
            restorePendingWidget(request, appWidgetId)
        }

    /**
     * The name carries the current local date in ISO form, yyyy-MM-dd.
     */
    fun defaultBackupFileName(): String = "phi-backup-${LocalDate.now()}.phibackup"

    fun defaultTodoFileName(): String = "phi-todos-${LocalDate.now()}.md"

    suspend fun exportBackup(uri: Uri, options: BackupOptions): BackupResult =
        withContext(Dispatchers.IO) {
            writeBackupArchive(uri, options)
        }

    private suspend fun writeBackupArchive(uri: Uri, options: BackupOptions): BackupResult =
        ExportBackupCoroutine(options, this, uri).export()

    // Any failure is turned into an unsuccessful result carrying the error message.
    suspend fun exportTodoMarkdown(uri: Uri): BackupResult =
        withContext(Dispatchers.IO) {
            runCatching {
                val notes = notesDatabase.noteDao().getAllNotesSnapshot()
                val markdown = buildTodoMarkdown(notes)
                val stream = context.contentResolver.openOutputStream(uri)
                    ?: error(string(R.string.backup_error_open_todo_export_destination))
                stream.use { it.write(markdown.toByteArray()) }
                BackupResult(true, string(R.string.backup_todo_list_exported))
            }.getOrElse { e ->
                BackupResult(false, e.message ?: string(R.string.backup_todo_export_failed))
            }
        }

    /**
     * Sections are applied in fixed order: settings, gestures, prefs, icon settings, screen order,
     * Phi data, notes, then the launcher database. Each section writes directly, so a failure
     * partway through leaves the earlier sections applied while the result reports failure with
     * the thrown message.
     */
    suspend fun restoreBackup(uri: Uri): BackupRestoreOutcome = withContext(Dispatchers.IO) {
        val pendingWidgets = mutableListOf<PendingWidgetRestore>()
        val summaries = mutableMapOf<BackupSection, BackupSummary>()
        runCatching {
            val entries = readZipEntries(uri)
            // A missing entry for a selected section throws with a localized message naming the
            // entry.
            fun entryBytes(name: String): ByteArray =
                entries[name] ?: throw IllegalStateException(string(R.string.backup_error_missing_entry, name))
            fun entryText(name: String): String =
                entryBytes(name).toString(Charsets.UTF_8)

            val manifest = json.decodeFromString(BackupManifest.serializer(), entryText("manifest.json"))
            // Only schema versions up to 1 are accepted. The package check passes the main package
            // and its subpackages.
            require(manifest.schemaVersion <= 1) { string(R.string.backup_restore_newer_version) }
            require(isPhiPackage(manifest.appPackage)) { string(R.string.backup_restore_wrong_package, manifest.appPackage) }
            validateRestoreAllowedForCurrentUser(manifest, entries)

            // Private keys are only restored when the backup itself carries private data
            val includePrivate = manifest.containsPrivateData || BackupSection.NOTES in manifest.sections ||
                entries.containsPrivatePreferenceData(manifest.sections)
            // Each skip set is emptied when private data is included, so the private keys are
            // restored too.
            val settingsSkipKeys = if (includePrivate) emptySet() else SETTINGS_PRIVATE_KEYS
            val prefsSkipKeys = if (includePrivate) emptySet() else PREFS_PRIVATE_KEYS
            val phiSkipKeys = if (includePrivate) emptySet() else PHI_PRIVATE_KEYS

            if (BackupSection.SETTINGS in manifest.sections) {
                val settingsBackup = json.decodeFromString(PreferenceFileBackup.serializer(), entryText("datastore/settings.json"))
                settingsRepository.restoreBackupEntries(settingsBackup.entries, settingsSkipKeys)
                // The restored count excludes skipped private keys, then grows by theme presets
                // and wallpaper files.
                var count = settingsBackup.entries.count { it.name !in settingsSkipKeys }

                // Theme presets restore only as part of SETTINGS and only when the archive has
                // their entry. The table is emptied and presets are inserted with their backup
                // ids.
                if (entries.containsKey("room/theme_presets.json")) {
                    val themePresetsBackup = json.decodeFromString(
                        ThemePresetsBackup.serializer(),
                        entryText("room/theme_presets.json")
                    )
                    val themePresetDao = database.themePresetDao()
                    themePresetDao.deleteAll()
                    themePresetsBackup.presets.forEach { database.themePresetDao().insert(it.toEntity()) }
                    count += themePresetsBackup.presets.size
                }

                // Restore the bundled space wallpapers into the app's files directory
                val wallpaperDir = File(context.filesDir, "space_wallpapers")
                wallpaperDir.mkdirs()
                var wallpaperCount = 0
                entries.keys.filter { it.startsWith("space_wallpapers/") }.forEach { name ->
                    val bytes = entries[name]
                    if (bytes != null) {
                        // Only the last path segment is used as the file name, so every wallpaper
                        // lands directly in space_wallpapers.
                        File(wallpaperDir, name.substringAfterLast('/')).writeBytes(bytes)
                        wallpaperCount++
                    }
                }
                summaries[BackupSection.SETTINGS] =
                    BackupSummary(count + wallpaperCount, 0, string(R.string.backup_restore_settings_restored))
            }

            if (BackupSection.GESTURES in manifest.sections) {
                val gesturesBackup = json.decodeFromString(PreferenceFileBackup.serializer(), entryText("datastore/gesture_settings.json"))
                // Gesture, icon and screen order entries have no private keys, so every row is
                // restored and counted.
                gestureSettingsRepository.restoreBackupEntries(gesturesBackup.entries)
                summaries[BackupSection.GESTURES] =
                    BackupSummary(gesturesBackup.entries.size, 0, string(R.string.backup_restore_gestures_restored))
            }

            if (BackupSection.PREFS in manifest.sections) {
                val prefsBackup = json.decodeFromString(PreferenceFileBackup.serializer(), entryText("prefs/app_prefs.json"))
                Prefs.restoreBackupEntries(prefsBackup.entries, prefsSkipKeys)
                summaries[BackupSection.PREFS] =
                    BackupSummary(prefsBackup.entries.count { it.name !in prefsSkipKeys }, 0, string(R.string.backup_restore_prefs_restored))
            }

            if (BackupSection.ICON_SETTINGS in manifest.sections) {
                val iconBackup = json.decodeFromString(PreferenceFileBackup.serializer(), entryText("datastore/icon_settings.json"))
                iconSettingsRepository.restoreBackupEntries(iconBackup.entries)
                summaries[BackupSection.ICON_SETTINGS] =
                    BackupSummary(iconBackup.entries.size, 0, string(R.string.backup_restore_icon_settings_restored))
            }

            if (BackupSection.SCREEN_ORDER in manifest.sections) {
                val orderBackup = json.decodeFromString(PreferenceFileBackup.serializer(), entryText("datastore/screen_order.json"))
                screenOrderRepository.restoreBackupEntries(orderBackup.entries)
                summaries[BackupSection.SCREEN_ORDER] =
                    BackupSummary(orderBackup.entries.size, 0, string(R.string.backup_restore_screen_order_restored))
            }

            if (BackupSection.PHI_DATA in manifest.sections) {
                val phiBackup = json.decodeFromString(PreferenceFileBackup.serializer(), entryText("datastore/phi_data.json"))
                phiDataStore.restoreBackupEntries(phiBackup.entries, phiSkipKeys)
                summaries[BackupSection.PHI_DATA] =
                    BackupSummary(
                        phiBackup.entries.count { it.name !in phiSkipKeys },
                        0,
                        string(R.string.backup_restore_phi_data_restored)
                    )
            }

            if (BackupSection.NOTES in manifest.sections) {
                val notesBackup = json.decodeFromString(NotesBackup.serializer(), entryText("room/notes.json"))
                // Notes are restored inside one transaction of the notes database, so a failure
                // rolls back all of them.
                notesDatabase.withTransaction {
                    restoreNotes(notesBackup)
                }
                summaries[BackupSection.NOTES] =
                    BackupSummary(notesBackup.notes.size, 0, string(R.string.backup_restore_todos_restored))
            }

            // Decoded once for all launcher sections. The outcome's pending widgets decide which
            // success message is shown.
            if (manifest.sections.any { it in ROOM_SECTIONS }) {
                val launcherBackup = json.decodeFromString(LauncherRoomBackup.serializer(), entryText("room/launcher.json"))
                val launcherOutcome = restoreLauncherRoomBackup(launcherBackup, manifest.sections, entries)
                summaries.putAll(launcherOutcome.summaries)
                pendingWidgets.addAll(launcherOutcome.pendingWidgets)
            }

            BackupRestoreOutcome(
                result = BackupResult(
                    true,
                    if (pendingWidgets.isEmpty()) string(R.string.backup_restore_complete)
                    else string(R.string.backup_restore_complete_with_widgets),
                    summaries
                ),
                pendingWidgets = pendingWidgets
            )
        }.getOrElse { throwable ->
            BackupRestoreOutcome(
                result = BackupResult(
                    success = false,
                    message = throwable.message ?: string(R.string.backup_restore_failed)
                )
            )
        }
    }

    /**
     * Maps both home elements and widget-screen widgets to requests. distinctBy on id drops
     * repeats, and the "home:" and "screen:" prefixes keep the two kinds apart.
     */
    fun buildPendingWidgetRestores(packageData: LauncherRoomBackup): List<PendingWidgetRestore> {
        return (packageData.homeElements.mapNotNull(::toPendingWidgetRestore) + packageData.widgets.mapNotNull(::toPendingWidgetRestore))
            .distinctBy(PendingWidgetRestore::id)
    }

    /**
     * Every identity key has the form "package:userSerial", so rows of different types can be
     * matched against the installed app set.
     */
    internal val AppEntity.identityKey: String
        get() = packageName + ":" + userSerial

    internal val FolderAppBackup.identityKey: String
        get() = packageName + ":" + userSerial

    internal val AppCategoryBackup.identityKey: String
        get() = packageName + ":" + userSerial

    internal val AppGroupItemBackup.identityKey: String
        get() = packageName + ":" + userSerial

    internal val CustomIconBackup.identityKey: String
        get() = packageName + ":" + userSerial

    private fun CustomIconEntity.isLegacyShortcutIcon(): Boolean {
        return LegacyShortcutCustomIconKeys.isLegacyShortcutIcon(
            packageName = packageName,
            userSerial = userSerial,
        )
    }

    /**
     * The request id is "screen:" plus the backup id. The label falls back to the provider's label
     * when the backup label is blank.
     */
    private fun toPendingWidgetRestore(widget: WidgetBackup): PendingWidgetRestore? {
        val info: AppWidgetProviderInfo =
            findRestoredWidgetProvider(widget.packageName, widget.providerClassName) ?: return null
        val key = "screen:" + widget.id
        val kind = PendingWidgetRestoreKind.WIDGET_SCREEN
        // Fall back to the provider's own label when the backup has none
        val label = widget.label
        val displayLabel = if (label.isBlank()) info.loadLabel(context.packageManager).toString() else label
        return PendingWidgetRestore(key, kind, info, displayLabel, null, widget)
    }

    /**
     * The request id is "home:" plus the backup element id, which is the id
     * buildPendingWidgetRestores deduplicates on.
     */
    private fun toPendingWidgetRestore(element: HomeElementBackup): PendingWidgetRestore? {
        val info: AppWidgetProviderInfo =
            findRestoredWidgetProvider(element.packageName, element.providerClassName) ?: return null
        val key = "home:" + element.id
        val kind = PendingWidgetRestoreKind.HOME_WIDGET
        // Fall back to the provider's own label when the backup has none
        val label = element.label
        val displayLabel = if (label.isBlank()) info.loadLabel(context.packageManager).toString() else label
        return PendingWidgetRestore(key, kind, info, displayLabel, element)
    }
}

/**
 * Copies every field, including device-derived ones. copyFromBackup writes back only the
 * user-state subset.
 */
internal fun AppEntity.toBackup(): AppBackup = AppBackup(
    packageName = packageName,
    userSerial = userSerial,
    appName = appName,
    isFocusMode = isFocusMode,
    isBlocked = isBlocked,
    isLimited = isLimited,
    isHidden = isHidden,
    isPinned = isPinned,
    frictionDelay = frictionDelay,
    usage = usage,
    radialOrder = radialOrder,
    folder = folder,
    userName = userName,
    isIgnored = isIgnored,
    isSystemApp = isSystemApp,
    isWorkProfile = isWorkProfile,
    categories = categories,
    isClonedApp = isClonedApp,
    isNew = isNew,
    openCount = openCount,
    isMusic = isMusic,
    drawerOrder = drawerOrder
)

internal fun AppCategoryEntity.toBackup(): AppCategoryBackup = AppCategoryBackup(
    packageName = packageName,
    userSerial = userSerial,
    categoryName = categoryName,
    addedAt = addedAt
)

/**
 * The key is the package, user serial and category name. Restore inserts only links whose app is
 * installed.
 */
internal fun AppCategoryBackup.toEntity(): AppCategoryEntity = AppCategoryEntity(
    packageName = packageName,
    userSerial = userSerial,
    categoryName = categoryName,
    addedAt = addedAt
)

internal fun CategoryEntity.toBackup(): CategoryBackup = CategoryBackup(
    name = name,
    icon = icon,
    iconKey = iconKey,
    isSystem = isSystem,
    sortOrder = sortOrder,
    createdAt = createdAt
)

internal fun CategoryBackup.toEntity(): CategoryEntity = CategoryEntity(
    name = name,
    icon = icon,
    iconKey = iconKey,
    isSystem = isSystem,
    sortOrder = sortOrder,
    createdAt = createdAt
)

internal fun FolderEntity.toBackup(): FolderBackup = FolderBackup(
    id = id,
    homeElementId = homeElementId,
    name = name,
    folderType = folderType,
    colorTheme = colorTheme,
    categoryName = categoryName,
    isCustom = isCustom,
    createdAt = createdAt,
    useHomeIconShape = useHomeIconShape
)

internal fun CustomIconEntity.toBackup(): CustomIconBackup = CustomIconBackup(
    packageName = packageName,
    userSerial = userSerial,
    iconType = iconType,
    iconPackPackage = iconPackPackage,
    drawableName = drawableName
)

internal fun CustomIconBackup.toEntity(): CustomIconEntity = CustomIconEntity(
    packageName = packageName,
    userSerial = userSerial,
    iconType = iconType,
    iconPackPackage = iconPackPackage,
    drawableName = drawableName
)

internal fun FolderAppEntity.toBackup(): FolderAppBackup = FolderAppBackup(
    folderId = folderId,
    packageName = packageName,
    userSerial = userSerial,
    isPinned = isPinned,
    pinOrder = pinOrder,
    addedAt = addedAt
)

/**
 * The old folder id is replaced with the id assigned to the restored folder.
 */
internal fun FolderAppBackup.toEntity(newFolderId: Long): FolderAppEntity = FolderAppEntity(
    folderId = newFolderId,
    packageName = packageName,
    userSerial = userSerial,
    isPinned = isPinned,
    pinOrder = pinOrder,
    addedAt = addedAt
)

internal fun HomeElementEntity.toBackup(): HomeElementBackup = HomeElementBackup(
    id = id,
    elementType = elementType,
    appWidgetId = appWidgetId,
    packageName = packageName,
    providerClassName = providerClassName,
    label = label,
    positionX = positionX,
    positionY = positionY,
    width = width,
    height = height,
    rotation = rotation,
    zIndex = zIndex,
    minWidth = minWidth,
    minHeight = minHeight,
    isLocked = isLocked,
    customData = customData,
    createdAt = createdAt,
    sceneName = sceneName,
    pageId = pageId
)

internal fun PageEntity.toBackup(): PageBackup = PageBackup(
    id = id,
    sceneName = sceneName,
    type = type,
    builtinKey = builtinKey,
    name = name,
    position = position,
    enabled = enabled,
    config = config,
    createdAt = createdAt
)

internal fun PhiShortcutEntity.toBackup(): PhiShortcutBackup = PhiShortcutBackup(
    id = id,
    homeElementId = homeElementId,
    packageName = packageName,
    userSerial = userSerial,
    actionType = actionType,
    shortcutId = shortcutId,
    customLabel = customLabel,
    swipeUpPackageName = swipeUpPackageName,
    swipeUpUserSerial = swipeUpUserSerial,
    swipeUpActionType = swipeUpActionType,
    swipeUpShortcutId = swipeUpShortcutId,
    swipeDownPackageName = swipeDownPackageName,
    swipeDownUserSerial = swipeDownUserSerial,
    swipeDownActionType = swipeDownActionType,
    swipeDownShortcutId = swipeDownShortcutId
)

/**
 * iconFileName is set only when iconPath names an existing regular file. Restore looks that name
 * up under assets/legacy_shortcut_icons in the archive.
 */
internal fun ShortcutEntity.toBackup(): LegacyShortcutBackup {
    val sourceIconFile = iconPath
        ?.takeIf(String::isNotBlank)
        ?.let(::File)
        ?.takeIf(File::isFile)
    return LegacyShortcutBackup(
        id = id,
        homeElementId = homeElementId,
        label = label,
        intentUri = intentUri,
        iconPath = iconPath,
        iconFileName = sourceIconFile?.name,
        addedAt = addedAt,
        iconUpdatedAt = iconUpdatedAt,
        shortcutType = shortcutType,
        packageName = packageName,
        userSerial = userSerial,
        shortcutId = shortcutId
    )
}

/**
 * The id and home element id are replaced. Restore passes 0 so Room assigns a new id.
 */
internal fun PhiShortcutBackup.toEntity(newId: Long, newHomeId: Int): PhiShortcutEntity = PhiShortcutEntity(
    id = newId,
    homeElementId = newHomeId,
    packageName = packageName,
    userSerial = userSerial,
    actionType = actionType,
    shortcutId = shortcutId,
    customLabel = customLabel,
    swipeUpPackageName = swipeUpPackageName,
    swipeUpUserSerial = swipeUpUserSerial,
    swipeUpActionType = swipeUpActionType,
    swipeUpShortcutId = swipeUpShortcutId,
    swipeDownPackageName = swipeDownPackageName,
    swipeDownUserSerial = swipeDownUserSerial,
    swipeDownActionType = swipeDownActionType,
    swipeDownShortcutId = swipeDownShortcutId
)

/**
 * Restore passes the stored appWidgetId back as newWidgetId for non-widget elements.
 */
internal fun HomeElementBackup.toEntity(newId: Int, newWidgetId: Int?): HomeElementEntity = HomeElementEntity(
    id = newId,
    elementType = elementType,
    appWidgetId = newWidgetId,
    packageName = packageName,
    providerClassName = providerClassName,
    label = label,
    positionX = positionX,
    positionY = positionY,
    width = width,
    height = height,
    rotation = rotation,
    zIndex = zIndex,
    minWidth = minWidth,
    minHeight = minHeight,
    isLocked = isLocked,
    customData = customData,
    createdAt = createdAt,
    sceneName = sceneName,
    pageId = pageId
)

internal fun PageBackup.toEntity(newId: Long): PageEntity = PageEntity(
    id = newId,
    sceneName = sceneName,
    type = type,
    builtinKey = builtinKey,
    name = name,
    position = position,
    enabled = enabled,
    config = config,
    createdAt = createdAt
)

internal fun FolderBackup.toEntity(newId: Long, newHomeId: Int): FolderEntity = FolderEntity(
    id = newId,
    homeElementId = newHomeId,
    name = name,
    folderType = folderType,
    colorTheme = colorTheme,
    categoryName = categoryName,
    isCustom = isCustom,
    createdAt = createdAt,
    useHomeIconShape = useHomeIconShape
)

internal fun AppGroupEntity.toBackup(): AppGroupBackup = AppGroupBackup(
    id = id,
    homeElementId = homeElementId,
    name = name,
    layoutType = layoutType,
    config = config,
    createdAt = createdAt
)

internal fun AppGroupBackup.toEntity(newId: Long, newHomeId: Int): AppGroupEntity = AppGroupEntity(
    id = newId,
    homeElementId = newHomeId,
    name = name,
    layoutType = layoutType,
    config = config,
    createdAt = createdAt
)

internal fun AppGroupItemEntity.toBackup(): AppGroupItemBackup = AppGroupItemBackup(
    groupId = groupId,
    packageName = packageName,
    userSerial = userSerial,
    activityName = activityName,
    sortOrder = sortOrder,
    addedAt = addedAt
)

internal fun AppGroupItemBackup.toEntity(newGroupId: Long): AppGroupItemEntity = AppGroupItemEntity(
    groupId = newGroupId,
    packageName = packageName,
    userSerial = userSerial,
    activityName = activityName,
    sortOrder = sortOrder,
    addedAt = addedAt
)

/**
 * Unlike the other restore mappings, the shortcut keeps its backup id. Only the home element id
 * and icon path are replaced.
 */
internal fun LegacyShortcutBackup.toEntity(
    newHomeId: Int,
    restoredIconPath: String?
): ShortcutEntity = ShortcutEntity(
    id = id,
    homeElementId = newHomeId,
    label = label,
    intentUri = intentUri,
    iconPath = restoredIconPath,
    addedAt = addedAt,
    iconUpdatedAt = iconUpdatedAt,
    shortcutType = shortcutType,
    packageName = packageName,
    userSerial = userSerial,
    shortcutId = shortcutId
)

internal fun StackedWidgetEntity.toBackup(): StackedWidgetBackup = StackedWidgetBackup(
    id = id,
    homeElementId = homeElementId,
    scrollDirection = scrollDirection,
    createdAt = createdAt
)

internal fun StackedWidgetBackup.toEntity(newId: Long, newHomeId: Int): StackedWidgetEntity = StackedWidgetEntity(
    id = newId,
    homeElementId = newHomeId,
    scrollDirection = scrollDirection,
    createdAt = createdAt
)

internal fun StackedWidgetItemEntity.toBackup(): StackedWidgetItemBackup = StackedWidgetItemBackup(
    id = id,
    stackId = stackId,
    appWidgetId = appWidgetId,
    packageName = packageName,
    providerClassName = providerClassName,
    label = label,
    minWidth = minWidth,
    minHeight = minHeight,
    displayOrder = displayOrder,
    addedAt = addedAt
)

/**
 * Needs a freshly bound widget id, so items are converted only once their pending restore has been
 * granted.
 */
internal fun StackedWidgetItemBackup.toEntity(newId: Long, newStackId: Long, newWidgetId: Int): StackedWidgetItemEntity = StackedWidgetItemEntity(
    id = newId,
    stackId = newStackId,
    appWidgetId = newWidgetId,
    packageName = packageName,
    providerClassName = providerClassName,
    label = label,
    minWidth = minWidth,
    minHeight = minHeight,
    displayOrder = displayOrder,
    addedAt = addedAt
)

internal fun ThemePresetEntity.toBackup(): ThemePresetBackup = ThemePresetBackup(
    id = id,
    name = name,
    seedPrimary = seedPrimary,
    seedSecondary = seedSecondary,
    seedTertiary = seedTertiary,
    paletteStyle = paletteStyle,
    lightOverrides = lightOverrides,
    darkOverrides = darkOverrides,
    createdAt = createdAt
)

/**
 * Keeps the backup id, because presets are inserted after the table is emptied.
 */
internal fun ThemePresetBackup.toEntity(): ThemePresetEntity = ThemePresetEntity(
    id = id,
    name = name,
    seedPrimary = seedPrimary,
    seedSecondary = seedSecondary,
    seedTertiary = seedTertiary,
    paletteStyle = paletteStyle,
    lightOverrides = lightOverrides,
    darkOverrides = darkOverrides,
    createdAt = createdAt
)

internal fun Note.toBackup(): NoteBackup = NoteBackup(
    id = id,
    title = title,
    content = content,
    createdAt = createdAt,
    updatedAt = updatedAt,
    isCompleted = isCompleted
)

/**
 * Keeps the note's id, timestamps and completion state exactly as backed up.
 */
internal fun NoteBackup.toEntity(): Note = Note(
    id = id,
    title = title,
    content = content,
    createdAt = createdAt,
    updatedAt = updatedAt,
    isCompleted = isCompleted
)

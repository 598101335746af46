package com.welrovan.hype.data.backup

import android.content.Context
import com.welrovan.hype.R
import com.welrovan.hype.data.local.repository.GestureSettingsRepository
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.PhiDataStore
import com.welrovan.hype.data.local.repository.ScreenOrderRepository
import com.welrovan.hype.data.local.repository.SettingsRepository
import com.welrovan.hype.data.local.repository.dataStoreScreen
import com.welrovan.hype.data.room.database.AppDatabase
import com.welrovan.hype.data.room.database.NotesDatabase
import com.welrovan.hype.data.room.model.Note
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.qk3

class BackupRepository(
    private val context: Context,
    private val database: AppDatabase,
    private val appRepository: AppRepository,
    private val widgetHostManager: WidgetHostManager,
    private val settingsRepository: SettingsRepository,
    private val phiDataStore: PhiDataStore,
    private val gestureSettingsRepository: GestureSettingsRepository
) {
    private val iconSettingsRepository = IconSettingsRepository(context)
    private val screenOrderRepository = ScreenOrderRepository(context.dataStoreScreen)
    private val notesDatabase = NotesDatabase.getDatabase(context)
    private val json = qk3.d(::createJson)

    companion object {
        private const val PHI_BASE_PACKAGE = "com.welrovan.hype"
        private const val FREE_USER_HABIT_LIMIT = 2
        private const val FREE_USER_WIDGET_SCREEN_LIMIT = 5
        private const val FREE_USER_SCENE_LIMIT = 2
        private const val FREE_USER_RADIAL_APP_LIMIT = 5
        private const val FREE_USER_OLD_RADIAL_APP_LIMIT = 4
        private const val FREE_SCROLL_BAR_TYPE = "minimal"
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
        private const val SETTINGS_SELECTED_FONT_KEY = "selected_font"
        private const val SETTINGS_OLD_RADIAL_WHEEL_KEY =
            "old_radial_wheel"
        private const val SETTINGS_SCROLL_BAR_TYPE_KEY = "scroll_bar_type"
        private const val SETTINGS_SCENE_LIST_KEY = "scene_list_json"
        private const val PREFS_SCHEDULE_ENABLED_KEY = "schedule_enabled"
        private const val PHI_EVENTS_KEY = "events_list"
        private const val PHI_HABITS_KEY = "saved_habits"
        private val SETTINGS_PRIVATE_KEYS = setOf(
            SettingsRepository.HIDDEN_PIN.key
        )
        private val PREFS_PRIVATE_KEYS = setOf("custom_focus_mode_password")
        private val PHI_PRIVATE_KEYS = setOf(PhiDataStore.QUICK_NOTE_KEY.key)
        private val PRO_FONT_KEYS = setOf("caveat", "inter", "playfair")
        private val ICON_SHAPE_KEYS =
            setOf("pinned_shape", "dock_shape", "drawer_shape")
        private val ICON_BADGE_STYLE_KEYS = setOf(
            "pinned_badge_style",
            "dock_badge_style",
            "drawer_badge_style"
        )
        private val PRO_FOLDER_TYPES =
            setOf("single_app", "grid_2x2", "grid_3x3")
        private val ROOM_SECTIONS = setOf(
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
        if (!contains(feature)) {
            add(feature)
        }
    }

    /**
     * Appends the notes as a markdown task list with one "- [ ]" or "- [x]" line per note, in the
     * order given.
     */
    private fun StringBuilder.appendTodoList(
        notes: List<Note>,
        dateFormat: SimpleDateFormat
    ) {
        // An empty list writes a blank line and a single "none" line instead of any checkbox
        // items.
        if (notes.isEmpty()) {
            appendLine()
            appendLine(string(R.string.backup_todo_markdown_none))
            return
        }

        // For example, a completed note titled "Buy milk" with content "2 L\nskim" becomes "- [x]
        // Buy milk (date) - 2 L skim".
        notes.forEach { note ->
            val checked = if (note.isCompleted) "x" else " "
            append("- [")
            append(checked)
            append("] ")
            // A blank title is replaced with a placeholder so the item never has empty text after
            // the checkbox.
            append(note.title.ifBlank {
                string(R.string.backup_todo_markdown_untitled)
            })

            // Completed notes show when they were last updated and open notes show when they were
            // created.
            val timestamp = if (note.isCompleted) note.updatedAt else note.createdAt
            append(" (")
            append(dateFormat.format(Date(timestamp)))
            append(")")

            // Newlines are flattened to spaces so each note stays on its own markdown list line
            // and later text is never read as a new item.
            val details = note.content.replace("\n", " ")
            // The " - " separator is added only when the flattened content has visible text, so
            // the line ends right after the date otherwise.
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
        // A missing entry gives null without flagging the feature, so only a value that is present
        // but malformed counts as unsafe.
        if (this == null) {
            return null
        }
        // Lowercasing with a fixed Locale.US makes "TRUE" or "True" match the same way on every
        // device, whatever the default locale's case rules are.
        return when (value.lowercase(Locale.US)) {
            "true" -> true
            "false" -> false
            else -> {
                // The feature is recorded once even if several malformed values belong to it,
                // because addFeature skips titles already in the list.
                features.addFeature(feature)
                null
            }
        }
    }

}

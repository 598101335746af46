package com.welrovan.hype.data.backup

import android.content.Context
import com.welrovan.hype.R
import com.welrovan.hype.data.room.database.AppDatabase
import com.welrovan.hype.data.room.database.NotesDatabase
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.Note
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal const val ENTRY_APP_PREFS = "prefs/app_prefs.json"

internal const val ENTRY_SETTINGS = "datastore/settings.json"

internal const val ENTRY_ICON_SETTINGS = "datastore/icon_settings.json"

internal const val ENTRY_PHI_DATA = "datastore/phi_data.json"

internal const val ENTRY_ROOM = "room/launcher.json"

class BackupRepository internal constructor(
    private val context: Context,
    private val database: AppDatabase,
    private val widgetHostManager: WidgetHostManager,
    private val notesDatabase: NotesDatabase
) {

    private val json = Json {
        // Default-valued fields are still written, so the output lists every field explicitly.
        encodeDefaults = true
        prettyPrint = false
    }

    private suspend fun buildNotesBackup(): NotesBackup {
        return NotesBackup(notesDatabase.noteDao().getAllNotesSnapshot().map { it.toBackup() })
    }

    private fun buildTodoMarkdown(notes: List<Note>): String {
        // A new formatter on each call, using the device locale, so exported times follow the
        // user's format.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // Sorting once before filtering keeps both the active and completed lists newest first.
        val sortedNotes = notes.sortedByDescending { it.timestamp }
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

    private fun collectProOnlyBackupFeatures(
        sections: Set<BackupSection>,
        zipEntries: Map<String, ByteArray>
    ): List<Int> {
        val features = mutableListOf<Int>()
        // Settings are inspected first because their radial-wheel result is passed into the Room
        // inspection below.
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

        // One Room entry covers every Room section, so it is decoded once if any of them is
        // selected.
        if (sections.any { it in ROOM_SECTIONS }) {
            val room = zipEntries.decodeJson<LauncherRoomBackup>(ENTRY_ROOM)
            inspectRoomBackup(room, hasRadialWheel, features)
        }

        return features.toList()
    }

    private fun Map<String, ByteArray>.containsPrivatePreferenceData(
        sections: Set<BackupSection>
    ): Boolean {
        // A missing or unreadable entry counts as holding no private keys.
        fun entryContains(entryName: String, privateKeys: Set<String>): Boolean =
            runCatching {
                decodeJson<PreferenceFileBackup>(entryName).entries.any { it.name in privateKeys }
            }.getOrDefault(false)

        // && binds tighter than ||, so each entry is decoded only when its own section is
        // selected. Evaluation stops at the first entry found holding a private key.
        return sections.contains(BackupSection.SETTINGS) &&
            entryContains(ENTRY_SETTINGS, SETTINGS_PRIVATE_KEYS) ||
            sections.contains(BackupSection.PREFS) &&
                entryContains(ENTRY_APP_PREFS, PREFS_PRIVATE_KEYS) ||
            sections.contains(BackupSection.PHI_DATA) &&
                entryContains(ENTRY_PHI_DATA, PHI_PRIVATE_KEYS)
    }

    /**
     * Throws IllegalStateException naming the entry when it is absent. Malformed JSON fails in the
     * decoder instead.
     */
    private inline fun <reified T> Map<String, ByteArray>.decodeJson(entryName: String): T {
        val bytes = checkNotNull(this[entryName]) {
            string(R.string.backup_error_missing_entry, entryName)
        }
        // Bytes are read as UTF-8 whatever the platform default charset is.
        return InputStreamReader(ByteArrayInputStream(bytes), Charsets.UTF_8)
            .readText()
            .let { json.decodeFromString<T>(it) }
    }

    /**
     * Fields not listed here keep their current values from the installed entity.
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
     * Widget IDs are released from the host for home elements and stacked widgets. Home elements
     * without a widget ID are skipped.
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

    private suspend fun deleteExistingLegacyShortcutCustomIcons() {
        database.customIconDao()
            .getAllSnapshot()
            .filter { it.isLegacyShortcutIcon() }
            .forEach { icon ->
                if (icon.iconType == "bitmap_file") {
                    // A null or blank drawable name skips the file deletion. The row is still
                    // removed below.
                    icon.drawableName
                        ?.takeIf(String::isNotBlank)
                        ?.let { File(context.filesDir, "shortcut_icons").resolve(it).delete() }
                }
                database.customIconDao().delete(icon.packageName, icon.userSerial)
            }
    }

    private fun List<PreferenceBackupEntry>.entry(name: String): PreferenceBackupEntry? {
        // With duplicate names the first match wins. Returns null when the name is absent.
        return firstOrNull { it.name == name }
    }
}

package com.welrovan.hype.data.backup

import android.content.Context
import android.net.Uri
import androidx.room.withTransaction
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.GestureSettingsRepository
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.PhiDataStore
import com.welrovan.hype.data.local.repository.ScreenOrderRepository
import com.welrovan.hype.data.local.repository.SettingsRepository
import com.welrovan.hype.data.room.database.AppDatabase
import com.welrovan.hype.data.room.database.NotesDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.io.File

class BackupRepository(private val context: Context) {

    private val database = AppDatabase.get(context)
    private val notesDatabase = NotesDatabase.get(context)
    private val settingsRepository = SettingsRepository(context.dataStore)
    private val gestureSettingsRepository = GestureSettingsRepository(context.gestureSettingsDataStore)
    private val iconSettingsRepository = IconSettingsRepository(context.iconSettingsDataStore)
    private val screenOrderRepository = ScreenOrderRepository(context.screenOrderDataStore)
    private val phiDataStore = PhiDataStore(context.phiDataStore)
    private val json = Json {
        prettyPrint = true
        encodeDefaults = true
        ignoreUnknownKeys = true
    }

    suspend fun restoreBackup(uri: Uri): BackupRestoreOutcome = withContext(Dispatchers.IO) {
        val pendingWidgets = mutableListOf<PendingWidget>()
        val summaries = mutableMapOf<BackupSection, BackupSummary>()
        runCatching {
            val entries = readZipEntries(uri)
            fun entryBytes(name: String): ByteArray =
                entries[name] ?: throw IllegalStateException(string(R.string.backup_error_missing_entry, name))
            fun entryText(name: String): String =
                entryBytes(name).toString(Charsets.UTF_8)

            val manifest = json.decodeFromString(BackupManifest.serializer(), entryText("manifest.json"))
            require(manifest.schemaVersion <= 1) { string(R.string.backup_restore_newer_version) }
            require(isPhiPackage(manifest.appPackage)) { string(R.string.backup_restore_wrong_package, manifest.appPackage) }
            validateRestoreAllowedForCurrentUser(manifest, entries)

            // Private keys are only restored when the backup itself carries private data
            val includePrivate = manifest.containsPrivateData || BackupSection.NOTES in manifest.sections ||
                entries.containsPrivatePreferenceData(manifest.sections)
            val settingsSkipKeys = if (includePrivate) emptySet() else SETTINGS_PRIVATE_KEYS
            val prefsSkipKeys = if (includePrivate) emptySet() else PREFS_PRIVATE_KEYS
            val phiSkipKeys = if (includePrivate) emptySet() else PHI_PRIVATE_KEYS

            if (BackupSection.SETTINGS in manifest.sections) {
                val settingsBackup = json.decodeFromString(PreferenceFileBackup.serializer(), entryText("datastore/settings.json"))
                settingsRepository.restoreBackupEntries(settingsBackup.entries, settingsSkipKeys)
                var count = settingsBackup.entries.count { it.name !in settingsSkipKeys }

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
                        File(wallpaperDir, name.substringAfterLast('/')).writeBytes(bytes)
                        wallpaperCount++
                    }
                }
                summaries[BackupSection.SETTINGS] =
                    BackupSummary(count + wallpaperCount, 0, string(R.string.backup_restore_settings_restored))
            }

            if (BackupSection.GESTURES in manifest.sections) {
                val gesturesBackup = json.decodeFromString(PreferenceFileBackup.serializer(), entryText("datastore/gesture_settings.json"))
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
                notesDatabase.withTransaction {
                    restoreNotesBackup(notesBackup)
                }
                summaries[BackupSection.NOTES] =
                    BackupSummary(notesBackup.notes.size, 0, string(R.string.backup_restore_todos_restored))
            }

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

}

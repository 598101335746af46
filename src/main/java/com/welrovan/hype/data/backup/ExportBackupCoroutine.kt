/*
 * Writes a chosen set of launcher data into a zip archive at a content Uri and reports the outcome
 * as a BackupResult. export wraps writeBackup, which opens the destination, writes manifest.json
 * first, then adds JSON entries through writeJsonEntry for each selected section and copies
 * referenced files through repository.writeFile. When private data is left out, BackupRepository's
 * private key sets are passed to the settings, prefs and phi exporters as exclusions. Nested use
 * blocks close the zip and then the stream, so all entries must be written inside them.
 */
package com.welrovan.hype.data.backup

import android.net.Uri
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.spaces.SpaceWallpaperStore
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

internal class ExportBackupCoroutine(
    private val options: BackupOptions,
    private val repository: BackupRepository,
    private val uri: Uri,
) {
    /**
     * Any exception from writeBackup, including a destination that cannot be opened, becomes a
     * false result with the exception's message, or the generic export-failed string when that
     * message is null.
     */
    suspend fun export(): BackupResult {
        return runCatching {
            writeBackup()
            BackupResult(true, repository.string(R.string.backup_exported))
        }
            .getOrElse {
                BackupResult(false, it.message ?: repository.string(R.string.backup_export_failed))
            }
    }

    private suspend fun writeBackup() {
        // The manifest lists the same selection that decides which entries follow, along with
        // whether private data was kept.
        val selected = options.selectedSections()
        val manifest = BackupManifest(
            appPackage = repository.context.packageName,
            appVersionName = repository.versionName,
            appVersionCode = repository.versionCode,
            createdAt = System.currentTimeMillis(),
            sections = selected,
            containsPrivateData = options.includePrivateData,
            createdByProUser = Prefs.proUser,
        )
        // With includePrivateData true all three sets are empty, so nothing is filtered. Gestures,
        // icon settings and screen order are exported without exclusions in either case.
        val settingsExcludedKeys = if (options.includePrivateData) emptySet() else BackupRepository.SETTINGS_PRIVATE_KEYS
        val prefsExcludedKeys = if (options.includePrivateData) emptySet() else BackupRepository.PREFS_PRIVATE_KEYS
        val phiExcludedKeys = if (options.includePrivateData) emptySet() else BackupRepository.PHI_PRIVATE_KEYS

        // A null stream from the resolver is turned into an exception so that export reports it as
        // a failed result.
        val output = repository.context.contentResolver.openOutputStream(uri)
            ?: throw IllegalStateException(repository.string(R.string.backup_error_open_destination))
        // The zip is closed before the outer stream, which finishes the archive even when an entry
        // throws part way through.
        output.use { outputStream ->
                ZipOutputStream(outputStream).use { zip ->
                    zip.writeJsonEntry("manifest.json", repository.json, BackupManifest.serializer(), manifest)

                    if (BackupSection.SETTINGS in selected) {
                        zip.writeJsonEntry(
                            "datastore/settings.json",
                            repository.json,
                            PreferenceFileBackup.serializer(),
                            PreferenceFileBackup(repository.settingsRepository.exportBackupEntries(settingsExcludedKeys)),
                        )
                        zip.writeJsonEntry(
                            "room/theme_presets.json",
                            repository.json,
                            ThemePresetsBackup.serializer(),
                            ThemePresetsBackup(repository.database.themePresetDao().getAllOnce().map { it.toBackup() }),
                        )
                        // first() takes one snapshot of the space properties, suspending until the
                        // flow emits.
                        val properties = repository.spacePropertiesRepository.propertiesFlow.first()
                        // Several spaces can point to the same wallpaper file, and distinct copies
                        // it once. For example, two spaces using a.jpg give a single
                        // space_wallpapers/a.jpg entry, because ZipOutputStream rejects a repeated
                        // entry name.
                        properties.values
                            .mapNotNull { it.wallpaperFile }
                            .distinct()
                            .forEach { fileName ->
                                val file = SpaceWallpaperStore.file(repository.context, fileName)
                                // Wallpapers whose file is missing are skipped without failing the
                                // backup.
                                if (file.isFile) repository.writeFile(zip, "space_wallpapers/$fileName", file)
                            }
                    }

                    if (BackupSection.GESTURES in selected) {
                        zip.writeJsonEntry(
                            "datastore/gesture_settings.json",
                            repository.json,
                            PreferenceFileBackup.serializer(),
                            PreferenceFileBackup(repository.gestureSettingsRepository.exportBackupEntries()),
                        )
                    }

                    if (BackupSection.PREFS in selected) {
                        zip.writeJsonEntry(
                            "prefs/app_prefs.json",
                            repository.json,
                            PreferenceFileBackup.serializer(),
                            PreferenceFileBackup(Prefs.exportBackupEntries(prefsExcludedKeys)),
                        )
                    }

                    if (BackupSection.ICON_SETTINGS in selected) {
                        zip.writeJsonEntry(
                            "datastore/icon_settings.json",
                            repository.json,
                            PreferenceFileBackup.serializer(),
                            PreferenceFileBackup(repository.iconSettingsRepository.exportBackupEntries()),
                        )
                    }

                    if (BackupSection.SCREEN_ORDER in selected) {
                        zip.writeJsonEntry(
                            "datastore/screen_order.json",
                            repository.json,
                            PreferenceFileBackup.serializer(),
                            PreferenceFileBackup(repository.screenOrderRepository.exportBackupEntries()),
                        )
                    }

                    if (BackupSection.PHI_DATA in selected) {
                        zip.writeJsonEntry(
                            "datastore/phi_data.json",
                            repository.json,
                            PreferenceFileBackup.serializer(),
                            PreferenceFileBackup(repository.phiDataStore.exportBackupEntries(phiExcludedKeys)),
                        )
                    }

                    // A single launcher.json covers every selected Room section, and the full
                    // selection is passed on so that the builder can choose what to include.
                    if (selected.any { it in BackupRepository.ROOM_SECTIONS }) {
                        val roomBackup = repository.buildLauncherRoomBackup(selected)
                        zip.writeJsonEntry("room/launcher.json", repository.json, LauncherRoomBackup.serializer(), roomBackup)
                        // An icon is copied only when iconPath is non-blank and names an existing
                        // file and iconFileName is non-null. The archive name comes from
                        // iconFileName, not from the source path.
                        roomBackup.legacyShortcuts.forEachIndexed { _, shortcut ->
                            val sourceFile = shortcut.iconPath
                                ?.takeIf { it.isNotBlank() }
                                ?.let(::File)
                                ?.takeIf { it.isFile }
                            val targetName = shortcut.iconFileName
                            if (sourceFile != null && targetName != null) {
                                repository.writeFile(zip, "assets/legacy_shortcut_icons/$targetName", sourceFile)
                            }
                        }
                        // Only legacy shortcut icons of type bitmap_file are copied. Each is
                        // looked up by drawableName under filesDir/shortcut_icons.
                        roomBackup.customIcons
                            .filter { repository.isLegacyShortcutIcon(it) && it.iconType == "bitmap_file" }
                            .forEach { icon ->
                                val fileName = icon.drawableName?.takeIf { it.isNotBlank() } ?: return@forEach
                                val file = File(repository.context.filesDir, "shortcut_icons").resolve(fileName)
                                if (file.isFile) {
                                    repository.writeFile(zip, "assets/legacy_shortcut_custom_icons/$fileName", file)
                                }
                            }
                    }

                    // Notes are written to their own entry whether or not any Room section was
                    // selected.
                    if (BackupSection.NOTES in selected) {
                        zip.writeJsonEntry("room/notes.json", repository.json, NotesBackup.serializer(), repository.buildNotesBackup())
                    }
                }
            }
    }

    // Encodes the value as UTF-8 JSON and stores it as a single zip entry.
    private fun <T> ZipOutputStream.writeJsonEntry(
        name: String,
        json: Json,
        serializer: SerializationStrategy<T>,
        value: T,
    ) {
        // The whole value is encoded in memory before the entry is opened, so an encoding error
        // leaves no half-written entry.
        val bytes = json.encodeToString(serializer, value).toByteArray(Charsets.UTF_8)
        // Each call adds one new entry, so callers must not reuse a name within one archive.
        putNextEntry(ZipEntry(name))
        write(bytes)
        closeEntry()
    }
}

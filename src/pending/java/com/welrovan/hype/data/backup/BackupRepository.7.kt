package com.welrovan.hype.data.backup

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.room.database.NotesDatabase
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.LocalDate
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class BackupRepository(
    private val context: Context,
    private val notesDatabase: NotesDatabase,
    private val json: Json
) {

    private fun restoreLegacyCustomIcon(icon: CustomIconBackup, entries: Map<String, ByteArray>): Boolean {
        // Icon types other than "bitmap_file" have no file to copy, so they count as restored. A
        // missing name, a missing archive entry or a rejected path returns false.
        if (icon.iconType != "bitmap_file") return true
        val fileName = icon.drawableName?.takeIf { it.isNotBlank() } ?: return false
        val bytes = entries["assets/legacy_shortcut_custom_icons/$fileName"] ?: return false
        val outputDir = File(context.filesDir, "shortcut_icons").apply { mkdirs() }
        val outputFile = resolveIconFile(outputDir, fileName) ?: return false
        FileOutputStream(outputFile).use { it.write(bytes) }
        return true
    }

    /**
     * Returns null when fileName resolves outside outputDir, for example through "../" segments.
     * The trailing separator keeps a sibling directory such as "shortcut_icons2" from passing the
     * prefix check.
     */
    private fun resolveIconFile(outputDir: File, fileName: String): File? {
        val outputFile = File(outputDir, fileName)
        val basePath = outputDir.canonicalPath + File.separator
        return outputFile.takeIf { it.canonicalPath.startsWith(basePath) }
    }

    /**
     * Returns the absolute path of the written icon, or null when the shortcut has no icon name,
     * the archive lacks the entry, or the path is rejected.
     */
    private fun restoreLegacyIcon(shortcut: LegacyShortcutBackup, entries: Map<String, ByteArray>): String? {
        val fileName = shortcut.iconFileName ?: return null
        val bytes = entries["assets/legacy_shortcut_icons/$fileName"] ?: return null
        val outputDir = File(context.filesDir, "shortcut_icons").apply { mkdirs() }
        val outputFile = resolveIconFile(outputDir, fileName) ?: return null
        FileOutputStream(outputFile).use { it.write(bytes) }
        return outputFile.absolutePath
    }

    private fun string(@StringRes resId: Int, vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)

    /**
     * Lists at most three feature names. For five features that is "A, B, C, and 2 more." An empty
     * list yields only the base message.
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

    private fun StackedWidgetItemBackup.toPendingWidgetRestore(
        stackId: Long
    ): PendingWidgetRestore? {
        // Returns null when the provider is not installed. The key joins the stack id and the item
        // id so items are told apart across stacks.
        val provider = findRestoredWidgetProvider(packageName, providerClassName) ?: return null
        return PendingWidgetRestore(
            restoreKey = "stack:$stackId:$id",
            kind = PendingWidgetRestoreKind.STACKED_WIDGET_ITEM,
            provider = provider,
            label = label.ifBlank { provider.loadLabel(context.packageManager).toString() },
            stackedItem = this,
            stackedItemStackId = stackId
        )
    }

    private fun validateRestoreAllowedForCurrentUser(
        manifest: BackupManifest,
        zipEntries: Map<String, ByteArray>
    ) {
        // Pro users skip every check. For everyone else, a backup made by a pro user is refused
        // before its sections are inspected.
        if (Prefs.proUser) return
        if (manifest.createdByProUser) {
            error(string(R.string.backup_restore_pro_blocked))
        }

        val proOnlyFeatures = collectProOnlyBackupFeatures(
            sections = manifest.sections,
            zipEntries = zipEntries
        )
        // error() throws IllegalStateException, so the restore stops here with the message.
        if (proOnlyFeatures.isNotEmpty()) {
            error(proOnlyFeatures.toNonProRestoreBlockedMessage())
        }
    }

    private fun ZipOutputStream.writeFile(entryName: String, file: File) {
        putNextEntry(ZipEntry(entryName))
        // Only the input is closed here. The entry is closed but the zip stream stays open for
        // later entries.
        FileInputStream(file).use { input -> input.copyTo(this) }
        closeEntry()
    }

    private inline fun <reified T> ZipOutputStream.writeJson(entryName: String, value: T) {
        val text = json.encodeToString(value)
        putNextEntry(ZipEntry(entryName))
        // toByteArray() encodes as UTF-8.
        write(text.toByteArray())
        closeEntry()
    }

    suspend fun completePendingWidgetRestore(request: PendingWidgetRestore, appWidgetId: Int): Boolean =
        withContext(Dispatchers.IO) {
            restorePendingWidget(request, appWidgetId)
        }

    fun defaultBackupFileName(): String = "phi-backup-${LocalDate.now()}.phibackup"

    fun defaultTodoFileName(): String = "phi-todos-${LocalDate.now()}.md"

    suspend fun exportBackup(uri: Uri, options: BackupOptions): BackupResult =
        withContext(Dispatchers.IO) {
            writeBackupArchive(uri, options)
        }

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
}

/*
 * Runs backup, restore and to-do export for the settings screen and publishes their progress
 * through one state flow. A backup takes two steps: prepareBackup exports into a cache file
 * exposed by a FileProvider URI, and savePreparedBackup then copies that file to a destination the
 * user picks. A restore may return widgets that need binding. These are handled one at a time:
 * each binding result removes the current widget from the queue, updates the widget summary and
 * promotes the next widget. Each operation sets isWorking and clears the previous result before
 * running.
 */
package com.welrovan.hype.presentation.settings.backup

import android.app.Application
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.R
import com.welrovan.hype.data.backup.BackupOptions
import com.welrovan.hype.data.backup.BackupRepository
import com.welrovan.hype.data.backup.BackupResult
import com.welrovan.hype.data.backup.BackupSection
import com.welrovan.hype.data.backup.BackupSummary
import com.welrovan.hype.data.backup.PendingWidgetRestore
import com.welrovan.hype.data.local.prefs.Prefs
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackupRestoreViewModel(
    private val application: Application,
    private val repository: BackupRepository
) : ViewModel() {
    /**
     * The only mutable state; every change goes through update with copy, so fields not named in a
     * call keep their values.
     */
    private val _uiState = MutableStateFlow(BackupRestoreUiState())
    val uiState: StateFlow<BackupRestoreUiState> = _uiState.asStateFlow()

    fun defaultBackupFileName(): String = repository.defaultBackupFileName()

    fun defaultTodoFileName(): String = repository.defaultTodoFileName()

    fun dismissResult() {
        // Dismissal is refused mid-operation and while a restored widget still waits for binding,
        // so the widget queue cannot be dropped before it is worked through.
        if (_uiState.value.isWorking || _uiState.value.currentWidget != null) return
        _uiState.update {
            it.copy(
                result = null,
                operation = null,
                preparedBackupUri = null,
                preparedBackupName = null,
                preparedBackupFile = null
            )
        }
    }

    fun prepareBackup(options: BackupOptions) {
        viewModelScope.launch {
            val backupFileName = defaultBackupFileName()
            // The file sits at a fixed path under cacheDir/backups named by the repository; an
            // existing file with that name is deleted first so the export starts without
            // leftovers.
            val backupFile = File(application.cacheDir, "backups/$backupFileName").apply {
                parentFile?.mkdirs()
                if (exists()) delete()
            }
            // FileProvider throws if this authority does not match a configured provider.
            val tempUri = FileProvider.getUriForFile(
                application,
                "${application.packageName}.fileprovider",
                backupFile
            )
            // Records Prefs.proUser as it is at preparation time, alongside the new file name.
            _uiState.update {
                it.copy(
                    isWorking = true,
                    result = null,
                    pendingWidgets = emptyList(),
                    currentWidget = null,
                    operation = BackupRestoreOperation.BACKUP,
                    preparedBackupUri = null,
                    preparedBackupName = backupFileName,
                    preparedBackupFile = null,
                    preparedBackupWasProUser = Prefs.proUser
                )
            }
            // Waits 250 ms after isWorking is published before starting the export.
            delay(PROGRESS_SHEET_RENDER_DELAY_MS)
            val result = repository.exportBackup(tempUri, options)
            // The URI and file are kept only on success, so after a failed export
            // savePreparedBackup returns without doing anything.
            _uiState.update {
                it.copy(
                    isWorking = false,
                    result = result,
                    preparedBackupUri = tempUri.takeIf { result.success },
                    preparedBackupFile = backupFile.takeIf { result.success }
                )
            }
        }
    }

    fun savePreparedBackup(uri: Uri) {
        viewModelScope.launch {
            // With no prepared file, this returns silently and leaves the state unchanged.
            val backupFile = _uiState.value.preparedBackupFile ?: return@launch
            // While the copy runs, the result shows a success-flagged saving message.
            _uiState.update {
                it.copy(
                    isWorking = true,
                    result = BackupResult(true, application.getString(R.string.backup_saving)),
                    operation = BackupRestoreOperation.BACKUP
                )
            }
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    // A null stream becomes an exception, so getOrElse reports it like any other
                    // failure, using the error's message or the generic save-failed text.
                    application.contentResolver.openOutputStream(uri)?.use { output ->
                        backupFile.inputStream().use { input -> input.copyTo(output) }
                    } ?: throw IllegalStateException(
                        application.getString(R.string.backup_error_open_destination)
                    )
                    BackupResult(true, application.getString(R.string.backup_saved))
                }.getOrElse { error ->
                    BackupResult(
                        success = false,
                        message = error.message
                            ?: application.getString(R.string.backup_save_failed)
                    )
                }
            }
            _uiState.update { it.copy(isWorking = false, result = result) }
        }
    }

    fun restoreBackup(uri: Uri) {
        viewModelScope.launch {
            // Also clears any prepared backup, so an earlier export can no longer be saved once a
            // restore starts.
            _uiState.update {
                it.copy(
                    isWorking = true,
                    result = null,
                    pendingWidgets = emptyList(),
                    currentWidget = null,
                    operation = BackupRestoreOperation.RESTORE,
                    preparedBackupUri = null,
                    preparedBackupName = null,
                    preparedBackupFile = null,
                    preparedBackupWasProUser = false
                )
            }
            delay(PROGRESS_SHEET_RENDER_DELAY_MS)
            val outcome = repository.restoreBackup(uri)
            // When no widgets are pending, currentWidget becomes null, which allows dismissResult
            // again.
            _uiState.update {
                it.copy(
                    isWorking = false,
                    result = outcome.result,
                    pendingWidgets = outcome.pendingWidgets,
                    currentWidget = outcome.pendingWidgets.firstOrNull()
                )
            }
        }
    }

    fun onCurrentWidgetBindingResult(appWidgetId: Int?) {
        val widget = _uiState.value.currentWidget ?: return
        onWidgetBindingResult(widget.id, appWidgetId)
    }

    fun onWidgetBindingResult(requestId: String, appWidgetId: Int?) {
        viewModelScope.launch {
            // A result whose id is not the current widget's is ignored. An example is a late
            // callback for a widget the queue has already passed.
            val widget = _uiState.value.currentWidget.takeIf { it?.id == requestId } ?: return@launch
            // A null appWidgetId skips the repository call and counts as skipped.
            val restored = appWidgetId?.let { repository.completePendingWidgetRestore(widget, it) } ?: false
            _uiState.update { state ->
                // Keep only the widgets queued after the one just handled.
                val remaining = state.pendingWidgets
                    .dropWhile { it.id != widget.id }
                    .drop(1)
                // With pending [a, b, c] and a handled, remaining is [b, c], currentWidget becomes
                // b and remainingWidgets is 2.
                state.copy(
                    result = state.result?.withWidgetProgress(
                        restored = restored,
                        skipped = !restored,
                        remainingWidgets = remaining.size
                    ),
                    pendingWidgets = remaining,
                    currentWidget = remaining.firstOrNull()
                )
            }
        }
    }

    /**
     * Unlike backup and restore, this runs without the render delay and leaves
     * preparedBackupWasProUser as it was.
     */
    fun exportTodoMarkdown(uri: Uri) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isWorking = true,
                    result = null,
                    pendingWidgets = emptyList(),
                    currentWidget = null,
                    operation = BackupRestoreOperation.TODO_EXPORT,
                    preparedBackupUri = null,
                    preparedBackupName = null,
                    preparedBackupFile = null
                )
            }
            val result = repository.exportTodoMarkdown(uri)
            _uiState.update {
                it.copy(
                    isWorking = false,
                    result = result
                )
            }
        }
    }

    /**
     * Adds one to restored or skipped in the WIDGETS summary, starting from an empty BackupSummary
     * if that section is missing.
     */
    private fun BackupResult.withWidgetProgress(
        restored: Boolean,
        skipped: Boolean,
        remainingWidgets: Int
    ): BackupResult {
        val widgetSummary = summaries[BackupSection.WIDGETS] ?: BackupSummary()
        val updatedWidgetSummary = widgetSummary.copy(
            restored = widgetSummary.restored + if (restored) 1 else 0,
            skipped = widgetSummary.skipped + if (skipped) 1 else 0,
            message = application.getString(
                if (remainingWidgets == 0) {
                    R.string.backup_widgets_restored
                } else {
                    R.string.backup_restoring_widgets
                }
            )
        )
        // The WIDGETS entry replaces the old one in the map. The overall message changes to
        // restore-complete only when the queue is empty; otherwise it is kept.
        return copy(
            summaries = summaries + (BackupSection.WIDGETS to updatedWidgetSummary),
            message = if (remainingWidgets == 0) {
                application.getString(R.string.backup_restore_complete)
            } else {
                message
            }
        )
    }

    private companion object {
        const val PROGRESS_SHEET_RENDER_DELAY_MS = 250L
    }
}

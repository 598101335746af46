/*
 * Holds the backup screen's state as one immutable value. Every field has a default, so the
 * no-argument constructor gives an idle state with no operation, no result and nothing prepared.
 */
package com.welrovan.hype.presentation.settings.backup

import android.net.Uri
import com.welrovan.hype.data.backup.BackupResult
import com.welrovan.hype.data.backup.PendingWidgetRestore
import java.io.File

/**
 * The four prepared-backup fields describe one produced backup by its URI, name, File and a flag.
 */
data class BackupRestoreUiState(
    val isWorking: Boolean = false,
    val result: BackupResult? = null,
    val pendingWidgets: List<PendingWidgetRestore> = emptyList(),
    val currentWidget: PendingWidgetRestore? = null,
    val operation: BackupRestoreOperation? = null,
    val preparedBackupUri: Uri? = null,
    val preparedBackupName: String? = null,
    val preparedBackupFile: File? = null,
    val preparedBackupWasProUser: Boolean = false
)

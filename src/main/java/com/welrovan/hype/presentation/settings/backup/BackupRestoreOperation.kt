/*
 * Kinds of operation the backup settings state can record as running.
 */
package com.welrovan.hype.presentation.settings.backup

enum class BackupRestoreOperation {
    BACKUP,
    RESTORE,
    TODO_EXPORT
}

/*
 * Pairs a backup result with any pending widget restores, which default to empty.
 */
package com.welrovan.hype.data.backup

data class BackupRestoreOutcome(
    val result: BackupResult,
    val pendingWidgets: List<PendingWidgetRestore> = emptyList()
)

package com.welrovan.hype.data.backup

/**
 * Pairs summaries keyed by section with widgets still pending restore; visible only within this
 * file.
 */
private data class LauncherRoomRestoreOutcome(
    val summaries: Map<BackupSection, BackupSummary>,
    val pendingWidgets: List<PendingWidgetRestore>
)

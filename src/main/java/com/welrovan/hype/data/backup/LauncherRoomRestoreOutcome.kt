package com.welrovan.hype.data.backup

/**
 * Pairs summaries keyed by section with widgets still pending restore; used only inside the
 * backup package.
 */
internal data class LauncherRoomRestoreOutcome(
    val summaries: Map<BackupSection, BackupSummary>,
    val pendingWidgets: List<PendingWidgetRestore>
)

/*
 * Holds one widget still waiting to be restored, pairing its provider info and label with optional
 * backup records, all of which default to null; it is not marked serializable.
 */
package com.welrovan.hype.data.backup

import android.appwidget.AppWidgetProviderInfo

data class PendingWidgetRestore(
    val id: String,
    val kind: PendingWidgetRestoreKind,
    val providerInfo: AppWidgetProviderInfo,
    val label: String,
    val homeElement: HomeElementBackup? = null,
    val widget: WidgetBackup? = null,
    val stackItem: StackedWidgetItemBackup? = null,
    val stackId: Long? = null,
)

package com.welrovan.hype.data.backup

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CustomIconEntity
import com.welrovan.hype.data.shortcut.LegacyShortcutCustomIconKeys

internal class BackupRepository(context: Context) {

    /**
     * Holding the application context keeps the repository from retaining a shorter-lived context.
     */
    private val context = context.applicationContext

    fun buildPendingWidgetRestores(packageData: LauncherPackageData): List<PendingWidgetRestore> {
        // Providers that can't be found are dropped. Prefixes keep home and screen keys from
        // colliding, so distinctBy only removes repeated ids within one source and keeps the first
        // one seen.
        return (packageData.homeElements.mapNotNull(::toPendingWidgetRestore) + packageData.widgets.mapNotNull(::toPendingWidgetRestore))
            .distinctBy(PendingWidgetRestore::key)
    }


    /**
     * The user serial keeps the same package in different user profiles apart, e.g.
     * "com.example:0" and "com.example:10".
     */
    private fun getIdentityKey(item: AppEntity): String {
        return item.packageName + ":" + item.userSerial
    }

    private fun getIdentityKey(item: FolderAppBackup): String {
        return item.packageName + ":" + item.userSerial
    }

    private fun getIdentityKey(item: AppCategoryBackup): String {
        return item.packageName + ":" + item.userSerial
    }

    private fun getIdentityKey(item: AppGroupItemBackup): String {
        return item.packageName + ":" + item.userSerial
    }

    private fun getIdentityKey(item: CustomIconBackup): String {
        return item.packageName + ":" + item.userSerial
    }

    private fun isLegacyShortcutIcon(icon: CustomIconEntity): Boolean {
        return LegacyShortcutCustomIconKeys.isLegacyShortcutIcon(
            packageName = icon.packageName,
            userSerial = icon.userSerial,
        )
    }

    /**
     * Returns null when no restored provider matches, so the widget is skipped.
     */
    private fun toPendingWidgetRestore(widget: WidgetBackup): PendingWidgetRestore? {
        val info: AppWidgetProviderInfo =
            findRestoredWidgetProvider(widget.packageName, widget.providerClassName) ?: return null
        // The "screen:" prefix keeps this key distinct from a home element with the same id.
        val key = "screen:" + widget.id
        val kind = PendingWidgetRestoreKind.WIDGET_SCREEN
        // Fall back to the provider's own label when the backup has none
        val label = widget.label
        val displayLabel = if (label.isBlank()) info.loadLabel(context.packageManager).toString() else label
        return PendingWidgetRestore(key, kind, info, displayLabel, null, widget)
    }

    private fun toPendingWidgetRestore(element: HomeElementBackup): PendingWidgetRestore? {
        val info: AppWidgetProviderInfo =
            findRestoredWidgetProvider(element.packageName, element.providerClassName) ?: return null
        val key = "home:" + element.id
        val kind = PendingWidgetRestoreKind.HOME_WIDGET
        // Fall back to the provider's own label when the backup has none
        val label = element.label
        val displayLabel = if (label.isBlank()) info.loadLabel(context.packageManager).toString() else label
        return PendingWidgetRestore(key, kind, info, displayLabel, element)
    }

    companion object

}

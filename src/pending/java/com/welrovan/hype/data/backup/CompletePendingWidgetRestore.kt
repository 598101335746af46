package com.welrovan.hype.data.backup

import com.welrovan.hype.data.room.model.HomeElementEntity

/**
 * Stores one pending widget under the newly bound appWidgetId and returns false if storing failed.
 */
suspend fun BackupRepository.completePendingWidgetRestore(
    request: PendingWidgetRestore,
    appWidgetId: Int,
): Boolean {
    // Any exception, including a missing payload from requireNotNull, is caught so the id can be
    // released below.
    val success = runCatching {
        when (request.kind) {
            PendingWidgetRestoreKind.HOME_WIDGET -> {
                val widget = requireNotNull(request.homeElement)
                // Home widgets are always placed on page 0.
                database.homeElementDao().insertElement(widget.toEntity(pageId = 0, appWidgetId = appWidgetId))
            }
            PendingWidgetRestoreKind.WIDGET_SCREEN -> {
                val widget = requireNotNull(request.widget)
                val pageId = resolveLegacyWidgetPageId(widget.isBasicWidget)
                database.homeElementDao().insertElement(
                    HomeElementEntity(
                        type = "widget",
                        appWidgetId = appWidgetId,
                        packageName = widget.packageName,
                        className = widget.providerClassName,
                        label = widget.label,
                        x = 0f,
                        y = 0f,
                        width = widget.width,
                        height = widget.height,
                        zIndex = widget.displayOrder,
                        minWidth = widget.minWidth,
                        minHeight = widget.minHeight,
                        createdAt = widget.createdAt,
                        category = "Default",
                        pageId = pageId,
                    )
                )
            }
            PendingWidgetRestoreKind.STACKED_WIDGET_ITEM -> {
                val item = requireNotNull(request.stackItem)
                // Stacked items need both the item and its stack id; either being null fails the
                // restore.
                val stackId = requireNotNull(request.stackId)
                database.stackedWidgetDao().insertItem(
                    item.toEntity(
                        currentEntryId = 0,
                        stackId = stackId.toLong(),
                        appWidgetId = appWidgetId,
                    )
                )
            }
        }
    }
    // Release the allocated widget id if the restore could not be stored.
    if (success.isFailure) {
        widgetHostManager.deleteAppWidgetId(appWidgetId)
    }
    return success.isSuccess
}

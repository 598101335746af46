/*
 * Writes one widget into the database once the platform has given it a new app widget id during a
 * backup restore. The request's kind selects the target: a home-screen element, a legacy
 * widget-screen widget turned into a home element, or an item inside a widget stack. If storing
 * fails, the id is handed back to the widget host so it is not left allocated, and the caller
 * learns the outcome from the Boolean result.
 */
package com.welrovan.hype.data.backup

import com.welrovan.hype.data.room.model.HomeElementEntity

internal suspend fun BackupRepository.restorePendingWidget(
    request: PendingWidgetRestore,
    appWidgetId: Int,
): Boolean {
    // runCatching turns any exception from a branch, including a missing field, into a failed
    // result instead of letting it escape, so the id release below still runs.
    val success = runCatching {
        when (request.kind) {
            PendingWidgetRestoreKind.HOME_WIDGET -> {
                // requireNotNull throws when the request of this kind carries no home element,
                // which counts as a failed restore.
                val widget = requireNotNull(request.homeElement)
                // A new row on the page the restore resolved for it.
                database.homeElementDao().insertElement(widget.toEntity(newId = 0, newWidgetId = appWidgetId))
            }
            PendingWidgetRestoreKind.WIDGET_SCREEN -> {
                val widget = requireNotNull(request.widget)
                val pageId = resolveLegacyWidgetPageId(widget.isBasicWidget)
                // Legacy widgets had no saved position, so they are placed at the origin of the
                // resolved page, with their display order reused as the z-index.
                database.homeElementDao().insertElement(
                    HomeElementEntity(
                        elementType = "widget",
                        appWidgetId = appWidgetId,
                        packageName = widget.packageName,
                        providerClassName = widget.providerClassName,
                        label = widget.label,
                        positionX = 0f,
                        positionY = 0f,
                        width = widget.width,
                        height = widget.height,
                        zIndex = widget.displayOrder,
                        minWidth = widget.minWidth,
                        minHeight = widget.minHeight,
                        createdAt = widget.createdAt,
                        sceneName = "Default",
                        pageId = pageId,
                    )
                )
            }
            PendingWidgetRestoreKind.STACKED_WIDGET_ITEM -> {
                val item = requireNotNull(request.stackItem)
                val stackId = requireNotNull(request.stackId)
                database.stackedWidgetDao().insertItem(
                    item.toEntity(
                        newId = 0,
                        newStackId = stackId,
                        newWidgetId = appWidgetId,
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

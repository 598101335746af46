package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.HomeElementEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes an element and its associated data:
 * - Widget: releases its app widget id via WidgetHostManager
 * - Stacked Widget: releases the app widget ids of all items in the stack
 * - Legacy Shortcut: removes ShortcutEntity
 */
internal suspend fun HomeElementViewModel.deleteElementAndCleanUp(element: HomeElementEntity) {
    // Any exception is only printed: later steps are skipped, afterDelete does not run and the
    // caller sees no error.
    try {
        // Clean up bound widget data before deleting from database
        if (element.elementType == "widget" && element.appWidgetId != null) {
            widgetHostManager.deleteAppWidgetId(element.appWidgetId)
        }
        if (element.elementType == "stacked_widget") {
            // The stack is found by the home element id, so its items are read before the element
            // row is deleted below.
            val stackEntity = stackedWidgetRepository.getStackByHomeElementIdSync(element.id)
            if (stackEntity != null) {
                val items = stackedWidgetRepository.getItemsForStackSync(stackEntity.id)
                items.forEach { item ->
                    widgetHostManager.deleteAppWidgetId(item.appWidgetId)
                }
            }
        }

        // Clean up legacy shortcut entity before deleting
        if (element.elementType == "legacy_shortcut") {
            shortcutRepository.deleteByHomeElementId(element.id)
        }

        // Delete from database
        repository.deleteElement(element)

        // Update widget count if it was a widget (either single or stacked)
        if (element.elementType == "widget" || element.elementType == "stacked_widget") {
            updateWidgetCount()
        }

        // afterDelete runs on the main thread, after the database delete and the widget count
        // update.
        withContext(Dispatchers.Main) {
            deleteElementClearsField()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

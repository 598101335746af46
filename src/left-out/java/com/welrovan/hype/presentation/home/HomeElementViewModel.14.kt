/*
 * Persists edits to home-screen elements by launching a coroutine in viewModelScope on
 * Dispatchers.IO for each call, so callers return at once and separate calls may run concurrently.
 * Size, style, shortcut and widget updates read the element, copy it with changed fields and write
 * it back, and do nothing when the id is not found. Widget binding also frees app widget ids
 * through the widget host manager.
 */
package com.welrovan.hype.presentation.home

import android.appwidget.AppWidgetProviderInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeElementViewModel(
    private val repository: HomeElementRepository,
    private val widgetHostManager: WidgetHostManager
) : ViewModel() {

    fun updatePosition(elementId: Int, x: Float, y: Float) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updatePosition(elementId, x, y)
        }
    }

    /**
     * Reads the stored element to get its minimum size, so the write depends on the current row
     * rather than on values the caller holds.
     */
    fun updateSize(elementId: Int, width: Float, height: Float) {
        viewModelScope.launch(Dispatchers.IO) {
            val element = repository.getElementById(elementId)
            if (element != null) {
                // Never shrink below the element's minimum size
                val finalWidth = width.coerceAtLeast(element.minWidth)
                // Example: a request of 40 by 200 with minimums 80 by 60 is stored as 80 by 200.
                val finalHeight = height.coerceAtLeast(element.minHeight)
                repository.updateSize(elementId, finalWidth, finalHeight)
            }
        }
    }

    fun updateRotation(elementId: Int, rotation: Float) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateRotation(elementId, rotation)
        }
    }

    fun updateClockElementStyle(elementId: Int, styleKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val element = repository.getElementById(elementId)
            if (element != null) {
                // Only customData changes; the copy keeps position, size and every other field.
                val updated = element.copy(customData = styleKey)
                repository.updateElement(updated)
            }
        }
    }

    fun updatePhiShortcutData(elementId: Int, customData: String, label: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val element = repository.getElementById(elementId)
            if (element != null) {
                val updated = element.copy(
                    label = label,
                    customData = customData
                )
                repository.updateElement(updated)
            }
        }
    }

    fun updateWidget(elementId: Int, newAppWidgetId: Int, providerInfo: AppWidgetProviderInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val element = repository.getElementById(elementId)
            if (element != null) {
                // Cleanup old widget id if any
                if (element.appWidgetId != null) {
                    // The previous id is released before the new one is recorded, so the host does
                    // not keep both allocated.
                    widgetHostManager.deleteAppWidgetId(element.appWidgetId)
                }
                // Update element
                val minW = providerInfo.minWidth
                val minH = providerInfo.minHeight
                val finalLabel = widgetHostManager.loadProviderLabel(providerInfo)
                // Widget sizes are floored at 100: a provider minWidth of 60 gives 100, while 250
                // stays 250.
                val finalized = element.copy(
                    appWidgetId = newAppWidgetId,
                    widgetProvider = providerInfo.provider.packageName,
                    widgetClassName = providerInfo.provider.className,
                    label = finalLabel,
                    widgetWidth = if (minW < 100) 100 else minW,
                    widgetHeight = if (minH < 100) 100 else minH
                )
                repository.updateElement(finalized)
            } else {
                // With no element to hold it, the newly allocated id is released so it does not
                // stay bound.
                widgetHostManager.deleteAppWidgetId(newAppWidgetId)
            }

            // Finish on the main thread
            withContext(Dispatchers.Main) {
                // Runs after either branch, switching to the main thread.
                updateWidgetOnMain(this@HomeElementViewModel)
            }
        }
    }
}

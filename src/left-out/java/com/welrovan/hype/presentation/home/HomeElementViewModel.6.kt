/*
 * Handles one home page's elements: it adds widgets, raises an element to the top, and turns a
 * shortcut plus a dropped app into a new folder. Every repository write runs in a viewModelScope
 * coroutine on Dispatchers.IO. New or raised elements take repository.getMaxZIndex() plus one,
 * which puts them above every stored element. UI flags live in a single MutableStateFlow and
 * change only through copy.
 */
package com.welrovan.hype.presentation.home

import android.appwidget.AppWidgetProviderInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.PhiShortcutRepository
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class HomeElementViewModel(
    private val pageId: Long,
    private val pageSceneName: String,
    private val repository: HomeElementRepository,
    private val widgetHostManager: WidgetHostManager,
    private val phiShortcutRepository: PhiShortcutRepository,
    private val folderRepository: FolderRepository,
) : ViewModel() {

    /**
     * update applies its copy atomically, so concurrent callers do not overwrite each other's
     * fields.
     */
    private val _uiState = MutableStateFlow(HomeElementUiState())

    fun addWidget(
        appWidgetId: Int, 
        providerInfo: AppWidgetProviderInfo,
        positionX: Float?, 
        positionY: Float?,
        screenWidthPx: Float,
        screenHeightPx: Float
    ) {
        // The widget id from allocateAppWidgetId must already be bound before this call; the catch
        // block below releases it if storing fails.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val scene = pageSceneName
                // Stacking example: if the highest stored zIndex is 4, the new widget gets 5.
                val maxZ = repository.getMaxZIndex().toInt()
                val minWidth = providerInfo.minWidth
                val minHeight = providerInfo.minHeight
                val label = widgetHostManager.loadProviderLabel(providerInfo)

                // Calculate sizes and position
                val defaultWidth = (minWidth.takeIf { it >= 200 } ?: 200).toFloat()
                // Each side is at least 200: a provider minWidth of 110 gives 200, and 250 stays
                // 250. The stored minWidth and minHeight are floored at 100 instead, so 60 is
                // saved as 100.
                val defaultHeight = (minHeight.takeIf { it >= 200 } ?: 200).toFloat()
                
                // Default center if no coordinates
                val center = centeredNewElementPosition(screenWidthPx, screenHeightPx, defaultWidth, defaultHeight)
                
                // Each axis falls back to the centered position on its own, so a caller can fix X
                // and leave Y null.
                val finalX = positionX ?: center.first
                val finalY = positionY ?: center.second

                val widgetElement = HomeElementEntity(
                    type = "widget",
                    appWidgetId = appWidgetId,
                    widgetProvider = providerInfo.provider.packageName,
                    widgetClass = providerInfo.provider.className,
                    label = label,
                    positionX = finalX,
                    positionY = finalY,
                    width = defaultWidth,
                    height = defaultHeight,
                    zIndex = maxZ + 1,
                    minWidth = minWidth.coerceAtLeast(100),
                    minHeight = minHeight.coerceAtLeast(100),
                    pageId = this@HomeElementViewModel.getPageId(),
                    sceneName = scene
                )
                // The widget count is refreshed only after the insert. On success the picker is
                // closed on the main thread.
                repository.insertElement(widgetElement)
                updateWidgetCount()
                withContext(Dispatchers.Main) {
                    showWidgetPicker(false)
                }
            } catch (e: Exception) {
                // Any failure in the steps above, including the label lookup or the insert, closes
                // the picker and deallocates the id.
                e.printStackTrace()
                showWidgetPicker(false)
                deallocateAppWidgetId(appWidgetId)
            }
        }
    }

    fun allocateAppWidgetId(): Int = widgetHostManager.allocateAppWidgetId()

    /**
     * If the highest zIndex is 7, the element gets 8. The value still increases even when the
     * element is already on top.
     */
    fun bringToFront(elementId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val maxZ = repository.getMaxZIndex().toInt()
            repository.updateZIndex(elementId, maxZ + 1)
        }
    }

    /**
     * Always returns true, so callers never block adding a widget.
     */
    fun canAddWidget(): Boolean = true

    fun clearChangingWidgetId() {
        _uiState.update { it.copy(changingWidgetId = null) }
    }

    /**
     * Removing an id that is not in the set leaves it unchanged, so calling this twice has no
     * effect.
     */
    fun consumeMultiAppPlacementAnimation(elementId: Int) {
        _uiState.update {
            val updated = it.multiAppAnimatingElementIds - elementId
            it.copy(multiAppAnimatingElementIds = updated)
        }
    }

    /**
     * Steps run in this order: read the shortcut's app, delete the shortcut, insert a folder
     * element in its place, create the folder record, then add the apps.
     */
    fun convertShortcutToFolderWithApp(
        shortcutElement: HomeElementEntity,
        droppedPackageName: String,
        droppedUserSerial: Long,
        folderName: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // This is read before the delete because the lookup uses the shortcut's home element
            // id.
            val phiShortcut = phiShortcutRepository.getByHomeElementIdSync(shortcutElement.id)
            // Delete the shortcut element first
            repository.deleteElement(shortcutElement)
            
            val maxZ = repository.getMaxZIndex().toInt()
            // The folder takes the shortcut's position, size, page and scene, and is stacked on
            // top. insertElement returns the new row id, which is narrowed to Int.
            val folderElementId = repository.insertElement(
                HomeElementEntity(
                    type = "folder",
                    label = folderName,
                    positionX = shortcutElement.positionX,
                    positionY = shortcutElement.positionY,
                    width = shortcutElement.width,
                    height = shortcutElement.height,
                    zIndex = maxZ + 1,
                    minWidth = 120,
                    minHeight = 120,
                    pageId = shortcutElement.pageId,
                    sceneName = shortcutElement.sceneName
                )
            ).toInt()
            folderRepository.createFolder(
                FolderEntity(
                    homeElementId = folderElementId,
                    name = folderName,
                    layoutType = "single",
                    showLabels = true
                )
            )
            // If no folder is found, the coroutine stops and the shortcut stays deleted with no
            // apps added.
            val folder = folderRepository.getFolderByHomeElementIdSync(folderElementId) ?: return@launch
            // The shortcut's own app is added first, and only when it has a non-blank package
            // name. The dropped app is always added after it.
            if (phiShortcut != null && phiShortcut.packageName.isNotBlank()) {
                folderRepository.addAppToFolder(folder.id, phiShortcut.packageName, phiShortcut.userSerial)
            }
            folderRepository.addAppToFolder(folder.id, droppedPackageName, droppedUserSerial)
        }
    }

}

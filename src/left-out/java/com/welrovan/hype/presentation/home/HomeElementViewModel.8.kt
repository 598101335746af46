/*
 * Holds the home-screen page's element state and edits it: a page's folders, app groups, shortcuts
 * and widgets are kept in one UI state flow that drag, selection and dialog handlers update.
 * Writes such as creating a folder or deleting an element run on the IO dispatcher through the
 * element, folder and widget-host collaborators, and results go back to the caller on the main
 * thread. Hit-testing reads the current element list from the state flow. Every collaborator and
 * flow is lateinit, so each must be assigned before any method that reads it runs.
 */
package com.welrovan.hype.presentation.home

import android.appwidget.AppWidgetHost
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.model.SystemSettingsData
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeElementViewModel : ViewModel() {

    private lateinit var pageSceneName: String

    companion object {
        /**
         * remainingWidgetSlots always returns this value, so the slot count never drops as widgets
         * are added.
         */
        const val MAX_WIDGETS = Int.MAX_VALUE
    }

    private lateinit var repository: HomeElementRepository
    private lateinit var widgetHostManager: WidgetHostManager
    private lateinit var folderRepository: FolderRepository

    val remainingWidgetSlots: Int get() = MAX_WIDGETS

    val appWidgetHost: AppWidgetHost get() = widgetHostManager.appWidgetHost

    /**
     * Only this view model writes the state; uiState exposes it read-only, and any update before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var _uiState: MutableStateFlow<HomeElementUiState>
    lateinit var uiState: StateFlow<HomeElementUiState>
        private set
    lateinit var homeSettings: StateFlow<HomeSettingsData>
        private set
    lateinit var systemSettings: StateFlow<SystemSettingsData>
        private set
    lateinit var drawerSettings: StateFlow<DrawerSettingsData>
        private set
    lateinit var pinnedIconSettings: StateFlow<IconSettings>
        private set

        fun keepLegacyDefaults() {
        viewModelScope.launch {
            // The prompt flag is cleared only after this call returns inside the coroutine, so a
            // failure here leaves it set.
            homeSettingsRepository.keepPre36Defaults()
            Prefs.showLegacyDefaultsMigrationDialog = false
        }
    }
    lateinit var focusMode: StateFlow<Boolean>
        private set
    private var pageId: Long = 0L

    lateinit var favoriteApps: StateFlow<List<AppEntity>>
        private set
    lateinit var searchableApps: StateFlow<List<AppEntity>>
        private set
    lateinit var userCategories: StateFlow<List<CategoryEntity>>
        private set

        fun deallocateAppWidgetId(appWidgetId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            widgetHostManager.deleteAppWidgetId(appWidgetId)
        }
    }
    private lateinit var homeSettingsRepository: HomeSettingsRepository

        fun hideWidgetPickerKeepChangeId() {
        // Only the picker visibility changes; copy keeps every other state field as it was.
        _uiState.update {
            it.copy(
                showWidgetPicker = false
            )
        }
    }

    fun getPageId(): Long = pageId

    fun deSelectElement() {
        _uiState.update {
            it.copy(
                selectedElementId = null
            )
        }
    }

    fun createFolderDraft(
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float,
        onCreated: (HomeElementEntity, FolderEntity) -> Unit
    ) {
        // Runs off the main thread because it makes several repository calls in sequence.
        viewModelScope.launch(Dispatchers.IO) {
            val scene = pageSceneName
            // Puts the new folder above every existing element; with a current maximum zIndex of 4
            // it gets 5.
            val newZ = repository.getMaxZIndex() + 1

            val newElement = HomeElementEntity(
                elementType = "folder",
                groupSeed = "",
                positionX = positionX,
                positionY = positionY,
                width = width,
                height = height,
                zIndex = newZ,
                widgetWidth = 120,
                widgetHeight = 120,
                scene = scene,
                pageId = getPageId()
            )
            // The returned row id is narrowed to Int, and the folder row below links to the
            // element through it.
            val elementId = repository.insertElement(newElement).toInt()

            val newFolder = FolderEntity(
                homeElementId = elementId,
                groupSeed = "",
                folderType = "single",
                showTitle = true,
            )
            folderRepository.createFolder(newFolder)
            // Fall back to the locally built entities if the stored rows cannot be read back.
            val insertedElement = repository.getElementById(elementId) ?: newElement.copy(id = elementId)
            val folderSnapshot = folderRepository.getFolderByHomeElementIdSync(elementId) ?: newFolder
            // The callback runs on the main thread, after both rows have been written.
            withContext(Dispatchers.Main) {
                onCreated(insertedElement, folderSnapshot)
            }
        }
    }

    suspend fun initializeDefaultElements() {
        // Only raises the initializing flag; no elements are added here.
        _uiState.update { it.copy(isInitializing = true) }
    }

    fun deleteElement(element: HomeElementEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // A widget may hold a second host id; it is released only when set and not 0.
            if (element.elementType == "widget") {
                element.widgetId.let { widgetHostManager.deleteAppWidgetId(it) }
                element.widget2Id?.let {
                    if (it != 0) widgetHostManager.deleteAppWidgetId(it)
                }
            }
            if (element.elementType == "folder") {
                folderRepository.deleteFolder(element.id)
            }
            if (element.elementType == "stacked_widget") {
                deleteStackedWidgetElement(
                    stack = element,
                    folderRepository = folderRepository,
                    widgetHostManager = widgetHostManager
                )
            }
            // The element row is removed last, after its folder row or widget ids have been
            // released.
            repository.deleteElement(element)
        }
    }

    fun deleteSelectedElement() {
        // Returns without doing anything if nothing is selected or the selected id is no longer in
        // the element list.
        val elementId = _uiState.value.selectedElementId ?: return
        val element = _uiState.value.elements.find { it.id == elementId } ?: return
        deleteElement(element)
    }

    fun isStackDropTargetType(targetType: String): Boolean {
        return targetType == "widget" || targetType == "stacked_widget"
    }

    /**
     * A shortcut may be dropped on a shortcut, folder or app group. A widget may be dropped on a
     * widget or stack only for pro users, so a non-pro user dragging a widget onto a widget gets
     * false. Every other pair is refused.
     */
    fun isCombineValid(draggedType: String, targetType: String): Boolean {
        if (draggedType == "phi_shortcut") {
            val allowedTypes = listOf("phi_shortcut", "folder", "app_group")
            return allowedTypes.contains(targetType)
        }
        if (draggedType == "widget" && Prefs.proUser && isStackDropTargetType(targetType)) {
            return true
        }
        return false
    }

    fun findElementAtPosition(
        x: Float,
        y: Float
    ): HomeElementEntity? {
        // Checks folders, then app groups, then shortcuts, and returns the first element in list
        // order that contains the point. Edges count as inside: with positionX 10 and width 50, x
        // = 60 still hits. Widgets are never returned here.
        val elements = _uiState.value.elements

        // For folders: rectangular bounds check
        val folder = elements.firstOrNull { element ->
            if (element.elementType == "folder") {
                x >= element.positionX && x <= element.width + element.positionX &&
                    y >= element.positionY && y <= element.height + element.positionY
            } else false
        }
        if (folder != null) return folder

        // For app groups: same bounds check as folders
        val appGroup = elements.firstOrNull { element ->
            if (element.elementType == "app_group") {
                x >= element.positionX && x <= element.width + element.positionX &&
                    y >= element.positionY && y <= element.height + element.positionY
            } else false
        }
        if (appGroup != null) return appGroup

        // For Phi shortcuts: same bounds check
        val phiWidget = elements.firstOrNull { element ->
            if (element.elementType == "phi_shortcut") {
                x >= element.positionX && x <= element.width + element.positionX &&
                    y >= element.positionY && y <= element.height + element.positionY
            } else false
        }
        if (phiWidget != null) return phiWidget

        return null
    }

    /**
     * Variant of [findElementAtPosition] that excludes a specific element by ID.
     */
    fun findElementAtPositionExcluding(x: Float, y: Float, excludeId: Int): HomeElementEntity? {
        // Inclusive bounds test, the same as in findElementAtPosition.
        fun containsPoint(element: HomeElementEntity, px: Float, py: Float): Boolean {
            return px >= element.positionX && px <= element.positionX + element.width &&
                py >= element.positionY && py <= element.positionY + element.height
        }

        val elements = _uiState.value.elements

        // Skipping excludeId keeps the dragged element from matching its own position.
        val folder = elements.firstOrNull { element ->
            if (element.id != excludeId && element.elementType == "folder") {
                containsPoint(element, x, y)
            } else false
        }
        if (folder != null) return folder

        val appGroup = elements.firstOrNull { element ->
            if (element.id != excludeId && element.elementType == "app_group") {
                containsPoint(element, x, y)
            } else false
        }
        if (appGroup != null) return appGroup

        val phiWidget = elements.firstOrNull { element ->
            if (element.id != excludeId && element.elementType == "phi_shortcut") {
                containsPoint(element, x, y)
            } else false
        }
        if (phiWidget != null) return phiWidget

        // Only if no folder, group or shortcut is hit does it try widgets and stacks. Among those
        // that overlap the point it picks the one with the largest zIndex, so of two widgets with
        // zIndex 2 and 7 it returns the one with 7.
        return elements
            .filter { element ->
                if (element.id != excludeId &&
                    (element.elementType in listOf("widget", "stacked_widget"))
                ) {
                    containsPoint(element, x, y)
                } else false
            }
            .maxByOrNull { it.zIndex }
    }

    fun dismissProUpgradeDialog() {
        _uiState.update { it.copy(showProUpgradeDialog = false) }
    }

}

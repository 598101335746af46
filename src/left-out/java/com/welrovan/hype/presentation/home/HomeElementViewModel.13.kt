/*
 * A view model for home-screen elements that turns user actions into background repository writes
 * and changes to one state flow. Most actions launch a coroutine on the IO dispatcher and write
 * through a repository. Grid visibility and the pro prompt are flipped directly in the in-memory
 * state instead. Grid snapping keeps its job in a field, so a request made while a pass is running
 * gets an in-progress result rather than starting a second pass.
 */
package com.welrovan.hype.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.StackedWidgetRepository
import com.welrovan.hype.presentation.home.components.GridConfig
import com.welrovan.hype.presentation.home.placement.HomeGridSnapResult
import com.welrovan.hype.presentation.home.placement.calculateHomeGridSnap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class HomeElementViewModel : ViewModel() {

    private val repository: HomeElementRepository
    private val stackedWidgetRepository: StackedWidgetRepository
    private val homeSettingsRepository: HomeSettingsRepository
    private val appRepository: AppRepository

    /**
     * Holds the screen state. Each change goes through update with copy, so the whole state object
     * is replaced and any one field can be read consistently.
     */
    private val _uiState = MutableStateFlow(HomeElementUiState())

    /**
     * Set only by snapSceneToGrid. While this job is active, later snap requests are answered at
     * once and do no work.
     */
    private var snapToGridJob: Job? = null

    fun snapSceneToGrid(
        sceneName: String,
        gridConfig: GridConfig,
        screenWidthPx: Float,
        screenHeightPx: Float,
        onResult: (HomeGridSnapResult) -> Unit
    ) {
        // A snap is already running: report it as in progress without changing anything
        if (snapToGridJob?.isActive == true) {
            // This count comes from the in-memory elements, not from the database read that the
            // running pass made, so the two counts can differ.
            onResult(
                HomeGridSnapResult(
                    sceneName = sceneName,
                    sceneElementCount = _uiState.value.elements.count { it.sceneName == sceneName },
                    updatedCount = 0,
                    invalidCount = 0,
                    outsideCount = 0,
                    discouragedOrientationCount = 0,
                    updatedElements = emptyList(),
                    inProgress = true
                )
            )
            return
        }
        snapToGridJob = viewModelScope.launch(Dispatchers.IO) {
            // first() takes a single snapshot of the flow, so later database changes don't re-run
            // the snap.
            val elements = repository.getElementsByPage(pageId).first()
            val result = calculateHomeGridSnap(
                elements = elements,
                sceneName = sceneName,
                gridConfig = gridConfig,
                screenWidthPx = screenWidthPx,
                screenHeightPx = screenHeightPx
            )
            // Skips the database write when the calculation moved nothing.
            if (result.updatedElements.isNotEmpty()) {
                repository.updateElements(result.updatedElements)
            }
            // The callback runs on Main only after the update has been written, so the caller sees
            // positions that are already stored.
            withContext(Dispatchers.Main) {
                onResult(result)
            }
        }
    }

    fun stackWidgetOnTarget(
        draggedElement: HomeElementEntity,
        targetElement: HomeElementEntity
    ) {
        // Only a widget can be dropped, and only onto a type that isStackDropTargetType accepts.
        // Any other pair returns without doing anything.
        if (draggedElement.elementType != "widget" ||
            !isStackDropTargetType(targetElement.elementType)
        ) return
        // A non-pro user only gets the modal flag set, and nothing is stacked.
        if (!Prefs.proUser) {
            _uiState.update { it.copy(proModalIsVisible = true) }
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // The target is passed first and the dragged widget second.
            stackedWidgetRepository.stackWidgetOnTarget(targetElement, draggedElement)
        }
    }

    fun toggleFocusApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            appRepository.updateFocusModeStatus(packageName, userSerial)
        }
    }

    /**
     * Changes only the in-memory flag. toggleGridSetting persists its change through the settings
     * repository instead.
     */
    fun toggleGrid() {
        _uiState.update { it.copy(gridEnabled = !it.gridEnabled) }
    }

    fun toggleGridSetting() {
        viewModelScope.launch {
            homeSettingsRepository.toggleGrid()
        }
    }

    fun toggleHideApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            appRepository.toggleHiddenStatus(packageName, userSerial)
        }
    }

    fun toggleIgnoreApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            appRepository.updateIgnoreStatus(packageName, userSerial)
        }
    }

    fun toggleLock(elementId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val element = repository.getElementById(elementId)
            // Reads the current lock state and writes its opposite. An unknown id finds no
            // element, so nothing is written.
            element?.let { repository.updateLocked(elementId, !it.isLocked) }
        }
    }

    fun toggleStackDirection(homeElementId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // An element without a stack returns without writing anything.
            val stackedWidget = stackedWidgetRepository.getStackByHomeElementIdSync(homeElementId) ?: return@launch
            // "vertical" becomes "horizontal". Any other stored value, including "horizontal",
            // becomes "vertical".
            val newDirection = if (stackedWidget.scrollDirection == "vertical") {
                "horizontal"
            } else {
                "vertical"
            }
            stackedWidgetRepository.updateDirection(homeElementId, newDirection)
        }
    }

}

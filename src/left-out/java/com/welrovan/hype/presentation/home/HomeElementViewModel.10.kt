/*
 * Adds a batch of apps to one home page as shortcut elements and reports how many were stored.
 * Free spots come from calculateMultiAppPlacements, checked against the elements already in the
 * shared UI state. A background coroutine then stores one element row and one linked shortcut row
 * per spot, pausing between spots. While the job runs, isMultiAppPlacing is true and each new
 * element id is appended to multiAppAnimatingElementIds. Only one batch runs at a time.
 */
package com.welrovan.hype.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.PhiShortcutRepository
import com.welrovan.hype.presentation.home.components.GridConfig
import com.welrovan.hype.presentation.home.placement.MultiAppPlacementResult
import com.welrovan.hype.presentation.home.placement.calculateMultiAppPlacements
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for managing home elements.
 */
class HomeElementViewModel(
    private val pageId: Long,
    private val pageSceneName: String,
    private val repository: HomeElementRepository,
    private val phiShortcutRepository: PhiShortcutRepository,
    private val appRepository: AppRepository,
    private val _uiState: MutableStateFlow<HomeElementUiState>
) : ViewModel() {
    
    /**
     * Job of the running multi-app placement, if any.
     */
    private var multiAppPlacementJob: Job? = null
    
    /**
     * Places [apps] on free grid spots one after another with a short delay
     * and reports the outcome through [onResult] on the main thread.
     */
    fun placeAppsOnHomeGrid(
        apps: List<AppEntity>,
        gridConfig: GridConfig,
        screenWidthPx: Float,
        screenHeightPx: Float,
        onResult: (MultiAppPlacementResult) -> Unit
    ) {
        // An empty list reports all zeros without touching state or starting a job.
        if (apps.isEmpty()) {
            onResult(MultiAppPlacementResult(0, 0, 0))
            return
        }
        // A call made while a batch is still running is refused at once. Every app counts as
        // failed, and the fourth argument is true, unlike any other result built here.
        if (multiAppPlacementJob?.isActive == true) {
            onResult(MultiAppPlacementResult(apps.size, 0, apps.size, true))
            return
        }

        // Spots are computed from this snapshot, so elements added after this point are not taken
        // into account.
        val existingElements = _uiState.value.elements
        val placements = calculateMultiAppPlacements(
            apps = apps,
            existingElements = existingElements,
            gridConfig = gridConfig,
            screenWidthPx = screenWidthPx,
            screenHeightPx = screenHeightPx,
            screenSceneName = pageSceneName
        )
        // If no spot is free, every app counts as failed and the placing flag is never set.
        if (placements.isEmpty()) {
            onResult(MultiAppPlacementResult(apps.size, 0, apps.size))
            return
        }

        // The flag is set before launching, so the UI sees it before the first insert. The finally
        // block clears it.
        _uiState.update { it.copy(isMultiAppPlacing = true) }
        
        multiAppPlacementJob = viewModelScope.launch(Dispatchers.IO) {
            var successCount = 0
            try {
                // New elements stack above the current top. For example, a max of 7 and three
                // spots give z-indices 8, 9 and 10.
                var currentZIndex = repository.getMaxZIndex()
                placements.forEachIndexed { index, placement ->
                    if (index > 0) {
                        // The pause comes only between spots, so three spots wait 110 ms in total.
                        kotlinx.coroutines.delay(55)
                    }
                    currentZIndex++
                    
                    val newElement = HomeElementEntity(
                        type = "phi_shortcut",
                        positionX = placement.positionX,
                        positionY = placement.positionY,
                        width = placement.width,
                        height = placement.height,
                        zIndex = currentZIndex,
                        rows = 120,
                        cols = 120,
                        pageIndex = pageSceneName,
                        phiId = pageId,
                    )
                    // The returned row id is narrowed to Int. It is used both as the animating id
                    // and as the shortcut's elementId.
                    val insertedId = repository.insertElement(newElement).toInt()
                    
                    _uiState.update { currentState ->
                        currentState.copy(
                            multiAppAnimatingElementIds = currentState.multiAppAnimatingElementIds + insertedId
                        )
                    }
                    
                    // The shortcut is inserted after its element because it needs the element's
                    // id. If this insert throws, the element row stays but is not counted.
                    phiShortcutRepository.insert(
                        PhiShortcutEntity(
                            elementId = insertedId,
                            appPkgName = placement.app.packageName,
                            appUserSerial = placement.app.userSerial,
                            type = "APP",
                            displayName = placement.app.appName
                        )
                    )
                    
                    // Counts only spots where both inserts finished.
                    successCount++
                }
                
            } catch (e: Exception) {
                // The first failure stops the remaining spots, and they count as failed.
                e.printStackTrace()
            } finally {
                _uiState.update { it.copy(isMultiAppPlacing = false) }
                
                // Apps that got no spot are counted as failed too. For example, 5 apps with 3
                // spots, all stored, report 5, 3, 2.
                withContext(Dispatchers.Main) {
                    onResult(
                        MultiAppPlacementResult(
                            apps.size,
                            successCount,
                            apps.size - successCount
                        )
                    )
                }
            }
        }
    }

    /**
     * Fire-and-forget: nothing is returned to the caller and errors are not reported.
     */
    fun radialApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            appRepository.radialApp(packageName, userSerial)
        }
    }

}

/*
 * Exposes settings-screen state as StateFlows and runs a grid snap of one scene's home elements,
 * one run at a time. snapSceneToGrid reads the scene's elements once on the IO dispatcher,
 * computes aligned positions with calculateHomeGridSnap, stores only the elements that changed,
 * and then reports the result on the main thread. The snapToGridJob field is the only shared
 * state, and it blocks overlapping runs.
 */
package com.welrovan.hype.presentation.settings.home.grid

import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.settings.SystemSettingsRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.presentation.home.components.GridConfig
import com.welrovan.hype.presentation.home.placement.HomeGridSnapResult
import com.welrovan.hype.presentation.home.placement.calculateHomeGridSnap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class GridSettingsViewModel(
    private val appRepository: AppRepository,
    private val systemSettingsRepository: SystemSettingsRepository,
    private val iconSettingsRepository: IconSettingsRepository,
    private val homeElementRepository: HomeElementRepository
) : ViewModel() {

    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 seconds after the last collector
     * leaves, so a brief resubscription does not restart it.
     */
    val searchableApps: StateFlow<List<AppEntity>> = appRepository.searchableApps
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val pinnedSettings: StateFlow<IconSettings> = iconSettingsRepository.getSettingsForContext(IconContext.PINNED)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), IconSettings())

    /**
     * "Default" is shown only until the settings flow first emits.
     */
    val currentScene: StateFlow<String> = systemSettingsRepository.settings
        .map { it.currentScene }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "Default")

    /**
     * Holds the latest snap job, which is read only to detect a run still in progress.
     */
    private var snapToGridJob: Job? = null

    fun snapSceneToGrid(
        sceneName: String,
        gridConfig: GridConfig,
        screenWidthPx: Float,
        screenHeightPx: Float,
        onResult: (HomeGridSnapResult) -> Unit
    ) {
        // A snap is already running: report a skipped result instead of starting another one
        if (snapToGridJob?.isActive == true) {
            // All counts are zero and alreadyRunning is true, so the caller can tell this apart
            // from a finished snap that moved nothing.
            onResult(
                HomeGridSnapResult(
                    sceneName = sceneName,
                    totalCount = 0,
                    snappedCount = 0,
                    lockedSkippedCount = 0,
                    noSpaceSkippedCount = 0,
                    alreadyAlignedCount = 0,
                    updatedElements = emptyList(),
                    alreadyRunning = true
                )
            )
            return
        }

        snapToGridJob = viewModelScope.launch(Dispatchers.IO) {
            // first() takes one snapshot, so changes made to the scene during the calculation are
            // not seen.
            val elements = homeElementRepository.getElementsByScene(sceneName).first()
            val result = calculateHomeGridSnap(
                elements = elements,
                sceneName = sceneName,
                gridConfig = gridConfig,
                screenWidthPx = screenWidthPx,
                screenHeightPx = screenHeightPx
            )
            // When nothing moved, no database write is made.
            if (result.updatedElements.isNotEmpty()) {
                homeElementRepository.updateElements(result.updatedElements)
            }
            // The callback runs after the write finishes, so the reported counts match what was
            // stored.
            withContext(Dispatchers.Main) {
                onResult(result)
            }
        }
    }
}

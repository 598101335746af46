/*
 * Holds the state for a settings screen where the user picks and orders apps for a radial wheel.
 * Apps from AppRepository are split into wheel apps (radialOrder above zero, sorted by radialOrder
 * then lowercase display name) and the rest (sorted alphabetically), and both lists are filtered
 * by the search text into one UI state. Drag moves renumber the wheel list only in memory, and
 * onDragEnd writes that order back; repository updates are ignored while a drag is in progress.
 * Adding and removing go straight to the repository on the IO dispatcher and come back through its
 * flow.
 */
package com.welrovan.hype.presentation.settings.home.radial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.AppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RadialWheelSettingsViewModel(
    private val repository: AppRepository,
    iconSettingsRepository: IconSettingsRepository
) : ViewModel() {

    /**
     * Starts as a default IconSettings() and stops collecting upstream five seconds after the last
     * subscriber leaves.
     */
    val drawerIconSettings = iconSettingsRepository.getSettingsForContext(IconContext.DRAWER)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), IconSettings())

    private val allApps = MutableStateFlow<List<AppEntity>>(emptyList())
    private val searchQuery = MutableStateFlow("")
    private val isLoading = MutableStateFlow(true)
    
    // Flag to prevent data reload during drag operations
    private var isDragging = false

    /**
     * radialCount is taken before the query filter, so it stays the full wheel size while
     * searching.
     */
    val uiState: StateFlow<RadialWheelSettingsUiState> = combine(
        allApps, searchQuery, isLoading
    ) { apps, query, loading ->
        val inRadial = apps.filter { it.radialOrder > 0 }
            .sortedWith(compareBy<AppEntity> { it.radialOrder }
                .thenBy { getDisplayName(it).lowercase() })
        
        val inDrawer = apps.filter { it.radialOrder == 0 }
            .sortedBy { getDisplayName(it).lowercase() }
        
        RadialWheelSettingsUiState(
            radialApps = filterByQuery(inRadial, query),
            availableApps = filterByQuery(inDrawer, query),
            radialCount = inRadial.size,
            searchQuery = query,
            isLoading = loading
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), RadialWheelSettingsUiState())

    init {
        viewModelScope.launch {
            // isLoading is cleared on the first emission, even if that emission's apps were
            // skipped during a drag.
            repository.allApps.collect { apps ->
                // Only update local state if we're not in the middle of a drag
                if (!isDragging) {
                    allApps.value = apps
                }
                isLoading.value = false
            }
        }
    }
    
    private fun filterByQuery(apps: List<AppEntity>, query: String): List<AppEntity> {
        // An empty or whitespace-only query returns the list unchanged; otherwise the display name
        // is matched as a case-insensitive substring.
        return if (query.isBlank()) apps
        else apps.filter { getDisplayName(it).contains(query, ignoreCase = true) }
    }

    /**
     * A non-null userName takes precedence over appName.
     */
    private fun getDisplayName(entity: AppEntity): String = entity.userName ?: entity.appName
    
    // Generate stable key for apps (packageName:userSerial)
    private fun getRadialKey(entity: AppEntity): String {
        // For example, package "a.b" with userSerial 0 gives "a.b:0". Drag keys must use this
        // format, or onDragMove finds no match.
        return "${entity.packageName}:${entity.userSerial}"
    }

    fun addToRadial(app: AppEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.addRadialApp(app.packageName, app.userSerial)
        }
    }

    fun onDragEnd() {
        // Get current reordered list
        val reorderedApps = allApps.value
            .filter { it.radialOrder > 0 }
            .sortedBy { it.radialOrder }
        
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Persist the new order
                repository.reorderRadialApps(reorderedApps)
            } finally {
                // Clear dragging flag after persistence
                isDragging = false
            }
        }
    }

    fun onDragMove(fromKey: Any?, toKey: Any?) {
        // A key that is not a String ends the call with no change.
        val fromId = fromKey as? String ?: return
        val toId = toKey as? String ?: return

        // Get current radial list ordered by radialOrder
        val currentRadialList = allApps.value
            .filter { it.radialOrder > 0 }
            .sortedBy { it.radialOrder }
            .toMutableList()
        
        val fromIndex = currentRadialList.indexOfFirst { getRadialKey(it) == fromId }
        val toIndex = currentRadialList.indexOfFirst { getRadialKey(it) == toId }
        
        // Unknown keys or an unchanged position return early and leave isDragging as it was.
        if (fromIndex == -1 || toIndex == -1 || fromIndex == toIndex) return

        // Set dragging flag to prevent data reload
        isDragging = true

        // Move the item in the list
        val item = currentRadialList.removeAt(fromIndex)
        // The insert happens after the removal, so moving index 0 to 2 in [A,B,C] gives [B,C,A].
        currentRadialList.add(toIndex, item)
        
        // Update radialOrder values
        val updatedMap = currentRadialList.mapIndexed { index, app ->
            getRadialKey(app) to (index + 1)
        }.toMap()
        
        // Update allApps with new radialOrder values (UI updates immediately)
        allApps.value = allApps.value.map { app ->
            val newOrder = updatedMap[getRadialKey(app)]
            if (newOrder != null) {
                app.copy(radialOrder = newOrder)
            } else {
                app
            }
        }
    }

    fun removeFromRadial(app: AppEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.removeRadialApp(app.packageName, app.userSerial)
        }
    }

    fun updateSearchQuery(query: String) {
        searchQuery.value = query
    }
}

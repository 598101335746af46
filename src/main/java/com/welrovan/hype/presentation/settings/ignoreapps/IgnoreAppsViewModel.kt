/*
 * Backs a screen that lists the apps that are not hidden, with a search box and an ignore toggle
 * for each app. The repository's searchableApps flow is combined with the search query, so each
 * change to either one builds a new state holding the full list and the filtered list. A second
 * collector applies the filter again once the query has been unchanged for 300 ms. Both collectors
 * write the same _uiState, so the latest write is what the screen sees. Drawer icon settings are
 * exposed on their own, taken from the icon settings repository.
 */
package com.welrovan.hype.presentation.settings.ignoreapps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.presentation.settings.focus.FocusModeUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class IgnoreAppsViewModel(
    private val appRepository: AppRepository,
    iconSettingsRepository: IconSettingsRepository
) : ViewModel() {

    // Expose drawer settings as StateFlow
    val drawerSettings: StateFlow<IconSettings> = iconSettingsRepository.allSettings
        .map { it.drawer }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = IconSettings()
        )

    /**
     * Holds the raw query, set on every call to updateSearchQuery and read by both collectors.
     */
    private val _searchQuery = MutableStateFlow("")
    
    /**
     * Written by the combine collector in loadApps, by the debounced search collector, and by the
     * catch branch when collection fails.
     */
    private val _uiState = MutableStateFlow(FocusModeUiState())
    val uiState: StateFlow<FocusModeUiState> = _uiState.asStateFlow()
    
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * loadApps runs first, so the combine collector is launched before the debounced one; both
     * then run at the same time in viewModelScope.
     */
    init {
        loadApps()
        setupSearchDebouncing()
    }
    
    /**
     * Matches names containing the query, ignoring case: with query "maps", both "Maps" and
     * "Google Maps" stay. A non-null userName is compared instead of appName, and an empty
     * query keeps every app.
     */
    private fun filterApps(apps: List<AppEntity>, query: String): List<AppEntity> {
        if (query.isEmpty()) return apps
        
        return apps.filter { app ->
            (app.userName ?: app.appName).contains(query, ignoreCase = true)
        }
    }

    private fun loadApps() {
        viewModelScope.launch {
            // This catch covers only exceptions thrown while the combined flow is collected; after
            // one, collection ends and the last state is kept, with error set.
            try {
                // Combine flow with search query for automatic filtering
                appRepository.searchableApps
                    .combine(_searchQuery) { apps, query ->
                        // Keep only apps that are not hidden
                        val ignoredApps = apps.filter { app ->
                            !app.isHidden
                        }
                        
                        // Both lists leave out hidden apps; with query "" filteredApps holds the
                        // same apps as allApps.
                        FocusModeUiState(
                            allApps = ignoredApps,
                            filteredApps = filterApps(ignoredApps, query),
                            isLoading = false
                        )
                    }
                    .collect { newState ->
                        _uiState.value = newState
                    }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message
                )
            }
        }
    }
    
    private fun setupSearchDebouncing() {
        viewModelScope.launch {
            // Typing "ma" and then "map" within 300 ms emits only "map"; distinctUntilChanged
            // skips the filter when the settled query equals the previous one.
            _searchQuery
                .debounce(300)
                .distinctUntilChanged()
                .collect { query ->
                    val currentState = _uiState.value
                    _uiState.value = currentState.copy(
                        filteredApps = filterApps(currentState.allApps, query)
                    )
                }
        }
    }

    /**
     * Passes only the package and user serial, so the repository decides the new status; the
     * screen shows it only if searchableApps emits again.
     */
    fun toggleIgnoreApp(packageName: String, userSerial: Long) {
        viewModelScope.launch {
            try {
                appRepository.updateIgnoreStatus(packageName, userSerial)
            } catch (e: Exception) {
                // Failures are ignored
            }
        }
    }
    
    /**
     * The combine path filters with this value at once, and the debounced path does so 300 ms
     * after the last change.
     */
    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }
}

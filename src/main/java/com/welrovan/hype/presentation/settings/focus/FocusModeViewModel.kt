/*
 * Builds the focus-mode screen state from the repository's app list and a search query, and
 * exposes the drawer's icon settings. Hidden apps are dropped, and the rest are filtered by the
 * query through two collectors started at construction. One rebuilds the whole state whenever the
 * apps or the query change. The other refilters after typing pauses for 300 ms. Toggling focus
 * mode only calls the repository, and the screen changes once the app list emits again.
 */
package com.welrovan.hype.presentation.settings.focus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.AppRepository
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

/**
 * FocusModeViewModel
 *
 * ViewModel quản lý Focus Mode cho từng ứng dụng.
 * Cho phép toggle focus mode và lọc ứng dụng theo ô tìm kiếm.
 */
class FocusModeViewModel(
    private val appRepository: AppRepository,
    iconSettingsRepository: IconSettingsRepository
) : ViewModel() {

    // Icon settings of the app drawer
    val drawerSettings: StateFlow<IconSettings> =
        iconSettingsRepository.allSettings
            .map { it.drawer }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), IconSettings())

    private val _uiState = MutableStateFlow(FocusModeUiState())
    val uiState: StateFlow<FocusModeUiState> = _uiState.asStateFlow()

    /**
     * Starts empty, so the first combined state lists every visible app unfiltered.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    init {
        loadApps()
        setupSearchDebouncing()
    }

    private fun loadApps() {
        viewModelScope.launch {
            try {
                combine(
                    appRepository.allApps,
                    _searchQuery
                ) { apps, query ->
                    val visibleApps = apps.filter { !it.isHidden }
                    // Runs on every query change without debounce, so each keystroke refilters at
                    // once.
                    val filtered = filterApps(visibleApps, query)
                    FocusModeUiState(
                        allApps = visibleApps,
                        filteredApps = filtered,
                        isLoading = false
                    )
                }.collect { state ->
                    _uiState.value = state
                }
            } catch (e: Exception) {
                // Once the combined flow throws, collection stops, so later app or query changes
                // no longer update the state.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message
                )
            }
        }
    }

    private fun setupSearchDebouncing() {
        viewModelScope.launch {
            _searchQuery
                .debounce(300)
                .distinctUntilChanged()
                .collect { query ->
                    val currentState = _uiState.value
                    // Uses the allApps already held in state, so it refilters the visible apps
                    // from the latest combined emission.
                    val filtered = filterApps(currentState.allApps, query)
                    _uiState.value = currentState.copy(filteredApps = filtered)
                }
        }
    }

    private fun filterApps(apps: List<AppEntity>, query: String): List<AppEntity> {
        if (query.isEmpty()) return apps

        // A non-null userName is matched in place of appName, ignoring case: query "map" matches
        // appName "Maps" only when userName is null.
        return apps.filter { app ->
            (app.userName ?: app.appName).contains(query, ignoreCase = true)
        }
    }

    /**
     * Changes no state here; uiState updates only when allApps emits again.
     */
    fun toggleAppFocusMode(packageName: String, userSerial: Long) {
        viewModelScope.launch {
            try {
                appRepository.updateFocusModeStatus(packageName, userSerial)
            } catch (e: Exception) {
                // Failures are ignored
            }
        }
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }
}

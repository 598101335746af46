/*
 * Holds the state for a screen that lists apps with their hidden status, together with a search
 * query and the drawer icon settings. On construction, loadApps starts collecting all apps, hidden
 * apps and the query into a new state. A second collector re-filters the last app list once the
 * query has stayed unchanged for 300 ms. Both collectors write the same _uiState.
 * toggleHiddenStatus only writes through the repository, so the screen changes only through what
 * the collected flows emit.
 */
package com.welrovan.hype.presentation.settings.hidden

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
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
 * ViewModel for managing list of hidden application overrides.
 */
class HiddenAppsViewModel(
    private val repository: AppRepository,
    iconSettingsRepository: IconSettingsRepository,
    drawerSettingsRepository: DrawerSettingsRepository,
) : ViewModel() {

    /** Exposes drawer icon settings */
    val drawerIconSettings: StateFlow<IconSettings> =
        iconSettingsRepository
            .getSettingsForContext(IconContext.DRAWER)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), IconSettings())

    /** Exposes showIcons setting */
    val showIcons: StateFlow<Boolean> =
        drawerSettingsRepository
            .settings
            .map { it.showIcons }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /**
     * The query starts empty, so filterApps returns every app until the user types.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    private val _uiState = MutableStateFlow(HiddenAppsUiState())
    val uiState: StateFlow<HiddenAppsUiState> = _uiState.asStateFlow()

    /**
     * Debounce window in milliseconds: typing "ma" and then "map" within 300 ms causes a single
     * re-filter, for "map".
     */
    private val searchDebounce = 300L

    /**
     * Both coroutines run at the same time in viewModelScope and are cancelled when the ViewModel
     * is cleared.
     */
    init {
        loadApps()
        setupSearchDebouncing()
    }

    /**
     * Loads all apps from the repository and maps them into the UI state.
     */
    private fun loadApps() {
        viewModelScope.launch {
            try {
                // combine emits only after each source has emitted once, so uiState keeps its
                // initial value until then. After that, each query change recomputes filteredApps
                // at once, without the debounce, and replaces the whole state, including any
                // error.
                combine(
                    repository.allApps,
                    repository.hiddenApps,
                    searchQuery,
                ) { apps, hiddenApps, query ->
                    HiddenAppsUiState(
                        allApps = apps,
                        hiddenApps = hiddenApps,
                        filteredApps = filterApps(apps, query),
                        isLoading = false,
                    )
                }.collect { state ->
                    _uiState.value = state
                }
            } catch (e: Exception) {
                // After a failure this collection has ended, so later app or query changes reach
                // uiState only through the debounced filter, which reuses the stale allApps.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message,
                )
            }
        }
    }

    /**
     * Re-filters the apps when the debounced search query changes.
     */
    @OptIn(kotlinx.coroutines.FlowPreview::class)
    private fun setupSearchDebouncing() {
        viewModelScope.launch {
            // distinctUntilChanged drops a settled query equal to the last one, such as a
            // character typed and then deleted within the window.
            searchQuery
                .debounce(searchDebounce)
                .distinctUntilChanged()
                .collect { query ->
                    _uiState.value = _uiState.value.copy(
                        filteredApps = filterApps(_uiState.value.allApps, query),
                    )
                }
        }
    }

    /**
     * Filters the list of applications based on the current search query.
     */
    private fun filterApps(apps: List<AppEntity>, query: String): List<AppEntity> {
        // Matching uses userName when it is non-null, otherwise appName, as a case-insensitive
        // substring test, so "CAL" matches "Calendar".
        if (query.isEmpty()) return apps
        return apps.filter { app ->
            (app.userName ?: app.appName).contains(query, ignoreCase = true)
        }
    }

    /**
     * Toggles the hidden status of an app.
     */
    fun toggleHiddenStatus(packageName: String, userSerial: Long) {
        // The call is launched so that the caller returns at once and does not wait for the
        // repository write.
        viewModelScope.launch {
            repository.toggleHiddenStatus(packageName, userSerial)
        }
    }

    /**
     * Updates the search query.
     */
    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }
}

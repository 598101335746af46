/*
 * Holds the state for the per-app delay settings list: the app repository's list is mirrored into
 * a flow, narrowed by a search query, and exposed as state flows together with the drawer icon
 * settings. The init collector fills the list and clears the loading flag. Delay writes go
 * straight to the repository and never edit the local list; any new list arrives through that same
 * collector.
 */
package com.welrovan.hype.presentation.settings.friction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.AppRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DelaySettingsViewModel(
    private val repository: AppRepository,
    iconSettingsRepository: IconSettingsRepository
) : ViewModel() {

    private val _allApps = MutableStateFlow<List<AppEntity>>(emptyList())
    private val _searchQuery = MutableStateFlow("")
    private val _isLoading = MutableStateFlow(true)

    val isLoading: StateFlow<Boolean> = _isLoading

    val drawerIconSettings: StateFlow<IconSettings> = iconSettingsRepository
        .getSettingsForContext(IconContext.DRAWER)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = IconSettings()
        )

    val searchQuery: StateFlow<String> = _searchQuery

    /**
     * Recomputed whenever the app list or the query changes. A blank query, including one of only
     * spaces, returns the whole list. Otherwise an app matches if its user-set name, or its app
     * name when that is null, contains the query ignoring case, e.g. "cam" matches "Camera".
     */
    val filteredApps: StateFlow<List<AppEntity>> =
        combine(_allApps, searchQuery) { apps, query ->
            if (query.isBlank()) apps
            else apps.filter { (it.userName ?: it.appName).contains(query, ignoreCase = true) }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    init {
        viewModelScope.launch {
            repository.allApps.collect { appList ->
                _allApps.value = appList
                // Set on every emission, so it turns false with the first list, even an empty one,
                // and never returns to true.
                _isLoading.value = false
            }
        }
    }

    /**
     * The write runs in viewModelScope, so it is cancelled if the ViewModel is cleared first, and
     * nothing is returned to the caller.
     */
    fun updateAppDelay(packageName: String, userSerial: Long, delayInSeconds: Int) {
        viewModelScope.launch {
            repository.updateFriction(packageName, userSerial, delayInSeconds)
        }
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }
}

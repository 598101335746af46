/*
 * Backs the gesture settings screen by turning repository flows into StateFlows and sending edits
 * back to GestureSettingsRepository. gestureSettings starts collecting as soon as the ViewModel is
 * built, while the other flows collect only while observed and stop 5 seconds after the last
 * observer leaves. On creation, the first settings snapshot is passed to the legacy-migration
 * step. Each mutator launches in viewModelScope and returns before the repository call finishes.
 */
package com.welrovan.hype.presentation.settings.gestures

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.GestureAction
import com.welrovan.hype.data.local.model.GestureSettingsData
import com.welrovan.hype.data.local.model.GestureType
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.GestureSettingsRepository
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.SettingsRepository
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.PageRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class GestureSettingsViewModel(
    private val repository: GestureSettingsRepository,
    private val settingsRepository: SettingsRepository,
    iconSettingsRepository: IconSettingsRepository,
    appRepository: AppRepository,
    private val pageRepository: PageRepository,
    homeSettingsRepository: HomeSettingsRepository,
) : ViewModel() {

    /**
     * Holds a default GestureSettingsData() until the repository first emits.
     */
    val gestureSettings: StateFlow<GestureSettingsData> = repository
        .gestureSettings
        .stateIn(viewModelScope, SharingStarted.Eagerly, GestureSettingsData())

    // Icon settings for the drawer context
    val drawerIconSettings: StateFlow<IconSettings> = iconSettingsRepository
        .getSettingsForContext(IconContext.DRAWER)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), IconSettings())

    // Full app list
    val allApps: StateFlow<List<AppEntity>> = appRepository
        .allApps
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Reads false until the home settings emit.
     */
    val pinnedAppsCircle: StateFlow<Boolean> = homeSettingsRepository.settings
        .map { it.pinnedAppsCircle }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    // True when the current scene has pages and at most one of them counts.
    // A page counts when it is enabled; with focus mode on, only the HOME and
    // PHI_WIDGETS pages count.
    val isHomeOnlyPager: StateFlow<Boolean> = settingsRepository.allSettings
        .transformLatest { settings ->
            emitAll(pageRepository.getPagesByScene(settings.currentScene).map { pages ->
                if (pages.isEmpty()) return@map false
                // transformLatest cancels the page query for the previous scene whenever settings
                // change, so only the current scene's pages are counted.
                val visiblePages = pages
                    .filter { it.enabled }
                    .filter {
                        // Example: with focus mode on and enabled pages HOME, PHI_WIDGETS and one
                        // other, two pages count, so the result is false.
                        !settings.focusMode ||
                            it.builtinKey == "HOME" ||
                            it.builtinKey == "PHI_WIDGETS"
                    }
                // A single enabled page gives true, and so does a non-empty list where no page
                // counts.
                visiblePages.size <= 1
            })
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Only the first settings snapshot is read, once per ViewModel instance; the repository
     * decides whether any migration is needed.
     */
    init {
        // Migrate legacy gesture settings if needed
        viewModelScope.launch {
            val current = settingsRepository.allSettings.first()
            repository.migrateFromLegacyIfNeeded(current)
        }
    }

    /**
     * The label defaults to an empty string.
     */
    fun setGesture(type: GestureType, action: GestureAction, label: String = "") {
        viewModelScope.launch { repository.setGesture(type, action, label) }
    }

    fun resetGesture(type: GestureType) {
        viewModelScope.launch { repository.resetGesture(type) }
    }

    fun resetAll() {
        viewModelScope.launch { repository.resetAll() }
    }
}

/*
 * Exposes home, drawer and pinned-icon settings as StateFlows and forwards two home actions to
 * coroutines in viewModelScope. Each repository flow is shared while it is collected, stays alive
 * for five seconds after the last collector leaves, and holds a default-constructed value until
 * the repository emits. Adding an app is handed to a HomeElementViewModel passed in on each call,
 * and toggling the grid goes to the home repository.
 */
package com.welrovan.hype.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ModernHomeViewModel(
    private val homeRepo: HomeSettingsRepository,
    drawerRepo: DrawerSettingsRepository,
    iconSettingsRepository: IconSettingsRepository
) : ViewModel() {

    /**
     * The 5000 ms window keeps the upstream running across short gaps in collection, such as a
     * configuration change.
     */
    val homeState: StateFlow<HomeSettingsData> = homeRepo.settings
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), HomeSettingsData())

    val drawerState: StateFlow<DrawerSettingsData> = drawerRepo.settings
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), DrawerSettingsData())

    val pinnedIconSettings: StateFlow<IconSettings> =
        iconSettingsRepository.getSettingsForContext(IconContext.PINNED)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), IconSettings())

    /**
     * Launches and returns at once, so the caller can't await the save; the work runs in this view
     * model's scope, not in activeVm's.
     */
    fun addAppToHome(activeVm: HomeElementViewModel, shortcut: PhiShortcutEntity, positionX: Float, positionY: Float, width: Float, height: Float) {
        viewModelScope.launch {
            activeVm.addElementThenSaveShortcut(positionX, positionY, width, height, shortcut)
        }
    }

    fun toggleGrid() {
        viewModelScope.launch {
            homeRepo.toggleGrid()
        }
    }
}

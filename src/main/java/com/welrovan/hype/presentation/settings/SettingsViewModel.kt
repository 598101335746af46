package com.welrovan.hype.presentation.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.MainSetting
import com.welrovan.hype.data.local.model.SettingsData
import com.welrovan.hype.data.local.repository.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val repository: SettingsRepository
    ) : ViewModel() {

    // Use a private MutableStateFlow to manage the UI state
    private val _uiState = MutableStateFlow(SettingsData())

    // Expose a public, read-only StateFlow to the UI
    val uiState: StateFlow<SettingsData> = _uiState.asStateFlow()

    // All settings from the repository, shared eagerly
    val homeUiState: StateFlow<SettingsData> = repository.allSettings
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = SettingsData()
        )

    /**
     * Eagerly subscribes when the ViewModel is built and shows MainSetting() until the first
     * emission.
     */
    val mainUiState: StateFlow<MainSetting> = repository.mainSettings
        .stateIn(viewModelScope, SharingStarted.Eagerly, MainSetting())


    init {
        // Use a coroutine to collect the flow from the repository
        viewModelScope.launch {
            // Collects allSettings a second time, apart from homeUiState, until viewModelScope is
            // cancelled.
            repository.allSettings.collect { settingsData ->
                _uiState.value = settingsData
            }
        }
    }

    fun setHiddenPin(pin: String, useBiometric: Boolean? = null) {
        // Fire-and-forget: no result is returned, and the write is cancelled if the ViewModel is
        // cleared first. A null useBiometric keeps the stored fingerprint choice.
        viewModelScope.launch {
            repository.setHiddenPin(pin, useBiometric)
        }
    }

    suspend fun storedUseBiometric(): Boolean = repository.mainSettings.first().useBiometric

    fun toggleGrid() {
        viewModelScope.launch {
            repository.toggleGrid()
        }
    }
}

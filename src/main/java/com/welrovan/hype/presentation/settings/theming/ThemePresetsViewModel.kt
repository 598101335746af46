/*
 * Exposes theme presets, the selected theme id and the current scene name to the theming settings
 * screen as StateFlows, and runs create, duplicate, update, delete and select actions on
 * viewModelScope. Each StateFlow keeps collecting upstream for five seconds after its last
 * subscriber leaves. Delete and select each call two repositories one after the other inside a
 * single coroutine.
 */
package com.welrovan.hype.presentation.settings.theming

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.repository.ThemePresetRepository
import com.welrovan.hype.data.local.repository.settings.SpacePropertiesRepository
import com.welrovan.hype.data.local.repository.settings.SystemSettingsRepository
import com.welrovan.hype.ui.theme.ThemePreset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ThemePresetsViewModel(
    private val repository: ThemePresetRepository,
    private val spacePropertiesRepository: SpacePropertiesRepository,
    private val systemSettingsRepository: SystemSettingsRepository
) : ViewModel() {

    /**
     * Holds an empty list until the repository first emits.
     */
    val presets: StateFlow<List<ThemePreset>> = repository.presets
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val selectedThemeId: StateFlow<Long?> = repository.selectedThemeId
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Reads "Default" until the settings flow first emits a scene.
     */
    val currentScene: StateFlow<String> = systemSettingsRepository.settings
        .map { it.currentScene }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "Default")

    init {
        // Migrate legacy custom colors into theme presets.
        viewModelScope.launch { repository.migrateLegacyCustomColors() }
    }

    fun presetFlow(id: Long): Flow<ThemePreset?> = repository.preset(id)

    /**
     * The callback gets the id returned by create and runs only after creation finishes.
     */
    fun createTheme(name: String, seedPrimary: Int?, onCreated: (Long) -> Unit) {
        viewModelScope.launch {
            onCreated(repository.create(name, seedPrimary))
        }
    }

    fun duplicateTheme(source: ThemePreset) {
        viewModelScope.launch {
            // A preset named "Ocean" is copied as "Ocean (copy)".
            repository.duplicate(source, "${source.name} (copy)")
        }
    }

    fun updateTheme(preset: ThemePreset) {
        viewModelScope.launch { repository.update(preset) }
    }

    fun deleteTheme(id: Long) {
        viewModelScope.launch {
            // Space references are cleared only after delete returns, so if delete throws, the
            // clearing step is skipped.
            repository.delete(id)
            // Clear references to the deleted theme from space properties.
            spacePropertiesRepository.clearThemeReferences(id)
        }
    }

    /** Selects [id] and assigns it to the current scene. */
    fun selectTheme(id: Long?) {
        viewModelScope.launch {
            repository.selectTheme(id)
            // Takes a single snapshot of the settings rather than collecting them, so the scene is
            // read after the selection is stored, and a null id is passed on to both calls.
            val scene = systemSettingsRepository.settings.first().currentScene
            spacePropertiesRepository.setTheme(scene, id)
        }
    }
}

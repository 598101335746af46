/*
 * Exposes the repository's system settings to the UI as a state flow, seeded from a JSON copy kept
 * in Prefs so the first value matches the last saved settings before the repository emits. A
 * collector started in init writes each emitted settings object back to that JSON copy. Every
 * setter launches its repository call in viewModelScope and returns at once, so a change is seen
 * only through uiState.
 */
package com.welrovan.hype.presentation.settings.system

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.SystemSettingsData
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.settings.SystemSettingsRepository
import com.welrovan.hype.spaces.SpacePropertiesApplier
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class SystemSettingsViewModel(
    private val repo: SystemSettingsRepository,
    private val spacePropertiesApplier: SpacePropertiesApplier
) : ViewModel() {

    /**
     * Falls back to default settings when the stored JSON is blank or fails to decode;
     * ignoreUnknownKeys lets JSON that holds fields SystemSettingsData no longer has still decode.
     */
    private fun restoredSettings(): SystemSettingsData {
        val raw = Prefs.systemSettingsJson
        if (raw.isBlank()) return SystemSettingsData()
        return try {
            Json { ignoreUnknownKeys = true }.decodeFromString(SystemSettingsData.serializer(), raw)
        } catch (_: Exception) {
            SystemSettingsData()
        }
    }

    /**
     * Eagerly starts collecting at construction, so the state keeps following the repository even
     * with no subscriber, and restoredSettings() runs once here to give the value shown before the
     * first emission.
     */
    val uiState: StateFlow<SystemSettingsData> = repo.settings
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = restoredSettings()
        )

    init {
        // Mirror every settings change into prefs so the next start can restore it.
        viewModelScope.launch {
            repo.settings.collect { settings ->
                try {
                    // An encoding error is swallowed, leaving the previous JSON in Prefs for the
                    // next restore.
                    Prefs.systemSettingsJson = Json.encodeToString(SystemSettingsData.serializer(), settings)
                } catch (_: Exception) {}
            }
        }
    }

    /**
     * Both calls run in one coroutine, so the repository records the scene only after
     * prepareSceneSwitch returns; if it throws, the scene is not changed.
     */
    fun setCurrentScene(scene: String) {
        viewModelScope.launch {
            spacePropertiesApplier.prepareSceneSwitch(scene)
            repo.setCurrentScene(scene)
        }
    }
    /**
     * These setters return before the repository write completes, so callers should read the
     * outcome from uiState rather than right after the call.
     */
    fun setSettingScene(scene: String) { viewModelScope.launch { repo.setSettingScene(scene) } }
    fun setOrientationMode(mode: String) { viewModelScope.launch { repo.setOrientationMode(mode) } }
    fun toggleOldRadialWheel() { viewModelScope.launch { repo.toggleOldRadialWheel() } }
    fun toggleDoubleTapToLock() { viewModelScope.launch { repo.toggleDoubleTapToLock() } }
    fun toggleHideNavigationBar() { viewModelScope.launch { repo.toggleHideNavigationBar() } }
    fun toggleHideStatusBar() { viewModelScope.launch { repo.toggleHideStatusBar() } }
    fun toggleDrawerDragDropEnabled() { viewModelScope.launch { repo.toggleDrawerDragDropEnabled() } }
    fun setAnalyticsEnabled(enabled: Boolean) { viewModelScope.launch { repo.setAnalyticsEnabled(enabled) } }
    fun setIconsForStatusBar(value: Int) { viewModelScope.launch { repo.setIconsForStatusBar(value) } }
    fun setIconsForNavBar(value: Int) { viewModelScope.launch { repo.setIconsForNavBar(value) } }
    fun setSelectedFont(key: String) { viewModelScope.launch { repo.setSelectedFont(key) } }
    fun setCustomThemeColors(primary: Int, secondary: Int?, tertiary: Int?) { viewModelScope.launch { repo.setCustomThemeColors(primary, secondary, tertiary) } }
    fun resetCustomThemeColors() { viewModelScope.launch { repo.resetCustomThemeColors() } }
    fun setChargingAnimationEnabled(enabled: Boolean) { viewModelScope.launch { repo.setChargingAnimationEnabled(enabled) } }
    fun setChargingAnimationIntensity(intensity: Int) { viewModelScope.launch { repo.setChargingAnimationIntensity(intensity) } }
    fun setChargingAnimationAutoIntensity(auto: Boolean) { viewModelScope.launch { repo.setChargingAnimationAutoIntensity(auto) } }
    fun setChargingAnimationColor(color: Long) { viewModelScope.launch { repo.setChargingAnimationColor(color) } }

    fun setDoubleTapAppLaunch(packageName: String) { viewModelScope.launch { repo.setDoubleTapAppLaunch(packageName) } }
}

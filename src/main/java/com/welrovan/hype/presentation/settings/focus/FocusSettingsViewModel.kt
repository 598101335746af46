/*
 * Exposes stored focus settings to the UI as a StateFlow and passes each change on to
 * FocusSettingsRepository. Reads come from repo.settings into uiState. Writes run as
 * fire-and-forget coroutines in viewModelScope, so the UI sees a new value only when the
 * repository's settings flow emits it.
 */
package com.welrovan.hype.presentation.settings.focus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.FocusSettingsData
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FocusSettingsViewModel(private val repo: FocusSettingsRepository) : ViewModel() {
    /**
     * Eagerly starts collecting when the ViewModel is constructed and holds the latest value until
     * the ViewModel is cleared; before the repository's first emission, collectors get a default
     * FocusSettingsData().
     */
    val uiState: StateFlow<FocusSettingsData> =
        repo.settings.stateIn(viewModelScope, SharingStarted.Eagerly, FocusSettingsData())

    /**
     * Each setter returns before its write finishes, and a write still pending when the ViewModel
     * is cleared is cancelled along with viewModelScope.
     */
    fun setFocusMode(enabled: Boolean) {
        viewModelScope.launch { repo.setFocusMode(enabled) }
    }
    fun setTimeFocusMode(value: Long) {
        viewModelScope.launch { repo.setTimeFocusMode(value) }
    }
    fun setCustomFocusModePassword(value: String) {
        viewModelScope.launch { repo.setCustomFocusModePassword(value) }
    }
    fun setLastManualExitTime(value: Long) {
        viewModelScope.launch { repo.setLastManualExitTime(value) }
    }
    fun setFocusLockType(value: Int) {
        viewModelScope.launch { repo.setFocusLockType(value) }
    }
    fun saveFocusApp1(packageName: String, iconKey: String?) {
        viewModelScope.launch { repo.saveFocusApp1(packageName, iconKey) }
    }
    fun saveFocusApp2(packageName: String, iconKey: String?) {
        viewModelScope.launch { repo.saveFocusApp2(packageName, iconKey) }
    }
    /**
     * Takes no value, so the resulting setting is decided inside the repository.
     */
    fun toggleClearFocusModeNotifications() {
        viewModelScope.launch { repo.toggleClearFocusModeNotifications() }
    }
    fun toggleHideClock() {
        viewModelScope.launch { repo.toggleHideClock() }
    }
    fun setFocusWallpaperOpacity(value: Float) {
        viewModelScope.launch { repo.setFocusWallpaperOpacity(value) }
    }
    fun setScheduleEnabled(value: Boolean) {
        viewModelScope.launch { repo.setScheduleEnabled(value) }
    }
    fun setScheduleStartMinute(value: Int) {
        viewModelScope.launch { repo.setScheduleStartMinute(value) }
    }
    fun setScheduleEndMinute(value: Int) {
        viewModelScope.launch { repo.setScheduleEndMinute(value) }
    }
    fun setScheduleDaysMask(value: Int) {
        viewModelScope.launch { repo.setScheduleDaysMask(value) }
    }
    fun setScheduleAuto(enabled: Boolean) {
        viewModelScope.launch { repo.setScheduleAuto(enabled) }
    }
}

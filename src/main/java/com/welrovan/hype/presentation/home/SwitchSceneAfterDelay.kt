/*
 * Marks a scene transition as started, waits, then sets the target scene as both current and
 * setting scene.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.runtime.MutableState
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel
import kotlinx.coroutines.delay

internal suspend fun switchSceneAfterDelay(
    systemVm: SystemSettingsViewModel,
    targetScene: String,
    isSceneTransitioning: MutableState<Boolean>,
) {
    // Set before the 220 ms delay and never reset here, so the flag stays true afterwards.
    isSceneTransitioning.value = true
    delay(220)
    systemVm.setCurrentScene(targetScene)
    systemVm.setSettingScene(targetScene)
}

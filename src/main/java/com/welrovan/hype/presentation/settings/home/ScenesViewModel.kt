/*
 * Backs the scenes settings screen: it exposes spaces, the current scene, per-space properties and
 * theme presets as StateFlows, and runs scene and wallpaper changes in coroutines. Each flow stays
 * collected for 5 seconds after its last subscriber leaves, and shows an empty or default value
 * until its source first emits. Every mutating method launches in viewModelScope and returns at
 * once. Creation, deletion and wallpaper work run on the IO dispatcher. A wallpaper change
 * brackets its work with the applier's busy flag.
 */
package com.welrovan.hype.presentation.settings.home

import android.app.Application
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.SpaceProperties
import com.welrovan.hype.data.local.repository.ThemePresetRepository
import com.welrovan.hype.data.local.repository.settings.SpacePropertiesRepository
import com.welrovan.hype.data.local.repository.settings.SpaceScheduleRepository
import com.welrovan.hype.data.local.repository.settings.SystemSettingsRepository
import com.welrovan.hype.data.room.model.SpaceEntity
import com.welrovan.hype.data.room.repository.PageRepository
import com.welrovan.hype.data.room.repository.SpaceRepository
import com.welrovan.hype.spaces.SpacePropertiesApplier
import com.welrovan.hype.spaces.SpaceWallpaperStore
import com.welrovan.hype.ui.theme.ThemePreset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ScenesViewModel(
    private val application: Application,
    private val spaceRepository: SpaceRepository,
    private val pageRepository: PageRepository,
    private val systemSettingsRepository: SystemSettingsRepository,
    private val spaceScheduleRepository: SpaceScheduleRepository,
    private val spacePropertiesRepository: SpacePropertiesRepository,
    private val themePresetRepository: ThemePresetRepository,
    private val spacePropertiesApplier: SpacePropertiesApplier,
) : ViewModel() {

    val spaces: StateFlow<List<SpaceEntity>> = spaceRepository
        .spaces
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * setSpaceWallpaper reads this value, which stays "Default" until the settings flow has
     * emitted while collected.
     */
    val currentScene: StateFlow<String> = systemSettingsRepository.settings
        .map { it.currentScene }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "Default")

    val spaceProperties: StateFlow<Map<String, SpaceProperties>> = spacePropertiesRepository
        .propertiesFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    val themePresets: StateFlow<List<ThemePreset>> = themePresetRepository
        .presets
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The space row is added before its pages are seeded; both steps run in order within one
     * coroutine.
     */
    fun onSceneCreated(sceneName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            spaceRepository.addSpace(sceneName)
            pageRepository.ensureSceneSeeded(sceneName)
        }
    }

    fun onSceneDeleted(sceneName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            spaceRepository.deleteSpace(sceneName)
            pageRepository.deleteScenePages(sceneName)
            spaceScheduleRepository.removeSpaceSlots(sceneName)
            // The properties are read before removeSpace, because that call drops the wallpaper
            // file name that delete needs.
            val props = spacePropertiesRepository.get(sceneName)
            SpaceWallpaperStore.delete(application, props.wallpaperFile)
            spacePropertiesRepository.removeSpace(sceneName)
        }
    }

    /**
     * Runs on the main dispatcher, and the applier is prepared before the new scene is persisted.
     */
    fun setCurrentScene(scene: String) {
        viewModelScope.launch {
            spacePropertiesApplier.prepareSceneSwitch(scene)
            systemSettingsRepository.setCurrentScene(scene)
        }
    }

    fun setSettingScene(scene: String) {
        viewModelScope.launch { systemSettingsRepository.setSettingScene(scene) }
    }

    fun setSpaceWallpaper(space: String, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            // The finally block clears this flag on every exit, including a failed import and any
            // thrown exception.
            spacePropertiesApplier.markWallpaperBusy(true)
            try {
                // Import the new file first; the previous one is only removed once the new one is stored.
                val previous = spacePropertiesRepository.get(space).wallpaperFile
                // A null import ends the coroutine without touching the stored wallpaper, so the
                // previous file is kept.
                val newFile = SpaceWallpaperStore.import(application, uri) ?: return@launch
                spacePropertiesRepository.setWallpaper(space, newFile)
                SpaceWallpaperStore.delete(application, previous)
                // Only the displayed scene is refreshed at once; for any other space the new file
                // is only stored.
                if (currentScene.value == space) {
                    spacePropertiesApplier.applyWallpaperNow(space)
                }
            } finally {
                spacePropertiesApplier.markWallpaperBusy(false)
            }
        }
    }

    /**
     * The file is deleted before the entry is cleared, with no busy flag set.
     */
    fun clearSpaceWallpaper(space: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val props = spacePropertiesRepository.get(space)
            SpaceWallpaperStore.delete(application, props.wallpaperFile)
            spacePropertiesRepository.clearWallpaper(space)
        }
    }

    /**
     * This clears only the stored theme; no files are touched.
     */
    fun clearSpaceTheme(space: String) {
        viewModelScope.launch { spacePropertiesRepository.clearTheme(space) }
    }

    /**
     * This clears only the stored icon pack setting.
     */
    fun clearSpaceIconPack(space: String) {
        viewModelScope.launch { spacePropertiesRepository.clearIconPack(space) }
    }
}

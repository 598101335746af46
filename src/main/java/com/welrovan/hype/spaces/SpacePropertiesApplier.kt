/*
 * Applies a space's stored theme preset, icon pack and wallpaper whenever the current scene
 * setting changes, and publishes a flag while wallpaper work is in progress. start watches the
 * scene key and calls applyFor on each later change. applyFor and applyWallpaperNow both end in
 * applyWallpaper, which skips the write when the recorded last file and system wallpaper id still
 * match. prepareSceneSwitch applies the wallpaper ahead of a switch and holds the busy flag for a
 * minimum time.
 */
package com.welrovan.hype.spaces

import android.app.WallpaperManager
import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.ThemePresetRepository
import com.welrovan.hype.data.local.repository.settings.SettingsKeys
import com.welrovan.hype.data.local.repository.settings.SpacePropertiesRepository
import com.welrovan.hype.icon.IconCache
import com.welrovan.hype.icon.IconPackSwitcher

import java.io.FileInputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map


class SpacePropertiesApplier(
    private val context: Context,
    private val dataStore: DataStore<Preferences>,
    private val spaceProperties: SpacePropertiesRepository,
    private val themePresets: ThemePresetRepository,
    private val iconSettings: IconSettingsRepository
) {
    private val _wallpaperBusy = MutableStateFlow(false)
    val wallpaperBusy: StateFlow<Boolean> = _wallpaperBusy

    /**
     * Collection runs until the given scope is cancelled. A missing scene key counts as "Default",
     * so an absent key and "Default" are treated as the same scene.
     */
    fun start(scope: CoroutineScope) {
        scope.launch {
            dataStore.data
                .map { it[SettingsKeys.CURRENT_SCENE] ?: "Default" }
                .distinctUntilChanged()
                // First emission is just the current scene; only react to later switches.
                .drop(1)
                .collect { scene ->
                    try {
                        // Catching here keeps the collector alive, so a failed apply does not stop
                        // later switches from being handled.
                        applyFor(scene)
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to apply properties for space $scene", e)
                    }
                }
        }
    }

    suspend fun prepareSceneSwitch(space: String) {
        try {
            // A space without a wallpaper returns before the flag is raised.
            val wallpaper = spaceProperties.get(space).wallpaperFile ?: return
            _wallpaperBusy.value = true
            try {
                val started = System.currentTimeMillis()
                // Passing updateBusy as false leaves the flag to this method, so it stays set
                // through the hold below instead of clearing right after setStream.
                val didWork = applyWallpaper(wallpaper, updateBusy = false)
                if (didWork) {
                    // If the write took 1200 ms, remaining is 1800 ms, so the flag stays set for
                    // about 3000 ms in all. If it took 3500 ms, remaining is negative and there is
                    // no delay. A false result (file missing, already applied, or failed) skips
                    // the hold.
                    val remaining = SCENE_WALLPAPER_HOLD_MS - (System.currentTimeMillis() - started)
                    if (remaining > 0) delay(remaining)
                }
            } finally {
                // The flag is cleared even if the delay is cancelled.
                _wallpaperBusy.value = false
            }
        } catch (e: Exception) {
            Log.e(TAG, "prepareSceneSwitch failed for $space", e)
        }
    }

    suspend fun applyFor(space: String) {
        val repo = spaceProperties
        val props = repo.get(space)

        // The current theme is read first so the same preset is not selected again.
        if (props.themeSet) {
            val currentTheme = themePresets.selectedThemeId.first()
            if (currentTheme != props.themePresetId) {
                themePresets.selectTheme(props.themePresetId)
            }
        }

        props.iconPack?.let { iconPackToApply ->
            val currentPack = iconSettings.selectedIconPack.first()
            if (currentPack != iconPackToApply) {
                IconPackSwitcher.apply(context, iconSettings, iconPackToApply)
            }
        }

        // The wallpaper is applied last, and its Boolean result is ignored here.
        props.wallpaperFile?.let { fileName -> applyWallpaper(fileName) }
    }

    suspend fun applyWallpaperNow(space: String): Boolean {
        val file = spaceProperties.get(space).wallpaperFile ?: return false
        return applyWallpaper(file)
    }

    /**
     * Nothing else resets a flag set here, so a true value stays until the next write.
     */
    fun markWallpaperBusy(busy: Boolean) {
        _wallpaperBusy.value = busy
    }

    private suspend fun applyWallpaper(fileName: String, updateBusy: Boolean = true): Boolean = withContext(Dispatchers.IO) {
        try {
            val src = SpaceWallpaperStore.file(context, fileName)
            if (!src.exists()) return@withContext false
            val manager = WallpaperManager.getInstance(context)

            val currentSystemId = try {
                // FLAG_SYSTEM = 1
                manager.getWallpaperId(1)
            } catch (e: Exception) {
                -1
            }

            // Skip when this file is already the applied system wallpaper.
            val last = spaceProperties.getLastAppliedWallpaper()
            // Both values must match. If another app changed the system wallpaper, its id differs
            // and this file is applied again.
            if (last != null && last.first == fileName && last.second == currentSystemId) {
                return@withContext false
            }

            // setStream is blocking — mark the wallpaper busy across it.
            if (updateBusy) _wallpaperBusy.value = true
            try {
                // FLAG_SYSTEM = 1
                FileInputStream(src).use { input -> manager.setStream(input, null, true, 1) }
            } finally {
                if (updateBusy) _wallpaperBusy.value = false
            }
            val newSystemId = try {
                manager.getWallpaperId(1)
            } catch (e: Exception) {
                -1
            }
            // The id read after setStream is stored so the next call can recognise the same
            // wallpaper.
            spaceProperties.setLastAppliedWallpaper(fileName, newSystemId)
            IconCache.clearMemory()
            true
        } catch (e: Exception) {
            // Failures from file lookup, setStream or repository writes all return false, the same
            // as no work done.
            Log.e(TAG, "Failed to apply space wallpaper", e)
            false
        }
    }

    companion object {
        private const val TAG = "SpacePropertiesApplier"
        // Minimum time prepareSceneSwitch keeps the wallpaper marked busy after a wallpaper change.
        private const val SCENE_WALLPAPER_HOLD_MS = 3000L
    }
}

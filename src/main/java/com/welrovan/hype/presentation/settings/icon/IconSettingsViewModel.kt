/*
 * Exposes the launcher's icon settings to a settings screen and writes user changes back through
 * IconSettingsRepository. Repository, app and system-settings flows become StateFlows that collect
 * only while observed, stop five seconds after the last subscriber leaves, and hold default values
 * until the first emission. Each update method launches a coroutine in viewModelScope, writes one
 * setting for one IconContext, then clears whatever part of IconCache that setting affects.
 * Construction initializes IconCache with the application and loads the stored icon pack in the
 * background.
 */
package com.welrovan.hype.presentation.settings.icon

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.AllIconSettings
import com.welrovan.hype.data.local.model.BadgeStyle
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.model.IconShape
import com.welrovan.hype.data.local.model.ThemedIconPreset
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.settings.SpacePropertiesRepository
import com.welrovan.hype.data.local.repository.settings.SystemSettingsRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.icon.IconCache
import com.welrovan.hype.icon.IconPackLoader
import com.welrovan.hype.icon.IconPackSwitcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class IconSettingsViewModel(
    private val application: Application,
    private val repository: IconSettingsRepository,
    private val appRepository: AppRepository,
    private val spacePropertiesRepository: SpacePropertiesRepository,
    private val systemSettingsRepository: SystemSettingsRepository
) : ViewModel() {

    /**
     * Until the repository emits, collectors see AllIconSettings(), and the 5000 ms timeout keeps
     * upstream collection alive across a short gap in subscribers.
     */
    val allSettings: StateFlow<AllIconSettings> = repository.allSettings
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AllIconSettings())

    val allApps: StateFlow<List<AppEntity>> = appRepository.allApps
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Each of these three flows tracks one IconContext, and drawerSettings is also read by
     * applyDrawerSettingsToAll.
     */
    val pinnedSettings: StateFlow<IconSettings> = repository.getSettingsForContext(IconContext.PINNED)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), IconSettings())

    val dockSettings: StateFlow<IconSettings> = repository.getSettingsForContext(IconContext.DOCK)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), IconSettings())

    val drawerSettings: StateFlow<IconSettings> = repository.getSettingsForContext(IconContext.DRAWER)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), IconSettings())

    /**
     * The initial "default" matches the value that init treats as having no icon pack to load.
     */
    val selectedIconPack: StateFlow<String> = repository.selectedIconPack
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "default")

    /**
     * Only the scene name is kept from the system settings, with "Default" shown before the first
     * emission.
     */
    val currentScene: StateFlow<String> = systemSettingsRepository.settings
        .map { it.currentScene }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "Default")

    init {
        // Initialize IconCache context
        IconCache.initialize(application)

        // Initialize IconPackLoader with current selection
        viewModelScope.launch {
            // first() suspends for the stored value instead of reading selectedIconPack.value,
            // which stays at its "default" initial value while nothing collects it.
            val currentPack = repository.selectedIconPack.first()
            if (currentPack != "default") {
                // Runs IconPackLoader.init on the IO dispatcher so its work stays off the main
                // thread.
                withContext(kotlinx.coroutines.Dispatchers.IO) {
                    IconPackLoader.init(application, currentPack)
                }
            }
        }
    }

    // Icon pack management
    fun setIconPack(packName: String) {
        viewModelScope.launch {
            // The pack is recorded for the current scene only when apply returns true, and the
            // scene is read fresh at that moment. For example, if the scene is "Work" and apply
            // succeeds for "packX", "Work" gets "packX" in the space properties.
            if (IconPackSwitcher.apply(application, repository, packName)) {
                val scene = systemSettingsRepository.settings.first().currentScene
                spacePropertiesRepository.setIconPack(scene, packName)
            }
        }
    }

    // Update icon size for a context
    fun updateIconSize(context: IconContext, size: Int) {
        viewModelScope.launch {
            repository.updateIconSize(context, size)
            // A size change drops every cached icon, not just the shaped ones.
            IconCache.clearAll() // Clear cache when settings change
        }
    }

    // Update icon shape for a context
    fun updateShape(context: IconContext, shape: IconShape) {
        viewModelScope.launch {
            repository.updateShape(context, shape)
            // Shape and corner radius changes call clearShaped, so only the shaped entries are
            // dropped and other cached icons are kept.
            IconCache.clearShaped()
        }
    }

    // Update corner radius for a context
    fun updateCornerRadius(context: IconContext, radius: Int) {
        viewModelScope.launch {
            repository.updateCornerRadius(context, radius)
            IconCache.clearShaped()
        }
    }

    // Update badge style for a context
    fun updateBadgeStyle(context: IconContext, style: BadgeStyle) {
        viewModelScope.launch {
            // Badge style, badge color and badge theme color are written without touching
            // IconCache.
            repository.updateBadgeStyle(context, style)
        }
    }

    // Update badge color for a context
    fun updateBadgeColor(context: IconContext, color: Int) {
        viewModelScope.launch {
            repository.updateBadgeColor(context, color)
        }
    }

    // Update badge use theme color for a context
    fun updateBadgeUseThemeColor(context: IconContext, value: Boolean) {
        viewModelScope.launch {
            repository.updateBadgeUseThemeColor(context, value)
        }
    }

    // Update enforce shape for a context
    fun updateEnforceShape(context: IconContext, enforce: Boolean) {
        viewModelScope.launch {
            // Unlike updateShape, enforcing the shape clears the whole cache.
            repository.updateEnforceShape(context, enforce)
            IconCache.clearAll()
        }
    }

    // Update icon scale for a context
    fun updateIconScale(context: IconContext, scale: Float) {
        viewModelScope.launch {
            repository.updateIconScale(context, scale)
            IconCache.clearAll()
        }
    }

    // Update themed icon preset for a context
    fun updateThemedPreset(context: IconContext, preset: ThemedIconPreset) {
        viewModelScope.launch {
            repository.updateThemedPreset(context, preset)
            IconCache.clearAll()
        }
    }

    // Update force themed icons for a context
    fun updateForceThemed(context: IconContext, force: Boolean) {
        viewModelScope.launch {
            repository.updateForceThemed(context, force)
            IconCache.clearAll()
        }
    }

    // Update custom colors for a context
    fun updateCustomColors(context: IconContext, foreground: Int, background: Int) {
        viewModelScope.launch {
            repository.updateCustomColors(context, foreground, background)
            IconCache.clearAll()
        }
    }

    // Update animate shape for a context
    fun updateAnimateShape(context: IconContext, animate: Boolean) {
        viewModelScope.launch {
            // Like the badge settings, animate shape leaves IconCache untouched.
            repository.updateAnimateShape(context, animate)
        }
    }

    // Apply drawer settings to home screen (pinned)
    fun applyDrawerSettingsToAll() {
        viewModelScope.launch {
            // One snapshot is read here so every write below copies the same drawer values.
            val drawer = drawerSettings.value
            // PINNED is the only target, so DOCK settings stay unchanged.
            listOf(IconContext.PINNED).forEach { c ->
                repository.updateIconSize(c, drawer.iconSizeDp)
                repository.updateShape(c, drawer.shape)
                repository.updateCornerRadius(c, drawer.cornerRadiusPercent)
                repository.updateEnforceShape(c, drawer.enforceShape)
                repository.updateThemedPreset(c, drawer.themedIconPreset)
                repository.updateForceThemed(c, drawer.forceThemed)
                // Custom colors are copied only when the drawer preset is CUSTOM. Otherwise the
                // pinned context keeps its earlier custom colors.
                if (drawer.themedIconPreset == com.welrovan.hype.data.local.model.ThemedIconPreset.CUSTOM) {
                    repository.updateCustomColors(c, drawer.customForegroundColor, drawer.customBackgroundColor)
                }
                repository.updateAnimateShape(c, drawer.animateShape)
            }
            // The cache is cleared once after all the writes instead of after each one.
            IconCache.clearAll()
        }
    }

    // Clear icon cache
    fun clearCache() {
        viewModelScope.launch {
            IconCache.clearAll()
        }
    }

    // Handle wallpaper changes
    fun onWallpaperChanged() {
        // Runs directly on the caller's thread with no coroutine, and calls clearMemory rather
        // than clearAll.
        IconCache.clearMemory()
    }
}

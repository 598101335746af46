/*
 * Serves icon settings for the pinned, dock and drawer contexts as flows, and sends every change
 * through IconSettingsDataStore. A reader picks one context's block from the combined settings
 * flow and lays the separately stored icon pack name over it. Each per-context setter hands
 * updateSettings a copy function, and updateSettings chooses the store writer for that context.
 * The icon pack, cache size and backup export or restore skip this routing and call the store
 * directly.
 */
package com.welrovan.hype.data.local.repository

import android.content.Context
import com.welrovan.hype.data.backup.PreferenceBackupEntry
import com.welrovan.hype.data.local.model.AllIconSettings
import com.welrovan.hype.data.local.model.BadgeStyle
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.model.IconShape
import com.welrovan.hype.data.local.model.ThemedIconPreset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class IconSettingsRepository(context: Context) {
    private val dataStore = IconSettingsDataStore(context)

    /**
     * These three flows are the store's own flows, passed through unchanged; allSettings holds all
     * three context blocks in one value.
     */
    val allSettings: Flow<AllIconSettings> = dataStore.allSettingsFlow
    val selectedIconPack: Flow<String> = dataStore.selectedIconPackFlow
    val cacheSize: Flow<Int> = dataStore.cacheSizeFlow

    suspend fun exportBackupEntries(): List<PreferenceBackupEntry> = dataStore.exportBackupEntries()

    /**
     * Entries go straight to the store; the repository neither filters nor reorders them.
     */
    suspend fun restoreBackupEntries(entries: List<PreferenceBackupEntry>) {
        dataStore.restoreBackupEntries(entries)
    }

    /**
     * combine waits until both flows have emitted once, then emits again whenever either one
     * changes, so a new pack choice reaches every context's flow. The when below is an expression
     * over IconContext, so a new enum value must be handled there before the code compiles.
     */
    fun getSettingsForContext(iconContext: IconContext): Flow<IconSettings> = allSettings.combine(
        selectedIconPack
    ) { combined, iconPack ->
        val base = when (iconContext) {
            IconContext.PINNED -> combined.pinned
            IconContext.DOCK -> combined.dock
            IconContext.DRAWER -> combined.drawer
        }
        // copy keeps every other field of the chosen block and swaps in only the current pack
        // name, so the stored block's own selectedIconPack never reaches readers.
        base.copy(selectedIconPack = iconPack)
    }

    suspend fun updateShape(context: IconContext, shape: IconShape) {
        updateSettings(context) { settings ->
            settings.copy(shape = shape)
        }
    }

    suspend fun updateThemedPreset(context: IconContext, preset: ThemedIconPreset) {
        updateSettings(context) { settings ->
            settings.copy(themedIconPreset = preset)
        }
    }

    suspend fun updateForceThemed(context: IconContext, force: Boolean) {
        updateSettings(context) { settings ->
            settings.copy(forceThemed = force)
        }
    }

    /**
     * Setting custom colors also switches the preset to CUSTOM in the same copy, so the preset and
     * both colors are saved in one update.
     */
    suspend fun updateCustomColors(context: IconContext, foreground: Int, background: Int) {
        updateSettings(context) { settings ->
            settings.copy(
                themedIconPreset = ThemedIconPreset.CUSTOM,
                customForegroundColor = foreground,
                customBackgroundColor = background
            )
        }
    }

    suspend fun updateIconScale(context: IconContext, scale: Float) {
        updateSettings(context) { settings ->
            settings.copy(iconScale = scale)
        }
    }

    suspend fun updateBadgeStyle(context: IconContext, style: BadgeStyle) {
        updateSettings(context) { settings ->
            settings.copy(badgeStyle = style)
        }
    }

    suspend fun updateBadgeUseThemeColor(context: IconContext, value: Boolean) {
        updateSettings(context) { settings ->
            settings.copy(badgeUseThemeColor = value)
        }
    }

    suspend fun updateBadgeColor(context: IconContext, color: Int) {
        updateSettings(context) { settings ->
            settings.copy(badgeColor = color)
        }
    }

    suspend fun updateAnimateShape(context: IconContext, animate: Boolean) {
        updateSettings(context) { settings ->
            settings.copy(animateShape = animate)
        }
    }

    /**
     * The pack name is kept apart from the per-context blocks and reaches readers only through
     * selectedIconPack and the overlay in getSettingsForContext.
     */
    suspend fun setIconPack(packName: String) {
        dataStore.setSelectedIconPack(packName)
    }

    suspend fun updateIconSize(context: IconContext, size: Int) {
        updateSettings(context) { settings ->
            settings.copy(iconSizeDp = size)
        }
    }

    suspend fun updateCornerRadius(context: IconContext, radius: Int) {
        updateSettings(context) { settings ->
            settings.copy(cornerRadiusPercent = radius)
        }
    }

    suspend fun updateEnforceShape(context: IconContext, enforce: Boolean) {
        updateSettings(context) { settings ->
            settings.copy(enforceShape = enforce)
        }
    }

    suspend fun setCacheSize(sizeMb: Int) {
        dataStore.setCacheSize(sizeMb)
    }

    /**
     * Shared path for every per-context setter: the store writer passes the lambda that context's
     * IconSettings, and the lambda returns the copy to save, with only its changed fields
     * replaced.
     */
    private suspend fun updateSettings(
        context: IconContext,
        update: (IconSettings) -> IconSettings
    ) {
        when (context) {
            IconContext.PINNED -> dataStore.updatePinnedSettings(update)
            IconContext.DOCK -> dataStore.updateDockSettings(update)
            IconContext.DRAWER -> dataStore.updateDrawerSettings(update)
        }
    }
}

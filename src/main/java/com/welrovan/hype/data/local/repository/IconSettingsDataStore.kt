/*
 * Persists icon appearance settings in a Preferences DataStore. It keeps three separate copies of
 * the same thirteen fields, for the drawer, dock and pinned groups, plus two global values. Reads
 * go through allSettingsFlow, which rebuilds all three IconSettings from each new Preferences
 * snapshot via toIconSettings. Writes go through the update functions, which decode the current
 * values and write them back with applySettings inside one edit transaction. The key-set objects
 * are passed as plain values and matched in both helpers, so a group's read and write branches
 * must stay in step. Backup export and restore hand the raw key map to PreferenceBackupCodec.
 */
package com.welrovan.hype.data.local.repository

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.welrovan.hype.data.backup.PreferenceBackupCodec
import com.welrovan.hype.data.backup.PreferenceBackupEntry
import com.welrovan.hype.data.local.model.AllIconSettings
import com.welrovan.hype.data.local.model.BadgeStyle
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.model.IconShape
import com.welrovan.hype.data.local.model.ThemedIconPreset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Every flow and edit here uses the single store reached through context.iconSettingsDataStore.
 * DataStore serializes edits, so the setters and update functions never interleave their writes.
 */
class IconSettingsDataStore(private val context: Context) {

    /**
     * These strings are the stored key names. Renaming one orphans values already saved under the
     * old name, and that field falls back to its default on the next read. Each group must keep
     * the same thirteen fields with matching types, because toIconSettings and applySettings map
     * them one to one onto IconSettings.
     */
    object DrawerKeys {
        val ICON_SIZE = intPreferencesKey("drawer_icon_size")
        val ICON_SCALE = floatPreferencesKey("drawer_icon_scale")
        val CORNER_RADIUS = intPreferencesKey("drawer_corner_radius")
        val SHAPE = intPreferencesKey("drawer_shape")
        val ENFORCE_SHAPE = booleanPreferencesKey("drawer_enforce_shape")
        val ANIMATE_SHAPE = booleanPreferencesKey("drawer_animate_shape")
        val THEMED_PRESET = intPreferencesKey("drawer_themed_preset")
        val FORCE_THEMED = booleanPreferencesKey("drawer_force_themed")
        val CUSTOM_FG_COLOR = intPreferencesKey("drawer_custom_fg")
        val CUSTOM_BG_COLOR = intPreferencesKey("drawer_custom_bg")
        val BADGE_STYLE = intPreferencesKey("drawer_badge_style")
        val BADGE_COLOR = intPreferencesKey("drawer_badge_color")
        val BADGE_USE_THEME_COLOR = booleanPreferencesKey("drawer_badge_use_theme_color")
    }

    /**
     * Same layout as DrawerKeys, with a dock prefix, so the dock values never collide with the
     * drawer or pinned values.
     */
    object DockKeys {
        val ICON_SIZE = intPreferencesKey("dock_icon_size")
        val ICON_SCALE = floatPreferencesKey("dock_icon_scale")
        val CORNER_RADIUS = intPreferencesKey("dock_corner_radius")
        val SHAPE = intPreferencesKey("dock_shape")
        val ENFORCE_SHAPE = booleanPreferencesKey("dock_enforce_shape")
        val ANIMATE_SHAPE = booleanPreferencesKey("dock_animate_shape")
        val THEMED_PRESET = intPreferencesKey("dock_themed_preset")
        val FORCE_THEMED = booleanPreferencesKey("dock_force_themed")
        val CUSTOM_FG_COLOR = intPreferencesKey("dock_custom_fg")
        val CUSTOM_BG_COLOR = intPreferencesKey("dock_custom_bg")
        val BADGE_STYLE = intPreferencesKey("dock_badge_style")
        val BADGE_COLOR = intPreferencesKey("dock_badge_color")
        val BADGE_USE_THEME_COLOR = booleanPreferencesKey("dock_badge_use_theme_color")
    }

    /**
     * Same layout as DrawerKeys, with a pinned prefix.
     */
    object PinnedKeys {
        val ICON_SIZE = intPreferencesKey("pinned_icon_size")
        val ICON_SCALE = floatPreferencesKey("pinned_icon_scale")
        val CORNER_RADIUS = intPreferencesKey("pinned_corner_radius")
        val SHAPE = intPreferencesKey("pinned_shape")
        val ENFORCE_SHAPE = booleanPreferencesKey("pinned_enforce_shape")
        val ANIMATE_SHAPE = booleanPreferencesKey("pinned_animate_shape")
        val THEMED_PRESET = intPreferencesKey("pinned_themed_preset")
        val FORCE_THEMED = booleanPreferencesKey("pinned_force_themed")
        val CUSTOM_FG_COLOR = intPreferencesKey("pinned_custom_fg")
        val CUSTOM_BG_COLOR = intPreferencesKey("pinned_custom_bg")
        val BADGE_STYLE = intPreferencesKey("pinned_badge_style")
        val BADGE_COLOR = intPreferencesKey("pinned_badge_color")
        val BADGE_USE_THEME_COLOR = booleanPreferencesKey("pinned_badge_use_theme_color")
    }

    /**
     * These keys belong to no IconSettings group. allSettingsFlow ignores them, and only the
     * dedicated flows and setters below read or write them.
     */
    object GlobalKeys {
        val SELECTED_ICON_PACK = stringPreferencesKey("selected_icon_pack")
        val CACHE_SIZE_MB = intPreferencesKey("cache_size_mb")
    }

    private val defaultSettings = IconSettings()

    /**
     * Emits a new AllIconSettings for every Preferences snapshot, including writes that only touch
     * global keys, so collectors can receive values equal to the previous ones. Missing keys fall
     * back one field at a time, not one group at a time.
     */
    val allSettingsFlow: Flow<AllIconSettings> = context.iconSettingsDataStore.data
        .map { prefs ->
            AllIconSettings(
                drawer = toIconSettings(prefs, DrawerKeys),
                dock = toIconSettings(prefs, DockKeys),
                pinned = toIconSettings(prefs, PinnedKeys)
            )
        }

    // Unknown key sets yield the default settings.
    private fun toIconSettings(prefs: Preferences, keys: Any): IconSettings {
        // A fresh IconSettings() supplies the fallback for each absent key. For example, a store
        // holding only drawer_icon_size = 64 yields drawer settings with iconSizeDp 64 and every
        // other field taken from this default.
        val default = IconSettings()
        return when (keys) {
            // Unlike the dock and drawer branches, the pinned foreground, background and badge
            // colors fall back to fixed constants instead of the IconSettings defaults. Changing
            // those defaults therefore affects the dock and drawer but not pinned.
            PinnedKeys -> {
                IconSettings(
                    iconSizeDp = prefs[PinnedKeys.ICON_SIZE] ?: default.iconSizeDp,
                    iconScale = prefs[PinnedKeys.ICON_SCALE] ?: default.iconScale,
                    cornerRadiusPercent = prefs[PinnedKeys.CORNER_RADIUS] ?: default.cornerRadiusPercent,
                    shape = IconShape.fromId(prefs[PinnedKeys.SHAPE] ?: default.shape.id),
                    enforceShape = prefs[PinnedKeys.ENFORCE_SHAPE] ?: default.enforceShape,
                    animateShape = prefs[PinnedKeys.ANIMATE_SHAPE] ?: default.animateShape,
                    themedIconPreset = ThemedIconPreset.fromId(prefs[PinnedKeys.THEMED_PRESET] ?: default.themedIconPreset.id),
                    forceThemed = prefs[PinnedKeys.FORCE_THEMED] ?: default.forceThemed,
                    customForegroundColor = prefs[PinnedKeys.CUSTOM_FG_COLOR] ?: android.graphics.Color.WHITE,
                    customBackgroundColor = prefs[PinnedKeys.CUSTOM_BG_COLOR] ?: 0xFF1E1E1E.toInt(),
                    badgeStyle = BadgeStyle.fromId(prefs[PinnedKeys.BADGE_STYLE] ?: default.badgeStyle.id),
                    badgeColor = prefs[PinnedKeys.BADGE_COLOR] ?: android.graphics.Color.RED,
                    badgeUseThemeColor = prefs[PinnedKeys.BADGE_USE_THEME_COLOR] ?: default.badgeUseThemeColor
                )
            }
            DockKeys -> {
                IconSettings(
                    iconSizeDp = prefs[DockKeys.ICON_SIZE] ?: default.iconSizeDp,
                    iconScale = prefs[DockKeys.ICON_SCALE] ?: default.iconScale,
                    cornerRadiusPercent = prefs[DockKeys.CORNER_RADIUS] ?: default.cornerRadiusPercent,
                    shape = IconShape.fromId(prefs[DockKeys.SHAPE] ?: default.shape.id),
                    enforceShape = prefs[DockKeys.ENFORCE_SHAPE] ?: default.enforceShape,
                    animateShape = prefs[DockKeys.ANIMATE_SHAPE] ?: default.animateShape,
                    themedIconPreset = ThemedIconPreset.fromId(prefs[DockKeys.THEMED_PRESET] ?: default.themedIconPreset.id),
                    forceThemed = prefs[DockKeys.FORCE_THEMED] ?: default.forceThemed,
                    customForegroundColor = prefs[DockKeys.CUSTOM_FG_COLOR] ?: default.customForegroundColor,
                    customBackgroundColor = prefs[DockKeys.CUSTOM_BG_COLOR] ?: default.customBackgroundColor,
                    badgeStyle = BadgeStyle.fromId(prefs[DockKeys.BADGE_STYLE] ?: default.badgeStyle.id),
                    badgeColor = prefs[DockKeys.BADGE_COLOR] ?: default.badgeColor,
                    badgeUseThemeColor = prefs[DockKeys.BADGE_USE_THEME_COLOR] ?: default.badgeUseThemeColor
                )
            }
            DrawerKeys -> {
                IconSettings(
                    iconSizeDp = prefs[DrawerKeys.ICON_SIZE] ?: default.iconSizeDp,
                    iconScale = prefs[DrawerKeys.ICON_SCALE] ?: default.iconScale,
                    cornerRadiusPercent = prefs[DrawerKeys.CORNER_RADIUS] ?: default.cornerRadiusPercent,
                    shape = IconShape.fromId(prefs[DrawerKeys.SHAPE] ?: default.shape.id),
                    enforceShape = prefs[DrawerKeys.ENFORCE_SHAPE] ?: default.enforceShape,
                    animateShape = prefs[DrawerKeys.ANIMATE_SHAPE] ?: default.animateShape,
                    themedIconPreset = ThemedIconPreset.fromId(prefs[DrawerKeys.THEMED_PRESET] ?: default.themedIconPreset.id),
                    forceThemed = prefs[DrawerKeys.FORCE_THEMED] ?: default.forceThemed,
                    customForegroundColor = prefs[DrawerKeys.CUSTOM_FG_COLOR] ?: default.customForegroundColor,
                    customBackgroundColor = prefs[DrawerKeys.CUSTOM_BG_COLOR] ?: default.customBackgroundColor,
                    badgeStyle = BadgeStyle.fromId(prefs[DrawerKeys.BADGE_STYLE] ?: default.badgeStyle.id),
                    badgeColor = prefs[DrawerKeys.BADGE_COLOR] ?: default.badgeColor,
                    badgeUseThemeColor = prefs[DrawerKeys.BADGE_USE_THEME_COLOR] ?: default.badgeUseThemeColor
                )
            }
            else -> default
        }
    }

    /**
     * Writes every field of settings under the group's keys, including values equal to the
     * defaults. After one update, all thirteen keys of that group exist, so later changes to the
     * IconSettings defaults no longer reach it. A key set not matched here writes nothing.
     */
    private fun applySettings(prefs: MutablePreferences, keys: Any, settings: IconSettings) {
        when (keys) {
            DrawerKeys -> {
                prefs[DrawerKeys.ICON_SIZE] = settings.iconSizeDp
                prefs[DrawerKeys.ICON_SCALE] = settings.iconScale
                prefs[DrawerKeys.CORNER_RADIUS] = settings.cornerRadiusPercent
                prefs[DrawerKeys.SHAPE] = settings.shape.id
                prefs[DrawerKeys.ENFORCE_SHAPE] = settings.enforceShape
                prefs[DrawerKeys.ANIMATE_SHAPE] = settings.animateShape
                prefs[DrawerKeys.THEMED_PRESET] = settings.themedIconPreset.id
                prefs[DrawerKeys.FORCE_THEMED] = settings.forceThemed
                prefs[DrawerKeys.CUSTOM_FG_COLOR] = settings.customForegroundColor
                prefs[DrawerKeys.CUSTOM_BG_COLOR] = settings.customBackgroundColor
                prefs[DrawerKeys.BADGE_STYLE] = settings.badgeStyle.id
                prefs[DrawerKeys.BADGE_COLOR] = settings.badgeColor
                prefs[DrawerKeys.BADGE_USE_THEME_COLOR] = settings.badgeUseThemeColor
            }
            DockKeys -> {
                prefs[DockKeys.ICON_SIZE] = settings.iconSizeDp
                prefs[DockKeys.ICON_SCALE] = settings.iconScale
                prefs[DockKeys.CORNER_RADIUS] = settings.cornerRadiusPercent
                prefs[DockKeys.SHAPE] = settings.shape.id
                prefs[DockKeys.ENFORCE_SHAPE] = settings.enforceShape
                prefs[DockKeys.ANIMATE_SHAPE] = settings.animateShape
                prefs[DockKeys.THEMED_PRESET] = settings.themedIconPreset.id
                prefs[DockKeys.FORCE_THEMED] = settings.forceThemed
                prefs[DockKeys.CUSTOM_FG_COLOR] = settings.customForegroundColor
                prefs[DockKeys.CUSTOM_BG_COLOR] = settings.customBackgroundColor
                prefs[DockKeys.BADGE_STYLE] = settings.badgeStyle.id
                prefs[DockKeys.BADGE_COLOR] = settings.badgeColor
                prefs[DockKeys.BADGE_USE_THEME_COLOR] = settings.badgeUseThemeColor
            }
            PinnedKeys -> {
                prefs[PinnedKeys.ICON_SIZE] = settings.iconSizeDp
                prefs[PinnedKeys.ICON_SCALE] = settings.iconScale
                prefs[PinnedKeys.CORNER_RADIUS] = settings.cornerRadiusPercent
                prefs[PinnedKeys.SHAPE] = settings.shape.id
                prefs[PinnedKeys.ENFORCE_SHAPE] = settings.enforceShape
                prefs[PinnedKeys.ANIMATE_SHAPE] = settings.animateShape
                prefs[PinnedKeys.THEMED_PRESET] = settings.themedIconPreset.id
                prefs[PinnedKeys.FORCE_THEMED] = settings.forceThemed
                prefs[PinnedKeys.CUSTOM_FG_COLOR] = settings.customForegroundColor
                prefs[PinnedKeys.CUSTOM_BG_COLOR] = settings.customBackgroundColor
                prefs[PinnedKeys.BADGE_STYLE] = settings.badgeStyle.id
                prefs[PinnedKeys.BADGE_COLOR] = settings.badgeColor
                prefs[PinnedKeys.BADGE_USE_THEME_COLOR] = settings.badgeUseThemeColor
            }
        }
    }

    /**
     * Read-modify-write of the drawer group. The lambda receives values decoded from the same
     * MutablePreferences that will be written, inside DataStore's edit, so two concurrent updates
     * cannot overwrite each other's changes. Example: update { it.copy(iconSizeDp = 56) } on an
     * empty store persists 56 plus the twelve other fields at their fallback values.
     */
    suspend fun updateDrawerSettings(update: (IconSettings) -> IconSettings) {
        context.iconSettingsDataStore.edit { prefs ->
            val current = toIconSettings(prefs, DrawerKeys)
            // If update throws, edit fails and nothing from this call is persisted.
            applySettings(prefs, DrawerKeys, update(current))
        }
    }

    /**
     * Same read-modify-write pattern as updateDrawerSettings, applied to the dock keys.
     */
    suspend fun updateDockSettings(update: (IconSettings) -> IconSettings) {
        context.iconSettingsDataStore.edit { prefs ->
            val current = toIconSettings(prefs, DockKeys)
            applySettings(prefs, DockKeys, update(current))
        }
    }

    /**
     * Same read-modify-write pattern as updateDrawerSettings, applied to the pinned keys, so the
     * pinned color fallbacks become stored values on the first update.
     */
    suspend fun updatePinnedSettings(update: (IconSettings) -> IconSettings) {
        context.iconSettingsDataStore.edit { prefs ->
            val current = toIconSettings(prefs, PinnedKeys)
            applySettings(prefs, PinnedKeys, update(current))
        }
    }

    /**
     * The literal "default" is returned only while the key is absent and is never written by this
     * class. Any stored name, including one equal to that literal, is emitted as is.
     */
    val selectedIconPackFlow: Flow<String> = context.iconSettingsDataStore.data
        .map { prefs ->
            prefs[GlobalKeys.SELECTED_ICON_PACK] ?: "default"
        }

    /**
     * Yields 50 until setCacheSize has written a value. The unit comes only from the key name, and
     * nothing here converts it.
     */
    val cacheSizeFlow: Flow<Int> = context.iconSettingsDataStore.data
        .map { prefs -> prefs[GlobalKeys.CACHE_SIZE_MB] ?: 50 }
    
    /**
     * Stores the name as given, without checking that such a pack exists. Once written, it
     * replaces the fallback in selectedIconPackFlow until the key is removed.
     */
    suspend fun setSelectedIconPack(packName: String) {
        context.iconSettingsDataStore.edit { prefs ->
            prefs[GlobalKeys.SELECTED_ICON_PACK] = packName
        }
    }
    
    /**
     * sizeMb is stored unchanged, so zero or negative values are persisted and then emitted by
     * cacheSizeFlow.
     */
    suspend fun setCacheSize(sizeMb: Int) {
        context.iconSettingsDataStore.edit { prefs ->
            prefs[GlobalKeys.CACHE_SIZE_MB] = sizeMb
        }
    }

    /**
     * Takes one snapshot with first(), so the export covers every key present at that moment, both
     * global keys and all three groups. It does not follow later changes.
     */
    suspend fun exportBackupEntries(): List<PreferenceBackupEntry> {
        return PreferenceBackupCodec.fromDataStoreMap(context.iconSettingsDataStore.data.first().asMap())
    }

    /**
     * All entries are applied in a single edit, so collectors see one new snapshot after the
     * restore instead of one per entry. If applying the entries throws, the whole edit is
     * discarded.
     */
    suspend fun restoreBackupEntries(entries: List<PreferenceBackupEntry>) {
        context.iconSettingsDataStore.edit { prefs ->
            PreferenceBackupCodec.applyToDataStore(prefs, entries)
        }
    }
}

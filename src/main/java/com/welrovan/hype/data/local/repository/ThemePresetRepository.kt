package com.welrovan.hype.data.local.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.welrovan.hype.data.local.repository.settings.SettingsKeys
import com.welrovan.hype.data.room.dao.ThemePresetDao
import com.welrovan.hype.data.room.model.ThemePresetEntity
import com.welrovan.hype.ui.theme.BuiltInThemes
import com.welrovan.hype.ui.theme.ThemePreset
import com.welrovan.hype.ui.theme.encodeOverrides
import com.welrovan.hype.ui.theme.toPreset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Repository for custom theme presets.
 *
 * Persists user-saved color themes to Room and tracks the currently selected
 * preset by ID in [SettingsKeys.SELECTED_THEME_PRESET_ID].
 */
class ThemePresetRepository(
    private val dao: ThemePresetDao,
    private val dataStore: DataStore<Preferences>
) {

    /** All presets stored in the database. */
    val presets: Flow<List<ThemePreset>> = dao.getAll().map { entities ->
        entities.map { it.toPreset() }
    }

    /** ID of the currently selected preset, or null if none is selected. */
    val selectedThemeId: Flow<Long?> = dataStore.data.map { prefs ->
        prefs[SettingsKeys.SELECTED_THEME_PRESET_ID]
    }

    /**
     * The currently active theme preset, combining the selected ID with DB data.
     *
     * Handles both built-in themes and user-saved themes.
     * Emits null when no preset is selected.
     */
    val activeTheme: Flow<ThemePreset?> = combine(
        dao.getAll(),
        dataStore.data
    ) { entities, prefs ->
        val selectedId = prefs[SettingsKeys.SELECTED_THEME_PRESET_ID]
        // Null when nothing is selected, and also when the ID matches neither a built-in nor a
        // stored row. Built-ins are checked first, so a stored row sharing a built-in's ID is
        // never returned.
        if (selectedId == null) return@combine null
        // Try built-in theme first
        BuiltInThemes.byId(selectedId)
            ?: entities.find { it.id == selectedId }?.toPreset()
    }

    /**
     * Deletes a preset by [id]. Also clears the selected preset ID if it was the deleted one.
     */
    suspend fun delete(id: Long) {
        // An unknown ID, including a built-in one, returns here and leaves the selection
        // untouched.
        val entity = dao.getByIdOnce(id) ?: return
        // The row is removed before the selection is cleared. In between, activeTheme finds no row
        // for the still-selected ID and emits null.
        dao.delete(entity)

        // If the deleted preset was selected, clear the selection
        dataStore.edit { prefs ->
            if (prefs[SettingsKeys.SELECTED_THEME_PRESET_ID] == id) {
                prefs.remove(SettingsKeys.SELECTED_THEME_PRESET_ID)
            }
        }
    }

    /**
     * Duplicates an existing [source] preset as a new record with [newName].
     *
     * @return The ID of the newly created record.
     */
    suspend fun duplicate(source: ThemePreset, newName: String): Long {
        // No id is passed, so source.id is not carried over and the insert yields a separate
        // record.
        val entity = ThemePresetEntity(
            name = newName,
            seedPrimary = source.seedPrimary,
            seedSecondary = source.seedSecondary,
            seedTertiary = source.seedTertiary,
            paletteStyle = source.paletteStyle,
            lightOverrides = encodeOverrides(source.lightOverrides),
            darkOverrides = encodeOverrides(source.darkOverrides)
        )
        return dao.insert(entity)
    }

    /**
     * Observes a single preset by its Room [id].
     * Emits null if the row no longer exists.
     */
    fun preset(id: Long): Flow<ThemePreset?> =
        dao.getById(id).map { entity -> entity?.toPreset() }

    /**
     * Selects a preset by [id].
     * Passing null deselects any preset.
     * Also clears the legacy custom color keys.
     */
    suspend fun selectTheme(id: Long?) {
        // One edit commits the selection and the legacy-key removal together. Removing the legacy
        // primary key is what makes later migrateLegacyCustomColors calls return early.
        dataStore.edit { prefs ->
            if (id == null) {
                prefs.remove(SettingsKeys.SELECTED_THEME_PRESET_ID)
            } else {
                prefs[SettingsKeys.SELECTED_THEME_PRESET_ID] = id
            }
            // Clear legacy keys
            prefs.remove(SettingsKeys.CUSTOM_THEME_PRIMARY_COLOR)
            prefs.remove(SettingsKeys.CUSTOM_THEME_SECONDARY_COLOR)
            prefs.remove(SettingsKeys.CUSTOM_THEME_TERTIARY_COLOR)
        }
    }

    /**
     * Persists updates to an existing preset. The preset's [ThemePreset.id] must
     * match an existing row. No-op if no row with that ID exists.
     */
    suspend fun update(preset: ThemePreset) {
        // copy keeps every field not listed here, including id, from the stored row.
        val existing = dao.getByIdOnce(preset.id) ?: return
        dao.update(
            existing.copy(
                name = preset.name,
                seedPrimary = preset.seedPrimary,
                seedSecondary = preset.seedSecondary,
                seedTertiary = preset.seedTertiary,
                paletteStyle = preset.paletteStyle,
                lightOverrides = encodeOverrides(preset.lightOverrides),
                darkOverrides = encodeOverrides(preset.darkOverrides)
            )
        )
    }

    /**
     * Migrates the legacy single-color [SettingsKeys.CUSTOM_THEME_PRIMARY_COLOR] to a
     * preset named "My Colors", then selects it and clears the old keys.
     *
     * Safe to call multiple times — it's a no-op if no legacy key is present.
     */
    suspend fun migrateLegacyCustomColors() {
        val prefs = dataStore.data.first()
        val legacyPrimary = prefs[SettingsKeys.CUSTOM_THEME_PRIMARY_COLOR] ?: return

        // Only migrate if no preset is already selected
        if (prefs[SettingsKeys.SELECTED_THEME_PRESET_ID] != null) return

        // Missing legacy secondary or tertiary colors stay null on the new preset.
        val newId = dao.insert(
            ThemePresetEntity(
                name = "My Colors",
                seedPrimary = legacyPrimary,
                seedSecondary = prefs[SettingsKeys.CUSTOM_THEME_SECONDARY_COLOR],
                seedTertiary = prefs[SettingsKeys.CUSTOM_THEME_TERTIARY_COLOR]
            )
        )
        // Besides selecting the preset, this removes the legacy keys, so a repeat call stops at
        // the primary-color check.
        selectTheme(newId)
    }

    /**
     * Creates a new preset from seed colors and returns its generated ID.
     * The preset is not automatically selected — call [selectTheme] afterwards if desired.
     *
     * @param name A user-facing label for the preset.
     * @param seedPrimary The primary seed color.
     */
    suspend fun create(name: String, seedPrimary: Int?): Long {
        // seedPrimary may be null, and the new preset is not selected.
        return dao.insert(ThemePresetEntity(name = name, seedPrimary = seedPrimary))
    }
}

package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.welrovan.hype.data.local.model.SpaceProperties
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Persists the per-space properties (overrides) as a single JSON blob keyed by the space id.
 */
class SpacePropertiesRepository(private val dataStore: DataStore<Preferences>) {

    /**
     * Keys that SpaceProperties lacks are ignored instead of failing the decode and emptying the
     * map.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val mapSerializer = MapSerializer(String.serializer(), SpaceProperties.serializer())

    /** The full override map, keyed by the space id. */
    val propertiesFlow: Flow<Map<String, SpaceProperties>> = dataStore.data.map { preferences ->
        decode(preferences[SettingsKeys.SPACE_PROPERTIES])
    }

    /** One space's properties, or the defaults when the space has none saved. */
    suspend fun get(space: String): SpaceProperties =
        decode(dataStore.data.first()[SettingsKeys.SPACE_PROPERTIES])[space] ?: SpaceProperties()

    suspend fun setWallpaper(space: String, file: String) = editSpace(space) { it.copy(wallpaperFile = file) }
    suspend fun clearWallpaper(space: String) = editSpace(space) { it.copy(wallpaperFile = null) }

    /**
     * A null presetId still sets themeSet, unlike clearTheme.
     */
    suspend fun setTheme(space: String, presetId: Long?) =
        editSpace(space) { it.copy(themeSet = true, themePresetId = presetId) }

    suspend fun clearTheme(space: String) =
        editSpace(space) { it.copy(themeSet = false, themePresetId = null) }

    suspend fun setIconPack(space: String, pack: String) = editSpace(space) { it.copy(iconPack = pack) }
    suspend fun clearIconPack(space: String) = editSpace(space) { it.copy(iconPack = null) }

    /**
     * Drops [space]'s entry; a space without an entry is left as is.
     */
    suspend fun removeSpace(space: String) {
        editMap { it - space }
    }

    /**
     * Clears every pin of preset [presetId] across all spaces.
     */
    suspend fun clearThemeReferences(presetId: Long) {
        editMap { map ->
            map.mapValues { (_, properties) ->
                if (properties.themeSet && properties.themePresetId == presetId) {
                    properties.copy(themeSet = false, themePresetId = null)
                } else {
                    properties
                }
            }
        }
    }

    /**
     * Remembers the wallpaper applied last: its [file] name and the [wallpaperId] the file
     * corresponds to, stored together as `file|id`.
     */
    suspend fun setLastAppliedWallpaper(file: String, wallpaperId: Int) {
        dataStore.edit { it[SettingsKeys.SPACE_WALLPAPER_LAST_APPLIED] = "$file|$wallpaperId" }
    }

    /** The last-applied wallpaper as (file name, wallpaper id), or null when none or malformed. */
    suspend fun getLastAppliedWallpaper(): Pair<String, Int>? {
        val raw = dataStore.data.first()[SettingsKeys.SPACE_WALLPAPER_LAST_APPLIED] ?: return null
        val separator = raw.indexOf('|')
        // A value of 0 or less means there is no '|' or the file name is empty. A name containing
        // '|' reads back as null, since its id part will not parse.
        if (separator <= 0) return null
        val id = raw.substring(separator + 1).toIntOrNull() ?: return null
        return raw.substring(0, separator) to id
    }

    private suspend fun editSpace(space: String, transform: (SpaceProperties) -> SpaceProperties) =
        editMap { map ->
            val updated = transform(map[space] ?: SpaceProperties())
            // An entry that ends up empty is removed, so the map holds only spaces that actually
            // override something.
            if (updated.isEmpty) map - space else map + (space to updated)
        }

    private suspend fun editMap(transform: (Map<String, SpaceProperties>) -> Map<String, SpaceProperties>) {
        // The decode, transform and encode all run inside one edit, so concurrent edits apply one
        // after another and none overwrites another's change.
        dataStore.edit { preferences ->
            preferences[SettingsKeys.SPACE_PROPERTIES] =
                json.encodeToString(mapSerializer, transform(decode(preferences[SettingsKeys.SPACE_PROPERTIES])))
        }
    }

    private fun decode(raw: String?): Map<String, SpaceProperties> {
        if (raw.isNullOrBlank()) return emptyMap()
        return try {
            json.decodeFromString(mapSerializer, raw)
        } catch (e: Exception) {
            // A corrupt blob reads as no overrides, and the next edit then writes over it with
            // only the new change.
            emptyMap()
        }
    }
}

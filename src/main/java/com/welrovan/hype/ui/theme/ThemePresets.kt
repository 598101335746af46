/*
 * Supplies theme presets from two sources, a fixed built-in list and stored Room entities, and
 * turns both into ThemePreset. Stored role overrides travel as JSON text: encodeOverrides writes
 * it, and the private decoder reads it back inside toPreset.
 */
package com.welrovan.hype.ui.theme

import com.welrovan.hype.data.room.model.ThemePresetEntity
import org.json.JSONObject

/**
 * Presets that ship with the app. Their ids are negative, so they never meet the ids Room gives
 * stored presets.
 */
object BuiltInThemes {
    val all: List<ThemePreset> = listOf(
        builtIn(-1L, "Ocean", 0xFF1E88E5.toInt(), "TonalSpot"),
        builtIn(-2L, "Forest", 0xFF2E7D32.toInt(), "Vibrant"),
        builtIn(-3L, "Sunset", 0xFFF4511E.toInt(), "Expressive"),
        builtIn(-4L, "Graphite", 0xFF607D8B.toInt(), "Monochrome"),
    )

    /**
     * A linear scan of the four built-ins; a non-negative id, which only stored presets use,
     * returns null.
     */
    fun byId(id: Long): ThemePreset? = all.firstOrNull { it.id == id }

    /**
     * Built-ins carry only a primary seed and a palette style, with no secondary or tertiary seed
     * and no role overrides in either mode.
     */
    private fun builtIn(id: Long, name: String, seed: Int, style: String) =
        ThemePreset(id, name, seed, null, null, style, emptyMap(), emptyMap(), builtIn = true)
}

/** Role overrides as the JSON object the entity stores, e.g. {"primary":-16777216}. */
fun encodeOverrides(overrides: Map<String, Int>): String = JSONObject(overrides).toString()

private fun decodeOverrides(json: String): Map<String, Int> {
    val obj = JSONObject(json)
    // Each JSON key maps to its integer. Malformed JSON or a value that is not a number throws
    // JSONException, and toPreset lets that propagate.
    return obj.keys().asSequence().associateWith { obj.getInt(it) }
}

fun ThemePresetEntity.toPreset(): ThemePreset = ThemePreset(
    id = id,
    name = name,
    seedPrimary = seedPrimary,
    seedSecondary = seedSecondary,
    seedTertiary = seedTertiary,
    paletteStyle = paletteStyle,
    lightOverrides = decodeOverrides(lightOverrides),
    darkOverrides = decodeOverrides(darkOverrides),
)

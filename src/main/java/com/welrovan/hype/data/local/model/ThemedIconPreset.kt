/*
 * Enumerates themed icon presets, each tied to a stable integer id.
 */
package com.welrovan.hype.data.local.model

enum class ThemedIconPreset(val id: Int) {
    DISABLED(0),
    MATERIAL_YOU(1),
    BLACK_ON_WHITE(2),
    WHITE_ON_BLACK(3),
    TRANSPARENT(4),
    CUSTOM(5);

    companion object {
        fun fromId(id: Int): ThemedIconPreset {
            // Unknown ids, such as 9, fall back to DISABLED rather than failing.
            return ThemedIconPreset.entries.find { it.id == id } ?: DISABLED
        }
    }
}

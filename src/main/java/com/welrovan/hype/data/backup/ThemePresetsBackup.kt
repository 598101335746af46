package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * The user's saved theme presets.
 */
@Serializable
data class ThemePresetsBackup(
    val presets: List<ThemePresetBackup> = emptyList(),
)

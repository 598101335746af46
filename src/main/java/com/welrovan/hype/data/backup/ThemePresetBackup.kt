package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * One saved theme preset: the seed colors, the palette style and the
 * per-role color overrides for light and dark mode.
 */
@Serializable
data class ThemePresetBackup(
    val id: Long,
    val name: String,
    val seedPrimary: Int?,
    val seedSecondary: Int?,
    val seedTertiary: Int?,
    val paletteStyle: String,
    val lightOverrides: String,
    val darkOverrides: String,
    val createdAt: Long,
)

package com.welrovan.hype.ui.theme

/**
 * A colour theme preset.
 *
 * @param seedPrimary/Secondary/Tertiary optional ARGB seed colours.
 * @param lightOverrides per-role colour overrides for light mode.
 * @param darkOverrides per-role colour overrides for dark mode.
 */
data class ThemePreset(
    val id: Long,
    val name: String,
    val seedPrimary: Int?,
    val seedSecondary: Int?,
    val seedTertiary: Int?,
    val paletteStyle: String,
    val lightOverrides: Map<String, Int>,
    val darkOverrides: Map<String, Int>,
    val builtIn: Boolean = false,
) {
    /**
     * Returns only the current mode's map; the other mode's overrides are never merged in.
     */
    fun overridesFor(isDark: Boolean): Map<String, Int> = if (isDark) darkOverrides else lightOverrides
}

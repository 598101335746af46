/*
 * Serializable per-space customisation with an optional wallpaper file, theme state with a preset
 * id, and an icon pack.
 */
package com.welrovan.hype.data.local.model

import kotlinx.serialization.Serializable

@Serializable
data class SpaceProperties(
    val wallpaperFile: String? = null,
    val themeSet: Boolean = false,
    val themePresetId: Long? = null,
    val iconPack: String? = null,
) {
    /**
     * themePresetId is not checked, so a preset id without themeSet still counts as empty.
     */
    val isEmpty: Boolean get() = wallpaperFile == null && !themeSet && iconPack == null

    companion object {
        const val WALLPAPER_DIR = "space_wallpapers"
    }
}

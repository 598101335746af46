/*
 * Stores one named theme preset as a Room row, with three nullable seed values, a palette style
 * name, and light and dark overrides kept as strings.
 */
package com.welrovan.hype.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "theme_presets")
data class ThemePresetEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val seedPrimary: Int? = null,
    val seedSecondary: Int? = null,
    val seedTertiary: Int? = null,
    val paletteStyle: String = "TonalSpot",
    val lightOverrides: String = "{}",
    val darkOverrides: String = "{}",
    val createdAt: Long = System.currentTimeMillis()
)

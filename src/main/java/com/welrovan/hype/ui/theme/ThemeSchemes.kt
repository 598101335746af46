/*
 * Builds the Material colour scheme a preset stands for in two stages: rememberPresetBaseScheme
 * picks a system or seed-generated scheme, then rememberPresetColorScheme folds the preset's
 * overrides for one mode over it through the roles table. That table maps each override key to a
 * getter and a copy-based setter. roleColor, withOverrides and the editor's role groups all go
 * through it, so a role missing from the table can be neither overridden nor shown with a colour.
 * A ColorScheme is never mutated; every override yields a fresh copy.
 */
package com.welrovan.hype.ui.theme

import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.materialkolor.PaletteStyle
import com.materialkolor.rememberDynamicColorScheme

/** A scheme generated from seed colours; a missing secondary or tertiary is derived from primary. */
@Composable
fun rememberSeededColorScheme(
    primary: Color,
    isDark: Boolean,
    secondary: Color? = null,
    tertiary: Color? = null,
    style: PaletteStyle = PaletteStyle.TonalSpot,
): ColorScheme = rememberDynamicColorScheme(
    seedColor = primary,
    isDark = isDark,
    isAmoled = false,
    primary = primary,
    secondary = secondary,
    tertiary = tertiary,
    style = style,
)

/**
 * The scheme a preset's seeds and palette style give, before its role overrides. With no primary
 * seed it is the system scheme: dynamic colour on Android 12+, else the static palette.
 */
@Composable
fun rememberPresetBaseScheme(preset: ThemePreset, isDark: Boolean): ColorScheme {
    // Only the primary seed decides between a system scheme and a generated one; the secondary and
    // tertiary seeds are ignored when it is null.
    val seed = preset.seedPrimary
    if (seed == null) {
        // Dynamic colour exists from Android 12 (VERSION_CODES.S) and is read through the current
        // Context. On older releases isDark alone picks one of the fixed schemes.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val context = LocalContext.current
            if (isDark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        } else if (isDark) {
            DarkColorScheme
        } else {
            LightColorScheme
        }
    }
    // The stored style is matched to a PaletteStyle by exact enum name. "Vibrant" picks
    // PaletteStyle.Vibrant, while a null name or a differently cased one such as "vibrant" falls
    // back to TonalSpot.
    val style = PaletteStyle.entries.firstOrNull { it.name == preset.paletteStyle } ?: PaletteStyle.TonalSpot
    // Stored seeds are ARGB ints, so Color(Int) turns each back into a Compose colour; a null
    // secondary or tertiary is passed on as null.
    return rememberSeededColorScheme(
        Color(seed),
        isDark,
        preset.seedSecondary?.let { Color(it) },
        preset.seedTertiary?.let { Color(it) },
        style,
    )
}

/** The preset's scheme for the given mode, with that mode's role overrides applied. */
@Composable
fun rememberPresetColorScheme(preset: ThemePreset, isDark: Boolean): ColorScheme {
    val base = rememberPresetBaseScheme(preset, isDark)
    val overrides = preset.overridesFor(isDark)
    // remember recomputes the folded copy only when the base scheme or the override map changes by
    // equals. Recomposing with the same preset and mode reuses one scheme instead of copying it
    // once per overridden role each time.
    return remember(base, overrides) { base.withOverrides(overrides) }
}

/**
 * get reads one role and set returns a copy with that role replaced; holding both per key lets one
 * table serve lookup and override alike.
 */
private class RoleAccess(val get: (ColorScheme) -> Color, val set: (ColorScheme, Color) -> ColorScheme)

// The roles a preset may override, by the key stored in its override maps.
private val roles: Map<String, RoleAccess> = mapOf(
    "primary" to RoleAccess({ it.primary }) { s, c -> s.copy(primary = c) },
    "onPrimary" to RoleAccess({ it.onPrimary }) { s, c -> s.copy(onPrimary = c) },
    "primaryContainer" to RoleAccess({ it.primaryContainer }) { s, c -> s.copy(primaryContainer = c) },
    "onPrimaryContainer" to RoleAccess({ it.onPrimaryContainer }) { s, c -> s.copy(onPrimaryContainer = c) },
    "secondary" to RoleAccess({ it.secondary }) { s, c -> s.copy(secondary = c) },
    "onSecondary" to RoleAccess({ it.onSecondary }) { s, c -> s.copy(onSecondary = c) },
    "secondaryContainer" to RoleAccess({ it.secondaryContainer }) { s, c -> s.copy(secondaryContainer = c) },
    "onSecondaryContainer" to RoleAccess({ it.onSecondaryContainer }) { s, c -> s.copy(onSecondaryContainer = c) },
    "tertiary" to RoleAccess({ it.tertiary }) { s, c -> s.copy(tertiary = c) },
    "onTertiary" to RoleAccess({ it.onTertiary }) { s, c -> s.copy(onTertiary = c) },
    "tertiaryContainer" to RoleAccess({ it.tertiaryContainer }) { s, c -> s.copy(tertiaryContainer = c) },
    "onTertiaryContainer" to RoleAccess({ it.onTertiaryContainer }) { s, c -> s.copy(onTertiaryContainer = c) },
    "background" to RoleAccess({ it.background }) { s, c -> s.copy(background = c) },
    "onBackground" to RoleAccess({ it.onBackground }) { s, c -> s.copy(onBackground = c) },
    "surface" to RoleAccess({ it.surface }) { s, c -> s.copy(surface = c) },
    "onSurface" to RoleAccess({ it.onSurface }) { s, c -> s.copy(onSurface = c) },
    "surfaceVariant" to RoleAccess({ it.surfaceVariant }) { s, c -> s.copy(surfaceVariant = c) },
    "onSurfaceVariant" to RoleAccess({ it.onSurfaceVariant }) { s, c -> s.copy(onSurfaceVariant = c) },
    "surfaceContainerLow" to RoleAccess({ it.surfaceContainerLow }) { s, c -> s.copy(surfaceContainerLow = c) },
    "surfaceContainer" to RoleAccess({ it.surfaceContainer }) { s, c -> s.copy(surfaceContainer = c) },
    "surfaceContainerHigh" to RoleAccess({ it.surfaceContainerHigh }) { s, c -> s.copy(surfaceContainerHigh = c) },
    "surfaceContainerHighest" to RoleAccess({ it.surfaceContainerHighest }) { s, c -> s.copy(surfaceContainerHighest = c) },
    "outline" to RoleAccess({ it.outline }) { s, c -> s.copy(outline = c) },
    "outlineVariant" to RoleAccess({ it.outlineVariant }) { s, c -> s.copy(outlineVariant = c) },
    "error" to RoleAccess({ it.error }) { s, c -> s.copy(error = c) },
    "onError" to RoleAccess({ it.onError }) { s, c -> s.copy(onError = c) },
    "errorContainer" to RoleAccess({ it.errorContainer }) { s, c -> s.copy(errorContainer = c) },
    "onErrorContainer" to RoleAccess({ it.onErrorContainer }) { s, c -> s.copy(onErrorContainer = c) },
)

/** The scheme's colour for a role key; Color.Unspecified for a key that is not a role. */
fun ColorScheme.roleColor(key: String): Color = roles[key]?.get?.invoke(this) ?: Color.Unspecified

/** This scheme with each overridden role set to its ARGB value; unknown keys are skipped. */
fun ColorScheme.withOverrides(overrides: Map<String, Int>): ColorScheme =
    overrides.entries.fold(this) { scheme, (key, argb) -> roles[key]?.set?.invoke(scheme, Color(argb)) ?: scheme }

/** The roles the preset editor lists, grouped under unique labels. */
val themeRoleGroups: List<ThemeRoleGroup> = listOf(
    group("Primary", "primary", "onPrimary", "primaryContainer", "onPrimaryContainer"),
    group("Secondary", "secondary", "onSecondary", "secondaryContainer", "onSecondaryContainer"),
    group("Tertiary", "tertiary", "onTertiary", "tertiaryContainer", "onTertiaryContainer"),
    group(
        "Surface", "background", "onBackground", "surface", "onSurface", "surfaceVariant", "onSurfaceVariant",
        "surfaceContainerLow", "surfaceContainer", "surfaceContainerHigh", "surfaceContainerHighest",
    ),
    group("Outline", "outline", "outlineVariant"),
    group("Error", "error", "onError", "errorContainer", "onErrorContainer"),
)

// "onPrimaryContainer" is labelled "On primary container".
private fun group(label: String, vararg keys: String) = ThemeRoleGroup(
    label,
    keys.map { key ->
        ThemeRole(key, key.replace(Regex("([A-Z])")) { " " + it.value.lowercase() }.replaceFirstChar { it.uppercase() })
    },
)

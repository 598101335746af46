/*
 * Picks the colour scheme and typography for a Compose MaterialTheme that wraps the given content.
 * A preset wins first, then seed colours, then wallpaper-based dynamic colours, then the fixed
 * purple palettes above. The typography is built from a font key and kept across recompositions.
 */
package com.welrovan.hype.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80,
)

val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40
)

@Composable
fun HypeLauncherTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    fontKey: String = "default",
    preset: ThemePreset? = null,
    seedPrimary: Int? = null,
    seedSecondary: Int? = null,
    seedTertiary: Int? = null,
    content: @Composable () -> Unit,
) {
    // Build a scheme from the selected preset, or from seed colours when no preset is given.
    // Otherwise fall back to dynamic (Material You) or default palettes.
    val presetScheme = preset?.let { rememberPresetColorScheme(it, darkTheme) }
    // Seeds are read only without a preset, and secondary or tertiary seeds count only when a
    // primary seed exists.
    val seededScheme = if (presetScheme == null && seedPrimary != null) {
        // The Int is read as a packed ARGB value, so 0xFF6750A4 gives an opaque colour.
        val p = Color(seedPrimary)
        val s = seedSecondary?.let { Color(it) }
        val t = seedTertiary?.let { Color(it) }
        rememberSeededColorScheme(p, darkTheme, s, t)
    } else {
        null
    }
    val colorScheme = when {
        presetScheme != null -> presetScheme
        seededScheme != null -> seededScheme
        // Dynamic colours need Android 12 (API 31, S) or later; older devices fall through to the
        // fixed palettes.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    // The typography is rebuilt only when fontKey changes.
    val typography = remember(fontKey) {
        typographyWithFont(fontFamilyFromKey(fontKey))
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content,
    )
}

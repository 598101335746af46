/*
 * Pairs each font choice's stored key with a display name and a paid flag, and turns a stored key
 * back into a Compose FontFamily. The keys in the option list and in the when branches must match,
 * or a listed font falls to the else branch and renders as the system font. Host Grotesk is the
 * only family with separate regular, medium and bold files; each other family has one file that
 * serves every weight.
 */
package com.welrovan.hype.ui.theme

import androidx.annotation.StringRes
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.welrovan.hype.R

/**
 * One choice of the font picker. key is what the settings store under "selected_font"; isPro marks
 * the fonts that the backup's PRO_FONT_KEYS treats as paid.
 */
data class AppFontOption(val key: String, @StringRes val nameResId: Int, val isPro: Boolean = false)

/**
 * listOf keeps declaration order. The first five options are free and the last three carry isPro.
 */
val appFontOptions: List<AppFontOption> = listOf(
    AppFontOption("default", R.string.font_default),
    AppFontOption("host_grotesk", R.string.font_host_grotesk),
    AppFontOption("poppins", R.string.font_poppins),
    AppFontOption("jetbrains", R.string.font_jetbrains),
    AppFontOption("bebas", R.string.font_bebas),
    AppFontOption("caveat", R.string.font_caveat, isPro = true),
    AppFontOption("inter", R.string.font_inter, isPro = true),
    AppFontOption("playfair", R.string.font_playfair, isPro = true),
)

/** The family for a stored font key; "default" and unknown keys give the system font. */
fun fontFamilyFromKey(key: String): FontFamily = when (key) {
    "host_grotesk" -> FontFamily(
        Font(R.font.regular, FontWeight.Normal),
        Font(R.font.medium, FontWeight.Medium),
        Font(R.font.bold, FontWeight.Bold),
    )
    "poppins" -> FontFamily(Font(R.font.poppins))
    "jetbrains" -> FontFamily(Font(R.font.jetbrains))
    "bebas" -> FontFamily(Font(R.font.bebas))
    "caveat" -> FontFamily(Font(R.font.caveat))
    "inter" -> FontFamily(Font(R.font.inter))
    "playfair" -> FontFamily(Font(R.font.playfair))
    else -> FontFamily.Default
}

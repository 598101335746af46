package com.welrovan.hype.presentation.settings.about

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import unnamed.bj3

// ── Back button ───────────────────────────────────────────────────────────────

@Composable
private fun backButtonContent() {
    val theme = bj3.a.current
    // This is the same rotated arrow as the About screen, but tinted from the current theme
    // instead of a fixed color.
    Icon(
        painterResource(R.drawable.arrow),
        contentDescription = "Back",
        modifier = Modifier.rotate(-90f),
        tint = theme.a.o
    )
}

// ── Section: Libraries header ─────────────────────────────────────────────────

@Composable
private fun librariesHeader() {
    LicenseSectionHeader("Libraries")
}

/**
 * The spacer keeps the Fonts header apart from the list above it.
 */
@Composable
private fun fontsHeader() {
    Spacer(Modifier.height(8.dp))

    LicenseSectionHeader("Fonts")

}


// ── Section description ───────────────────────────────────────────────────────

@Composable
private fun librariesDescription() {
    val theme = bj3.a.current
    // Color and style are read from the theme at composition, so the text recomposes when the
    // theme changes.
    Text(
        text = "Phi Launcher is built on top of amazing open source work. Below are all third-party libraries and fonts used in this app.",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        color = theme.a.s,
        style = theme.b.k
    )
}

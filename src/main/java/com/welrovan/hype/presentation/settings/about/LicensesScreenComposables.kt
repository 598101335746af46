/*
 * Renders a licenses screen as one lazily built list: an intro text, a Libraries header with one
 * row per library entry, a Fonts header with one row per font entry, then bottom spacing. Both
 * lists are fixed LicenseEntry values defined in this file. Each row shows the entry's name with
 * its author and licence type. Tapping a row calls onLicenseClick, which opens the licence URL
 * with a view intent or shows a toast when no app can handle it. The large top bar collapses as
 * the list scrolls, and its back button pops the NavController back stack.
 */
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
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.compose.material3.MaterialTheme

// ── Back button ───────────────────────────────────────────────────────────────

@Composable
private fun backButtonContent() {
    // Unlike the About screen's back arrow, this label is a fixed English string and the tint
    // follows the theme's onBackground colour.
    Icon(
        painterResource(R.drawable.arrow),
        contentDescription = "Back",
        modifier = Modifier.rotate(-90f),
        tint = MaterialTheme.colorScheme.onBackground
    )
}

// ── Section: Libraries header ─────────────────────────────────────────────────

@Composable
private fun librariesHeader() {
    LicenseSectionHeader("Libraries")
}

@Composable
private fun fontsHeader() {
    // Because the spacer sits inside the fonts header item, it adds 8dp on top of the list's 3dp
    // spacing between items, which separates the two sections.
    Spacer(Modifier.height(8.dp))

    LicenseSectionHeader("Fonts")

}


// ── Section description ───────────────────────────────────────────────────────

@Composable
private fun librariesDescription() {
    // Fixed English intro text, emitted as the first list item.
    Text(
        text = "Phi Launcher is built on top of amazing open source work. Below are all third-party libraries and fonts used in this app.",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
}

// ── Screen ────────────────────────────────────────────────────────────────────

private val libraries = listOf(
    LicenseEntry("Jetpack Compose", "The Android Open Source Project", "Apache 2.0", "https://www.apache.org/licenses/LICENSE-2.0"),
    LicenseEntry("AndroidX (Room, DataStore, Navigation, Lifecycle, WorkManager)", "The Android Open Source Project", "Apache 2.0", "https://www.apache.org/licenses/LICENSE-2.0"),
    LicenseEntry("Kotlin, kotlinx.coroutines, kotlinx.serialization", "JetBrains", "Apache 2.0", "https://www.apache.org/licenses/LICENSE-2.0"),
    LicenseEntry("Koin", "Kotzilla and contributors", "Apache 2.0", "https://www.apache.org/licenses/LICENSE-2.0"),
    LicenseEntry("Coil", "Coil Contributors", "Apache 2.0", "https://www.apache.org/licenses/LICENSE-2.0"),
    LicenseEntry("Reorderable", "Calvin Liang", "Apache 2.0", "https://www.apache.org/licenses/LICENSE-2.0"),
    LicenseEntry("MaterialKolor", "Jordon de Hoog", "MIT", "https://opensource.org/licenses/MIT"),
    LicenseEntry("Retrofit, OkHttp", "Square, Inc.", "Apache 2.0", "https://www.apache.org/licenses/LICENSE-2.0"),
    LicenseEntry("Gson", "Google", "Apache 2.0", "https://www.apache.org/licenses/LICENSE-2.0"),
)

/**
 * Fonts use the same four positional fields as the libraries; several entries share a URL, which
 * is fine because each row opens the URL of its own entry.
 */
private val fonts = listOf(
    LicenseEntry("Inter", "The Inter Project Authors", "SIL OFL 1.1", "https://openfontlicense.org"),
    LicenseEntry("Poppins", "Indian Type Foundry", "SIL OFL 1.1", "https://openfontlicense.org"),
    LicenseEntry("JetBrains Mono", "JetBrains", "SIL OFL 1.1", "https://openfontlicense.org"),
    LicenseEntry("Playfair Display", "Claus Eggers S\u00f8rensen", "SIL OFL 1.1", "https://openfontlicense.org"),
    LicenseEntry("Caveat", "Impallari Type", "SIL OFL 1.1", "https://openfontlicense.org"),
    LicenseEntry("Bebas Neue", "Dharma Type", "SIL OFL 1.1", "https://openfontlicense.org"),
)

/**
 * Opens the licence text in a browser; with no app to open it, a toast says so.
 */
internal fun onLicenseClick(context: Context, entry: LicenseEntry) {
    // Uri.parse does not validate the string. When no activity resolves the intent, startActivity
    // throws, and the catch takes any exception.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(entry.licenseUrl)))
    } catch (e: Exception) {
        // Shows a short toast whose message comes from a string resource; the exception is neither
        // logged nor rethrown.
        Toast.makeText(context, context.getString(R.string.no_app_found_to_open_this_link), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Section title in the primary colour, with 16dp horizontal and 8dp vertical padding.
 */
@Composable
private fun LicenseSectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * Reads the context from the composition and captures it in the click lambda, since onLicenseClick
 * is a plain function that cannot read LocalContext itself.
 */
@Composable
private fun LicenseRow(entry: LicenseEntry) {
    val context = LocalContext.current
    // The outer 12dp padding insets the card from the screen edges before the clip, so the rounded
    // background and the click ripple cover only the card. The 16dp/12dp padding after clickable
    // stays inside the tappable area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .clickable { onLicenseClick(context, entry) }
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(entry.name, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
        // Joins author and licence type with a bullet. For example, the Gson entry reads "Google •
        // Apache 2.0".
        Text(
            text = "${entry.author} \u2022 ${entry.licenseType}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LicensesScreen(navController: NavController) {
    // The same collapse behaviour as the About screen; it works only because the LazyColumn below
    // attaches its nestedScrollConnection.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(R.string.licenses_title)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) { backButtonContent() }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            // Items are emitted in this order, so each header sits directly above its own list.
            // items() adds one row per element, so an empty list would leave its header with no
            // rows under it.
            item { librariesDescription() }
            item { librariesHeader() }
            items(libraries) { LicenseRow(it) }
            item { fontsHeader() }
            items(fonts) { LicenseRow(it) }
            // A trailing 24dp spacer keeps the last font row off the bottom edge.
            item { Spacer(Modifier.height(24.dp)) }
        }
    }
}

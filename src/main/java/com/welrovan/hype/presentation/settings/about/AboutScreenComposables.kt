/*
 * Renders the About screen reached from settings: a collapsing large top bar over a scrolling
 * column with a profile image, the app name, the installed version and two tappable rows.
 * AboutScreen builds a DeveloperProfile from string and drawable resources and passes its fields
 * to the header and to AboutRow, a shared row composable that takes its click action as a lambda.
 * One row starts a view intent for the profile's URL and shows a toast when no activity can take
 * it. The other navigates to the Licenses destination through the passed NavController, which the
 * back button also uses to pop.
 */
package com.welrovan.hype.presentation.settings.about

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.presentation.nav.Licenses
import androidx.compose.ui.graphics.Color

/**
 * Back arrow for the top bar, rotated by -90 degrees, with its label from a string resource and a
 * fixed white tint that ignores the theme.
 */
@Composable
private fun backButtonContent() {
    Icon(
        painterResource(R.drawable.arrow),
        contentDescription = stringResource(R.string.back),
        modifier = Modifier.rotate(-90f),
        tint = Color.White
    )
}

/**
 * Full-width rounded card with the icon on the left and the title over the description on the
 * right; icon is a drawable resource ID. In the modifier chain, clip runs before background so the
 * fill follows the rounded shape, and clickable runs before the inner padding so taps on the
 * padding also count.
 */
@Composable
private fun AboutRow(title: String, description: String, icon: Int, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Null contentDescription marks the icon as decorative, so accessibility services read
        // only the two texts.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(16.dp))
        Column {
            Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
            Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Reads the context once for the package lookup and the link intent, then lays out a Scaffold
 * whose content column scrolls under a collapsing bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(navController: NavController) {
    val context = LocalContext.current
    // Collapses the large bar as content scrolls up; it only takes effect because the column below
    // attaches its nestedScrollConnection.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // If the package lookup throws, the version falls back to "?" and the screen still renders.
    // versionName can also be null, which the version text handles on its own.
    val versionName = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        "?"
    }
    // Rebuilt on every recomposition; the name comes from the app name resource, not a fixed
    // string.
    val developer = DeveloperProfile(
        name = stringResource(R.string.app_name),
        role = stringResource(R.string.about_developer_role),
        socialUrl = "https://app.example",
        img = R.drawable.dev
    )
    // The transparent bar lets the background colour show through. In the column, padding(padding)
    // comes first so content starts below the bar, and nestedScroll precedes verticalScroll so
    // scroll deltas reach the bar's behaviour before the column consumes them.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(R.string.settings_item_about_us_title)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) { backButtonContent() }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            Image(
                painter = painterResource(developer.img),
                contentDescription = null,
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
            )
            Spacer(Modifier.height(8.dp))
            Text(developer.name, color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineSmall)
            // A null versionName becomes "?" as the format argument of the about_version string.
            Text(
                text = stringResource(R.string.about_version, versionName ?: "?"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(16.dp))
            // Reuses the profile image resource as the row icon, which AboutRow tints with the
            // primary colour, and shows the URL itself as the description.
            AboutRow(developer.role, developer.socialUrl, R.drawable.dev) {
                // If no installed activity resolves the ACTION_VIEW intent, startActivity throws,
                // and any exception here becomes a short toast rather than a crash.
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(developer.socialUrl)))
                } catch (e: Exception) {
                    Toast.makeText(context, context.getString(R.string.no_app_found_to_open_this_link), Toast.LENGTH_SHORT).show()
                }
            }
            // Pushes the Licenses destination onto the NavController back stack.
            AboutRow(
                stringResource(R.string.licenses_title),
                stringResource(R.string.about_licenses_desc),
                R.drawable.about
            ) { navController.navigate(Licenses) }
        }
    }
}

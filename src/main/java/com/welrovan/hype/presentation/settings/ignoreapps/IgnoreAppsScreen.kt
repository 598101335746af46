/*
 * Builds the settings screen where the user picks which apps the launcher ignores.
 * IgnoreAppsScreen collects the view model's uiState and drawerSettings flows and keeps the search
 * text as local state, pushing each change to the view model through a LaunchedEffect keyed on
 * that text. The view model's filteredApps list drives both the ignored-count card and the lazy
 * list of AppIgnoreItem rows. A row's toggle calls toggleIgnoreApp with the package name and user
 * serial; the screen never flips the flag itself, so a switch only changes once the view model
 * emits a new uiState.
 */
package com.welrovan.hype.presentation.settings.ignoreapps

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.AppIconBasic

import org.koin.compose.viewmodel.koinViewModel

import androidx.navigation.NavController

/**
 * A single row of the ignore-apps list: the app's icon and name, plus a switch that toggles
 * whether the app is ignored. Tapping anywhere on the row toggles it as well.
 */
@Composable
fun AppIgnoreItem(
    entity: AppEntity,
    isIgnored: Boolean,
    iconSettings: IconSettings,
    onToggle: () -> Unit
) {
    // The card colour follows isIgnored, so ignored rows show a half-transparent
    // secondaryContainer background and all other rows use the plain surfaceContainer.
    Card(
        modifier = Modifier.fillMaxWidth(1f),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isIgnored) {
                MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
            } else {
                MaterialTheme.colorScheme.surfaceContainer
            }
        )
    ) {
        // The clickable modifier comes before padding, so the padded area also counts as part of
        // the tap target. The row click and the switch both call the same onToggle, so either
        // gesture sends one toggle request.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .clickable { onToggle() }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Spacer(modifier = Modifier.width(4.dp))
            // The label falls back to appName when userName is null, the same fallback the name
            // text below uses; change both together. The work-profile and clone flags are passed
            // to the icon as they are.
            AppIconBasic(
                appPackage = entity.packageName,
                label = entity.userName ?: entity.appName,
                iconSizeDp = 28.dp,
                settings = iconSettings,
                isWork = entity.isWorkProfile,
                isClone = entity.isClonedApp
            )
            Spacer(modifier = Modifier.width(16.dp))
            // A weight of 1f makes the name column take all the width left over, which pushes the
            // switch to the end edge whatever the name's length.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // The text colour follows isIgnored in step with the card colour, pairing
                // onSecondaryContainer with the ignored background.
                Text(
                    text = entity.userName ?: entity.appName,
                    style = MaterialTheme.typography.bodyLarge,
                    color = if (isIgnored) {
                        MaterialTheme.colorScheme.onSecondaryContainer
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }
                )
            }

            // onCheckedChange drops the new value and only calls onToggle, so the checked state
            // stays whatever isIgnored the caller passes until the caller's data changes.
            Switch(
                checked = isIgnored,
                onCheckedChange = { onToggle() },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                    checkedTrackColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    uncheckedThumbColor = MaterialTheme.colorScheme.outline,
                    uncheckedTrackColor = MaterialTheme.colorScheme.surfaceVariant
                )
            )
        }
    }
}

/**
 * A screen for managing the list of apps to ignore within the launcher.
 *
 * It shows a searchable list of apps, each with a switch that toggles whether the app is ignored,
 * together with the number of ignored apps among the current results.
 *
 * @param navController Used for back navigation from the top bar's back button.
 * @param viewModel The [IgnoreAppsViewModel] instance, responsible for managing the screen's state and business logic.
 * It is resolved from Koin scope if not provided explicitly.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IgnoreAppsScreen(
    navController: NavController,
    viewModel: IgnoreAppsViewModel = koinViewModel(),
) {
    // Both flows are collected with no initial value, so they have to be StateFlows, and the
    // screen recomposes whenever either one emits.
    val uiState by viewModel.uiState.collectAsState()
    val drawerIconSettings by viewModel.drawerSettings.collectAsState()
    // Keying remember on the filteredApps list rebuilds the derived count each time a new list
    // arrives. The count covers only the current search results: with five results of which two
    // are ignored, the card shows two, whatever the total across all apps.
    val ignoredCount by remember(uiState.filteredApps) {
        derivedStateOf { uiState.filteredApps.count { it.isIgnored } }
    }
    // The query is kept with plain remember, so it goes back to empty whenever this screen leaves
    // composition.
    var searchQuery by remember { mutableStateOf("") }
    // With exitUntilCollapsed the large bar shrinks as the list scrolls up and grows again only
    // once the list is back at its top. It gets scroll events through the nestedScroll modifier on
    // the LazyColumn.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    // Update search when query changes
    LaunchedEffect(searchQuery) {
        // The effect also runs on first composition with the empty query, so the view model
        // receives an empty search when the screen opens. Each new keystroke cancels the running
        // effect and starts it again with the latest text.
        viewModel.updateSearchQuery(searchQuery)
    }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.ignore_app_title),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) {
                            // The title style changes at half collapse: a collapsedFraction of 0.3
                            // keeps headlineLarge, and 0.6 switches to titleLarge.
                            MaterialTheme.typography.headlineLarge
                        } else {
                            MaterialTheme.typography.titleLarge
                        }
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.largeTopAppBarColors(
                    containerColor = Color.Transparent
                ),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { pv ->
        Column(
            modifier = Modifier
                .padding(pv)
                .padding(bottom = 8.dp)
        ) {
            // Every edit writes searchQuery, which recomposes the screen and re-keys the
            // LaunchedEffect above.
            TextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                label = { Text(text = "Search") },
                leadingIcon = {
                    Icon(imageVector = Icons.Default.Search, contentDescription = null)
                },
                trailingIcon = {
                    if (searchQuery.isNotEmpty()) {
                        // Clearing sets the query to empty, which restarts the effect and reports
                        // the empty search. The button is shown only while the query has text.
                        IconButton(onClick = { searchQuery = "" }) {
                            Icon(imageVector = Icons.Default.Clear, contentDescription = null)
                        }
                    }
                },
                singleLine = true,
                shape = RoundedCornerShape(20.dp, 20.dp, 6.dp, 6.dp),
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                    unfocusedIndicatorColor = MaterialTheme.colorScheme.outlineVariant,
                    disabledIndicatorColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
                    errorIndicatorColor = MaterialTheme.colorScheme.error
                )
            )
            // The search field rounds its top corners and the count card rounds its bottom
            // corners, so with this small gap the two read as one block.
            Spacer(modifier = Modifier.height(4.dp))

            // Number of ignored apps among the current results
            Card(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(6.dp, 6.dp, 20.dp, 20.dp)
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // ignoredCount is passed twice: once to choose the plural form and once as the
                    // format argument shown in the text.
                    Text(
                        text = pluralStringResource(
                            R.plurals.ignore_app_count,
                            ignoredCount,
                            ignoredCount
                        ),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))

            Card(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 12.dp),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = Color.Transparent)
            ) {
                // The nestedScroll connection passes this list's scroll to the top bar's scroll
                // behaviour, which collapses and expands the bar.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize(1f)
                        .nestedScroll(scrollBehavior.nestedScrollConnection),
                    verticalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    // The key joins the package name and the user serial, so the same package
                    // installed for two users gets two different keys. A LazyColumn throws on
                    // duplicate keys. Every row uses one content type, so compositions can be
                    // reused between any rows.
                    items(
                        items = uiState.filteredApps,
                        key = { "${it.packageName}_${it.userSerial}" },
                        contentType = { "focus_app_item" }
                    ) { app ->
                        AppIgnoreItem(
                            entity = app,
                            isIgnored = app.isIgnored,
                            iconSettings = drawerIconSettings,
                            onToggle = {
                                viewModel.toggleIgnoreApp(app.packageName, app.userSerial)
                            }
                        )
                    }
                }
            }
        }
    }
}

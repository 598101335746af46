/*
 * Lets the user choose which apps belong to focus mode. FocusModeSelectionScreen reads three flows
 * from FocusModeViewModel: the UI state with the full and filtered app lists, the search query,
 * and the icon settings. Typing in the search field goes back through updateSearchQuery, and the
 * list draws whatever filteredApps the state then holds. Tapping a row or its switch calls
 * toggleAppFocusMode with the package and user serial. The row colour, the switch and the count
 * all follow the isFocusMode flag that comes back in the state.
 */
package com.welrovan.hype.presentation.settings.focus

import androidx.compose.runtime.Composable
import com.welrovan.hype.R
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.icon.AppIconBasic
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Label for the search field; it uses the same search-apps string as the picker sheet's label.
 */
@Composable
internal fun appSearchLabel() {
    Text(
        text = stringResource(R.string.dialog_search_apps_label)
    )
}

/**
 * Leading search icon, tinted with the theme primary colour; it is decorative, so it has no
 * content description.
 */
@Composable
internal fun appSearchIcon() {
    Icon(
        painter = painterResource(R.drawable.search),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
    )
}

/**
 * Glyph inside the clear button, which is shown only while the query is non-empty.
 */
@Composable
internal fun crossIcon() {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = null,
    )
}

/**
 * Back icon: the arrow drawable turned a quarter turn counter-clockwise, used as the app bar's
 * navigation icon.
 */
@Composable
internal fun appSelectArrowIcon() {
    Icon(
        painter = painterResource(R.drawable.arrow),
        contentDescription = null,
        modifier = Modifier.rotate(-90f)
    )
}

/**
 * The apps that stay open in focus mode: a searchable list, each row with a switch.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FocusModeSelectionScreen(
    navController: NavController,
    viewModel: FocusModeViewModel = koinViewModel()
) {
    // Collected as Compose state, so each new emission from the view model recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    val query by viewModel.searchQuery.collectAsState()
    // Passed unchanged to each AppIconBasic, so icons here use the settings the view model exposes
    // as drawerSettings.
    val iconSettings by viewModel.drawerSettings.collectAsState()
    // Counted over allApps, not filteredApps, so the number ignores the search: with 5 apps in
    // focus mode and a query that matches only 2 of them, the line still reports 5.
    val focusCount = uiState.allApps.count { it.isFocusMode }
    // Collapsing behaviour for the large app bar; it only reacts because the list below is wired
    // to its nestedScrollConnection.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(R.string.focus_mode_apps_title)) },
                navigationIcon = { IconButton(onClick = { navController.popBackStack() }) { appSelectArrowIcon() } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // Rounded 20dp on top and 6dp at the bottom; the count box below mirrors these
            // corners, so the two read as one card.
            TextField(
                value = query,
                onValueChange = viewModel::updateSearchQuery,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                label = { appSearchLabel() },
                leadingIcon = { appSearchIcon() },
                trailingIcon = {
                    if (query.isNotEmpty()) {
                        // Clearing goes through the view model with an empty query, the same path
                        // as typing, so the filter is reset there too.
                        IconButton(onClick = { viewModel.updateSearchQuery("") }) { crossIcon() }
                    }
                },
                singleLine = true,
                shape = RoundedCornerShape(20.dp, 20.dp, 6.dp, 6.dp)
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.focus_mode_apps_count, focusCount),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(6.dp, 6.dp, 20.dp, 20.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(12.dp))
            // Without the nestedScroll modifier the list would still scroll, but the large top bar
            // would never collapse.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp)
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
                verticalArrangement = Arrangement.spacedBy(3.dp)
            ) {
                // Keys combine package and user serial, so the same package in another profile
                // gets its own row; keys must stay unique within filteredApps, because LazyColumn
                // rejects duplicates. A tap anywhere on the row toggles the app, the same call the
                // switch makes.
                items(uiState.filteredApps, key = { "${it.packageName}_${it.userSerial}" }, contentType = { "focus_app_item" }) { app ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(4.dp))
                            .background(
                                if (app.isFocusMode) MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
                                else MaterialTheme.colorScheme.surfaceContainer
                            )
                            .clickable { viewModel.toggleAppFocusMode(app.packageName, app.userSerial) }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When the user name is present it replaces the app name for both the icon
                        // label and the text beside it; the work and clone flags are passed to the
                        // icon.
                        AppIconBasic(
                            appPackage = app.packageName,
                            label = app.userName ?: app.appName,
                            iconSizeDp = 28.dp,
                            settings = iconSettings,
                            isWork = app.isWorkProfile,
                            isClone = app.isClonedApp
                        )
                        Spacer(Modifier.width(16.dp))
                        // Weight 1 takes the remaining width, so the switch sits at the row's end.
                        Text(
                            text = app.userName ?: app.appName,
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        // The new checked value is ignored and the stored flag is toggled instead,
                        // so the switch shows whatever the view model reports next.
                        Switch(
                            checked = app.isFocusMode,
                            onCheckedChange = { viewModel.toggleAppFocusMode(app.packageName, app.userSerial) }
                        )
                    }
                }
            }
        }
    }
}

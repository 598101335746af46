/*
 * Draws the per-app launch delay screen: a collapsing top bar, a search field and a lazy list of
 * apps, each showing its delay when one is set. The screen reads the filtered list, the query and
 * the drawer icon settings from DelaySettingsViewModel, and sends query edits and chosen delays
 * back to it. Tapping a row stores that app in local state, which opens the delay dialog;
 * confirming writes the delay through the view model, and both confirming and dismissing clear the
 * selection. Fixed slots such as icons and labels are top-level lambdas, so each recomposition
 * passes the same instances.
 */
package com.welrovan.hype.presentation.settings.friction

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.pluralStringResource
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.AppIconBasic
import com.welrovan.hype.presentation.settings.dialogs.DelaySelectionDialog
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

// Static composable slots used by the friction settings screen.
internal val noAppsLambda: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth(1f).padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        // Shown as the only item when the filtered list is empty, whether there are no apps at all
        // or the query matches none.
        Text(
            text = stringResource(R.string.common_no_apps_found),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

internal val searchLabelLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.delay_settings_search_label)
    )
}

internal val clearIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary
    )
}

/**
 * Rotated a quarter turn counterclockwise and used as the content of the top bar's back button.
 */
internal val arrowLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.arrow),
        contentDescription = null,
        modifier = Modifier.rotate(-90f)
    )
}

internal val searchIconLambda: @Composable () -> Unit = {
    val painter = painterResource(R.drawable.search)
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.padding(start = 8.dp).size(24.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

/** Package name plus user serial, so the same package in two profiles gets two rows. */
internal fun itemKey(app: AppEntity): String = "${app.packageName}_${app.userSerial}"

/**
 * One app with its launch delay; a tap opens the delay dialog.
 */
@Composable
private fun AppDelayItem(entity: AppEntity, iconSettings: IconSettings, onClick: () -> Unit) {
    // Rows with a delay above zero get a half-transparent secondary container background, so apps
    // with a delay stand out from those at zero.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(
                if (entity.frictionDelay > 0) MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
                else MaterialTheme.colorScheme.surfaceContainer
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses the same user-name-then-app-name fallback as the text and the search filter, so the
        // shown label is the one a query matches.
        AppIconBasic(
            appPackage = entity.packageName,
            label = entity.userName ?: entity.appName,
            iconSizeDp = 28.dp,
            settings = iconSettings,
            isWork = entity.isWorkProfile,
            isClone = entity.isClonedApp
        )
        Spacer(Modifier.width(16.dp))
        // A weight of 1 makes the name take the remaining width, which pushes the delay label to
        // the end of the row.
        Text(
            text = entity.userName ?: entity.appName,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
        // A delay of zero shows no label. The count serves as both the plural selector and the
        // format argument, e.g. 5 picks the matching plural form with 5 filled in.
        if (entity.frictionDelay > 0) {
            Text(
                text = pluralStringResource(R.plurals.common_seconds_compact, entity.frictionDelay, entity.frictionDelay),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/**
 * Per-app launch delay: a searchable app list; the chosen delay is written to the app's row and
 * shown before the app opens.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DelaySettingsScreen(
    onNavigateBack: () -> Unit,
    viewModel: DelaySettingsViewModel = koinViewModel()
) {
    // collectAsState subscribes to the WhileSubscribed flows, so they run only while this screen
    // is composed.
    val apps by viewModel.filteredApps.collectAsState()
    val query by viewModel.searchQuery.collectAsState()
    val iconSettings by viewModel.drawerIconSettings.collectAsState()
    // The large bar collapses as the list scrolls up; it is tied to the list through the
    // LazyColumn's nestedScroll modifier.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Null means no dialog. The selection is kept with remember only, so it is not restored after
    // a configuration change.
    var selected by remember { mutableStateOf<AppEntity?>(null) }

    // The dialog gets the delay captured at tap time. The package name and user serial of that
    // snapshot pick the row to update.
    selected?.let { app ->
        DelaySelectionDialog(
            appName = app.userName ?: app.appName,
            currentDelay = app.frictionDelay,
            onDismiss = { selected = null },
            onConfirm = { seconds ->
                viewModel.updateAppDelay(app.packageName, app.userSerial, seconds)
                selected = null
            }
        )
    }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(R.string.settings_item_app_delay_title)) },
                navigationIcon = { IconButton(onClick = onNavigateBack, content = arrowLambda) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // The field's value comes from the view model's query flow, so each keystroke goes
            // through updateSearchQuery and comes back as new state.
            TextField(
                value = query,
                onValueChange = viewModel::updateSearchQuery,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp, bottom = 12.dp),
                label = searchLabelLambda,
                leadingIcon = searchIconLambda,
                trailingIcon = {
                    if (query.isNotEmpty()) {
                        // Shown only for a non-empty query. Clearing sets the query to the empty
                        // string, which the filter treats as blank, so all apps show again.
                        IconButton(onClick = { viewModel.updateSearchQuery("") }, content = clearIconLambda)
                    }
                },
                singleLine = true,
                shape = RoundedCornerShape(20.dp)
            )
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp)
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
                verticalArrangement = Arrangement.spacedBy(3.dp)
            ) {
                // The placeholder has no key; the items call below adds nothing when the list is
                // empty, so only the placeholder appears.
                if (apps.isEmpty()) item(content = noAppsLambda)
                // Keys from package name and user serial keep each row's state with its app while
                // filtering removes or shifts items. Lazy keys must be unique, so each package and
                // serial pair may appear only once in the list.
                items(apps, key = ::itemKey) { app ->
                    AppDelayItem(app, iconSettings) { selected = app }
                }
            }
        }
    }
}

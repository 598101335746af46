/*
 * Lets the user choose which apps the music section follows. MusicAppSelectorSheet collects
 * allApps and musicPackages from the view model and shows musicAppSelectorContent in a modal
 * bottom sheet. The content owns only the search text: it filters the app list by that text, and a
 * tap on a row or its checkbox calls toggleMusicApp. The chosen set lives in the view model and
 * comes back through the collected flows, so the hint text updates after each toggle.
 */
package com.welrovan.hype.presentation.phiWidgets.music

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.pluralStringResource
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import androidx.compose.material3.Icon
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

private val searchAppsLabelLambda: @Composable () -> Unit = { Text(stringResource(id = R.string.dialog_search_apps_label)) }

private val searchIconLambda: @Composable () -> Unit = { Icon(painter = painterResource(id = R.drawable.search), contentDescription = null, tint = MaterialTheme.colorScheme.primary) }

private val crossIconLambda: @Composable () -> Unit = { Icon(painter = painterResource(id = R.drawable.cross), contentDescription = null) }

private val dividerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.size(8.dp)) }

/** Picks the apps whose sessions the music section follows; a search field narrows the list. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MusicAppSelectorSheet(viewModel: MusicSectionViewModel, settings: IconSettings, onDismiss: () -> Unit) {
    // collectAsState without an initial value reads each flow's current value, so the sheet opens
    // with the lists already filled in.
    val apps by viewModel.allApps.collectAsState()
    val selected by viewModel.musicPackages.collectAsState()
    ModalBottomSheet(onDismissRequest = onDismiss) {
        musicAppSelectorContent(apps, selected, settings, viewModel)
    }
}

@Composable
internal fun musicAppSelectorContent(
    apps: List<AppEntity>,
    selected: Set<String>,
    settings: IconSettings,
    viewModel: MusicSectionViewModel
) {
    // The query lives only while the content is composed, so reopening the sheet starts with an
    // empty search.
    var query by remember { mutableStateOf("") }
    // Matches case-insensitively against the user's name for the app when one is set, otherwise
    // the app name; an empty query matches every app.
    val shown = apps.filter { (it.userName ?: it.appName).contains(query, ignoreCase = true) }
    Column(modifier = Modifier.padding(horizontal = 20.dp)) {
        Text(stringResource(R.string.music_app_selector_title), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.music_app_selector_desc), style = MaterialTheme.typography.bodyMedium)
        // With nothing chosen, the hint is shown, and MusicControllerSection then follows every
        // session. Otherwise the count is passed twice: once to pick the plural form and once to
        // fill in the number.
        Text(
            if (selected.isEmpty()) stringResource(R.string.music_app_selector_all_hint)
            else pluralStringResource(R.plurals.music_app_selector_count, selected.size, selected.size),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall
        )
        // The clear button appears only once something is typed, and tapping it resets the query.
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            label = searchAppsLabelLambda,
            leadingIcon = searchIconLambda,
            trailingIcon = if (query.isEmpty()) null else ({ IconButton(onClick = { query = "" }, content = crossIconLambda) }),
            singleLine = true
        )
        // Height is capped at 420 dp, so a long list scrolls inside the sheet.
        LazyColumn(modifier = Modifier.heightIn(max = 420.dp)) {
            // Keys join the package name and userSerial, so the same package listed for different
            // users gets separate items.
            items(shown, key = { it.packageName + ":" + it.userSerial }) { app ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.toggleMusicApp(app) }
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(app.userName ?: app.appName, modifier = Modifier.weight(1f))
                    // The tick comes from each app's isMusic flag, and the row and the box toggle
                    // through the same call.
                    Checkbox(checked = app.isMusic, onCheckedChange = { viewModel.toggleMusicApp(app) })
                }
            }
            item(content = dividerLambda)
        }
    }
}

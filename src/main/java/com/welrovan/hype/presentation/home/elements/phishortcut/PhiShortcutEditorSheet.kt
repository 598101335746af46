package com.welrovan.hype.presentation.home.elements.phishortcut

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity

/**
 * Editor of a phi shortcut's tap action: a label field, then an Apps tab (a tap picks the app) and
 * a Shortcuts tab (a tap picks an app, then one of its shortcuts). Save hands the edited entity
 * back; the label stays as typed.
 */
@Composable
fun PhiShortcutEditorSheet(
    shortcut: PhiShortcutEntity,
    apps: List<AppEntity>,
    iconSettings: IconSettings,
    onSave: (PhiShortcutEntity) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    var edited by remember { mutableStateOf(shortcut) }
    var label by remember { mutableStateOf(shortcut.customLabel) }
    var query by remember { mutableStateOf("") }
    val selectedTab = remember { mutableIntStateOf(0) }
    val selectedAppForShortcuts = remember { mutableStateOf<SimpleApp?>(null) }
    val simpleApps = remember(apps, query) {
        apps.filter { query.isBlank() || it.appName.contains(query.trim(), ignoreCase = true) }
            .sortedBy { it.appName.lowercase() }
            .map { SimpleApp(it.appName, it.packageName, it.userSerial, it.isWorkProfile, it.isClonedApp) }
    }
    val onAppSelected: (SimpleApp) -> Unit = { app ->
        edited = edited.copy(packageName = app.packageName, userSerial = app.userSerial, actionType = PhiShortcutEntity.ACTION_TYPE_APP, shortcutId = null)
        if (label.isBlank()) label = app.label
    }
    val appRow = AppListItem(simpleApps, onAppSelected, selectedTab, selectedAppForShortcuts, iconSettings)

    phiModalBottomSheet(onDismiss = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = label,
                    onValueChange = { label = it },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    label = inputHintLambda,
                    trailingIcon = { if (label.isNotEmpty()) IconButton(onClick = { label = "" }, content = clearTextLambda) },
                )
                IconButton(onClick = onDismiss, content = closeButtonLambda)
            }
            TabRow(selectedTabIndex = selectedTab.intValue) {
                Tab(selected = selectedTab.intValue == 0, onClick = { selectedTab.intValue = 0 }, text = appsTabLabelLambda)
                Tab(selected = selectedTab.intValue == 1, onClick = { selectedTab.intValue = 1 }, text = shortcutsTabLabelLambda)
            }
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                label = searchLabelLambda,
                leadingIcon = searchIconLambda,
                trailingIcon = { if (query.isNotEmpty()) IconButton(onClick = { query = "" }, content = clearIconLambda) },
            )
            val forShortcuts = selectedAppForShortcuts.value
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 380.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                if (selectedTab.intValue == 1 && forShortcuts != null) {
                    shortcutItems(loadDeepShortcuts(context, selectedAppForShortcuts), selectedAppForShortcuts) { app, info ->
                        edited = edited.copy(packageName = app.packageName, userSerial = app.userSerial, actionType = PhiShortcutEntity.ACTION_TYPE_SHORTCUT, shortcutId = info.id)
                        if (label.isBlank()) label = info.shortLabel
                    }
                } else {
                    items(simpleApps.size) { index -> appRow(this, index) }
                }
            }
            Button(
                onClick = { onSave(edited.copy(customLabel = label)) },
                enabled = edited.packageName.isNotBlank(),
                modifier = Modifier.fillMaxWidth(),
                content = saveButtonLambda,
            )
        }
    }
}

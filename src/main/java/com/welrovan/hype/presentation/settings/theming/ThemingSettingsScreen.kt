/*
 * Lists the themes for the current space and routes every change through ThemePresetsViewModel.
 * The screen collects the presets, the selected id and the current space name as state, and
 * recomposes when any of them changes. A null selected id stands for the system colours, and
 * built-in presets from BuiltInThemes are listed before the saved ones. Two dialogs live here,
 * each driven by its own state: one names a new theme and then opens the editor for the id the
 * view model returns, and one confirms a delete.
 */
package com.welrovan.hype.presentation.settings.theming

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.presentation.nav.ThemePresetEdit
import com.welrovan.hype.ui.theme.BuiltInThemes
import com.welrovan.hype.ui.theme.ThemePreset
import org.koin.compose.viewmodel.koinViewModel

/**
 * Null is the id meaning the system colours, which is also what marks the system row as selected.
 */
internal fun selectSystemTheme(model: ThemePresetsViewModel) = model.selectTheme(null)

/** Deletes [preset] and closes the confirmation. */
internal fun deleteThemeAndClear(model: ThemePresetsViewModel, preset: ThemePreset, confirm: MutableState<ThemePreset?>) {
    // The dialog is shown only while a preset is held, so setting the state to null is what closes
    // it.
    model.deleteTheme(preset.id)
    confirm.value = null
}

/**
 * The theme list of the current space: the system colours, the built-in presets and the saved
 * ones. A tap selects a theme for the current space; saved themes can be edited, copied and
 * deleted, and a new one starts from the editor.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemingSettingsScreen(
    navController: NavController,
    model: ThemePresetsViewModel = koinViewModel()
) {
    val presets by model.presets.collectAsState()
    val selectedId by model.selectedThemeId.collectAsState()
    val currentScene by model.currentScene.collectAsState()
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    var showCreate by remember { mutableStateOf(false) }
    // Holds the preset awaiting confirmation, with null meaning no dialog. It is a MutableState
    // object so deleteThemeAndClear can clear it.
    val deleteConfirm = remember { mutableStateOf<ThemePreset?>(null) }

    if (showCreate) {
        // Remembered inside the if, so the text is dropped whenever the dialog closes and the next
        // dialog starts empty.
        var name by remember { mutableStateOf("") }
        // Confirm stays disabled for blank names. On confirm the dialog closes first, then the
        // trimmed name (for example " Dusk " becomes "Dusk") goes to createTheme with null as the
        // second argument, and its callback navigates to the editor for the new id.
        AlertDialog(
            onDismissRequest = { showCreate = false },
            title = { Text(stringResource(R.string.theme_create_title)) },
            text = {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = { Text(stringResource(R.string.rename_dialog_new_name_label)) },
                    singleLine = true
                )
            },
            confirmButton = {
                TextButton(
                    enabled = name.isNotBlank(),
                    onClick = {
                        showCreate = false
                        model.createTheme(name.trim(), null) { id -> navController.navigate(ThemePresetEdit(id)) }
                    }
                ) { Text(stringResource(R.string.common_create)) }
            },
            dismissButton = { TextButton(onClick = { showCreate = false }) { Text(stringResource(R.string.common_cancel)) } }
        )
    }
    // Shown while a preset is held, titled with that preset's name. Cancel or dismissal drop the
    // preset without deleting it.
    deleteConfirm.value?.let { preset ->
        AlertDialog(
            onDismissRequest = { deleteConfirm.value = null },
            title = { Text(preset.name) },
            text = { Text(stringResource(R.string.theme_delete_confirm)) },
            confirmButton = {
                TextButton(onClick = { deleteThemeAndClear(model, preset, deleteConfirm) }) {
                    // Only the delete label is drawn in the error colour; the cancel label keeps
                    // the default.
                    Text(stringResource(R.string.common_delete), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = { TextButton(onClick = { deleteConfirm.value = null }) { Text(stringResource(R.string.common_cancel)) } }
        )
    }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(R.string.theming_settings_title)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // The arrow drawable is turned a quarter turn counter-clockwise.
                        Icon(painterResource(R.drawable.arrow), "Back", modifier = Modifier.rotate(-90f))
                    }
                },
                actions = {
                    IconButton(onClick = { showCreate = true }) {
                        Icon(painterResource(R.drawable.add), contentDescription = stringResource(R.string.theme_create_title))
                    }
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
                .padding(horizontal = 12.dp)
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            // Heading that names the space whose theme is being picked, formatted with
            // currentScene.
            item {
                Text(
                    text = stringResource(R.string.theme_for_space, currentScene),
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // A null seed makes ThemeRow fill the circle with the current primary colour. This row
            // is selected when no theme id is set.
            item {
                ThemeRow(
                    name = stringResource(R.string.theme_presets_system),
                    seed = null,
                    selected = selectedId == null,
                    onClick = { selectSystemTheme(model) }
                )
            }
            // Built-ins come first. Ids serve as list keys, so they must be unique across both
            // lists, as LazyColumn requires unique keys.
            items(BuiltInThemes.all + presets, key = { it.id }) { preset ->
                ThemeRow(
                    name = preset.name,
                    seed = preset.seedPrimary,
                    selected = selectedId == preset.id,
                    onClick = { model.selectTheme(preset.id) }
                ) {
                    // Every preset, built-in or saved, can be duplicated.
                    IconButton(onClick = { model.duplicateTheme(preset) }) {
                        Icon(painterResource(R.drawable.copy), contentDescription = stringResource(R.string.theme_duplicate))
                    }
                    // Built-in presets get no edit or delete buttons; only saved presets can be
                    // changed or removed.
                    if (!preset.builtIn) {
                        IconButton(onClick = { navController.navigate(ThemePresetEdit(preset.id)) }) {
                            Icon(painterResource(R.drawable.edit), contentDescription = stringResource(R.string.common_edit))
                        }
                        IconButton(onClick = { deleteConfirm.value = preset }) {
                            Icon(painterResource(R.drawable.delete), contentDescription = stringResource(R.string.common_delete))
                        }
                    }
                }
            }
            // Leaves empty space below the last row.
            item { Spacer(Modifier.height(24.dp)) }
        }
    }
}

/**
 * Draws one theme row: a colour circle, the name, a tick when selected, then any action buttons. A
 * selected row uses secondaryContainer as its background instead of surfaceContainer. The default
 * empty actions leave the system row with no buttons.
 */
@Composable
private fun ThemeRow(
    name: String,
    seed: Int?,
    selected: Boolean,
    onClick: () -> Unit,
    actions: @Composable () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(
                if (selected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceContainer
            )
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 6.dp, bottom = 6.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(seed?.let { Color(it) } ?: MaterialTheme.colorScheme.primary)
        )
        Spacer(Modifier.width(16.dp))
        // The weight makes the name take all free width, so the tick and the buttons stay at the
        // end of the row.
        Column(modifier = Modifier.weight(1f).padding(vertical = 8.dp)) {
            Text(name, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
        }
        if (selected) {
            Icon(
                painterResource(R.drawable.tick),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
        actions()
    }
}

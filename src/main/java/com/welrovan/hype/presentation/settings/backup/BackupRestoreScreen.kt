/*
 * Lets the user choose which sections go into a backup, export it, restore from a chosen file, and
 * export the to-do list as Markdown. BackupRestoreViewModel does the work and publishes a single
 * uiState. The screen follows that state: a blocking progress dialog while work runs, an approval
 * dialog for each widget waiting to be bound, and a sheet of restored-section chips when an
 * operation finishes. After a backup, the sheet also offers to share the prepared file or save it
 * through the system document picker. Every file pick goes through an activity-result launcher,
 * and each launcher passes its result back to the view model.
 */
package com.welrovan.hype.presentation.settings.backup

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.data.backup.BackupOptions
import com.welrovan.hype.data.backup.BackupResult
import com.welrovan.hype.data.backup.BackupSection
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.presentation.settings.drawer.SettingsSection
import com.welrovan.hype.widget.BindAndConfigureWidgetContract

/** The restored-line of each backup section. */
private val sectionTitles = mapOf(
    BackupSection.SETTINGS to R.string.backup_restore_settings_restored,
    BackupSection.GESTURES to R.string.backup_restore_gestures_restored,
    BackupSection.PREFS to R.string.backup_restore_prefs_restored,
    BackupSection.ICON_SETTINGS to R.string.backup_restore_icon_settings_restored,
    BackupSection.SCREEN_ORDER to R.string.backup_restore_screen_order_restored,
    BackupSection.PHI_DATA to R.string.backup_restore_phi_data_restored,
    BackupSection.NOTES to R.string.backup_restore_todos_restored,
    BackupSection.APPS to R.string.backup_restore_app_user_state,
    BackupSection.CATEGORIES to R.string.backup_restore_categories,
    BackupSection.HOME_LAYOUT to R.string.backup_restore_home,
    BackupSection.LEGACY_SHORTCUTS to R.string.backup_restore_legacy_shortcuts,
    BackupSection.FOLDERS to R.string.backup_restore_folders,
    BackupSection.APP_GROUPS to R.string.backup_restore_app_groups,
    BackupSection.CUSTOM_ICONS to R.string.backup_restore_custom_icons,
    BackupSection.WIDGETS to R.string.backup_widgets_restored,
)

/** A result's sections, as the chips of its sheet: what each restored or wrote. */
private fun BackupResult.chipGroup(): RestoredChipGroup = RestoredChipGroup(
    R.string.backup_restore_complete,
    summaries.mapNotNull { (section, summary) ->
        sectionTitles[section]?.let { RestoredChipItem(it, summary.restored) }
    }
)

/**
 * Backup and restore: which parts go into a backup, exporting it (then saving or sharing the
 * file), restoring one (a Pro user's backup needs Pro), rebinding its widgets one by one, and the
 * to-do list as Markdown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackupRestoreScreen(
    navController: NavController,
    viewModel: BackupRestoreViewModel = viewModel(
        factory = BackupRestoreViewModelFactory(LocalContext.current.applicationContext as Application)
    )
) {
    // Used to start the share chooser.
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    // The large title collapses as the column scrolls, through the nested scroll connection
    // attached below.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // The section choices live only in this screen's state. They reach the view model only when
    // export is tapped.
    var options by remember { mutableStateOf(BackupOptions()) }
    // The file picked for restore. While it is set, a confirm dialog asks before restoring.
    var restoreUri by remember { mutableStateOf<Uri?>(null) }

    // The picker returns null when cancelled, and then nothing is saved.
    val saveLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        uri?.let { viewModel.savePreparedBackup(it) }
    }
    // A cancelled pick gives null, so no confirm dialog appears.
    val openLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> restoreUri = uri }
    val todoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/markdown")) { uri ->
        uri?.let { viewModel.exportTodoMarkdown(it) }
    }
    // The id from the bind-and-configure flow is reported for the widget now on screen.
    val widgetLauncher = rememberLauncherForActivityResult(BindAndConfigureWidgetContract()) { id ->
        viewModel.onCurrentWidgetBindingResult(id)
    }

    // The confirm button clears restoreUri before starting the restore, so the dialog closes at
    // once.
    restoreUri?.let { uri ->
        AlertDialog(
            onDismissRequest = { restoreUri = null },
            title = { Text(stringResource(R.string.backup_restore)) },
            text = { Text(stringResource(R.string.backup_restore_confirm_desc)) },
            confirmButton = {
                TextButton(onClick = { restoreUri = null; viewModel.restoreBackup(uri) }, content = restoreConfirmLambda)
            },
            dismissButton = { TextButton(onClick = { restoreUri = null }, content = cancelButtonLambda) }
        )
    }
    val current = state.currentWidget
    // Only one of these dialogs shows at a time. Work in progress wins, then a widget waiting for
    // approval, then the result.
    when {
        // Its dismiss request does nothing and it has no buttons, so it stays until isWorking
        // turns false.
        state.isWorking -> AlertDialog(
            onDismissRequest = {},
            text = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator()
                    Spacer(Modifier.padding(8.dp))
                    Text(stringResource(R.string.backup_working))
                }
            },
            confirmButton = {}
        )
        // Restore opens the bind-and-configure flow for this widget's provider. Cancel reports
        // null through the same call the launcher uses.
        current != null -> AlertDialog(
            onDismissRequest = {},
            title = { Text(stringResource(R.string.backup_restoring_widgets)) },
            text = { Text("${current.label}\n${stringResource(R.string.backup_widgets_restore_approval_needed)}") },
            confirmButton = { TextButton(onClick = { widgetLauncher.launch(current.providerInfo) }, content = restoreButtonLambda) },
            dismissButton = { TextButton(onClick = { viewModel.onCurrentWidgetBindingResult(null) }, content = cancelButtonLambda) }
        )
        state.result != null -> {
            // state is a delegated property, so the check above does not smart-cast it. The !!
            // repeats that check.
            val result = state.result!!
            AlertDialog(
                onDismissRequest = { viewModel.dismissResult() },
                title = { Text(result.message) },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Sections without an entry in sectionTitles get no chip.
                        val group = result.chipGroup()
                        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            group.items.forEach { item ->
                                AssistChip(onClick = {}, label = { Text("${stringResource(item.titleRes)} (${item.count})") })
                            }
                        }
                        val preparedUri = state.preparedBackupUri
                        // Share and Save appear only after a backup, and only once a prepared file
                        // exists.
                        if (state.operation == BackupRestoreOperation.BACKUP && preparedUri != null) {
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                OutlinedButton(
                                    onClick = {
                                        val share = Intent(Intent.ACTION_SEND)
                                            .setType("application/octet-stream")
                                            .putExtra(Intent.EXTRA_STREAM, preparedUri)
                                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        context.startActivity(Intent.createChooser(share, null))
                                    },
                                    content = shareButtonLambda
                                )
                                // Suggests the prepared file's name, or the view model's default
                                // name if there is none.
                                Button(
                                    onClick = { saveLauncher.launch(state.preparedBackupName ?: viewModel.defaultBackupFileName()) },
                                    content = saveButtonLambda
                                )
                            }
                        }
                    }
                },
                confirmButton = { TextButton(onClick = { viewModel.dismissResult() }, content = doneButtonLambda) }
            )
        }
    }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(R.string.backup_restore_title)) },
                navigationIcon = { IconButton(onClick = { navController.popBackStack() }, content = arrowIconLambda) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(top = padding.calculateTopPadding())
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            SettingsSection(stringResource(R.string.backup_sections_title), R.drawable.sync) {
                Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    // Each row pairs a title, the current flag, and a setter that returns a copy
                    // of options with only that flag changed.
                    val rows: List<Triple<Int, Boolean, (Boolean) -> BackupOptions>> = listOf(
                        Triple(R.string.backup_section_settings, options.includeSettings) { v -> options.copy(includeSettings = v) },
                        Triple(R.string.backup_section_prefs, options.includePrefs) { v -> options.copy(includePrefs = v) },
                        Triple(R.string.backup_section_icon_settings, options.includeIconSettings) { v -> options.copy(includeIconSettings = v) },
                        Triple(R.string.backup_section_screen_order, options.includeScreenOrder) { v -> options.copy(includeScreenOrder = v) },
                        Triple(R.string.backup_section_widget_data, options.includePhiData) { v -> options.copy(includePhiData = v) },
                        Triple(R.string.backup_section_apps, options.includeApps) { v -> options.copy(includeApps = v) },
                        Triple(R.string.backup_section_categories, options.includeCategories) { v -> options.copy(includeCategories = v) },
                        Triple(R.string.backup_section_home, options.includeHomeLayout) { v -> options.copy(includeHomeLayout = v) },
                        Triple(R.string.backup_section_shortcuts, options.includeLegacyShortcuts) { v -> options.copy(includeLegacyShortcuts = v) },
                        Triple(R.string.backup_section_folders, options.includeFolders) { v -> options.copy(includeFolders = v) },
                        Triple(R.string.backup_section_app_groups, options.includeAppGroups) { v -> options.copy(includeAppGroups = v) },
                        Triple(R.string.backup_section_custom_icons, options.includeCustomIcons) { v -> options.copy(includeCustomIcons = v) },
                        Triple(R.string.backup_section_widgets, options.includeWidgets) { v -> options.copy(includeWidgets = v) },
                        Triple(R.string.backup_section_private, options.includePrivateData) { v -> options.copy(includePrivateData = v) },
                    )
                    // The switch and a tap on the card both go through the same setter. The tap
                    // inverts the value read at composition.
                    rows.forEach { (title, checked, set) ->
                        val label = stringResource(title)
                        FeatureCard(
                            FeatureItem(label, label, "", R.drawable.sync, isSwitch = true, isChecked = checked, onChecked = { options = set(it) })
                        ) { options = set(!checked) }
                    }
                }
            }
            // Export prepares the backup from the current choices. Saving or sharing then happens
            // from the result sheet.
            Button(onClick = { viewModel.prepareBackup(options) }, modifier = Modifier.fillMaxWidth(), content = exportButtonLambda)
            // Any file type is accepted. The pick leads to the confirm dialog, not straight to a
            // restore.
            OutlinedButton(
                onClick = { openLauncher.launch(arrayOf("*/*")) },
                modifier = Modifier.fillMaxWidth(),
                content = restoreButtonLambda
            )
            // The suggested Markdown file name comes from the view model.
            OutlinedButton(
                onClick = { todoLauncher.launch(viewModel.defaultTodoFileName()) },
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.backup_export_todos)) }
            Spacer(Modifier.height(24.dp))
        }
    }
}

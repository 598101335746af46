/*
 * Lets the user manage scenes. Tapping a scene in the list makes it active, a long press opens its
 * property sheet, and a delete button removes it; there is also an add dialog and a link to the
 * schedule page. The list comes from ScenesViewModel's spaces flow, falling back to a single
 * Default entry when that flow is empty, and the active scene comes from its currentScene flow.
 * Each choice of scene calls setCurrentScene and then setSettingScene. Dialogs and the properties
 * sheet are driven by remembered local state, and a non-pro user with two scenes gets the premium
 * dialog instead of a new scene. Small private composables each render one text, icon or row.
 */
package com.welrovan.hype.presentation.settings.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Layers
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.navigation.NavController
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.data.local.model.SpaceProperties
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.nav.SpaceScheduleSettings
import com.welrovan.hype.presentation.settings.drawer.SettingsSection
import org.koin.compose.viewmodel.koinViewModel

/**
 * Text with the shared cancel string; the RowScope parameter matches the content slot of Material
 * buttons.
 */
@Composable
private fun addSceneCancelButton(scope: RowScope) {
    Text(
        text = stringResource(R.string.common_cancel)
    )
}

@Composable
private fun spacesInfoTitleText() {
    // Single text with the spaces info dialog title string.
    Text(text = stringResource(R.string.spaces_info_dialog_title))
}

// Filled circle with a check mark.
@Composable
private fun doneIconBox(scope: AnimatedVisibilityScope) {
    // A 24 dp primary-coloured circle with a 14 dp done icon centred in it, tinted onPrimary so it
    // contrasts with the fill.
    Box(
        modifier = Modifier
            .size(24.dp)
            .background(color = MaterialTheme.colorScheme.primary, shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.done),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }
}

@Composable
private fun addSceneColumn(scope: ColumnScope) {
    // Full-width row with a 24 dp primary add icon, a 16 dp gap and the add-scene label in
    // bodyLarge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.add),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(R.string.add_scene),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

// Empty outlined circle.
@Composable
private fun emptyCircleBox(scope: AnimatedVisibilityScope) {
    // Only a 1.5 dp outline in the theme's outline colour is drawn, so the centre of the circle
    // stays see-through.
    Box(
        modifier = Modifier
            .size(24.dp)
            .border(1.5.dp, MaterialTheme.colorScheme.outline, CircleShape)
    )
}

@Composable
private fun addSceneTitleText(scope: RowScope) {
    Text(
        text = stringResource(R.string.add_scene)
    )
}

@Composable
private fun deleteSceneIconButton() {
    // Delete icon at 20 dp tinted primary; unlike the delete button in the scene list, it carries
    // a content description.
    Icon(
        painter = painterResource(id = R.drawable.delete),
        contentDescription = stringResource(R.string.delete_scene),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.primary,
    )
}

@Composable
private fun spaceScheduleRow(scope: ColumnScope) {
    // Two-line label with an arrow at the end of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight of 1f lets the text column take all free width, which keeps the arrow pinned
        // to the right edge however long the texts are.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.space_schedule),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                text = stringResource(R.string.space_schedule_desc),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Rotated 90 degrees here, against -90 for the back arrow below, so the two uses of the
        // same drawable face opposite ways.
        Icon(
            painter = painterResource(id = R.drawable.arrow),
            contentDescription = null,
            modifier = Modifier
                .rotate(90f)
                .size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun sceneNameHintText() {
    Text(text = stringResource(R.string.scene_name_hint))
}

@Composable
private fun backArrowButton() {
    // Arrow drawable rotated -90 degrees, with the back string as its description.
    Icon(
        painter = painterResource(id = R.drawable.arrow),
        contentDescription = stringResource(R.string.common_back),
        modifier = Modifier.rotate(-90f)
    )
}

@Composable
private fun cancelButtonText(scope: RowScope) {
    Text(text = stringResource(R.string.common_cancel))
}

/**
 * This and the next helper show the same delete-scene string; the second one takes a RowScope so
 * it fits a button slot.
 */
@Composable
private fun deleteSceneText() {
    Text(text = stringResource(R.string.delete_scene))
}

@Composable
private fun spacesInfoDescriptionText() {
    Text(text = stringResource(R.string.spaces_info_dialog_desc))
}

@Composable
private fun deleteSceneConfirmText(scope: RowScope) {
    Text(text = stringResource(R.string.delete_scene))
}

/**
 * Confirm label for a button slot, taken from the spaces info dialog strings.
 */
@Composable
private fun spacesInfoConfirmText(scope: RowScope) {
    Text(text = stringResource(R.string.spaces_info_dialog_confirm))
}

@Composable
private fun addSceneText() {
    Text(text = stringResource(R.string.add_scene))
}

/**
 * Screen entry point; the model defaults to the Koin instance.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun ScenesScreen(
    navController: NavController,
    model: ScenesViewModel = koinViewModel()
) {
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val spaces by model.spaces.collectAsState()
    // Keyed on spaces, so the name list is rebuilt only when the flow emits a new list. An empty
    // list shows a single Default entry, so the screen never renders zero scenes. A non-empty list
    // is used as is and includes Default only if the model's list does.
    val persistentScenes = remember(spaces) {
        if (spaces.isEmpty()) listOf("Default") else spaces.map { it.name }
    }
    // Name of the active scene; each row compares against it to choose its icon and subtitle.
    val currentScene by model.currentScene.collectAsState()

    // Read from Prefs at composition; it decides both the warning inside the add dialog and the
    // limit branch on confirm.
    val isProUser = Prefs.proUser
    var showAddSceneDialog by remember { mutableStateOf(false) }
    var newSceneName by remember { mutableStateOf("") }
    // Message shown under the name field; null means no error, and any edit to the field clears
    // it.
    var nameError by remember { mutableStateOf<String?>(null) }
    var premiumVisible by remember { mutableStateOf(false) }
    // A non-null name both opens the delete confirmation and tells it which scene to remove;
    // sceneForProperties uses the same pattern for the property sheet.
    var sceneToDelete by remember { mutableStateOf<String?>(null) }
    var sceneForProperties by remember { mutableStateOf<String?>(null) }
    // Map from scene name to its properties; a scene missing from the map gets a default
    // SpaceProperties in the sheet.
    val sceneProperties by model.spaceProperties.collectAsState()
    val themePresets by model.themePresets.collectAsState()
    // These error texts are resolved here because stringResource can only be called during
    // composition, not inside the confirm button's onClick.
    val sceneNameExists = stringResource(R.string.scene_name_exists)
    val nameCannotBeEmpty = stringResource(R.string.name_cannot_be_empty)
    // Starts from the stored preference, so the info dialog appears on each visit until the user
    // dismisses it once.
    var showSpacesInfoDialog by remember { mutableStateOf(Prefs.showSpacesInfoDialog) }

    if (showSpacesInfoDialog) {
        // Both dismissing and pressing the button write false to Prefs as well as to the local
        // flag, so the dialog is not shown on later visits.
        AlertDialog(
            onDismissRequest = { showSpacesInfoDialog = false; Prefs.showSpacesInfoDialog = false },
            confirmButton = {
                TextButton(onClick = { showSpacesInfoDialog = false; Prefs.showSpacesInfoDialog = false }) {
                    Text(stringResource(R.string.got_it))
                }
            },
            title = { Text(stringResource(R.string.spaces)) },
            text = { Text(stringResource(R.string.create_different_spaces)) }
        )
    }

    // Shown only while premiumVisible is true; upgrading clears the flag before navigating to the
    // premium route.
    premiumVisible.let { vis ->
        if (vis) PremiumDialog(
            onDismiss = { premiumVisible = false },
            onUpgrade = {
                premiumVisible = false
                navController.navigate(Premium)
            }
        )
    }

    // Opened by a long press on a scene row. Each callback is bound to the captured scene name, so
    // changes go to the scene the sheet was opened for, even when another scene is active.
    sceneForProperties?.let { sceneName ->
        val props = sceneProperties[sceneName] ?: SpaceProperties()
        SpacePropertiesSheet(
            spaceName = sceneName,
            properties = props,
            customPresets = themePresets,
            onWallpaperPicked = {
                model.setSpaceWallpaper(sceneName, it)
            },
            onClearWallpaper = {
                model.clearSpaceWallpaper(sceneName)
            },
            onClearTheme = {
                model.clearSpaceTheme(sceneName)
            },
            onClearIconPack = {
                model.clearSpaceIconPack(sceneName)
            },
            onDismiss = { sceneForProperties = null }
        )
    }

    // Opened from a row's delete button, which the list hides for Default.
    sceneToDelete?.let { sceneName ->
        AlertDialog(
            onDismissRequest = { sceneToDelete = null },
            confirmButton = {
                TextButton(onClick = {
                    model.onSceneDeleted(sceneName)
                    // Deleting the active scene falls back to the default one
                    if (currentScene == sceneName) {
                        // currentScene here is the value from the last composition. If the deleted
                        // scene was active, both the current scene and the setting scene move to
                        // Default after the delete call, so neither keeps pointing at a removed
                        // scene.
                        model.setCurrentScene("Default")
                        model.setSettingScene("Default")
                    }
                    sceneToDelete = null
                }) {
                    Text(stringResource(R.string.delete))
                }
            },
            dismissButton = {
                TextButton(onClick = { sceneToDelete = null }) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.delete_scene)) },
            text = { Text(stringResource(R.string.delete_scene_confirm, sceneName)) }
        )
    }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        stringResource(R.string.scenes),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) {
                            // Same collapse rule as the title on the home settings page: headline
                            // style until half collapsed, then title style from 0.5 on.
                            MaterialTheme.typography.headlineLarge
                        } else {
                            MaterialTheme.typography.titleLarge
                        }
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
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
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Spacer(Modifier.height(4.dp))
            // The manage section lists each scene in order, then the add row and a hint text.
            SettingsSection(stringResource(R.string.manage_scenes), R.drawable.home) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent)
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                        // One card per name, with isActive worked out for each row from
                        // currentScene.
                        persistentScenes.forEach { sceneName ->
                            val isActive = sceneName == currentScene
                            // combinedClickable separates a tap from a long press: the tap
                            // activates the scene, and the long press opens the property sheet for
                            // that scene.
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .combinedClickable(
                                        onLongClick = { sceneForProperties = sceneName },
                                        onClick = {
                                            if (!isActive) {
                                                // Tapping the scene that is already active does
                                                // nothing; otherwise the current scene is set before
                                                // the setting scene.
                                                model.setCurrentScene(sceneName)
                                                model.setSettingScene(sceneName)
                                            }
                                        }
                                    ),
                                shape = RoundedCornerShape(4.dp),
                                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh)
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp, vertical = 14.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // Both AnimatedVisibility blocks share this box and
                                        // overlap. When a row turns active, the check icon fades
                                        // in over 150 ms and scales in over 160 ms while the
                                        // layers icon fades out over 120 ms. When a row turns
                                        // inactive, the check fades and scales out over 120 and
                                        // 130 ms while the layers icon fades back in over 150 ms.
                                        Box(modifier = Modifier.padding(end = 16.dp)) {
                                            androidx.compose.animation.AnimatedVisibility(
                                                visible = isActive,
                                                enter = fadeIn(tween(150)) + scaleIn(tween(160)),
                                                exit = fadeOut(tween(120)) + scaleOut(tween(130))
                                            ) {
                                                Icon(
                                                    Icons.Default.Check,
                                                    contentDescription = null,
                                                    tint = MaterialTheme.colorScheme.primary
                                                )
                                            }
                                            androidx.compose.animation.AnimatedVisibility(
                                                visible = !isActive,
                                                enter = fadeIn(tween(150)),
                                                exit = fadeOut(tween(120))
                                            ) {
                                                Icon(
                                                    Icons.Outlined.Layers,
                                                    contentDescription = null,
                                                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                                                )
                                            }
                                        }
                                        Column {
                                            Text(
                                                sceneName,
                                                color = MaterialTheme.colorScheme.onSurface,
                                                style = MaterialTheme.typography.bodyLarge
                                            )
                                            // The active-scene subtitle appears only under the
                                            // current scene.
                                            if (isActive) {
                                                Text(
                                                    stringResource(R.string.scene_active),
                                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                                    style = MaterialTheme.typography.bodyMedium
                                                )
                                            }
                                        }
                                    }
                                    // The default scene cannot be deleted
                                    if (sceneName != "Default") {
                                        // Only fills sceneToDelete; the actual delete waits for
                                        // confirmation in the dialog above.
                                        IconButton(
                                            onClick = { sceneToDelete = sceneName },
                                            modifier = Modifier.size(36.dp)
                                        ) {
                                            Icon(Icons.Outlined.Delete, contentDescription = null)
                                        }
                                    }
                                }
                            }
                        }

                        // Tapping only opens the add dialog; the duplicate and limit checks run
                        // when the dialog is confirmed.
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { showAddSceneDialog = true },
                            shape = RoundedCornerShape(4.dp),
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh)
                        ) {
                            Row(
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    Icons.Default.Add,
                                    contentDescription = null,
                                    modifier = Modifier.padding(end = 16.dp)
                                )
                                Text(stringResource(R.string.add_scene))
                            }
                        }
                        Text(
                            stringResource(R.string.space_properties_hint),
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            SettingsSection(stringResource(R.string.space_schedule), R.drawable.clock) {
                // The whole card is clickable and navigates to the space schedule settings route.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { navController.navigate(SpaceScheduleSettings) },
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh)
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(stringResource(R.string.space_schedule_title))
                        Text(stringResource(R.string.space_schedule_subtitle))
                    }
                }
            }
            // Extra space at the end, since this column applies only the top padding from the
            // Scaffold, so the last card can scroll clear of the bottom edge.
            Spacer(Modifier.height(32.dp))
        }

        if (showAddSceneDialog) {
            // Dismissing, like Cancel, resets both the typed name and any error, so the dialog
            // opens empty next time.
            AlertDialog(
                onDismissRequest = {
                    showAddSceneDialog = false
                    newSceneName = ""
                    nameError = null
                },
                confirmButton = {
                    Button(onClick = {
                        val name = newSceneName.trim()
                        when {
                            // The checks run in order on the trimmed name. Blank input is rejected
                            // first, so a name made only of spaces shows the empty-name error.
                            name.isBlank() -> nameError = nameCannotBeEmpty
                            // Duplicates are matched ignoring case: typing work while Work exists
                            // gives the exists error. This check comes before the limit, so a
                            // non-pro user at the limit sees it instead of the premium dialog.
                            persistentScenes.any { it.equals(name, ignoreCase = true) } -> nameError = sceneNameExists
                            // Non-pro users are limited to two scenes
                            !isProUser && persistentScenes.size >= 2 -> {
                                // The count includes the Default entry. With only Default, a size
                                // of 1, one more scene is allowed. At a size of 2 the dialog
                                // closes and the premium dialog opens, and the typed name is kept
                                // for the next time the dialog opens.
                                showAddSceneDialog = false
                                premiumVisible = true
                            }
                            else -> {
                                // The trimmed name is passed on; the list on screen changes only
                                // once the model's spaces flow emits.
                                model.onSceneCreated(name)
                                showAddSceneDialog = false
                                newSceneName = ""
                            }
                        }
                    }) {
                        Text(stringResource(R.string.add))
                    }
                },
                dismissButton = {
                    TextButton(onClick = {
                        showAddSceneDialog = false
                        newSceneName = ""
                        nameError = null
                    }) {
                        Text(stringResource(R.string.cancel))
                    }
                },
                title = { Text(stringResource(R.string.add_scene)) },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // Typing clears any error right away. While an error is set, it appears as
                        // supporting text and puts the field into its error style.
                        OutlinedTextField(
                            value = newSceneName,
                            onValueChange = {
                                newSceneName = it
                                nameError = null
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(stringResource(R.string.scene_name)) },
                            supportingText = nameError?.let { error -> { Text(error) } },
                            isError = nameError != null,
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp)
                        )
                        // Same condition as the limit branch on confirm, so the warning is visible
                        // before the user presses Add.
                        if (!isProUser && persistentScenes.size >= 2) {
                            Text(
                                stringResource(R.string.scene_limit_reached),
                                modifier = Modifier.padding(start = 4.dp),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                },
                shape = RoundedCornerShape(24.dp),
                containerColor = MaterialTheme.colorScheme.surfaceContainerHighest
            )
        }
    }
}

/*
 * Builds the home-grid settings screen and its live preview. GridSettings reads the home settings
 * state from HomeSettingsViewModel and the apps, icon settings and current scene from
 * GridSettingsViewModel. It shows an enable switch, a preview card, preset chips and option cards.
 * Each option card raises a flag that opens a bottom sheet or dialog. The sheets keep draft values
 * in local state and write them to the model only on Done. The snap dialog converts the grid to
 * pixels, asks GridSettingsViewModel to snap the current scene, and reports the result in a
 * snackbar. HomeGridPreviewCard fits a fixed four-row sample grid into a 330dp card using the
 * stored padding and gaps.
 */
package com.welrovan.hype.presentation.settings.home.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.UnifiedAppIcon
import com.welrovan.hype.presentation.home.components.GridConfig
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * Centered placeholder content with the not_found drawable tinted in the primary color and the
 * grid-disabled title and description below it.
 */
val devScreen: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(32.dp).fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Icon(
            painter = painterResource(id = R.drawable.not_found),
            contentDescription = "Dev Screen",
            modifier = Modifier.size(150.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.home_grid_disabled),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.home_grid_disabled_desc),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Button content with a literal label; doneButton below reads the same word from resources.
 */
val doneText: @Composable RowScope.() -> Unit = { Text("Done") }

// Slider thumb drawn as a rounded pill in the primary color
@OptIn(ExperimentalMaterial3Api::class)
val spacer: @Composable (SliderState) -> Unit = {
    val primary = MaterialTheme.colorScheme.primary
    Box(
        modifier = Modifier
            .height(30.dp)
            .width(20.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(primary)
    )
}

// Smaller slider thumb variant
@OptIn(ExperimentalMaterial3Api::class)
val largeSpacer: @Composable (SliderState) -> Unit = {
    val primary = MaterialTheme.colorScheme.primary
    Box(
        modifier = Modifier
            .height(24.dp)
            .width(16.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(primary)
    )
}

/**
 * Button content built from the shared common_done string, usable in any RowScope slot such as a
 * dialog button.
 */
val doneButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_done)) }

val snapWarningTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.grid_snap_current_space_warning_title))
}

val snapConfirm: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.grid_snap_current_space_confirm))
}

/**
 * The arrow drawable is rotated by -90 degrees so that it points back.
 */
val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.arrow),
        contentDescription = "Back",
        modifier = Modifier.rotate(-90f)
    )
}

val cancelButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_cancel)) }

/**
 * Decorative 18dp grid icon; contentDescription is null, so accessibility services skip it.
 */
val gridIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.grid),
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
}

/**
 * Arguments are columns, rows, padding, rowGap and columnGap. A preset applies its single padding
 * to all four sides. For example, the last entry shows as "4x8" and sets 16 on every side and 16
 * for both gaps. Every entry has a different columns-by-rows pair, so at most one chip can match
 * the current settings.
 */
private val gridPresets = listOf(
    GridPreset(4, 9, 0, 8, 8),
    GridPreset(5, 10, 0, 4, 4),
    GridPreset(6, 12, 0, 2, 2),
    GridPreset(4, 8, 16, 16, 16),
)

/**
 * Screen entry point. Both view models default to Koin injection, and navController is used only
 * to pop back from the top bar. All edits pass through the view models, and the screen redraws
 * from their state flows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GridSettings(
    navController: NavController,
    model: HomeSettingsViewModel = koinViewModel(),
    gridModel: GridSettingsViewModel = koinViewModel(),
) {
    // Every card, chip and preview reads this snapshot. A change from any setter recomposes the
    // screen and recomputes config below.
    val data by model.uiState.collectAsState()
    // The apps and pinned-icon settings feed only the preview. currentScene is passed to the snap
    // call and shown in the warning text.
    val searchableApps by gridModel.searchableApps.collectAsState()
    val pinnedSettings by gridModel.pinnedSettings.collectAsState()
    val currentScene by gridModel.currentScene.collectAsState()
    // Collapses the large top bar as the list scrolls. Its nestedScrollConnection is attached to
    // the LazyColumn below, and its collapsedFraction drives the title style.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Remembered so the snackbar host survives recomposition. The snap callback shows its result
    // message through it.
    val snackbarHostState = remember { SnackbarHostState() }
    // Needed because showSnackbar is a suspend function and the snap result arrives in a plain
    // callback.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current
    // The window container size in pixels, passed to the snap together with the pixel-based
    // config.
    val screenWidth = windowInfo.containerSize.width.toFloat()
    val screenHeight = windowInfo.containerSize.height.toFloat()
    // Grid paddings and gaps are stored in dp; the snap needs them in px.
    val config = remember(data, density) {
        with(density) {
            GridConfig(
                data.gridColumns,
                data.gridRows,
                data.gridPaddingTop.dp.toPx(),
                data.gridPaddingBottom.dp.toPx(),
                data.gridPaddingStart.dp.toPx(),
                data.gridPaddingEnd.dp.toPx(),
                data.gridColumnGap.dp.toPx(),
                data.gridRowGap.dp.toPx(),
            )
        }
    }
    // Each flag shows one bottom sheet or dialog, rendered after the list inside the Scaffold
    // content. Each flag is set by a card click and cleared on Done, dismiss or cancel.
    var showColumnsSheet by remember { mutableStateOf(false) }
    var showRowsSheet by remember { mutableStateOf(false) }
    var showPaddingSheet by remember { mutableStateOf(false) }
    var showRowGapSheet by remember { mutableStateOf(false) }
    var showColumnGapSheet by remember { mutableStateOf(false) }
    var showSnapWarning by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.home_grid),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) {
                            // Uses the large headline while the bar is less than half collapsed,
                            // and the smaller title style from the halfway point on.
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
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .padding(top = innerPadding.calculateTopPadding())
                .padding(horizontal = 12.dp)
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Enable switch
            item {
                // This item is always present, so the grid can be switched back on while every
                // other option is hidden.
                Spacer(modifier = Modifier.height(16.dp))
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(50),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.enable_grid_title),
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 28.dp),
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 18.sp
                        )
                        // The new checked value from the Switch is ignored. The model flips its
                        // own gridEnabled state, and the switch follows once uiState updates.
                        Switch(
                            checked = data.gridEnabled,
                            onCheckedChange = {
                                model.toggleGrid()
                            },
                            modifier = Modifier.padding(horizontal = 28.dp, vertical = 12.dp)
                        )
                    }
                }
            }

            // When the grid is off, every option below is dropped and only a 16dp spacer follows
            // the switch.
            if (data.gridEnabled) {
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                    SectionLabel(stringResource(R.string.common_preview))
                    // The preview redraws from the same data snapshot, so each confirmed change is
                    // shown here at once.
                    HomeGridPreviewCard(
                        data = data,
                        apps = searchableApps,
                        iconSettings = pinnedSettings
                    )
                    Spacer(modifier = Modifier.height(12.dp))

                    // Presets
                    GridPresetChips(
                        data = data,
                        onPresetSelected = { preset ->
                            model.setGridLayout(
                                preset.columns,
                                preset.rows,
                                preset.padding,
                                preset.padding,
                                preset.padding,
                                preset.padding,
                                preset.rowGap,
                                preset.columnGap
                            )
                        }
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    SectionLabel(stringResource(R.string.grid_size))
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
                    ) {
                        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                            // The trailing text shows the stored count. Tapping opens the slider
                            // sheet, which is seeded from the stored value each time it opens.
                            FeatureCard(
                                item = FeatureItem(
                                    id = "grid_columns",
                                    title = stringResource(R.string.look_feel_item_columns_title),
                                    description = stringResource(R.string.grid_column_desc),
                                    icon = R.drawable.column,
                                    isDrop = true,
                                    drop = data.gridColumns.toString(),
                                ),
                                onClick = {
                                    showColumnsSheet = true
                                }
                            )
                            FeatureCard(
                                item = FeatureItem(
                                    id = "grid_rows",
                                    title = stringResource(R.string.grid_rows_title),
                                    description = stringResource(R.string.grid_rows_desc),
                                    icon = R.drawable.row,
                                    isDrop = true,
                                    drop = data.gridRows.toString(),
                                ),
                                onClick = {
                                    showRowsSheet = true
                                }
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))

                    SectionLabel(stringResource(R.string.grid_padding_title))
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
                    ) {
                        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                            // Opens the four-sided padding sheet. The card shows no current value
                            // and has an empty description.
                            FeatureCard(
                                item = FeatureItem(
                                    id = "grid_padding",
                                    title = stringResource(R.string.grid_padding_adjust),
                                    description = "",
                                    icon = R.drawable.padding,
                                ),
                                onClick = {
                                    showPaddingSheet = true
                                }
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))

                    SectionLabel(stringResource(R.string.grid_spacing_title))
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
                    ) {
                        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                            // Both gap cards show the stored value with a dp suffix and open their
                            // own slider sheet.
                            FeatureCard(
                                item = FeatureItem(
                                    id = "grid_row_gap",
                                    title = stringResource(R.string.grid_row_gap_title),
                                    description = stringResource(R.string.grid_row_gap_desc),
                                    icon = R.drawable.row_gap,
                                    isDrop = true,
                                    drop = "${data.gridRowGap} dp",
                                ),
                                onClick = {
                                    showRowGapSheet = true
                                }
                            )
                            FeatureCard(
                                item = FeatureItem(
                                    id = "grid_column_gap",
                                    title = stringResource(R.string.grid_column_gap_title),
                                    description = stringResource(R.string.grid_column_gap_desc),
                                    icon = R.drawable.column_gap,
                                    isDrop = true,
                                    drop = "${data.gridColumnGap} dp",
                                ),
                                onClick = {
                                    showColumnGapSheet = true
                                }
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))

                    SectionLabel(stringResource(R.string.grid_behavior_title))
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
                    ) {
                        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                            // Both the switch callback and a tap on the card toggle the setting,
                            // so either gesture flips it once.
                            FeatureCard(
                                item = FeatureItem(
                                    id = "grid_row_gap",
                                    title = stringResource(R.string.grid_snap_title),
                                    description = stringResource(R.string.grid_snap_desc),
                                    icon = R.drawable.grid_snap,
                                    isSwitch = true,
                                    isChecked = data.gridSnapEnabled,
                                    onChecked = {
                                        model.toggleGridSnap()
                                    }
                                ),
                                onClick = {
                                    model.toggleGridSnap()
                                }
                            )
                            FeatureCard(
                                item = FeatureItem(
                                    id = "grid_column_gap",
                                    title = stringResource(R.string.grid_corners_only_title),
                                    description = stringResource(R.string.grid_corners_only_desc),
                                    icon = R.drawable.corners_only,
                                    isSwitch = true,
                                    isChecked = data.gridCornersOnly,
                                    onChecked = {
                                        model.toggleGridCornersOnly()
                                    }
                                ),
                                onClick = {
                                    model.toggleGridCornersOnly()
                                }
                            )
                            // Does not snap directly. It only opens the confirmation dialog, and
                            // the snap starts from that dialog's confirm button.
                            FeatureCard(
                                item = FeatureItem(
                                    id = "grid_snap_current_space",
                                    title = stringResource(R.string.grid_snap_current_space_title),
                                    description = stringResource(R.string.grid_snap_current_space_desc),
                                    icon = R.drawable.grid_snap
                                ),
                                onClick = {
                                    showSnapWarning = true
                                }
                            )
                        }
                    }

                    // The list applies only the Scaffold's top padding, so the bottom inset is
                    // added here to keep the last card clear of it.
                    Spacer(modifier = Modifier.height(innerPadding.calculateBottomPadding() + 16.dp))
                }
            } else {
                // Keeps a little space under the switch when the grid is disabled.
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }

        // Bottom sheets
        if (showColumnsSheet) {
            // The remembered draft sits inside the if block, so it is dropped when the sheet
            // closes. Each reopening seeds it from the current gridColumns. Cancelling leaves the
            // model untouched. The range 2..16 with 13 steps gives 15 stops, one for each whole
            // column count.
            var columns by remember { mutableFloatStateOf(data.gridColumns.toFloat()) }
            GridSliderSheet(
                title = stringResource(R.string.look_feel_item_columns_title),
                value = columns,
                valueRange = 2f..16f,
                steps = 13,
                valueFormatter = { "${it.toInt()} cols" },
                onValueChange = { columns = it },
                onConfirm = {
                    model.setGridColumns(columns.toInt())
                    showColumnsSheet = false
                },
                onDismiss = { showColumnsSheet = false }
            )
        }

        if (showRowsSheet) {
            // Same draft pattern as the columns sheet. The range 4..24 with 19 steps gives 21
            // stops, one for each whole row count.
            var rows by remember { mutableFloatStateOf(data.gridRows.toFloat()) }
            GridSliderSheet(
                title = stringResource(R.string.grid_rows_title),
                value = rows,
                valueRange = 4f..24f,
                steps = 19,
                valueFormatter = { "${it.toInt()} rows" },
                onValueChange = { rows = it },
                onConfirm = {
                    model.setGridRows(rows.toInt())
                    showRowsSheet = false
                },
                onDismiss = { showRowsSheet = false }
            )
        }

        if (showRowGapSheet) {
            // The range 0..32 with 31 steps gives 33 stops, one per dp. Confirm truncates the
            // float to an Int before saving.
            var rowGap by remember { mutableFloatStateOf(data.gridRowGap.toFloat()) }
            GridSliderSheet(
                title = stringResource(R.string.grid_row_gap_title),
                value = rowGap,
                valueRange = 0f..32f,
                steps = 31,
                valueFormatter = { "${it.toInt()} dp" },
                onValueChange = { rowGap = it },
                onConfirm = {
                    model.setGridRowGap(rowGap.toInt())
                    showRowGapSheet = false
                },
                onDismiss = { showRowGapSheet = false }
            )
        }

        if (showColumnGapSheet) {
            var columnGap by remember { mutableFloatStateOf(data.gridColumnGap.toFloat()) }
            GridSliderSheet(
                title = stringResource(R.string.grid_column_gap_title),
                value = columnGap,
                valueRange = 0f..32f,
                steps = 31,
                valueFormatter = { "${it.toInt()} dp" },
                onValueChange = { columnGap = it },
                onConfirm = {
                    model.setGridColumnGap(columnGap.toInt())
                    showColumnGapSheet = false
                },
                onDismiss = { showColumnGapSheet = false }
            )
        }

        // Four independent drafts are seeded from the stored paddings each time the sheet opens.
        // Nothing is saved until Done, and dismissing the sheet drops all four drafts.
        if (showPaddingSheet) {
            var paddingTop by remember { mutableFloatStateOf(data.gridPaddingTop.toFloat()) }
            var paddingBottom by remember { mutableFloatStateOf(data.gridPaddingBottom.toFloat()) }
            var paddingStart by remember { mutableFloatStateOf(data.gridPaddingStart.toFloat()) }
            var paddingEnd by remember { mutableFloatStateOf(data.gridPaddingEnd.toFloat()) }
            // This sheet is built inline rather than through GridSliderSheet because it holds four
            // sliders and a single Done button.
            phiModalBottomSheet(
                onDismiss = { showPaddingSheet = false },
                containerColor = MaterialTheme.colorScheme.surface,
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = stringResource(R.string.grid_padding_title),
                        style = MaterialTheme.typography.titleLarge
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    PaddingSliderRow(
                        label = stringResource(R.string.common_top),
                        value = paddingTop,
                        onValueChange = { paddingTop = it }
                    )
                    PaddingSliderRow(
                        label = stringResource(R.string.common_bottom),
                        value = paddingBottom,
                        onValueChange = { paddingBottom = it }
                    )
                    PaddingSliderRow(
                        label = stringResource(R.string.common_start),
                        value = paddingStart,
                        onValueChange = { paddingStart = it }
                    )
                    PaddingSliderRow(
                        label = stringResource(R.string.common_end),
                        value = paddingEnd,
                        onValueChange = { paddingEnd = it }
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // All four sides are written in one setGridPadding call, in the order top,
                    // bottom, start, end.
                    Button(
                        onClick = {
                            model.setGridPadding(
                                paddingTop.toInt(),
                                paddingBottom.toInt(),
                                paddingStart.toInt(),
                                paddingEnd.toInt()
                            )
                            showPaddingSheet = false
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(stringResource(R.string.common_done))
                    }
                }
            }
        }

        if (showSnapWarning) {
            // Confirming first closes the dialog and then starts the snap with the current scene,
            // the pixel config and the window size. The result comes back through the lambda.
            AlertDialog(
                onDismissRequest = { showSnapWarning = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showSnapWarning = false
                            gridModel.snapSceneToGrid(currentScene, config, screenWidth, screenHeight) { result ->
                                val message = when {
                                    // The branches are checked in order and the first match wins.
                                    // A run already in progress reports that, and an empty scene
                                    // reports empty. The already-aligned message is used only when
                                    // nothing was snapped and nothing was skipped. For example, 0
                                    // snapped with 2 locked skips falls through to the result
                                    // message with counts 0, 2 and 0.
                                    result.alreadyRunning ->
                                        context.getString(R.string.grid_snap_current_space_already_running)
                                    result.totalCount == 0 ->
                                        context.getString(R.string.grid_snap_current_space_empty)
                                    result.snappedCount == 0 && result.lockedSkippedCount == 0 && result.noSpaceSkippedCount == 0 ->
                                        context.getString(R.string.grid_snap_current_space_already_aligned)
                                    else ->
                                        context.getString(
                                            R.string.grid_snap_current_space_result,
                                            result.snappedCount,
                                            result.lockedSkippedCount,
                                            result.noSpaceSkippedCount
                                        )
                                }
                                // The message is built with context.getString because the callback
                                // is not composable. The launch is needed because showSnackbar
                                // suspends.
                                scope.launch {
                                    snackbarHostState.showSnackbar(message)
                                }
                            }
                        }
                    ) {
                        Text(stringResource(R.string.grid_snap_current_space_confirm))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showSnapWarning = false }) {
                        Text(stringResource(R.string.common_cancel))
                    }
                },
                title = { Text(text = stringResource(R.string.grid_snap_warning_title)) },
                text = {
                    Text(text = stringResource(R.string.grid_snap_current_space_warning_body, currentScene))
                }
            )
        }
    }
}

/**
 * Shows one FilterChip per preset in a horizontally scrolling row, so extra presets scroll instead
 * of wrapping.
 */
@Composable
private fun GridPresetChips(
    data: HomeSettingsData,
    onPresetSelected: (GridPreset) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A chip is selected only if all eight stored values match the preset, with the preset's
        // padding applied to every side. Changing any single side, gap or count through the sheets
        // clears the selection.
        gridPresets.forEach { preset ->
            val selected = data.gridColumns == preset.columns &&
                data.gridRows == preset.rows &&
                data.gridPaddingTop == preset.padding &&
                data.gridPaddingBottom == preset.padding &&
                data.gridPaddingStart == preset.padding &&
                data.gridPaddingEnd == preset.padding &&
                data.gridRowGap == preset.rowGap &&
                data.gridColumnGap == preset.columnGap
            // A tap reports the preset to the caller, which writes the whole layout. The label
            // comes from GridPreset, for example "5x10".
            FilterChip(
                selected = selected,
                onClick = { onPresetSelected(preset) },
                label = { Text(preset.label) },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Filled.GridView,
                        contentDescription = null
                    )
                }
            )
        }
    }
}

/**
 * Section heading in the list's title style, with a 4dp spacer after it so the following card does
 * not touch it.
 */
@Composable
private fun SectionLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .fillMaxWidth(),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.titleMedium
    )
    Spacer(modifier = Modifier.height(4.dp))
}

/**
 * Draws a scaled sample of the home grid. It always uses four rows, whatever gridRows is set to.
 * Stored padding and gaps are shrunk as needed so every cell keeps at least 34dp of width and its
 * minimum height. Gap stripes and an outline are painted behind the icon cells.
 */
@Composable
fun HomeGridPreviewCard(
    data: HomeSettingsData,
    apps: List<AppEntity>,
    iconSettings: IconSettings,
    cardColor: Color = MaterialTheme.colorScheme.surfaceContainerHigh,
    columnLineColor: Color = MaterialTheme.colorScheme.primary.copy(alpha = 0.11f),
    rowLineColor: Color = MaterialTheme.colorScheme.secondary.copy(alpha = 0.12f),
    borderColor: Color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.45f),
    emptyCellColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f),
) {
    // Clamped to the same 2..16 range as the columns slider, so out-of-range stored values still
    // give a drawable grid.
    val columns = data.gridColumns.coerceIn(2, 16)
    // Fixed at four rows, so the preview shows a slice of the grid instead of the full height.
    val rows = 4
    val previewCount = columns * rows
    // Recomputed only when the app list or the cell count changes. An empty list gives no apps,
    // and every cell then draws a placeholder.
    val previewApps = remember(apps, previewCount) {
        if (apps.isEmpty()) {
            emptyList()
        } else {
            // Fixed seed keeps the preview layout stable between recompositions.
            val shuffled = apps.toMutableList().apply { shuffle(Random(37)) }
            // Apps repeat in order when there are fewer apps than cells. For example, with 3 apps
            // and 5 columns, the 20 cells take shuffled[index % 3].
            List(previewCount) { index -> shuffled[index % shuffled.size] }
        }
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = cardColor)
    ) {
        // The 16dp padding comes after the 330dp height, so maxHeight inside is 298dp. maxWidth is
        // the card width less 32dp.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(330.dp)
                .padding(16.dp)
        ) {
            // Labels add 18dp to each cell's minimum height, and the same amount is later
            // subtracted when sizing the icon.
            val showLabels = !data.hidePhiShortcutLabel
            val labelSpace = if (showLabels) 18.dp else 0.dp
            val cellMinHeight = 34.dp + labelSpace
            val minContentWidth = 34.dp * columns
            // Half the width left after the minimum content is used as the cap for each side's
            // padding. For example, maxWidth 328dp with 4 columns gives a minimum of 136dp and a
            // cap of 96dp.
            val autoHorizontalPadding = ((maxWidth - minContentWidth) / 2).coerceAtLeast(0.dp)
            val minContentHeight = cellMinHeight * rows
            val autoVerticalPadding = ((maxHeight - minContentHeight) / 2).coerceAtLeast(0.dp)
            // Each side is capped at the half leftover, so both sides together never take more
            // than maxWidth minus the minimum content. In the example, a stored padding of 16
            // stays 16.
            val paddingStart = data.gridPaddingStart.dp.coerceAtMost(autoHorizontalPadding)
            val paddingEnd = data.gridPaddingEnd.dp.coerceAtMost(autoHorizontalPadding)
            val paddingTop = data.gridPaddingTop.dp.coerceAtMost(autoVerticalPadding)
            val paddingBottom = data.gridPaddingBottom.dp.coerceAtMost(autoVerticalPadding)
            // The area left for cells and gaps, floored at 1dp. In the example, 328 - 16 - 16 =
            // 296dp wide. With labels, the height is 298 - 32 = 266dp.
            val contentWidth = (maxWidth - paddingStart - paddingEnd).coerceAtLeast(1.dp)
            val contentHeight = (maxHeight - paddingTop - paddingBottom).coerceAtLeast(1.dp)
            // The largest gap that still leaves every cell 34dp wide. In the example, (296 - 136)
            // / 3 is about 53.3dp.
            val autoColumnGap = if (columns > 1) {
                ((contentWidth - minContentWidth) / (columns - 1)).coerceAtLeast(0.dp)
            } else {
                0.dp
            }
            // Same idea for the four rows. With labels, (266 - 4 × 52) / 3 is about 19.3dp, so a
            // stored 16dp gap is kept.
            val autoRowGap = ((contentHeight - minContentHeight) / (rows - 1)).coerceAtLeast(0.dp)
            val columnGap = data.gridColumnGap.dp.coerceAtMost(autoColumnGap)
            val rowGap = data.gridRowGap.dp.coerceAtMost(autoRowGap)
            // Space left after the gaps, split evenly across the columns. Width is floored at 34dp
            // and height at the cell minimum. In the example, (296 - 3 × 16) / 4 = 62dp wide and
            // (266 - 3 × 16) / 4 = 54.5dp tall.
            val cellWidth = ((contentWidth - columnGap * (columns - 1)) / columns).coerceAtLeast(34.dp)
            val cellHeight = ((contentHeight - rowGap * (rows - 1)) / rows).coerceAtLeast(cellMinHeight)
            // The configured icon size, capped at 72% of the smaller of the cell width and the
            // cell height less the label space, then floored at 24dp. In the example, min(62,
            // 36.5) × 0.72 is about 26.3dp.
            val iconSize = minOf(
                iconSettings.iconSizeDp.dp,
                min(cellWidth, cellHeight - labelSpace) * 0.72f
            ).coerceAtLeast(24.dp)
            // Only the size is replaced, rounded to whole dp. All other icon settings pass through
            // unchanged to every preview cell.
            val previewIconSettings = remember(iconSettings, iconSize) {
                iconSettings.copy(iconSizeDp = iconSize.value.roundToInt())
            }

            // Gap stripes between columns and rows plus the outline of the grid area.
            Canvas(modifier = Modifier.matchParentSize()) {
                val startPx = paddingStart.toPx()
                val topPx = paddingTop.toPx()
                val contentWidthPx = contentWidth.toPx()
                val contentHeightPx = contentHeight.toPx()
                val cellWidthPx = cellWidth.toPx()
                val cellHeightPx = cellHeight.toPx()
                val columnGapPx = columnGap.toPx()
                val rowGapPx = rowGap.toPx()
                // One stripe for each gap, columns - 1 in all. Each gap's x position is the start
                // padding plus that many cells plus the gaps before it. For example, the first gap
                // starts at start + cellWidth, and the second at start + 2 × cellWidth + gap.
                for (column in 1 until columns) {
                    drawRoundRect(
                        color = columnLineColor,
                        topLeft = Offset((column - 1) * columnGapPx + (column * cellWidthPx + startPx), topPx),
                        size = Size(columnGapPx, contentHeightPx),
                        cornerRadius = CornerRadius(10f, 10f)
                    )
                }
                // Same placement rule as the column stripes, applied vertically. Each stripe spans
                // the full content width.
                for (row in 1 until rows) {
                    drawRoundRect(
                        color = rowLineColor,
                        topLeft = Offset(startPx, (row - 1) * rowGapPx + (row * cellHeightPx + topPx)),
                        size = Size(contentWidthPx, rowGapPx),
                        cornerRadius = CornerRadius(10f, 10f)
                    )
                }
                // The outline uses raw pixel values for its radius and stroke width, so its look
                // varies with screen density.
                drawRoundRect(
                    color = borderColor,
                    topLeft = Offset(startPx, topPx),
                    size = Size(contentWidthPx, contentHeightPx),
                    cornerRadius = CornerRadius(28f, 28f),
                    style = Stroke(width = 1.5f)
                )
            }

            // Laid out after the Canvas in the same box, so the icons draw over the stripes. The
            // padding and spacing use the same values as the stripes so the two line up.
            Column(
                modifier = Modifier
                    .padding(start = paddingStart, top = paddingTop, end = paddingEnd, bottom = paddingBottom)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(rowGap)
            ) {
                for (row in 0 until rows) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(cellHeight),
                        horizontalArrangement = Arrangement.spacedBy(columnGap)
                    ) {
                        for (column in 0 until columns) {
                            // Cells are filled row by row. getOrNull returns null when there are
                            // no apps, and a placeholder is drawn instead.
                            val app = previewApps.getOrNull(row * columns + column)
                            Box(
                                modifier = Modifier
                                    .width(cellWidth)
                                    .fillMaxHeight(),
                                contentAlignment = Alignment.Center
                            ) {
                                if (app != null) {
                                    PreviewAppIconCell(app, previewIconSettings, showLabels)
                                } else {
                                    // The placeholder takes the computed icon size, so empty and
                                    // filled cells line up.
                                    Box(
                                        modifier = Modifier
                                            .size(iconSize)
                                            .clip(RoundedCornerShape(12.dp))
                                            .background(emptyCellColor)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * One preview cell. The custom name, when set, is preferred over the app name for both the icon
 * and the caption.
 */
@Composable
private fun PreviewAppIconCell(
    app: AppEntity,
    iconSettings: IconSettings,
    showLabel: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Drawn in the pinned context with the work-profile and clone flags from the entity, and
        // with the size already fitted to the cell.
        UnifiedAppIcon(
            packageName = app.packageName,
            label = app.userName ?: app.appName,
            settings = iconSettings,
            context = IconContext.PINNED,
            isWork = app.isWorkProfile,
            isClone = app.isClonedApp
        )
        // The caption is a single 9sp line cut off with an ellipsis, so long names do not grow the
        // cell past its fixed height.
        if (showLabel) {
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                text = app.userName ?: app.appName,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 9.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Stateless slider sheet. The caller owns the value and updates it through onValueChange. Done
 * calls onConfirm, and closing the sheet calls only onDismiss, so saving is left to the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GridSliderSheet(
    title: String,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    steps: Int,
    valueFormatter: (Float) -> String,
    onValueChange: (Float) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    phiModalBottomSheet(
        onDismiss = onDismiss,
        containerColor = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.weight(1f))
                // The live draft value, shown with the caller's formatter, for example "6 cols".
                Text(
                    text = valueFormatter(value),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The steps value is the number of stops between the two ends, so a range with n whole
            // values needs n - 2 steps.
            Slider(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.padding(vertical = 8.dp),
                steps = steps,
                thumb = {
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(MaterialTheme.colorScheme.primary, CircleShape)
                    )
                },
                valueRange = valueRange
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The range ends are shown with the same formatter, for example "2 cols" and "16
                // cols".
                Text(
                    text = valueFormatter(valueRange.start),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = valueFormatter(valueRange.endInclusive),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Button(
                onClick = onConfirm,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.common_done))
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * A labelled slider for one padding side. Values run from 0 to 50 in steps of 5, since 9 inner
 * stops give 11 positions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PaddingSliderRow(
    label: String,
    value: Float,
    onValueChange: (Float) -> Unit
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.bodyMedium
            )
            // Shows the draft value truncated to an Int.
            Text(
                text = "${value.toInt()} pt",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            steps = 9,
            thumb = {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .background(MaterialTheme.colorScheme.primary, CircleShape)
                )
            },
            valueRange = 0f..50f
        )
    }
}

/*
 * Shows one page of Android app widgets as a vertical list, hosting each widget's
 * AppWidgetHostView through AndroidView. WidgetListPage reads the list, edit state and dialog
 * flags from WidgetListViewModel. Adding goes from the picker dialog through
 * BindAndConfigureWidgetContract to addWidget, and resizing goes through a bottom sheet whose
 * final size reaches updateWidgetSize. WidgetListContent keeps a local copy of the list while
 * dragging and saves the order once, when the drag stops. WidgetListHostView builds the host view,
 * rounds its corners through a shared outline provider and sends size changes to the widget after
 * a short pause.
 */
package com.welrovan.hype.presentation.home.pages

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Outline
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.components.widget.DragResizeHandle
import com.welrovan.hype.components.widget.ResizeAxis
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.widgets.WidgetPickerDialog
import com.welrovan.hype.widget.BindAndConfigureWidgetContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import kotlin.math.abs
import android.graphics.Color as AndroidColor

/**
 * The page's entry point. The resize sheet is chosen by id, and the matching item is looked up
 * again whenever the widget list changes. After updateWidgetSize the sheet therefore sees the
 * stored size, and if the widget leaves the list the sheet disappears. isMinimal drops the header
 * and edit controls in favor of a plain list. focusMode darkens the background using
 * focusWallpaperOpacity and switches the header icons to white.
 */
@Composable
fun WidgetListPage(
    viewModel: WidgetListViewModel,
    navController: NavController,
    title: String,
    isMinimal: Boolean,
) {
    val context = LocalContext.current
    // Remembered once for this composition; the same manager serves the launcher result and every
    // host view below.
    val appWidgetManager = remember { AppWidgetManager.getInstance(context) }
    val uiState by viewModel.uiState.collectAsState()
    val focusMode by viewModel.focusMode.collectAsState()
    val focusWallpaperOpacity by viewModel.focusWallpaperOpacity.collectAsState()
    val hideStatusBar by viewModel.hideStatusBar.collectAsState()
    val widgetCornerRadius by viewModel.widgetCornerRadius.collectAsState()
    var configuringId by remember { mutableStateOf<Int?>(null) }
    val configuringItem = remember(uiState.widgets, configuringId) {
        uiState.widgets.firstOrNull { it.id == configuringId }
    }
    // Any widget being edited counts as global edit mode, which flips the header button to the
    // done icon.
    val isGlobalEditing = uiState.editingWidgetIds.isNotEmpty()
    val backgroundColor = if (focusMode) Color.Black.copy(alpha = focusWallpaperOpacity) else Color.Transparent
    val headerContentColor = if (focusMode) Color.White else MaterialTheme.colorScheme.primary
    val listState = rememberLazyListState()

    // The contract returns the widget id it bound, or null when nothing was bound. If the provider
    // info for that id cannot be read, the id is handed back through deallocateAppWidgetId instead
    // of becoming a list item.
    val launcher = rememberLauncherForActivityResult(BindAndConfigureWidgetContract()) { assignedId ->
        if (assignedId != null) {
            val providerInfo = appWidgetManager.getAppWidgetInfo(assignedId)
            if (providerInfo != null) viewModel.addWidget(assignedId, providerInfo)
            else viewModel.deallocateAppWidgetId(assignedId)
        }
    }

    // Runs once when the page enters composition, asking the view model to refresh the pro status
    // that decides whether the footer is shown.
    LaunchedEffect(Unit) { viewModel.refreshProUserStatus() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Minimal mode has no header, only 48 dp of top space, so widgets cannot be added,
            // edited or reordered from it.
            if (isMinimal) {
                Spacer(modifier = Modifier.height(48.dp))
            } else {
                // Adds 18 dp above the header when the status bar is hidden.
                if (hideStatusBar) {
                    Spacer(modifier = Modifier.height(18.dp))
                }
                // Header
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The title is always white. Outside focus mode a blurred black shadow is
                    // drawn behind it.
                    Text(
                        text = title,
                        color = Color.White,
                        style = MaterialTheme.typography.headlineLarge.copy(
                            shadow = if (!focusMode) {
                                Shadow(Color.Black.copy(alpha = 0.6f), Offset(0f, 1f), 12f)
                            } else {
                                null
                            },
                        ),
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The edit toggle appears only when there is at least one widget;
                        // toggleGlobalEditMode in the view model decides which ids become editing.
                        if (uiState.widgets.isNotEmpty()) {
                            // Edit toggle
                            IconButton(onClick = { viewModel.toggleGlobalEditMode() }) {
                                Icon(
                                    painter = painterResource(if (isGlobalEditing) R.drawable.done else R.drawable.edit),
                                    contentDescription = if (isGlobalEditing) "Done Editing" else "Edit All",
                                    modifier = Modifier.size(24.dp),
                                    tint = if (isGlobalEditing) {
                                        if (focusMode) Color.White else MaterialTheme.colorScheme.primary
                                    } else {
                                        headerContentColor
                                    },
                                )
                            }
                        }
                        // Add widget
                        IconButton(onClick = { viewModel.tryShowWidgetPicker() }) {
                            // The add button only calls tryShowWidgetPicker. What appears next
                            // depends on the showWidgetPicker and showProUpgradeDialog flags read
                            // below.
                            Icon(
                                painter = painterResource(R.drawable.add),
                                contentDescription = "Add Widget",
                                modifier = Modifier.size(24.dp),
                                tint = headerContentColor,
                            )
                        }
                    }
                }
            }

            // With no widgets, the empty state replaces the list entirely.
            if (uiState.widgets.isEmpty()) {
                EmptyWidgetListState(
                    focusMode = focusMode,
                    isMinimal = isMinimal,
                )
            } else {
                // onConfigure only records the id; the sheet itself is composed at the bottom of
                // this Box.
                WidgetListContent(
                    uiState = uiState,
                    model = viewModel,
                    appWidgetManager = appWidgetManager,
                    focusMode = focusMode,
                    isMinimal = isMinimal,
                    listState = listState,
                    cornerRadius = widgetCornerRadius,
                    onConfigure = { item -> configuringId = item.id },
                )
            }
        }

        // Dialogs & Sheets
        if (uiState.showWidgetPicker) {
            // Choosing a provider first closes the picker, then launches the bind-and-configure
            // contract with that provider info; the result comes back to the launcher above.
            WidgetPickerDialog(
                uiState.availableWidgets,
                uiState.isLoadingWidgets,
                { info ->
                    viewModel.showWidgetPicker(false)
                    launcher.launch(info)
                },
                { viewModel.showWidgetPicker(false) },
            )
        }

        if (uiState.showProUpgradeDialog) {
            // Upgrade clears the flag before navigating to the Premium route.
            PremiumDialog(
                { viewModel.showProUpgradeDialog(false) },
                {
                    viewModel.showProUpgradeDialog(false)
                    navController.navigate(Premium)
                },
            )
        }

        // The sheet reports its final size in pixels through updateWidgetSize and clears
        // configuringId when dismissed.
        if (configuringItem != null) {
            WidgetListConfigureSheet(
                item = configuringItem,
                appWidgetHost = viewModel.getAppWidgetHost(),
                appWidgetManager = appWidgetManager,
                cornerRadius = widgetCornerRadius,
                onResize = { width, height -> viewModel.updateWidgetSize(configuringItem.id, width, height) },
                onDismiss = { configuringId = null },
            )
        }
    }
}

/** Empty state when no widgets are present. */
@Composable
private fun EmptyWidgetListState(focusMode: Boolean, isMinimal: Boolean) {
    // Minimal mode shows only a 64 dp icon. Full mode adds a title and a hint under a 150 dp icon.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(MaterialTheme.colorScheme.background.copy(alpha = 0.4f))
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = painterResource(R.drawable.widget),
                contentDescription = null,
                modifier = Modifier.size(if (isMinimal) 64.dp else 150.dp),
                tint = if (focusMode) Color.White.copy(alpha = 0.5f) else MaterialTheme.colorScheme.primary,
            )

            if (!isMinimal) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.no_widgets_yet),
                    style = MaterialTheme.typography.headlineSmall,
                    color = if (focusMode) Color.White else MaterialTheme.colorScheme.onSurface,
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.tap_the_button_below_to_add_widgets),
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (focusMode) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/** Main scrollable content when widgets exist. */
@Composable
private fun WidgetListContent(
    uiState: WidgetListUiState,
    model: WidgetListViewModel,
    appWidgetManager: AppWidgetManager,
    focusMode: Boolean,
    isMinimal: Boolean,
    listState: LazyListState,
    cornerRadius: Int,
    onConfigure: (WidgetListItem) -> Unit,
) {
    // displayedWidgets is what the LazyColumn draws and what gets saved after a drag. It is
    // refilled from uiState.widgets whenever that list changes and no drag is under way.
    val displayedWidgets = remember { mutableStateListOf<WidgetListItem>() }
    var isReordering by remember { mutableStateOf(false) }

    // Keep the local order untouched while the user is reordering
    LaunchedEffect(uiState.widgets) {
        if (!isReordering) {
            displayedWidgets.clear()
            displayedWidgets.addAll(uiState.widgets)
        }
    }

    // Moves use from.index and to.index directly. The widget rows are the first items in the list
    // and the footer comes after them, so a row's lazy index equals its position in
    // displayedWidgets. Example: dragging the third widget above the first moves it from index 2
    // to index 0.
    val reorderableState = rememberReorderableLazyListState(listState) { from, to ->
        isReordering = true
        displayedWidgets.add(to.index, displayedWidgets.removeAt(from.index))
    }

    // Bottom padding is 100 dp in full mode and 32 dp in minimal mode, leaving space below the
    // last widget.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp),
        state = listState,
        contentPadding = PaddingValues(top = 8.dp, bottom = if (isMinimal) 32.dp else 100.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Item ids serve as keys for both the lazy list and ReorderableItem, so each row keeps its
        // composition, and with it its host view, while rows move.
        items(displayedWidgets, key = { it.id }) { item ->
            ReorderableItem(reorderableState, key = item.id) { isDragging ->
                if (isMinimal) {
                    // Minimal rows have no handle and no long press, so they cannot be dragged or
                    // put into edit mode.
                    CleanWidgetListItem(
                        item = item,
                        appWidgetHost = model.getAppWidgetHost(),
                        appWidgetManager = appWidgetManager,
                        cornerRadius = cornerRadius,
                    )
                } else {
                    // Editing is per widget: a row is in edit mode when its id is in
                    // editingWidgetIds, which a long press sets through setEditingWidget. The drag
                    // handle sits on the grip of the edit toolbar, so a row can only be reordered
                    // while it is being edited. When the drag stops, the local order is saved with
                    // saveWidgetOrder.
                    EditableWidgetListItem(
                        item = item,
                        isEditing = item.id in uiState.editingWidgetIds,
                        isDragging = isDragging,
                        appWidgetHost = model.getAppWidgetHost(),
                        appWidgetManager = appWidgetManager,
                        focusMode = focusMode,
                        cornerRadius = cornerRadius,
                        dragHandleModifier = Modifier.draggableHandle(
                            onDragStopped = {
                                isReordering = false
                                model.saveWidgetOrder(displayedWidgets.toList())
                            },
                        ),
                        onResize = { onConfigure(item) },
                        onRemove = { model.deleteWidget(item) },
                        onLongClick = { model.setEditingWidget(item.id) },
                    )
                }
            }
        }

        // The footer shows only in full mode for users who are not pro. Its count string is
        // formatted with the number of widgets and the fixed value 5.
        if (!isMinimal && !uiState.isProUser) {
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.widgets_count_total, uiState.widgets.size, 5),
                        style = MaterialTheme.typography.labelMedium,
                        color = if (focusMode) Color.White else MaterialTheme.colorScheme.primary,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.long_press_widget_to_edit),
                        style = MaterialTheme.typography.bodyMedium,
                        color = if (focusMode) Color.White.copy(alpha = 0.4f) else MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}

/**
 * Individual widget item in the list — wraps the Android AppWidgetHostView.
 * Long-press switches to edit mode, which shows an animated edit toolbar.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun EditableWidgetListItem(
    item: WidgetListItem,
    isEditing: Boolean,
    isDragging: Boolean,
    appWidgetHost: AppWidgetHost,
    appWidgetManager: AppWidgetManager,
    focusMode: Boolean,
    cornerRadius: Int,
    dragHandleModifier: Modifier,
    onResize: () -> Unit,
    onRemove: () -> Unit,
    onLongClick: () -> Unit,
) {
    // Two AnimatedVisibility blocks swap the toolbar and the widget. In edit mode the toolbar
    // shows, and the host view leaves composition once its exit animation ends, which releases its
    // AndroidView. Leaving edit mode builds a fresh host view through the factory.
    val density = LocalDensity.current

    Column(modifier = Modifier.fillMaxWidth()) {
        // Edit toolbar
        AnimatedVisibility(
            visible = isEditing,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            // While the row is dragged, the toolbar background and border become more opaque:
            // white tints in focus mode, surface colors otherwise.
            val containerColor = if (focusMode) {
                Color.White.copy(alpha = if (isDragging) 0.22f else 0.12f)
            } else {
                MaterialTheme.colorScheme.surfaceContainerHighest.copy(alpha = if (isDragging) 0.96f else 0.78f)
            }
            val textColor = if (focusMode) Color.White else MaterialTheme.colorScheme.onSurface
            val accentColor = if (focusMode) Color.White else MaterialTheme.colorScheme.primary

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(containerColor)
                    .border(1.dp, accentColor.copy(alpha = if (isDragging) 0.65f else 0.28f), RoundedCornerShape(16.dp))
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only this 38 dp grip box carries dragHandleModifier, so a drag starts here and
                // not on the label or the buttons.
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(accentColor.copy(alpha = 0.16f))
                        .then(dragHandleModifier),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.drag_handle),
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = accentColor,
                    )
                }
                // The label is limited to one line with an ellipsis, so the buttons keep their
                // room.
                Text(
                    text = item.label,
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleSmall,
                )
                // Resize and remove only call back; the parent opens the resize sheet or deletes
                // the item through the view model.
                IconButton(
                    onClick = onResize,
                    modifier = Modifier.size(38.dp),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.size),
                        contentDescription = stringResource(R.string.resize),
                        modifier = Modifier.size(20.dp),
                        tint = accentColor,
                    )
                }
                IconButton(
                    onClick = onRemove,
                    modifier = Modifier.size(38.dp),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.delete),
                        contentDescription = stringResource(R.string.remove),
                        modifier = Modifier.size(20.dp),
                        tint = if (focusMode) Color.White else MaterialTheme.colorScheme.error,
                    )
                }
            }
        }

        // Normal widget host view
        AnimatedVisibility(
            visible = !isEditing,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            // Row height is the stored pixel height converted to dp. A long press anywhere on the
            // row enters edit mode, and a plain tap runs an empty handler.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(with(density) { item.height.toDp() })
                    .clip(RoundedCornerShape(16.dp))
                    .combinedClickable(
                        onClick = {},
                        onLongClick = { onLongClick() },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The inner box takes the stored pixel width converted to dp and is centered, so a
                // widget narrower than the list sits in the middle of its row.
                Box(
                    modifier = Modifier
                        .width(with(density) { item.width.toDp() })
                        .fillMaxHeight()
                        .align(Alignment.Center),
                ) {
                    // Keying on appWidgetId means a different widget id in this slot builds a new
                    // host view instead of reusing the old one.
                    key(item.appWidgetId) {
                        WidgetListHostView(
                            item.appWidgetId,
                            appWidgetHost,
                            appWidgetManager,
                            item.width,
                            item.height,
                            cornerRadius,
                            Modifier.fillMaxSize(),
                        )
                    }
                }
            }
        }
    }
}

/** Widget item without edit controls. */
@Composable
private fun CleanWidgetListItem(
    item: WidgetListItem,
    appWidgetHost: AppWidgetHost,
    appWidgetManager: AppWidgetManager,
    cornerRadius: Int,
) {
    // Same sizing as the editable row: the stored pixel height for the row and the stored width
    // centered inside. There is no gesture handling.
    val density = LocalDensity.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(with(density) { item.height.toDp() })
            .clip(RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .width(with(density) { item.width.toDp() })
                .fillMaxHeight(),
        ) {
            key(item.appWidgetId) {
                WidgetListHostView(
                    item.appWidgetId,
                    appWidgetHost,
                    appWidgetManager,
                    item.width,
                    item.height,
                    cornerRadius,
                    Modifier.fillMaxSize(),
                )
            }
        }
    }
}

/** Bottom sheet for resizing a widget with a live preview. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WidgetListConfigureSheet(
    item: WidgetListItem,
    appWidgetHost: AppWidgetHost,
    appWidgetManager: AppWidgetManager,
    cornerRadius: Int,
    onResize: (Float, Float) -> Unit,
    onDismiss: () -> Unit,
) {
    // Item sizes are stored in pixels and converted to dp here with the current density.
    val density = LocalDensity.current
    // skipPartiallyExpanded opens the sheet fully right away.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The preview size is keyed on the item id and its stored size. After onResize stores a new
    // size and the item is looked up again, the preview restarts from the stored value.
    var previewWidth by remember(item.id, item.width) { mutableStateOf(with(density) { item.width.toDp() }) }
    var previewHeight by remember(item.id, item.height) { mutableStateOf(with(density) { item.height.toDp() }) }
    val widgetMinWidth = with(density) { item.minWidth.toDp() }
    val widgetMinHeight = with(density) { item.minHeight.toDp() }
    // Int.MAX_VALUE is treated as no maximum and mapped to Dp.Infinity, which the bounds below
    // replace with the available space.
    val widgetMaxWidth = if (item.maxWidth == Int.MAX_VALUE) Dp.Infinity else with(density) { item.maxWidth.toDp() }
    val widgetMaxHeight = if (item.maxHeight == Int.MAX_VALUE) Dp.Infinity else with(density) { item.maxHeight.toDp() }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp),
        ) {
            Text(
                text = item.label,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The preview area is 104 dp taller than the larger of the preview height and the
            // minimum height, so it grows along with previewHeight. Example: a 200 dp preview
            // gives a 304 dp area, so maxHeight inside is 304 dp, and one drag step can reach that
            // height before the area grows again.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(max(previewHeight + 104.dp, widgetMinHeight + 104.dp))
                    .background(
                        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f),
                        RoundedCornerShape(20.dp),
                    ),
            ) {
                // These bounds clamp the widget's own limits to the space inside the area. The
                // minimums are capped at the maximums because coerceIn throws when its minimum is
                // above its maximum. Example: maxWidth 360 dp and a widget minimum of 400 dp give
                // a minimum of 360 dp, so the width is pinned at 360 dp.
                val maxPreviewWidth = if (widgetMaxWidth == Dp.Infinity) maxWidth else min(widgetMaxWidth, maxWidth)
                val maxPreviewHeight = if (widgetMaxHeight == Dp.Infinity) maxHeight else min(widgetMaxHeight, maxHeight)
                val minPreviewWidth = min(widgetMinWidth, maxPreviewWidth)
                val minPreviewHeight = min(widgetMinHeight, maxPreviewHeight)
                // The clamped size, not the raw preview state, drives the preview box, the
                // overlay, the handle and the value sent to onResize.
                val clampedWidth = previewWidth.coerceIn(minPreviewWidth, maxPreviewWidth)
                val clampedHeight = previewHeight.coerceIn(minPreviewHeight, maxPreviewHeight)

                // The clip uses the same cornerRadius, in dp, that the host view uses for its
                // outline.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .width(clampedWidth)
                        .height(clampedHeight)
                        .clip(RoundedCornerShape(cornerRadius.dp)),
                ) {
                    // The host view receives the clamped size in pixels, so after each pause in
                    // the drag the widget itself is told the preview size.
                    key(item.appWidgetId) {
                        WidgetListHostView(
                            item.appWidgetId,
                            appWidgetHost,
                            appWidgetManager,
                            with(density) { clampedWidth.toPx() },
                            with(density) { clampedHeight.toPx() },
                            cornerRadius,
                            Modifier.fillMaxSize(),
                        )
                    }
                }

                // Overlay that intercepts touches on the preview
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .width(clampedWidth)
                        .height(clampedHeight)
                        .pointerInput(item.id) {
                            // Loops for as long as this modifier stays attached, consuming every
                            // pointer change, so no touch on the preview reaches the widget. Keyed
                            // on item.id, the loop restarts for a different item.
                            awaitPointerEventScope {
                                while (true) {
                                    awaitPointerEvent().changes.forEach { it.consume() }
                                }
                            }
                        },
                )

                // The handle is passed the clamped bounds and the clamped size. The first callback
                // stores the width and height it receives into the preview state. The second sends
                // the current clamped size, converted to pixels, to onResize.
                DragResizeHandle(
                    ResizeAxis.Both,
                    Alignment.TopCenter,
                    minPreviewWidth,
                    minPreviewHeight,
                    maxPreviewWidth,
                    maxPreviewHeight,
                    clampedWidth,
                    clampedHeight,
                    { width: Dp, height: Dp ->
                        previewWidth = width
                        previewHeight = height
                    },
                    {
                        onResize(with(density) { clampedWidth.toPx() }, with(density) { clampedHeight.toPx() })
                    },
                )
            }
        }
    }
}

/**
 * The Android widget host view (`AppWidgetHostView`) wrapped in a composable.
 */
@Composable
fun WidgetListHostView(
    appWidgetId: Int,
    appWidgetHost: AppWidgetHost,
    appWidgetManager: AppWidgetManager,
    widthPx: Float,
    heightPx: Float,
    cornerRadius: Int = 16,
    modifier: Modifier = Modifier,
) {
    // Sizes arrive in pixels and are turned into dp values, the unit that
    // AppWidgetHostView.updateAppWidgetSize expects.
    val density = LocalDensity.current
    val widthDp = with(density) { widthPx.toDp() }.value
    val heightDp = with(density) { heightPx.toDp() }.value
    val cornerRadiusPx = with(density) { cornerRadius.dp.toPx() }

    // Remembered per pixel radius, so a new provider instance appears only when the radius or the
    // density changes. The update block below compares against that identity to decide when to
    // reapply it.
    val roundedOutline = remember(cornerRadiusPx) {
        object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // A view with no size yet gets no outline. A positive radius gives a rounded
                // rectangle, and zero or less gives a plain rectangle.
                if (view.width > 0 && view.height > 0) {
                    if (cornerRadiusPx > 0f) {
                        outline.setRoundRect(0, 0, view.width, view.height, cornerRadiusPx)
                        return
                    }
                    outline.setRect(0, 0, view.width, view.height)
                }
            }
        }
    }
    // Applies the rounded outline to children the widget adds later
    val hierarchyListener = remember(roundedOutline) {
        // Remembered together with the outline it applies, so a radius change yields a listener
        // that carries the new outline.
        object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                child.outlineProvider = roundedOutline
                child.clipToOutline = true
            }

            override fun onChildViewRemoved(parent: View, child: View) {
            }
        }
    }
    // hostView points at the live AppWidgetHostView for the size effect. factory and update set
    // it, release clears it, and it stays null when an error view was created instead.
    var hostView by remember { mutableStateOf<AppWidgetHostView?>(null) }
    // -1 means no size has been sent yet, so the first real size always differs by more than 0.5.
    var lastSentWidth by remember { mutableFloatStateOf(-1f) }
    var lastSentHeight by remember { mutableFloatStateOf(-1f) }

    // Keyed on the dp size, so every change cancels the pending run, and during a drag only a size
    // held for 150 ms is sent. Sizes within 0.5 dp of the last sent ones are skipped. Example:
    // with 200 × 120 last sent, 200.3 × 120 sends nothing, while 201 × 120 sends after the pause.
    // The effect returns early when no host view exists.
    LaunchedEffect(widthDp, heightDp) {
        val view = hostView ?: return@LaunchedEffect
        if (abs(widthDp - lastSentWidth) > 0.5f || abs(heightDp - lastSentHeight) > 0.5f) {
            // Debounce size updates while the size is still changing
            delay(150)
            withContext(Dispatchers.IO) {
                // Sends the same dp size as both minimum and maximum, truncated to whole dp, with
                // an empty options bundle.
                view.updateAppWidgetSize(
                    Bundle(),
                    widthDp.toInt(),
                    heightDp.toInt(),
                    widthDp.toInt(),
                    heightDp.toInt(),
                )
                lastSentWidth = widthDp
                lastSentHeight = heightDp
            }
        }
    }

    // factory runs once per AndroidView instance, and the key on appWidgetId at each call site
    // forces a new instance for a different id.
    AndroidView(
        factory = { context ->
            try {
                // Provider info is read first, and a widget without it gets an error view instead
                // of a host view. The catch clauses run from specific to general.
                // SecurityException and IllegalArgumentException both extend RuntimeException, so
                // they must stay above that clause to get their own messages, and Exception
                // catches the rest.
                val info = appWidgetManager.getAppWidgetInfo(appWidgetId)
                if (info != null) {
                    // setAppWidget is called on the new view with the same id and info. Nested
                    // scrolling is then enabled only on the views present at this moment.
                    val view = appWidgetHost.createView(context, appWidgetId, info)
                    view.setAppWidget(appWidgetId, info)
                    enableNestedScrollingRecursive(view)
                    hostView = view
                    view
                } else {
                    createWidgetErrorView(context, "Widget unavailable")
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
                createWidgetErrorView(context, "Permission denied")
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                createWidgetErrorView(context, "Invalid widget")
            } catch (e: RuntimeException) {
                e.printStackTrace()
                createWidgetErrorView(context, "Widget not supported")
            } catch (e: Exception) {
                e.printStackTrace()
                createWidgetErrorView(context, "Widget error")
            }
        },
        modifier = modifier,
        // Cleanup
        onRelease = { layout ->
            if (layout is AppWidgetHostView) {
                // On release, a host view's children are removed with any failure ignored, and
                // hostView is cleared so the size effect stops using a detached view.
                try {
                    layout.removeAllViews()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            hostView = null
        },
        update = { layout ->
            if (layout is AppWidgetHostView) {
                // update runs after factory and on later recompositions. It reassigns hostView,
                // and only when the provider differs by identity from the remembered one does it
                // apply the outline to the host and its current children and install the listener
                // for children added later.
                hostView = layout
                if (layout.outlineProvider != roundedOutline) {
                    layout.outlineProvider = roundedOutline
                    layout.clipToOutline = true
                    for (i in 0 until layout.childCount) {
                        val child = layout.getChildAt(i)
                        child.outlineProvider = roundedOutline
                        child.clipToOutline = true
                    }
                    layout.setOnHierarchyChangeListener(hierarchyListener)
                }
            }
        },
    )
}

// ──────────────────────────────────────────────────────
// Helpers
// ──────────────────────────────────────────────────────

private fun enableNestedScrollingRecursive(view: View) {
    // Walks the whole view tree depth first, turning on nested scrolling for each view.
    view.isNestedScrollingEnabled = true
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            enableNestedScrollingRecursive(view.getChildAt(i))
        }
    }
}

/**
 * Used in place of a host view when the widget cannot be shown: a frame with a fixed background
 * color and the message centered in white text.
 */
private fun createWidgetErrorView(context: Context, message: String): FrameLayout {
    return FrameLayout(context).apply {
        setBackgroundColor(AndroidColor.parseColor("#22FFFFFF"))
        addView(
            TextView(context).apply {
                text = message
                gravity = Gravity.CENTER
                setTextColor(AndroidColor.WHITE)
            },
        )
    }
}

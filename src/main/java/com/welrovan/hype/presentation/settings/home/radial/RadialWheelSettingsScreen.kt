/*
 * Shows a settings screen where the user picks which apps go into a radial wheel and puts them in
 * order. The screen collects two flows from the view model, a UI state and the icon settings, and
 * redraws whenever either emits. Search edits, adds, removes, drag moves and drag ends are all
 * passed to the view model, which holds the state; the screen keeps none of its own. One lazy list
 * shows the wheel apps, which can be dragged, followed by the available apps. A single list state
 * drives the list, the reorder library and the collapsing top bar.
 */
package com.welrovan.hype.presentation.settings.home.radial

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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.AppIconBasic
import com.welrovan.hype.presentation.animations.LoadingAnimation

import org.koin.compose.viewmodel.koinViewModel

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RadialWheelSettingsScreen(
    onNavigateBack: () -> Unit,
    viewModel: RadialWheelSettingsViewModel = koinViewModel()
) {
    // Supplies the search query, the wheel count, the loading flag and the two app lists; each new
    // emission recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()
    // One icon settings value is shared by every row, in both sections.
    val drawerIconSettings by viewModel.drawerIconSettings.collectAsState()

    // Scroll behavior for collapsing top bar
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    // This one state is handed to the LazyColumn, the reorder state and the offset mirror below,
    // so all three read the same scroll position.
    val listState = rememberLazyListState()
    // The view model moves apps by their item keys ("package:userSerial"); the headers' keys
    // match no wheel app, so a move onto a header is ignored.
    val reorderableLazyListState =
        rememberReorderableLazyListState(listState) { from, to ->
            viewModel.onDragMove(from.key, to.key)
        }

    // Mirror the list's scroll offset into the top bar's content offset
    LaunchedEffect(listState) {
        // firstVisibleItemScrollOffset is measured only inside the first visible item and resets
        // to 0 when the next item becomes first. For example, scrolling 30 px into the header sets
        // contentOffset to -30.
        snapshotFlow { listState.firstVisibleItemScrollOffset }
            .collect { scrollBehavior.state.contentOffset = -it.toFloat() }
    }

    // The title style switches from headlineLarge to titleLarge once the bar is at least half
    // collapsed, when collapsedFraction reaches 0.5. The content padding from the Scaffold keeps
    // the column below the bar.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.radial_wheel_settings_title),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) MaterialTheme.typography.headlineLarge else MaterialTheme.typography.titleLarge
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            painter = painterResource(id = R.drawable.back),
                            contentDescription = null
                        )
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
                .fillMaxSize()
                .padding(padding)
                .background(MaterialTheme.colorScheme.background)
        ) {
            // Search Field always visible
            TextField(
                value = uiState.searchQuery,
                onValueChange = viewModel::updateSearchQuery,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                placeholder = {
                    Text(text = stringResource(R.string.radial_wheel_search_placeholder))
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null
                    )
                },
                trailingIcon = {
                    if (uiState.searchQuery.isNotEmpty()) {
                        // Clearing goes through updateSearchQuery, the same path as typing. The
                        // button appears only while the query is non-empty.
                        IconButton(onClick = { viewModel.updateSearchQuery("") }) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = "Clear"
                            )
                        }
                    }
                },
                singleLine = true,
                shape = RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp,
                    bottomEnd = 6.dp,
                    bottomStart = 6.dp
                ),
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                    unfocusedIndicatorColor = MaterialTheme.colorScheme.outlineVariant,
                    disabledIndicatorColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
                    errorIndicatorColor = MaterialTheme.colorScheme.error
                )
            )

            // The field has 20 dp top corners and 6 dp bottom corners, and the card below is the
            // mirror image. With this 4 dp gap the two read as one grouped block.
            Spacer(Modifier.size(4.dp))

            // Count text
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(
                    topStart = 6.dp,
                    topEnd = 6.dp,
                    bottomEnd = 20.dp,
                    bottomStart = 20.dp
                ),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh)
            ) {
                // A count of exactly 1 uses the singular string; any other count, including 0, is
                // formatted into the plural string.
                Text(
                    text = if (uiState.radialCount == 1) stringResource(R.string.radial_wheel_count_single) else stringResource(
                        R.string.radial_wheel_count_multiple,
                        uiState.radialCount
                    ),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }

            Spacer(Modifier.height(12.dp))

            // Main content area
            if (uiState.isLoading) {
                // While loading, only the list area is replaced, so the search field and the count
                // card stay visible and usable.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingAnimation(20, false)
                }
            } else {
                // The card's 20 dp shape clips the scrolling list, and its transparent container
                // lets the screen background show between rows.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.Transparent)
                ) {
                    // The nestedScroll connection passes list scrolls to the top bar so that it
                    // collapses and expands as the list moves.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .nestedScroll(scrollBehavior.nestedScrollConnection),
                        state = listState,
                        verticalArrangement = Arrangement.spacedBy(3.dp)
                    ) {
                        // In-Wheel Apps section
                        item(key = "radial_header") {
                            // Keyed headers keep their place when apps are added or removed around
                            // them.
                            RadialWheelSectionHeader(
                                title = stringResource(R.string.radial_wheel_in_wheel_title),
                                count = uiState.radialApps.size
                            )
                        }

                        // ReorderableItem must use the same key as the list item so that the
                        // library can match the dragged row to its list entry. The badge shows the
                        // stored radialOrder, not the index, while index only decides the corner
                        // rounding.
                        itemsIndexed(
                            items = uiState.radialApps,
                            key = { _, app -> app.radialKey }
                        ) { index, app ->
                            ReorderableItem(
                                state = reorderableLazyListState,
                                key = app.radialKey
                            ) { isDragging ->
                                RadialWheelAppItem(
                                    app = app,
                                    position = app.radialOrder,
                                    index = index,
                                    totalItems = uiState.radialApps.size,
                                    actionIcon = R.drawable.cross,
                                    onActionClick = { viewModel.removeFromRadial(app) },
                                    iconSettings = drawerIconSettings,
                                    isDragging = isDragging,
                                    modifier = Modifier.draggableHandle(
                                        onDragStopped = { viewModel.onDragEnd() }
                                    )
                                )
                            }
                        }

                        // The placeholder takes the place of the empty section, so its header is
                        // still followed by content.
                        if (uiState.radialApps.isEmpty()) {
                            item(key = "radial_empty") {
                                EmptyRadialWheelText()
                            }
                        }

                        // Available Apps section
                        item(key = "available_header") {
                            // The spacer sits inside the header item, so the gap scrolls and
                            // animates together with the header.
                            Spacer(Modifier.height(8.dp))
                            RadialWheelSectionHeader(
                                title = stringResource(R.string.radial_wheel_available_title),
                                count = uiState.availableApps.size
                            )
                        }

                        // Keys inside one LazyColumn must be unique, so the "available_" prefix
                        // keeps an app's key distinct from any wheel row key. These rows are not
                        // wrapped in ReorderableItem, so they cannot be dragged.
                        itemsIndexed(
                            items = uiState.availableApps,
                            key = { _, app -> "available_${app.radialKey}" }
                        ) { index, app ->
                            RadialWheelAppItem(
                                app = app,
                                position = null,
                                index = index,
                                totalItems = uiState.availableApps.size,
                                actionIcon = R.drawable.add,
                                onActionClick = { viewModel.addToRadial(app) },
                                iconSettings = drawerIconSettings,
                                isDragging = false,
                                modifier = Modifier
                            )
                        }

                        if (uiState.availableApps.isEmpty()) {
                            item(key = "available_empty") {
                                EmptyRadialWheelText()
                            }
                        }

                        // This keyed spacer leaves room below the last row, whichever section ends
                        // the list.
                        item(key = "bottom_spacer") {
                            Spacer(Modifier.height(16.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out a section title across the full width.
 */
@Composable
private fun RadialWheelSectionHeader(title: String, count: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onBackground
        )
    }
}

/**
 * Both sections use this placeholder when their list is empty.
 */
@Composable
internal fun EmptyRadialWheelText() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.common_no_apps_found),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * A null position marks a row from the available list, drawn plain with no badge and no drag
 * handle. A non-null position marks a wheel row, which is tinted and shows a badge and a handle.
 * The caller's modifier is applied only to the handle icon, so a draggableHandle passed in makes
 * that icon the only place a drag can start.
 */
@Composable
private fun RadialWheelAppItem(
    app: AppEntity,
    position: Int?,
    index: Int,
    totalItems: Int,
    actionIcon: Int,
    onActionClick: () -> Unit,
    iconSettings: IconSettings,
    isDragging: Boolean,
    modifier: Modifier,
) {
    // Outer corners are rounded only at the ends of the list
    val isFirst = index == 0
    // One row gives index 0 and totalItems 1, so it is both first and last and all four corners
    // are 20 dp. The middle row of three (index 1) gets 4 dp on every corner.
    val isLast = index == totalItems - 1
    val shape = RoundedCornerShape(
        topStart = if (isFirst) 20.dp else 4.dp,
        topEnd = if (isFirst) 20.dp else 4.dp,
        bottomEnd = if (isLast) 20.dp else 4.dp,
        bottomStart = if (isLast) 20.dp else 4.dp
    )

    // Items in the wheel are tinted, stronger while being dragged
    val containerColor = if (position == null) {
        // Available rows use the plain container color.
        MaterialTheme.colorScheme.surfaceContainerHigh
    } else {
        // Alpha rises from 0.5 to 0.8 while the row is being dragged, so the moving row stands
        // out.
        MaterialTheme.colorScheme.secondaryContainer.copy(alpha = if (isDragging) 0.8f else 0.5f)
    }

    // A tap anywhere on the card runs the same action as the icon button, adding or removing the
    // app.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onActionClick() },
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = containerColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The work-profile and clone flags are passed through so the icon can mark those
            // copies of an app.
            AppIconBasic(
                appPackage = app.packageName,
                label = app.displayName,
                iconSizeDp = 28.dp,
                settings = iconSettings,
                isWork = app.isWorkProfile,
                isClone = app.isClonedApp
            )

            Spacer(Modifier.width(16.dp))

            // The weight makes the label take all the space left over, which pushes the badge and
            // buttons to the end. Long names are cut to one line with an ellipsis.
            Text(
                text = app.displayName,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )

            // The badge shows the position number exactly as given, followed by an 8 dp gap before
            // the action button.
            if (position != null) {
                // Position badge
                Text(
                    text = position.toString(),
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(50))
                        .padding(horizontal = 10.dp, vertical = 3.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.width(8.dp))
            }

            // actionIcon is chosen by the caller: a cross for wheel rows and a plus for available
            // rows.
            IconButton(onClick = onActionClick) {
                Icon(
                    painter = painterResource(id = actionIcon),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
            }

            if (position != null) {
                // The caller's modifier comes first in the chain, and padding and size are added
                // after it, so the drag handle area covers the padded 24 dp icon.
                Icon(
                    painter = painterResource(id = R.drawable.drag_handle),
                    contentDescription = null,
                    modifier = modifier
                        .padding(start = 4.dp)
                        .size(24.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * A non-null userName overrides appName. This name is both shown and passed to the icon as its
 * label.
 */
private val AppEntity.displayName: String
    get() = userName ?: appName

/**
 * Adding the user serial keeps the same package in different profiles distinct. For example, one
 * package under serials 0 and 10 yields two different keys, so both copies can appear and be
 * reordered separately.
 */
private val AppEntity.radialKey: String
    get() = "$packageName:$userSerial"

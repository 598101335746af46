/*
 * Picks the drawer layout for a style string and draws the tile layout itself. Drawer2StyleContent
 * only routes its arguments to the list, tile or grid composable. The tile layout groups apps into
 * rows of a fixed column count inside a LazyColumn and reports scroll state through
 * onScrolledChanged and onScrollStarted. Drag on tiles forwards start, move and end to the caller
 * and marks the dragged tile, but it has no cancel and no reorder of its own.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntRect
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.drawer.styles.TileItem
import com.welrovan.hype.presentation.drawer.utils.greyscale

/**
 * Lays the apps out in the drawer style: "list", "tiles", or the grid for any other value. Tiles
 * take no reorder; the list and the grid reorder when [reorderEnabled] and a [dragState] are given.
 */
@Composable
internal fun Drawer2StyleContent(
    style: String,
    apps: List<AppEntity>,
    reverseLayout: Boolean,
    settings: DrawerSettingsData,
    iconSettings: IconSettings,
    badgeCounts: Map<String, Int>,
    showWorkAppsGreyscale: Boolean,
    onAppClick: (AppEntity) -> Unit,
    onAppLongClick: (AppEntity, IntRect) -> Unit,
    onScrolledChanged: (Boolean) -> Unit,
    onScrollStarted: () -> Unit,
    listState: LazyListState = rememberLazyListState(),
    gridState: LazyGridState = rememberLazyGridState(),
    highlightedLetter: Char? = null,
    contentPadding: PaddingValues = PaddingValues(),
    dragState: Drawer2DragState? = null,
    reorderEnabled: Boolean = false,
    onCommitOrder: (List<AppEntity>) -> Unit = {},
    onItemDragStart: (AppEntity, Offset) -> Unit = { _, _ -> },
    onItemDragMove: (Offset) -> Unit = {},
    onItemDragEnd: (Offset) -> Unit = {},
    onItemDragCancel: () -> Unit = {}
) {
    // The style is matched exactly, so a different letter case or an unknown value falls through
    // to the grid.
    when (style) {
        "list" -> Drawer2ListContent(
            apps, reverseLayout, settings, iconSettings, badgeCounts, showWorkAppsGreyscale, onAppClick,
            onAppLongClick, onScrolledChanged, onScrollStarted, listState, highlightedLetter, contentPadding,
            dragState, reorderEnabled, onCommitOrder, onItemDragStart, onItemDragMove, onItemDragEnd, onItemDragCancel
        )
        "tiles" -> Drawer2TilesContent(
            apps, reverseLayout, settings, iconSettings, badgeCounts, showWorkAppsGreyscale, onAppClick,
            onAppLongClick, onScrolledChanged, onScrollStarted, listState, contentPadding,
            dragState, onItemDragStart, onItemDragMove, onItemDragEnd
        )
        // The grid takes rowsInGrid as its column count.
        else -> Drawer2AppGrid(
            apps, settings.rowsInGrid, reverseLayout, settings, iconSettings, badgeCounts, showWorkAppsGreyscale,
            onAppClick, onAppLongClick, onScrolledChanged, onScrollStarted, gridState, highlightedLetter,
            contentPadding, dragState, reorderEnabled, onCommitOrder, onItemDragStart, onItemDragMove, onItemDragEnd,
            onItemDragCancel
        )
    }
}

/**
 * Tiles: rows of [DrawerSettingsData.tilesPerRow] (1 to 6) [TileItem]s in a list, so the list item
 * of app n is n / tilesPerRow, as the scroller expects.
 */
@Composable
internal fun Drawer2TilesContent(
    apps: List<AppEntity>,
    reverseLayout: Boolean,
    settings: DrawerSettingsData,
    iconSettings: IconSettings,
    badgeCounts: Map<String, Int>,
    showWorkAppsGreyscale: Boolean,
    onAppClick: (AppEntity) -> Unit,
    onAppLongClick: (AppEntity, IntRect) -> Unit,
    onScrolledChanged: (Boolean) -> Unit,
    onScrollStarted: () -> Unit,
    listState: LazyListState,
    contentPadding: PaddingValues,
    dragState: Drawer2DragState?,
    onItemDragStart: (AppEntity, Offset) -> Unit,
    onItemDragMove: (Offset) -> Unit,
    onItemDragEnd: (Offset) -> Unit
) {
    // True once the list has left its start. In a reversed layout the start is the bottom, so the
    // check uses forward scrolling there. derivedStateOf lets only a change of this flag recompose
    // its readers, not every scroll frame, and the state is rebuilt when reverseLayout changes.
    val scrolled by remember(reverseLayout) {
        derivedStateOf { if (reverseLayout) listState.canScrollForward else listState.canScrollBackward }
    }
    // Reports the flag on first composition and again each time it flips.
    LaunchedEffect(scrolled) { onScrolledChanged(scrolled) }
    // Keyed on the in-progress flag, so onScrollStarted runs once as each scroll begins, not while
    // it continues or when it stops.
    LaunchedEffect(listState.isScrollInProgress) { if (listState.isScrollInProgress) onScrollStarted() }
    // chunked rejects a size below 1, so 0 becomes 1 and 9 becomes 6.
    val columns = settings.tilesPerRow.coerceIn(1, 6)
    // Seven apps at three columns give rows of 3, 3 and 1; chunked never makes an empty row.
    val rows = apps.chunked(columns)
    // Any value other than compact or large, including an empty one, gets the middle height.
    val tileHeight = when (settings.tileHeight) {
        "compact" -> 52.dp
        "large" -> 80.dp
        else -> 66.dp
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(contentPadding),
        state = listState,
        reverseLayout = reverseLayout,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // A row is keyed by its first app, so seven apps at three columns give the keys of apps 0,
        // 3 and 6. When the order shifts, rows take new keys and their state follows their first
        // app. first() cannot fail because no row is empty.
        items(rows.size, key = { keyOf(rows[it].first()) }) { rowIndex ->
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.fillMaxWidth()) {
                for (app in rows[rowIndex]) {
                    // Holds the tile's window bounds, refreshed on each layout pass, so a long
                    // press hands the caller the tile's current on-screen rectangle.
                    val bounds = remember { mutableStateOf(IntRect.Zero) }
                    // Matched by package and profile serial through keyOf, not by object identity;
                    // with no drag state or no dragged app this is false.
                    val isDragged = dragState?.draggedApp?.let { keyOf(it) == keyOf(app) } == true
                    // Equal weights give every tile the same share of the row's width.
                    Box(
                        Modifier.weight(1f)
                            .onGloballyPositioned { bounds.value = it.boundsInWindow().roundToIntRect() }
                            .then(if (showWorkAppsGreyscale && app.isWorkProfile) Modifier.greyscale() else Modifier)
                    ) {
                        // Drag callbacks are passed only when a drag state exists; without one
                        // they are null, which leaves the tile without drag. The badge count is
                        // looked up by keyOf and falls back to 0.
                        TileItem(
                            entity = app,
                            modifier = Modifier.fillMaxWidth().height(tileHeight),
                            onAppClick = onAppClick,
                            onLongClick = { onAppLongClick(it, bounds.value) },
                            onDragStart = if (dragState != null) onItemDragStart else null,
                            onDragMove = if (dragState != null) onItemDragMove else null,
                            onDragEnd = if (dragState != null) onItemDragEnd else null,
                            settings = iconSettings,
                            isSelected = isDragged,
                            isHighlighted = settings.tileIconBackground,
                            showUsage = settings.screenTime,
                            textScale = settings.iconLabelScale,
                            titleMaxLines = settings.iconLabelMaxLines,
                            showLabel = settings.showIconLabels,
                            notificationCount = badgeCounts[keyOf(app)] ?: 0
                        )
                    }
                }
                // Short last rows keep the tile width of full rows.
                repeat(columns - rows[rowIndex].size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/*
 * Renders one page of apps as a lazy grid with a fixed number of columns and reports scroll
 * changes to the caller. Scroll state lives in gridState, which the caller may hoist. Two effects
 * turn that state into onScrolledChanged, which reports whether content lies beyond the start
 * edge, and onScrollStarted. When a dragState is passed, the grid keeps a local order that
 * overrides appList. It shares that order, sourceDragState and the grid's layout coordinates by
 * reference with Drawer2GridContent and autoScrollDuringDrag. The local order is cleared when a
 * new appList arrives (unless this grid is the drag source) or when the drag is handed off.
 */
package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntRect

@Composable
internal fun Drawer2AppGrid(
    appList: List<AppEntity>,
    columns: Int,
    reverseLayout: Boolean,
    drawerSettings: DrawerSettingsData,
    iconSettings: IconSettings,
    badgeCounts: Map<String, Int>,
    showWorkAppsGreyscale: Boolean,
    onAppClick: (AppEntity) -> Unit,
    onAppLongClick: (AppEntity, IntRect) -> Unit,
    onScrolledChanged: (Boolean) -> Unit,
    onScrollStarted: () -> Unit,
    gridState: LazyGridState = rememberLazyGridState(),
    currentLetter: Char? = null,
    gridPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
    dragState: Drawer2DragState? = null,
    reorderEnabled: Boolean = false,
    onCommitOrder: (List<AppEntity>) -> Unit = {},
    onItemDragStart: (AppEntity, Offset) -> Unit = { _, _ -> },
    onItemDragMove: (Offset) -> Unit = {},
    onItemDragEnd: (Offset) -> Unit = {},
    onItemDragCancel: () -> Unit = {}
) {
    // Keyed on reverseLayout so the derived state is rebuilt when it changes. The same
    // flag sets reverseLayout below, so it also picks which scroll direction is checked.
    val scrolled by remember(reverseLayout) {
        derivedStateOf {
            // derivedStateOf limits recomposition to the moments this boolean flips, not every
            // scroll offset; it is false only while the first item is fully in view at the
            // layout's start.
            if (reverseLayout) gridState.canScrollForward else gridState.canScrollBackward
        }
    }
    // Also runs on first composition, so the caller gets the initial value and then one call per
    // change.
    LaunchedEffect(scrolled) {
        onScrolledChanged(scrolled)
    }
    // Keyed on the in-progress flag, so onScrollStarted fires once when each gesture or animated
    // scroll begins, and the change back to false does nothing.
    LaunchedEffect(gridState.isScrollInProgress) {
        if (gridState.isScrollInProgress) {
            onScrollStarted()
        }
    }
    // Drag support depends only on whether a dragState was passed; reorderEnabled gates the
    // auto-scroll effect and is forwarded to the item content.
    val dragEnabled = dragState != null
    // Null means no local reorder, so displayedApps falls back to appList.
    val localOrderState = remember { mutableStateOf<List<AppEntity>?>(null) }
    val sourceDragState = remember { mutableStateOf(false) }
    // Updated on every layout pass by onGloballyPositioned, and null until the grid is first
    // placed.
    val gridCoordinatesState = remember { mutableStateOf<LayoutCoordinates?>(null) }
    // While dragging is available, a locally reordered list takes precedence over the incoming one.
    val displayedApps = if (dragEnabled) localOrderState.value ?: appList else appList
    // A new incoming list discards any local reorder, except while this grid is the source of a
    // drag, so an in-progress reorder is not reset mid-gesture.
    LaunchedEffect(appList) {
        if (!sourceDragState.value) {
            localOrderState.value = null
        }
    }
    // Once the drag is handed off, the local order is dropped and the grid shows appList again.
    LaunchedEffect(dragState?.handedOff) {
        if (dragState != null && dragState.handedOff) {
            localOrderState.value = null
        }
    }
    // With a dragState but reorderEnabled false, the grid still shows any local order, but this
    // auto-scroll effect is not launched.
    if (dragEnabled && reorderEnabled) {
        val density = LocalDensity.current
        // Restarts whenever sourceDragState flips, so tracking follows the start and end of a drag
        // from this grid.
        LaunchedEffect(sourceDragState.value) {
            // The effect is keyed only on sourceDragState, so the appList and reorderEnabled
            // captured when it starts stay in use until that flag changes.
            autoScrollDuringDrag(density, dragState, gridState, sourceDragState, gridCoordinatesState, reorderEnabled, appList, localOrderState)
        }
    }
    // Column count is clamped, e.g. 1 becomes 2 and 12 becomes 8.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns.coerceIn(2, 8)),
        modifier = Modifier
            .fillMaxSize()
            .padding(gridPadding)
            .onGloballyPositioned { gridCoordinatesState.value = it },
        state = gridState,
        contentPadding = PaddingValues(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 12.dp),
        reverseLayout = reverseLayout
    ) {
        // Receives both displayedApps and the unmodified appList, plus the shared drag states, so
        // item drag handlers can update the local order.
        Drawer2GridContent(
            displayedApps,
            currentLetter,
            dragEnabled,
            dragState,
            drawerSettings,
            badgeCounts,
            showWorkAppsGreyscale,
            iconSettings,
            onAppClick,
            onAppLongClick,
            onItemDragStart,
            onItemDragMove,
            reorderEnabled,
            appList,
            gridState,
            onCommitOrder,
            onItemDragEnd,
            onItemDragCancel,
            sourceDragState,
            gridCoordinatesState,
            localOrderState
        )
    }
}

/*
 * Builds the lazy grid cells for the drawer and moves a dragged app through a preview order while
 * the drag lasts. Every cell key and every order lookup identifies an app by keyOf, so an app
 * keeps its cell state as it moves. The preview order lives in localOrder, which updateReorder
 * rewrites on each move and which stays null until the first move. gridCoords must hold the grid's
 * attached layout coordinates before any move can be placed.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntRect
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity

/** Identifies an app per profile: "package:serial". */
internal fun keyOf(entity: AppEntity): String = "${entity.packageName}:${entity.userSerial}"

/** The cells of [Drawer2AppGrid]: one [Drawer2AppGridItemContent] per app, keyed by [keyOf]. */
internal fun LazyGridScope.Drawer2GridContent(
    apps: List<AppEntity>,
    highlightedLetter: Char?,
    itemDragEnabled: Boolean,
    dragState: Drawer2DragState?,
    settings: DrawerSettingsData,
    badgeCounts: Map<String, Int>,
    showWorkAppsGreyscale: Boolean,
    iconSettings: IconSettings,
    onAppClick: (AppEntity) -> Unit,
    onAppLongClick: (AppEntity, IntRect) -> Unit,
    onItemDragStart: (AppEntity, Offset) -> Unit,
    onItemDragMove: (Offset) -> Unit,
    reorderEnabled: Boolean,
    sourceApps: List<AppEntity>,
    gridState: LazyGridState,
    onCommitOrder: (List<AppEntity>) -> Unit,
    onItemDragEnd: (Offset) -> Unit,
    onItemDragCancel: () -> Unit,
    sourceDrag: MutableState<Boolean>,
    gridCoords: MutableState<LayoutCoordinates?>,
    localOrder: MutableState<List<AppEntity>?>
) {
    // Each cell is keyed by keyOf, so the lazy grid carries a cell's state along with its app when
    // the order changes. Compose needs these keys to be unique, so two entries with the same
    // package and serial would clash.
    items(
        count = apps.size,
        key = { index -> keyOf(apps[index]) },
        itemContent = Drawer2AppGridItemContent(
            apps, highlightedLetter, itemDragEnabled, dragState, settings, badgeCounts, showWorkAppsGreyscale,
            iconSettings, onAppClick, onAppLongClick, onItemDragStart, onItemDragMove, reorderEnabled, sourceApps,
            gridState, onCommitOrder, onItemDragEnd, onItemDragCancel, sourceDrag, gridCoords, localOrder
        )
    )
}

/**
 * Moves the dragged app in the grid's preview order to the cell under [windowPosition]. Does
 * nothing without a drag started here, after a hand-off, or before the grid is laid out.
 */
internal fun updateReorder(
    dragState: Drawer2DragState?,
    reorderEnabled: Boolean,
    apps: List<AppEntity>,
    gridState: LazyGridState,
    gridCoords: MutableState<LayoutCoordinates?>,
    localOrder: MutableState<List<AppEntity>?>,
    windowPosition: Offset,
) {
    if (dragState == null || !reorderEnabled || dragState.handedOff) return
    val dragged = dragState.draggedApp ?: return
    // Coordinates that are detached or not yet reported stop the move, because the window position
    // cannot be converted without them.
    val coords = gridCoords.value?.takeIf { it.isAttached } ?: return
    val local = coords.windowToLocal(windowPosition)
    // A null order means nothing has been reordered yet, so the shown list is the base.
    val current = localOrder.value ?: apps
    val fromIndex = current.indexOfFirst { keyOf(it) == keyOf(dragged) }
    if (fromIndex < 0) return
    // Hit-tests the visible cells in grid-local space using half-open ranges, so a point on a
    // shared edge falls in only one cell. With cells at x 0 and x 100, each 100 wide, x = 100
    // picks the second cell. A point in a gap, or outside every visible cell, leaves the order
    // unchanged.
    val target = gridState.layoutInfo.visibleItemsInfo.firstOrNull { item ->
        local.x >= item.offset.x && local.x < item.offset.x + item.size.width &&
            local.y >= item.offset.y && local.y < item.offset.y + item.size.height
    } ?: return
    // The cell's index in the grid is taken as the position in the current order; the range check
    // below drops an index that current does not have.
    val toIndex = target.index
    if (toIndex != fromIndex && toIndex in current.indices) {
        // Removed before it is inserted: [A,B,C,D] moved from 0 to 2 gives [B,C,A,D].
        localOrder.value = current.toMutableList().apply { add(toIndex, removeAt(fromIndex)) }
    }
}

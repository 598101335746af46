/*
 * Scrolls the app grid once per frame while a drag that began in this grid sits near the grid's
 * top or bottom edge, then re-runs updateReorder so the drop slot follows the moved content. The
 * loop shares sourceDrag, gridCoords and localOrder with the item content callbacks. It stops when
 * sourceDrag clears, the drag ends or the drag is handed off.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.welrovan.hype.data.room.model.AppEntity

internal suspend fun autoScrollDuringDrag(
    density: Density,
    dragState: Drawer2DragState?,
    gridState: LazyGridState,
    sourceDrag: MutableState<Boolean>,
    gridCoords: MutableState<LayoutCoordinates?>,
    reorderEnabled: Boolean,
    apps: List<AppEntity>,
    localOrder: MutableState<List<AppEntity>?>
) {
    if (!sourceDrag.value) return
    val edgePx = with(density) { 72.dp.toPx() }
    val maxVelocityPx = with(density) { 14.dp.toPx() }

    while (sourceDrag.value && dragState != null && dragState.isDragging && !dragState.handedOff) {
        // Coordinates that are null or detached are skipped, so windowToLocal is only called on an
        // attached layout.
        val coords = gridCoords.value.takeIf { it?.isAttached == true }
        if (coords != null) {
            val local = coords.windowToLocal(dragState.dragWindowPos)
            val height = coords.size.height.toFloat()
            // Scroll faster the closer the drag gets to the top or bottom edge of the grid.
            val velocity = when {
                // Speed grows linearly inside the 72dp band: a pointer 18dp from the top gives
                // -14dp × (1 − 0.25) = -10.5dp per frame.
                local.y < edgePx -> -maxVelocityPx * (1f - local.y / edgePx)
                local.y > (height - edgePx) -> maxVelocityPx * (1f - (height - local.y) / edgePx)
                else -> 0f
            }

            if (velocity != 0f) {
                gridState.scrollBy(velocity)
                // The content moved under a still pointer, so the reorder target is recomputed
                // from the same window position.
                updateReorder(dragState, reorderEnabled, apps, gridState, gridCoords, localOrder, dragState.dragWindowPos)
            }
        }

        // Wait for the next frame before checking the drag position again.
        withFrameNanos { }
    }
}

/*
 * Builds the per-index content lambda for the app grid, rendering each app as a Drawer2GridItem.
 * An item is dimmed when another letter is highlighted, invisible while it is the dragged app, and
 * greyscale for work apps when that option is on. The drag callbacks are wrapped to track in
 * sourceDrag whether the drag began here. On move they feed updateReorder. On end they commit the
 * pending localOrder, and on cancel they discard it. These three shared states also drive
 * autoScrollDuringDrag.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.layout.LayoutCoordinates
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.drawer.utils.greyscale

internal fun Drawer2AppGridItemContent(
    items: List<AppEntity>,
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
    apps: List<AppEntity>,
    gridState: LazyGridState,
    onCommitOrder: (List<AppEntity>) -> Unit,
    onItemDragEnd: (Offset) -> Unit,
    onItemDragCancel: () -> Unit,
    sourceDrag: MutableState<Boolean>,
    gridCoords: MutableState<LayoutCoordinates?>,
    localOrder: MutableState<List<AppEntity>?>
): @Composable LazyGridItemScope.(Int) -> Unit = cb@{ index ->
    val item = items[index]
    // With 'B' highlighted, an item whose first letter is 'A' targets 1f and is de-emphasized.
    // With no highlight every item targets 0f.
    val targetDimAlpha = if (highlightedLetter != null && item.firstLetter() != highlightedLetter) 1f else 0f
    val dimAlpha by animateFloatAsState(targetValue = targetDimAlpha, label = "dim")
    // The dragged item is matched by keyOf rather than by instance, so the same app is still found
    // after the list is rebuilt.
    val isDragged = itemDragEnabled &&
        dragState?.draggedApp?.let { keyOf(it) == keyOf(item) } == true

    val showIcon = settings.showIcons
    val showLabel = settings.showIconLabels
    val labelScale = settings.iconLabelScale
    val maxLabelLines = settings.iconLabelMaxLines
    val showLabelBackground = settings.iconLabelBackground
    val showLabelBackgroundInverted = settings.iconLabelInvertedBackground
    // Counts are keyed by package and user serial, such as "pkg:10", so work and personal copies
    // of an app keep separate badges. A missing entry shows 0.
    val badgeCount = badgeCounts["${item.packageName}:${item.userSerial}"] ?: 0

    Drawer2GridItem(
        app = item,
        iconSettings = iconSettings,
        showIcon = showIcon,
        showLabel = showLabel,
        labelScale = labelScale,
        maxLabelLines = maxLabelLines,
        showLabelBackground = showLabelBackground,
        showLabelBackgroundInverted = showLabelBackgroundInverted,
        badgeCount = badgeCount,
        onClick = onAppClick,
        onLongClick = onAppLongClick,
        modifier = (if (isDragged) Modifier.alpha(0f) else Modifier.animateItem())
            .deEmphasize(dimAlpha)
            .then(if (showWorkAppsGreyscale && item.isWorkProfile) Modifier.greyscale() else Modifier),
        enableItemDrag = itemDragEnabled,
        onItemDragStart = remember(onItemDragStart) { { app, posWin ->
            sourceDrag.value = true
            // The flag is set before forwarding so that the end and cancel handlers and the
            // auto-scroll loop treat this grid as the drag source.
            onItemDragStart(app, posWin)
        } },
            onItemDragMove = remember(onItemDragMove, dragState, reorderEnabled, apps, gridState) { { posWin ->
                onItemDragMove(posWin)
                // Reorder is recomputed on every pointer move, not only on drop.
                updateReorder(dragState, reorderEnabled, apps, gridState, gridCoords, localOrder, posWin)
            } },
        onItemDragEnd = remember(reorderEnabled, dragState, onCommitOrder, onItemDragEnd) { { posWin ->
            val handedOff = dragState?.handedOff == true
            // The order is committed only when the drag started here, reordering is enabled and
            // the drag was not handed off. A null localOrder commits nothing.
            if (sourceDrag.value && reorderEnabled && !handedOff) {
                localOrder.value?.let(onCommitOrder)
            }
            // Clearing the flag also ends the autoScrollDuringDrag loop.
            sourceDrag.value = false
            onItemDragEnd(posWin)
        } },
        onItemDragCancel = remember(dragState, onItemDragCancel) { {
            val handedOff = dragState?.handedOff == true
            if (sourceDrag.value && !handedOff) {
                // A cancelled local drag drops the pending order. After a handoff, localOrder is
                // left untouched.
                localOrder.value = null
            }
            sourceDrag.value = false
            onItemDragCancel()
        } },
    )
}

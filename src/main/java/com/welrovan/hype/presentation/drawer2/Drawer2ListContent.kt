/*
 * Renders the drawer's vertical app list and lets the user drag items into a custom order.
 * updateReorder moves the dragged app inside a local copy of the order whenever the pointer sits
 * over another visible row. The list shows that copy while the drag lasts and hands it to
 * onCommitOrder on release. A per-frame loop auto-scrolls near the list edges and runs the reorder
 * check again. A shared Drawer2DragState signals when the drag has been handed off elsewhere,
 * which drops the local order. Items also fade and grey out while a scrollbar letter other than
 * their own is highlighted.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntRect
import com.welrovan.hype.components.drawer.AppItem
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.drawer.utils.greyscale

/**
 * Drawer2 list-content slots: each lambda renders `Spacer(Modifier.height(12.dp))`.
 */

internal val listHeaderSpacerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(12.dp)) }

internal val listFooterSpacerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(12.dp)) }

/**
 * Identifies an app across profiles, so the same package in two users gives two keys, e.g. "pkg:0"
 * and "pkg:10". The list keys, the reorder lookup and the badge map all use this key.
 */
private fun appKey(app: AppEntity): String = "${app.packageName}:${app.userSerial}"

private fun updateReorder(
    drag: Drawer2DragState?,
    reorderEnabled: Boolean,
    apps: List<AppEntity>,
    listState: LazyListState,
    listCoords: MutableState<LayoutCoordinates?>,
    localOrder: MutableState<List<AppEntity>?>,
    rawWindowOffset: Offset,
) {
    // Nothing is reordered once the drag belongs to the home screen or while reordering is off.
    if (drag == null || !reorderEnabled || drag.handedOff) return
    val dragged = drag.draggedApp ?: return
    val coords = listCoords.value ?: return
    if (!coords.isAttached) return
    // Converts the window pointer into list coordinates, the same space as the offsets of the
    // visible items.
    val localOffset = coords.windowToLocal(rawWindowOffset)
    // Starts from the order already in progress, so successive moves during one drag build on each
    // other.
    val currentList = localOrder.value ?: apps
    val fromIndex = currentList.indexOfFirst { appKey(it) == appKey(dragged) }.takeIf { it >= 0 } ?: return
    // Only a row directly under the pointer counts; a pointer in a gap or outside the visible rows
    // changes nothing.
    val targetItem = listState.layoutInfo.visibleItemsInfo.firstOrNull { item ->
        localOffset.y >= item.offset && localOffset.y < item.offset + item.size
    } ?: return
    val toIndex = targetItem.index - 1 // Account for the leading header item
    // Hovering over the header or footer spacer maps outside the app indices and is ignored.
    if (toIndex == fromIndex || toIndex !in currentList.indices) return
    // removeAt and then add moves a single item. Example: moving position 1 to 3 in [A, B, C, D]
    // gives [A, C, D, B].
    localOrder.value = currentList.toMutableList().apply {
        add(toIndex, removeAt(fromIndex))
    }
}

@Composable
internal fun Drawer2ListContent(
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
    highlightedLetter: Char? = null,
    listContentPadding: PaddingValues = PaddingValues(),
    dragState: Drawer2DragState? = null,
    reorderEnabled: Boolean = false,
    onCommitOrder: (List<AppEntity>) -> Unit = {},
    onItemDragStart: (AppEntity, Offset) -> Unit = { _, _ -> },
    onItemDragMove: (Offset) -> Unit = {},
    onItemDragEnd: (Offset) -> Unit = {},
    onItemDragCancel: () -> Unit = {},
) {
    // derivedStateOf recomposes only when this boolean flips, not on every scroll frame.
    // reverseLayout chooses which scroll direction is checked.
    val scrolled by remember(reverseLayout) {
        derivedStateOf {
            if (reverseLayout) listState.canScrollForward else listState.canScrollBackward
        }
    }
    LaunchedEffect(scrolled) {
        onScrolledChanged(scrolled)
    }

    // Fires once each time a scroll begins, not on every frame of it.
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) onScrollStarted()
    }

    val itemDragEnabled = dragState != null
    // localOrder holds the list being rearranged during a drag; null means the list shows apps as
    // given.
    val localOrder = remember { mutableStateOf<List<AppEntity>?>(null) }
    // sourceDrag marks a drag that began in this list, which is the only kind that may commit or
    // clear the local order.
    val sourceDrag = remember { mutableStateOf(false) }
    val listCoords = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val displayList = if (itemDragEnabled) localOrder.value ?: apps else apps

    // A new app list from upstream discards the local order, except while this list's own drag is
    // running, so an update mid-drag does not snap the items back.
    LaunchedEffect(apps) {
        if (!sourceDrag.value) localOrder.value = null
    }

    // Once the drag is handed off, the local reorder is dropped and the list shows apps again.
    LaunchedEffect(dragState?.handedOff) {
        if (dragState?.handedOff == true) localOrder.value = null
    }
    if (itemDragEnabled && reorderEnabled) {
        val density = LocalDensity.current
        // Auto-scrolls the list while a drag started here hovers near its top or bottom edge
        LaunchedEffect(sourceDrag.value) {
            if (!sourceDrag.value) return@LaunchedEffect
            // Inside 72dp of either edge, the speed ramps linearly up to 14dp per frame. Example:
            // 18dp from the top gives 1 − 18/72 = 0.75 of full speed, scrolling upward.
            val edgePx = with(density) { 72.dp.toPx() }
            val maxSpeedPx = with(density) { 14.dp.toPx() }
            while (sourceDrag.value) {
                val drag = dragState
                if (drag == null || !drag.isDragging || drag.handedOff) return@LaunchedEffect
                val coords = listCoords.value
                if (coords != null && coords.isAttached) {
                    val local = coords.windowToLocal(drag.dragWindowPos)
                    val height = coords.size.height.toFloat()
                    val deltaPx = when {
                        local.y < edgePx -> (1f - local.y / edgePx) * -maxSpeedPx
                        local.y > height - edgePx -> (1f - (height - local.y) / edgePx) * maxSpeedPx
                        else -> 0f
                    }
                    if (deltaPx != 0f) {
                        // The delta follows layout direction, so it is negated for a reversed list
                        // to keep moving toward the edge the finger is near. The reorder runs
                        // again because rows have moved under a finger that has not moved.
                        listState.scrollBy(if (reverseLayout) -deltaPx else deltaPx)
                        updateReorder(dragState, reorderEnabled, apps, listState, listCoords, localOrder, dragState.dragWindowPos)
                    }
                }
                // Suspends until the next frame, so the loop runs at most once per frame.
                withFrameNanos { }
            }
        }
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(listContentPadding)
            .onGloballyPositioned { listCoords.value = it },
        state = listState,
        reverseLayout = reverseLayout
    ) {
        // This leading spacer takes lazy index 0, which is why updateReorder subtracts one from
        // item indices.
        item { Spacer(Modifier.statusBarsPadding()) }
        items(
            count = displayList.size,
            key = { index -> appKey(displayList[index]) }
        ) { idx ->
            val app = displayList[idx]
            val bounds = remember { mutableStateOf(IntRect.Zero) }
            val itemCoords = remember { mutableStateOf<LayoutCoordinates?>(null) }
            // 1 means fully de-emphasized. While a letter is highlighted, every app with a
            // different first letter fades and greys; with no highlight, every item animates back
            // to 0.
            val itemAlphaTarget = if (
                highlightedLetter != null && app.firstLetter() != highlightedLetter
            ) 1f else 0f
            val itemAlpha = animateFloatAsState(
                targetValue = itemAlphaTarget,
                label = "dim"
            ).value
            val draggedKey = dragState?.draggedApp?.let(::appKey)
            val hideOriginal = itemDragEnabled && draggedKey == appKey(app)
            // The dragged item keeps its slot but is drawn invisible and without the placement
            // animation, while the screen draws a floating icon at the pointer.
            val itemPlacement = if (hideOriginal) {
                Modifier.alpha(0f)
            } else {
                Modifier.animateItem()
            }
            val itemModifierForCoords = itemPlacement
                .deEmphasize(itemAlpha)
                .onGloballyPositioned {
                    itemCoords.value = it
                    bounds.value = it.boundsInWindow().roundToIntRect()
                }

            val interactiveModifier = if (itemDragEnabled) {
                // Clicks and long presses are passed as null and left to AppItem.
                // PointerEventPass.Initial lets the drag source see pointer events before the
                // item's own handlers.
                Modifier.drawer2DragSource(
                    app = app,
                    itemCoords = { itemCoords.value },
                    onPressChange = {},
                    onClick = null,
                    onLongPress = null,
                    onDragStart = { rawStartWindowOffset ->
                        sourceDrag.value = true
                        onItemDragStart(app, rawStartWindowOffset)
                    },
                    onDragMove = { rawWindowOffset ->
                        onItemDragMove(rawWindowOffset)
                        updateReorder(dragState, reorderEnabled, apps, listState, listCoords, localOrder, rawWindowOffset)
                    },
                    onDragEnd = { rawWindowOffset ->
                        if (sourceDrag.value && reorderEnabled) {
                            val handedOff = dragState != null && dragState.handedOff
                            // Commits only when this list started the drag and nothing was handed
                            // off. If the drag never moved a row, the local order is null and
                            // nothing is committed.
                            if (!handedOff) localOrder.value?.let(onCommitOrder)
                        }
                        sourceDrag.value = false
                        onItemDragEnd(rawWindowOffset)
                    },
                    onDragCancel = {
                        if (sourceDrag.value) {
                            val handedOff = dragState != null && dragState.handedOff
                            // A cancel discards the local order instead of committing it.
                            if (!handedOff) localOrder.value = null
                        }
                        sourceDrag.value = false
                        onItemDragCancel()
                    },
                    pass = PointerEventPass.Initial
                )
            } else {
                Modifier
            }

            Box(modifier = itemModifierForCoords.then(interactiveModifier)) {
                val greyscaleModifier = if (showWorkAppsGreyscale && app.isWorkProfile) {
                    Modifier.greyscale()
                } else {
                    Modifier
                }

                // Badges are looked up by the same package:serial key and default to 0.
                val badgeCount = badgeCounts[appKey(app)] ?: 0
                AppItem(
                    entity = app,
                    modifier = greyscaleModifier,
                    showIcon = settings.showIcons,
                    onAppClick = onAppClick,
                    onLongClick = { entity -> onAppLongClick(entity, bounds.value) },
                    showTime = settings.screenTime,
                    variant = settings.listAlignment,
                    iconSettings = iconSettings,
                    textScale = settings.iconLabelScale,
                    maxLines = settings.iconLabelMaxLines,
                    dimmed = settings.iconLabelBackground,
                    bold = settings.iconLabelInvertedBackground,
                    badgeCount = badgeCount
                )
            }
        }
        // The trailing spacer keeps the last app clear of the navigation bar.
        item { Spacer(Modifier.navigationBarsPadding()) }
    }
}

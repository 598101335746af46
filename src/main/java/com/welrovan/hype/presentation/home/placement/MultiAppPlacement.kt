/*
 * Finds free grid slots for new shortcuts on one scene, filling from the bottom row up and left to
 * right. Candidate rectangles are built from the grid, snapped through GridSnap and deduplicated.
 * Each item then takes the first candidate that overlaps neither an existing element of that scene
 * nor an earlier pick.
 */
package com.welrovan.hype.presentation.home.placement

import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.presentation.home.components.GridConfig
import com.welrovan.hype.presentation.home.components.GridSnap
import kotlin.math.max
import kotlin.math.roundToInt

private const val MIN_SHORTCUT_SIZE_PX = 75f

fun calculateMultiAppPlacements(
    apps: List<AppEntity>,
    existingElements: List<HomeElementEntity>,
    gridConfig: GridConfig,
    screenWidthPx: Float,
    screenHeightPx: Float,
    sceneName: String
): List<AppPlacement> {
    val placements = calculateShortcutPlacements(
        itemCount = apps.size,
        existingElements = existingElements,
        gridConfig = gridConfig,
        screenWidthPx = screenWidthPx,
        screenHeightPx = screenHeightPx,
        sceneName = sceneName
    )

    // There are at most apps.size placements, so index i pairs with the i-th app, and trailing
    // apps that found no slot are left out.
    return placements.mapIndexed { index, placement ->
        AppPlacement(
            apps[index],
            placement.positionX,
            placement.positionY,
            placement.width,
            placement.height
        )
    }
}

fun calculateShortcutPlacements(
    itemCount: Int,
    existingElements: List<HomeElementEntity>,
    gridConfig: GridConfig,
    screenWidthPx: Float,
    screenHeightPx: Float,
    sceneName: String
): List<ShortcutPlacement> {
    // With nothing to place or no screen size, this returns an empty list instead of building a
    // grid.
    if (
        itemCount <= 0 ||
        screenWidthPx <= 0f ||
        screenHeightPx <= 0f
    ) {
        return emptyList()
    }

    // Zero or negative column and row counts become 1, so the loops below visit at least one slot.
    val safeColumns = max(1, gridConfig.columns)
    val safeRows = max(1, gridConfig.rows)
    val config = gridConfig.copy(columns = safeColumns, rows = safeRows)

    // This is the screen area left after padding, and if padding uses it all up, no slot can fit.
    val usableWidth = screenWidthPx - config.paddingEndPx - config.paddingStartPx
    val usableHeight = screenHeightPx - config.paddingBottomPx - config.paddingTopPx
    if (usableWidth <= 0f || usableHeight <= 0f) {
        return emptyList()
    }

    val (cellWidth, cellHeight) = GridSnap.cellSize(screenWidthPx, screenHeightPx, config)
    // A 60px cell yields a 75px item, while a 90px cell keeps 90.
    val itemWidth = if (cellWidth < MIN_SHORTCUT_SIZE_PX) MIN_SHORTCUT_SIZE_PX else cellWidth
    val itemHeight = if (cellHeight < MIN_SHORTCUT_SIZE_PX) MIN_SHORTCUT_SIZE_PX else cellHeight
    // An item larger than the usable area fits nowhere, so no placements are made.
    if (itemWidth > usableWidth || itemHeight > usableHeight) {
        return emptyList()
    }

    // Slots are spaced by cell size plus gap, not by item size, so clamped items in neighbouring
    // slots can overlap, and the occupancy check then rejects such slots.
    val horizontalStep = cellWidth + config.columnGapPx
    val verticalStep = cellHeight + config.rowGapPx
    // Only elements of the same scene block a slot.
    val occupied = existingElements
        .filter { it.sceneName == sceneName }
        .map { element ->
            PlacementRect(
                left = element.positionX,
                top = element.positionY,
                right = element.positionX + element.width,
                bottom = element.positionY + element.height
            )
        }
        .toMutableList()

    // Candidate slots ordered from the bottom row upwards, left to right; duplicates after snapping are skipped.
    val allPositions = mutableListOf<PlacementRect>()
    // Keys use coordinates rounded to whole pixels, so snaps landing at 99.8 and 100.2 count as
    // one slot.
    val seenPositions = mutableSetOf<String>()
    for (row in safeRows - 1 downTo 0) {
        for (column in 0 until safeColumns) {
            // With padding 16, cell 80 and gap 8, column 2 sits at x = 16 + 2 * 88 = 192 before
            // snapping.
            val x = config.paddingStartPx + column * horizontalStep
            val y = config.paddingTopPx + row * verticalStep
            val (snappedX, snappedY) = GridSnap.snapPosition(
                x,
                y,
                itemWidth,
                itemHeight,
                screenWidthPx,
                screenHeightPx,
                config
            )
            val key = "${snappedX.roundToInt()}:${snappedY.roundToInt()}"
            if (seenPositions.add(key)) {
                allPositions += PlacementRect(
                    left = snappedX,
                    top = snappedY,
                    right = snappedX + itemWidth,
                    bottom = snappedY + itemHeight
                )
            }
        }
    }

    val allPositionsFromBottomLeft = allPositions
    val placements = mutableListOf<ShortcutPlacement>()
    // Once no candidate is free, the placements found so far are returned, which can be fewer than
    // itemCount.
    repeat(itemCount) {
        val nextPosition = allPositionsFromBottomLeft.firstOrNull { position ->
            occupied.none { occupiedRect -> occupiedRect.intersects(position) }
        } ?: return placements

        placements += ShortcutPlacement(
            positionX = nextPosition.left,
            positionY = nextPosition.top,
            width = itemWidth,
            height = itemHeight
        )
        // Marking the pick as occupied stops later items from reusing or overlapping it.
        occupied += nextPosition
    }

    return placements
}

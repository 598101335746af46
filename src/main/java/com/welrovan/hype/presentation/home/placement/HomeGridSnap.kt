/*
 * Snaps one scene's home elements onto a grid without overlaps. Elements are taken in
 * zIndex-then-id order. Locked elements stay where they are. Every other element gets a target
 * size, either one cell, a whole number of cells for folders, or its own size raised to its
 * minimum, and then takes the nearest candidate cell that intersects nothing in a shared occupied
 * map. That map starts with every element's current rectangle, so each element avoids the slots
 * already claimed and the current spots of elements still waiting. The result reports counts and
 * lists only the elements whose placement changed by half a pixel or more.
 */
package com.welrovan.hype.presentation.home.placement

import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.presentation.home.components.GridConfig
import com.welrovan.hype.presentation.home.components.GridSnap
import kotlin.math.abs
import kotlin.math.roundToInt

// Element types that always occupy exactly one grid cell.
private val oneCellElementTypes = setOf("phi_shortcut", "legacy_shortcut", "spaces")

// Snapped positions for every grid cell, de-duplicated and ordered by distance
// from the element's current position, then by top, then by left.
private fun buildSnapCandidates(
    element: HomeElementEntity,
    targetWidth: Float,
    targetHeight: Float,
    screenWidthPx: Float,
    screenHeightPx: Float,
    gridConfig: GridConfig,
    columnStride: Float,
    rowStride: Float
): List<SnapRect> {
    val paddingStartPx = gridConfig.paddingStartPx
    val paddingTopPx = gridConfig.paddingTopPx
    // Keys round to whole pixels, so cells whose snapped left and top round to the same values
    // give only the first candidate in row-major order.
    val seenPositions = LinkedHashSet<String>()
    val candidates = ArrayList<SnapRect>()
    for (row in 0 until gridConfig.rows) {
        for (column in 0 until gridConfig.columns) {
            // The raw cell origin is column times stride plus padding; for example, column 2 with
            // stride 100 and padding 16 gives x 216 before snapping.
            val snapped = GridSnap.snapPosition(
                column * columnStride + paddingStartPx,
                row * rowStride + paddingTopPx,
                targetWidth,
                targetHeight,
                screenWidthPx,
                screenHeightPx,
                gridConfig
            )
            val left = snapped.first
            val top = snapped.second
            if (seenPositions.add("${left.roundToInt()}:${top.roundToInt()}")) {
                candidates.add(SnapRect(left, top, targetWidth, targetHeight))
            }
        }
    }
    // Squared distance avoids a square root and keeps the same order. For an element at (0,0),
    // candidates (100,0) and (0,100) tie at 10000, and (100,0) wins on the smaller top.
    return candidates.sortedWith(
        compareBy<SnapRect> { rect ->
            val dx = rect.left - element.positionX
            val dy = rect.top - element.positionY
            dy * dy + dx * dx
        }.thenBy { it.top }.thenBy { it.left }
    )
}

fun calculateHomeGridSnap(
    elements: List<HomeElementEntity>,
    sceneName: String,
    gridConfig: GridConfig,
    screenWidthPx: Float,
    screenHeightPx: Float
): HomeGridSnapResult {
    // Lower zIndex claims slots first, and id breaks ties so repeated runs give the same result.
    val sceneElements = elements
        .filter { it.sceneName == sceneName }
        .sortedWith(compareBy(HomeElementEntity::zIndex, HomeElementEntity::id))
    if (sceneElements.isEmpty()) return emptySnapResult(sceneName)

    // Clamping rows and columns to at least one makes the candidate loops visit at least one cell.
    val config = gridConfig.copy(
        columns = maxOf(1, gridConfig.columns),
        rows = maxOf(1, gridConfig.rows)
    )
    val contentLeft = config.paddingStartPx
    val contentTop = config.paddingTopPx
    val contentRight = screenWidthPx - config.paddingEndPx
    val contentBottom = screenHeightPx - config.paddingBottomPx
    val contentWidth = contentRight - contentLeft
    val contentHeight = contentBottom - contentTop

    // When the screen or the area inside the padding is empty, nothing moves and every unlocked
    // element counts as having no space.
    if (
        screenWidthPx <= 0f ||
        screenHeightPx <= 0f ||
        contentWidth <= 0f ||
        contentHeight <= 0f
    ) {
        return HomeGridSnapResult(
            sceneName = sceneName,
            totalCount = sceneElements.size,
            snappedCount = 0,
            lockedSkippedCount = sceneElements.count(HomeElementEntity::isLocked),
            noSpaceSkippedCount = sceneElements.count { !it.isLocked },
            alreadyAlignedCount = 0,
            updatedElements = emptyList()
        )
    }

    val cellSize = GridSnap.cellSize(screenWidthPx, screenHeightPx, config)
    val cellWidth = cellSize.first
    val cellHeight = cellSize.second
    // A stride is the distance between the starts of neighbouring cells: one cell plus one gap.
    val columnStride = cellWidth + config.columnGapPx
    val rowStride = cellHeight + config.rowGapPx

    val rectsById = sceneElements.associate { element -> element.id to element.toSnapRect() }
    // Locked and not-yet-processed elements block candidates through their current rectangles.
    val occupied = rectsById.toMutableMap()
    var lockedElements = 0
    var elementsNeedingSlot = 0
    var elementsAlreadySnapped = 0
    val changed = mutableListOf<HomeElementEntity>()

    for (element in sceneElements) {
        if (element.isLocked) {
            lockedElements++
            continue
        }

        val targetWidth = targetSnapWidth(element, cellWidth, config.columnGapPx)
        val targetHeight = targetSnapHeight(element, cellHeight, config.rowGapPx)
        // An element larger than the content area cannot fit any cell, so the candidate search is
        // skipped.
        if (targetWidth > contentWidth || targetHeight > contentHeight) {
            elementsNeedingSlot++
            continue
        }

        val candidates = buildSnapCandidates(
            element = element,
            targetWidth = targetWidth,
            targetHeight = targetHeight,
            screenWidthPx = screenWidthPx,
            screenHeightPx = screenHeightPx,
            gridConfig = config,
            columnStride = columnStride,
            rowStride = rowStride
        )

        val oldRect = rectsById.getValue(element.id)
        // Dropping its own rectangle first lets an element stay in, or overlap, its current spot.
        occupied.remove(element.id)
        val target = candidates.firstOrNull { candidate ->
            occupied.values.none { occupiedRect -> occupiedRect.intersects(candidate) }
        }
        if (target != null) {
            val snapped = element.copy(
                positionX = target.left,
                positionY = target.top,
                width = target.width,
                height = target.height
            )
            // Aligned elements keep the slot as well, so later elements must route around them.
            occupied[element.id] = target
            if (snapped.isSamePlacementAs(element)) {
                elementsAlreadySnapped++
            } else {
                changed += snapped
            }
        } else {
            // An element with no free candidate keeps its old rectangle in the map, since it does
            // not move.
            elementsNeedingSlot++
            occupied[element.id] = oldRect
        }
    }

    return HomeGridSnapResult(
        sceneName = sceneName,
        totalCount = sceneElements.size,
        snappedCount = changed.size,
        lockedSkippedCount = lockedElements,
        noSpaceSkippedCount = elementsNeedingSlot,
        alreadyAlignedCount = elementsAlreadySnapped,
        updatedElements = changed
    )
}

private fun emptySnapResult(sceneName: String): HomeGridSnapResult = HomeGridSnapResult(
    sceneName = sceneName,
    totalCount = 0,
    snappedCount = 0,
    lockedSkippedCount = 0,
    noSpaceSkippedCount = 0,
    alreadyAlignedCount = 0,
    updatedElements = emptyList()
)

/**
 * A half-pixel tolerance absorbs float drift, so rounding noise is not reported as a move.
 */
private fun Float.isCloseTo(other: Float): Boolean = abs(this - other) < 0.5f

private fun HomeElementEntity.isSamePlacementAs(other: HomeElementEntity): Boolean =
    positionX.isCloseTo(other.positionX) &&
        positionY.isCloseTo(other.positionY) &&
        width.isCloseTo(other.width) &&
        height.isCloseTo(other.height)

// Rounds a size to a whole number of cells (at least one), including the gaps between them.
private fun snapToCellMultiple(sizePx: Float, cellSizePx: Float, gapPx: Float): Float {
    // With size 230, cell 100 and gap 10, 230/110 rounds to 2 cells, giving 10 + 200 = 210. A size
    // of 30 rounds to 0, is raised to 1, and gives 100.
    val cells = maxOf(1, (sizePx / (cellSizePx + gapPx)).roundToInt())
    return (cells - 1) * gapPx + cells * cellSizePx
}

private fun targetSnapHeight(element: HomeElementEntity, cellHeight: Float, rowGapPx: Float): Float = when {
    // One-cell types ignore their stored height; a minimum larger than a cell still wins.
    element.elementType in oneCellElementTypes -> cellHeight.coerceAtLeast(element.minHeight.toFloat())
    element.elementType == "folder" ->
        snapToCellMultiple(element.height, cellHeight, rowGapPx).coerceAtLeast(element.minHeight.toFloat())
    else -> element.height.coerceAtLeast(element.minHeight.toFloat())
}

/**
 * Widths follow the same rules as heights: one cell, a folder cell multiple, or the element's own
 * width, each raised to the minimum.
 */
private fun targetSnapWidth(element: HomeElementEntity, cellWidth: Float, columnGapPx: Float): Float = when {
    element.elementType in oneCellElementTypes -> cellWidth.coerceAtLeast(element.minWidth.toFloat())
    element.elementType == "folder" ->
        snapToCellMultiple(element.width, cellWidth, columnGapPx).coerceAtLeast(element.minWidth.toFloat())
    else -> element.width.coerceAtLeast(element.minWidth.toFloat())
}

/**
 * The stored position and size serve as the element's occupied area before snapping.
 */
private fun HomeElementEntity.toSnapRect(): SnapRect = SnapRect(positionX, positionY, width, height)

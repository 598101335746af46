package com.welrovan.hype.presentation.home.components

import kotlin.math.roundToInt

/**
 * Pure-math helpers that snap positions and sizes to a configurable grid.
 *
 * All values are in pixels.
 */
object GridSnap {

    /**
     * Returns the cell width and cell height in **pixels**.
     *
     * @param screenWidth    width of the container in px
     * @param screenHeight   height of the container in px
     * @param config         grid configuration
     */
    fun cellSize(
        screenWidth: Float,
        screenHeight: Float,
        config: GridConfig = GridConfig()
    ): Pair<Float, Float> {
        // Unlike GridOverlay, the config's padding and gap values are used directly as pixels,
        // with no density conversion.
        val drawableWidth = maxOf(1f, screenWidth - config.paddingStartPx - config.paddingEndPx)
        val drawableHeight = maxOf(1f, screenHeight - config.paddingTopPx - config.paddingBottomPx)

        // For example, drawable width 1080, 8 columns and a 16 px gap give (1080 - 112) / 8 = 121
        // px per cell.
        val cellW = maxOf(1f, (drawableWidth - config.columnGapPx * (config.columns - 1)) / config.columns)
        val cellH = maxOf(1f, (drawableHeight - config.rowGapPx * (config.rows - 1)) / config.rows)
        return Pair(cellW, cellH)
    }

    /**
     * Snaps a free-form pixel position `(x, y)` to the nearest grid cell,
     * clamped to the padded grid area.
     *
     * @param x              Raw x position in px
     * @param y              Raw y position in px
     * @param elementWidth   Width of the element being snapped, in px
     * @param elementHeight  Height of the element being snapped, in px
     * @param screenWidth    Screen width in px
     * @param screenHeight   Screen height in px
     * @param config         Grid config
     */
    fun snapPosition(
        x: Float,
        y: Float,
        elementWidth: Float,
        elementHeight: Float,
        screenWidth: Float,
        screenHeight: Float,
        config: GridConfig = GridConfig()
    ): Pair<Float, Float> {
        val paddingStart = config.paddingStartPx
        val paddingTop = config.paddingTopPx
        val paddingEndBound = screenWidth - config.paddingEndPx
        val paddingBottomBound = screenHeight - config.paddingBottomPx

        val cellW = maxOf(1f, (paddingEndBound - paddingStart - config.columnGapPx * (config.columns - 1)) / config.columns)
        val cellH = maxOf(1f, (paddingBottomBound - paddingTop - config.rowGapPx * (config.rows - 1)) / config.rows)

        val cellStepX = cellW + config.columnGapPx
        val cellStepY = cellH + config.rowGapPx

        // The position is rounded to the nearest cell start relative to the padding. For example,
        // with step 137, an offset of 200 gives 1.46, which rounds to 1 and yields 137.
        val snappedX = ((x - paddingStart) / cellStepX).roundToInt() * cellStepX
        val snappedY = ((y - paddingTop) / cellStepY).roundToInt() * cellStepY

        // Clamping keeps the whole element inside the padded area and may leave it off the grid.
        // The maxOf stops coerceIn from throwing when the element is wider than the area.
        val finalX = (snappedX + paddingStart).coerceIn(paddingStart, maxOf(paddingStart, paddingEndBound - elementWidth))
        val finalY = (snappedY + paddingTop).coerceIn(paddingTop, maxOf(paddingTop, paddingBottomBound - elementHeight))

        return Pair(finalX, finalY)
    }

    /**
     * Snaps a size to a whole number of grid cells (including the gaps between them).
     *
     * @param width        Free-form width in px
     * @param height       Free-form height in px
     * @param minWidth     Minimum width in px
     * @param minHeight    Minimum height in px
     * @param screenWidth  Width of the container in px
     * @param screenHeight Height of the container in px
     * @param config       Grid config
     */
    fun snapSize(
        width: Float,
        height: Float,
        minWidth: Float,
        minHeight: Float,
        screenWidth: Float,
        screenHeight: Float,
        config: GridConfig = GridConfig()
    ): Pair<Float, Float> {
        val drawableWidth = maxOf(1f, screenWidth - config.paddingStartPx - config.paddingEndPx)
        val drawableHeight = maxOf(1f, screenHeight - config.paddingTopPx - config.paddingBottomPx)

        val cellW = maxOf(1f, (drawableWidth - config.columnGapPx * (config.columns - 1)) / config.columns)
        val cellH = maxOf(1f, (drawableHeight - config.rowGapPx * (config.rows - 1)) / config.rows)

        val cellStepX = cellW + config.columnGapPx
        val cellStepY = cellH + config.rowGapPx

        // The maxOf keeps the upper bound at least the minimum so coerceIn cannot throw. Height is
        // capped at 90% of the drawable height.
        val maxW = maxOf(minWidth, drawableWidth)
        val maxH = maxOf(minHeight, drawableHeight * 0.9f)

        // Sizes round to whole cells, with at least one cell. For example, width 300 with step 137
        // gives 2.19, which rounds to 2 cells, so 121*2 + 16 = 258 px.
        val widthCells = maxOf(1, (width / cellStepX).roundToInt())
        val heightCells = maxOf(1, (height / cellStepY).roundToInt())

        // Only the gaps between the spanned cells are counted, not a trailing one. The min/max
        // clamp can leave the result off a cell multiple.
        val snappedWidth = (cellW * widthCells + config.columnGapPx * (widthCells - 1))
            .coerceIn(minWidth, maxW)
        val snappedHeight = (cellH * heightCells + config.rowGapPx * (heightCells - 1))
            .coerceIn(minHeight, maxH)

        return Pair(snappedWidth, snappedHeight)
    }
}

package com.welrovan.hype.presentation.home.components

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * A full-size [Canvas] composable that draws a configurable grid overlay.
 *
 * Draw order (back → front):
 *   - Border lines (non-dotted mode only)
 *   - Grid cell fills (dotted mode only)
 *   - Grid lines (non-dotted mode only)
 *   - Intersection dots (non-dotted mode only)
 *   - Ghost rectangle (if provided)
 *
 * @param modifier Applied to the underlying [Canvas], which fills the available size.
 * @param color    Colour of the grid lines, intersection dots and cell outlines.
 * @param columns  Number of columns.
 * @param rows     Number of rows.
 * @param paddingTopPx Grid area inset from the top edge (in dp).
 * @param paddingBottomPx Grid area inset from the bottom edge (in dp).
 * @param paddingStartPx Grid area inset from the start edge (in dp).
 * @param paddingEndPx Grid area inset from the end edge (in dp).
 * @param rowGapPx Vertical gap between rows (in dp).
 * @param columnGapPx Horizontal gap between columns (in dp).
 * @param dotted   When true, grid cells are drawn as rounded rectangles instead of lines.
 * @param ghostRect An optional semi-transparent rounded rectangle drawn on top of
 *                  everything in the theme's accent colour.
 */
@Composable
fun GridOverlay(
    modifier: Modifier = Modifier,
    color: Color = Color.White.copy(alpha = 0.25f),
    columns: Int = 8,
    rows: Int = 14,
    paddingTopPx: Int = 0,
    paddingBottomPx: Int = 0,
    paddingStartPx: Int = 0,
    paddingEndPx: Int = 0,
    rowGapPx: Int = 8,
    columnGapPx: Int = 8,
    dotted: Boolean = false,
    ghostRect: GhostRect? = null
) {
    val density = LocalDensity.current
    val secondaryColor: Color = MaterialTheme.colorScheme.primary

    // Keying on every input keeps the same lambda between recompositions until one of them
    // changes, so Canvas is handed an identical onDraw.
    val drawContent: DrawScope.() -> Unit = remember(
        density, columns, rows, color, dotted, ghostRect, secondaryColor,
        paddingTopPx, paddingBottomPx, paddingStartPx, paddingEndPx, columnGapPx, rowGapPx
    ) {
        {
            drawGrid(
                density, columns, rows, color, dotted, ghostRect, secondaryColor,
                paddingTopPx, paddingBottomPx, paddingStartPx, paddingEndPx, columnGapPx, rowGapPx
            )
        }
    }

    Canvas(
        modifier = modifier.fillMaxSize(),
        onDraw = drawContent
    )
}

private fun DrawScope.drawGrid(
    density: Density,
    columns: Int,
    rows: Int,
    color: Color,
    dotted: Boolean,
    ghostRect: GhostRect?,
    secondaryColor: Color,
    paddingTopPx: Int,
    paddingBottomPx: Int,
    paddingStartPx: Int,
    paddingEndPx: Int,
    columnGapPx: Int,
    rowGapPx: Int
) {
    // Every inset and gap arrives as an Int in dp and is converted here, despite the Px suffix.
    // For example, 8 at density 2.0 becomes 16 px.
    val padTop = with(density) { paddingTopPx.dp.toPx() }
    val padBottom = with(density) { paddingBottomPx.dp.toPx() }
    val padStart = with(density) { paddingStartPx.dp.toPx() }
    val padEnd = with(density) { paddingEndPx.dp.toPx() }
    val gapCol = with(density) { columnGapPx.dp.toPx() }
    val gapRow = with(density) { rowGapPx.dp.toPx() }

    // Right and bottom edges of the grid area
    val right = size.width - padEnd
    val bottom = size.height - padBottom

    // Uses the same cell formula as GridSnap.cellSize, with a 1 px floor against crowded or
    // over-padded layouts. For example, width 1080, 8 columns and a 16 px gap give (1080 - 16*7) /
    // 8 = 121 px. columns and rows must be at least 1.
    val cellW = maxOf(1f, (right - padStart - gapCol * (columns - 1)) / columns)
    val cellH = maxOf(1f, (bottom - padTop - gapRow * (rows - 1)) / rows)

    // This is in raw pixels, not dp, so lines keep the same pixel width on every density. The same
    // holds for the dot radii and outline widths below.
    val strokeW = 1.5f

    // ── Pre-compute all colours once (outside all loops) ────────────────────
    val shadowDim   = Color.Black.copy(alpha = 0.55f)
    // copy replaces the alpha of color rather than multiplying it, so the caller's own alpha (0.25
    // by default) has no effect on these tones.
    val lineDim     = color.copy(alpha = 0.90f)
    val shadowFaint = Color.Black.copy(alpha = 0.35f)
    val lineFaint   = color.copy(alpha = 0.60f)

    // ── Border lines (non-dotted mode only) ────────────────────────────────────
    if (!dotted) {
        // Borders are drawn first so the grid lines and dots paint over their ends.
        drawDualLine(
            Offset(padStart, padTop), Offset(right, padTop),
            strokeW, shadowDim, lineDim
        )
        drawDualLine(
            Offset(padStart, bottom), Offset(right, bottom),
            strokeW, shadowDim, lineDim
        )
        drawDualLine(
            Offset(padStart, padTop), Offset(padStart, bottom),
            strokeW, shadowDim, lineDim
        )
        drawDualLine(
            Offset(right, padTop), Offset(right, bottom),
            strokeW, shadowDim, lineDim
        )
    }

    // A cell starts every step, so column c begins at padStart + c * (cellW + gapCol).
    val cellStepX = cellW + gapCol
    val cellStepY = cellH + gapRow

    if (dotted) {
        // ── Dotted mode: draw cell rectangles as fills + outlines ──────────────
        val cornerRadius = (minOf(cellW, cellH) * 0.18f).coerceIn(8f, with(density) { 16.dp.toPx() })
        val cornerPx = CornerRadius(cornerRadius, cornerRadius)
        val outline2 = 2.5f
        val outline1 = 1.2f

        // Fill colour — very faint tint so cells read as filled
        val cellFill = Color.White.copy(alpha = 0.06f)

        // Wider outline — dark
        val outlineColor1 = Color.Black.copy(alpha = 0.28f)
        // Narrower outline — grid colour
        val outlineColor2 = color.copy(alpha = 0.45f)

        // Inset the cells so the visible space between neighbours is at least 3dp.
        val visualInsetLimitPx = with(density) { 3.dp.toPx() }
        // Each cell shrinks by the inset on both sides, so two neighbours lose 2*inset in total.
        // For example, a 2 px gap with a 6 px limit gives inset 2, and the visible gap becomes 2 +
        // 4 = 6 px.
        val insetX = if (gapCol < visualInsetLimitPx) (visualInsetLimitPx - gapCol) / 2f else 0f
        val insetY = if (gapRow < visualInsetLimitPx) (visualInsetLimitPx - gapRow) / 2f else 0f

        for (col in 0 until columns) {
            val x = padStart + col * cellStepX
            for (row in 0 until rows) {
                val y = padTop + row * cellStepY
                // These do not depend on the loop indices and give the same value for every cell.
                val cellW2 = cellW - insetX * 2f
                val cellH2 = cellH - insetY * 2f
                val topLeft = Offset(x + insetX, y + insetY)
                val cellSize = Size(cellW2, cellH2)

                // 1. Faint semi-transparent fill
                drawRoundRect(
                    color = cellFill,
                    topLeft = topLeft,
                    size = cellSize,
                    cornerRadius = cornerPx
                )
                // 2. Wider outline — dark
                drawRoundRect(
                    color = outlineColor1,
                    topLeft = topLeft,
                    size = cellSize,
                    cornerRadius = cornerPx,
                    style = Stroke(width = outline2)
                )
                // 3. Narrower outline — grid colour
                drawRoundRect(
                    color = outlineColor2,
                    topLeft = topLeft,
                    size = cellSize,
                    cornerRadius = cornerPx,
                    style = Stroke(width = outline1)
                )
            }
        }
    } else {
        // ── Regular mode: draw grid lines ──────────────────────────────────────

        // Vertical lines — one on each side of every column gap
        for (col in 1 until columns) {
            val x = padStart + col * cellStepX
            // x is the start of column col and x - gapCol is the end of the previous column, so
            // each gap is bounded by two lines rather than one.
            val xVisual = x - gapCol
            drawDualLine(
                start = Offset(xVisual, padTop),
                end = Offset(xVisual, bottom),
                strokeWidth = strokeW,
                shadowColor = shadowFaint,
                lineColor = lineFaint
            )
            drawDualLine(
                start = Offset(x, padTop),
                end = Offset(x, bottom),
                strokeWidth = strokeW,
                shadowColor = shadowFaint,
                lineColor = lineFaint
            )
        }

        // Horizontal lines — one on each side of every row gap
        for (row in 1 until rows) {
            val y = padTop + row * cellStepY
            val yVisual = y - gapRow
            drawDualLine(
                start = Offset(padStart, yVisual),
                end = Offset(right, yVisual),
                strokeWidth = strokeW,
                shadowColor = shadowFaint,
                lineColor = lineFaint
            )
            drawDualLine(
                start = Offset(padStart, y),
                end = Offset(right, y),
                strokeWidth = strokeW,
                shadowColor = shadowFaint,
                lineColor = lineFaint
            )
        }

        // ── Intersection dots (non-dotted mode) ────────────────────────────────
        val dotOuter = 4f
        val dotInner = 2.5f
        for (col in 0..columns) {
            // The last index uses the grid edge because padStart + columns * step would overshoot
            // it by one gap. The other dots sit only on cell start corners.
            val x = if (col < columns) padStart + col * cellStepX else right
            for (row in 0..rows) {
                val y = if (row < rows) padTop + row * cellStepY else bottom
                drawCircle(
                    color = Color.Black.copy(alpha = 0.6f),
                    radius = dotOuter,
                    center = Offset(x, y)
                )
                drawCircle(
                    color = color.copy(alpha = 0.95f),
                    radius = dotInner,
                    center = Offset(x, y)
                )
            }
        }
    }

    // ── Ghost rectangle (always on top) ────────────────────────────────────────
    ghostRect?.let { rect ->
        val cornerRadius = if (dotted) {
            (minOf(cellW, cellH) * 0.18f).coerceIn(8f, with(density) { 16.dp.toPx() })
        } else 24f
        val cornerPx = CornerRadius(cornerRadius, cornerRadius)

        // Semi-transparent fill
        drawRoundRect(
            color = secondaryColor.copy(alpha = 0.22f),
            topLeft = Offset(rect.x, rect.y),
            size = Size(rect.width, rect.height),
            cornerRadius = cornerPx
        )
        // Stroke outline
        drawRoundRect(
            color = secondaryColor.copy(alpha = 0.65f),
            topLeft = Offset(rect.x, rect.y),
            size = Size(rect.width, rect.height),
            cornerRadius = cornerPx,
            style = Stroke(width = 3f)
        )
    }
}

/**
 * Draws a dual-color line: a slightly wider "shadow" line underneath
 * and the actual line on top.
 */
private fun DrawScope.drawDualLine(
    start: Offset,
    end: Offset,
    strokeWidth: Float,
    shadowColor: Color,
    lineColor: Color,
) {
    // Underlying shadow line — one pixel wider
    drawLine(
        color = shadowColor,
        start = start,
        end = end,
        strokeWidth = strokeWidth + 1f
    )
    // Overlying line
    drawLine(
        color = lineColor,
        start = start,
        end = end,
        strokeWidth = strokeWidth
    )
}

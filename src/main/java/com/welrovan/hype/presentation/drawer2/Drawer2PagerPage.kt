/*
 * Builds the drawer's paged app grid: dot indicators, one page's grid, and the flat page list that
 * feeds the pager. buildDrawer2FlatPages cuts each category's app list into page-sized slices
 * tagged with category, page index and page total. Drawer2PagerPage lays out one slice as rows of
 * Drawer2GridItem, stacked by a custom measure policy that hides rows that don't fit. Drag state
 * and callbacks pass straight through to each item, and the dragged item is only hidden in place.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.drawer.utils.greyscale

/**
 * Indicator dots for categories with multiple pages.
 *
 * Contract:
 * - [currentPage] is 0-based.
 */
@Composable
fun Drawer2PagerIndicator(
    pageCount: Int,
    currentPage: Int,
    onPageClick: (Int) -> Unit
) {
    // One dot per page, centred horizontally with vertical padding around the row.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A pageCount of zero or less draws no dots; a currentPage outside 0 until pageCount
        // highlights none.
        for (i in 0 until pageCount) {
            val isCurrentPage = currentPage == i
            // The 12dp circle is the touch target, larger than the visible dot inside it. Tapping
            // the dot for the current page does nothing, so onPageClick only receives other page
            // indexes.
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .clip(CircleShape)
                    .clickable(
                        onClick = {
                            if (!isCurrentPage) {
                                onPageClick(i)
                            }
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The inner dot shows the state: 8dp in the primary colour for the current page,
                // 6dp at 30% onSurface otherwise.
                Box(
                    modifier = Modifier
                        .size(
                            if (isCurrentPage) {
                                8.dp
                            } else {
                                6.dp
                            }
                        )
                        .clip(CircleShape)
                        .background(
                            color = if (isCurrentPage) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
                            }
                        )
                )
            }
        }
    }
}

/**
 * Single page content inside the horizontal pager.
 *
 * Contract:
 * - Receives only the apps for this page and already computed [rows]/[columns].
 * - Does not perform pagination math.
 */
@Composable
fun Drawer2PagerPage(
    apps: List<AppEntity>,
    rows: Int,
    columns: Int,
    bottomAligned: Boolean,
    settings: DrawerSettingsData,
    iconSettings: IconSettings,
    badgeCounts: Map<String, Int>,
    grayscaleWorkProfiles: Boolean,
    onAppClick: (AppEntity) -> Unit,
    onAppLongClick: (AppEntity, IntRect) -> Unit,
    dragState: Drawer2DragState? = null,
    onItemDragStart: (AppEntity, Offset) -> Unit = { _, _ -> },
    onItemDragMove: (Offset) -> Unit = { _ -> },
    onItemDragEnd: (Offset) -> Unit = { _ -> },
    onItemDragCancel: () -> Unit = {}
) {
    // Identity is package plus user serial, so the same package in a work profile and a personal
    // profile counts as two separate apps.
    fun keyOf(app: AppEntity): String = "${app.packageName}:${app.userSerial}"

    // Dragging is on only when a drag state is supplied. The default no-op callbacks then stay
    // unused.
    val isDragEnabled = dragState != null
    // Each child of this Layout is one full-width row. The measure policy below stacks those rows.
    Layout(
        content = {
            val chunks = apps.chunked(columns)
            for (rowIndex in 0 until rows) {
                // apps.chunked(columns) needs columns above zero. Row indexes past the last chunk
                // get an empty list, so the page always emits exactly rows children. For example,
                // 10 apps with 4 columns and 3 rows give chunks of 4, 4 and 2. Apps beyond rows
                // times columns are never shown.
                val visibleRow = chunks.getOrNull(rowIndex) ?: emptyList()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    for (app in visibleRow) {
                        // The dragged app is matched by key rather than by object reference, so a
                        // new AppEntity instance for the same app still matches.
                        val isDragged = isDragEnabled &&
                            dragState?.draggedApp?.let { dragged -> keyOf(dragged) == keyOf(app) } == true
                        Box(
                            modifier = Modifier.weight(1f)
                        ) {
                            // The dragged app stays in place but is hidden while it is being dragged.
                            val itemModifier = (if (isDragged) Modifier.alpha(0f) else Modifier)
                                .then(
                                    if (grayscaleWorkProfiles && app.isWorkProfile) {
                                        Modifier.greyscale()
                                    } else {
                                        Modifier
                                    }
                                )
                            // The badge lookup uses the same package:userSerial format as keyOf,
                            // and a missing entry shows 0. The item is always told it is in a grid
                            // (the literal true).
                            Drawer2GridItem(
                                app,
                                iconSettings,
                                true,
                                settings.showIconLabels,
                                settings.iconLabelScale,
                                settings.iconLabelMaxLines,
                                settings.iconLabelBackground,
                                settings.iconLabelInvertedBackground,
                                badgeCounts["${app.packageName}:${app.userSerial}"] ?: 0,
                                onAppClick,
                                onAppLongClick,
                                itemModifier,
                                isDragEnabled,
                                onItemDragStart,
                                onItemDragMove,
                                onItemDragEnd,
                                onItemDragCancel
                            )
                        }
                    }
                    // Weighted spacers fill the empty cells of a short row, so every cell keeps
                    // the same width. For example, with 4 columns and 2 apps, 2 spacers are added.
                    // chunked never yields more than columns apps, so the count is never negative.
                    repeat(columns - visibleRow.size) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        },
        modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp).clipToBounds(),
        measurePolicy = remember(bottomAligned) {
            /**
             * Stacks the rows vertically without extra spacing. Rows that don't fit the
             * available height are placed invisible; optionally the fitting rows are
             * aligned to the bottom.
             */
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    val placeables = measurables.map {
                        // Each row is measured with unbounded height so it reports its natural
                        // height, not one squeezed to fit.
                        it.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity))
                    }
                    return layout(constraints.maxWidth, constraints.maxHeight) {
                        var usedHeight = 0
                        var fittingCount = 0
                        for (placeable in placeables) {
                            // Counting stops at the first row that would overflow. Later rows are
                            // not counted even if they would fit alone.
                            if (placeable.height + usedHeight > constraints.maxHeight) {
                                break
                            }
                            fittingCount++
                            usedHeight += placeable.height
                        }
                        // With bottom alignment the fitting block sits against the bottom edge.
                        // For example, maxHeight 1000 and three 300px rows that fit give
                        // usedHeight 900, so the first row starts at y 100.
                        var y = if (bottomAligned) constraints.maxHeight - usedHeight else 0
                        placeables.forEachIndexed { index, placeable ->
                            if (index < fittingCount) {
                                placeable.place(0, y)
                            } else {
                                // Rows that don't fit are still placed below the others, keeping
                                // their positions consistent, but on a layer with alpha 0 so they
                                // are invisible. clipToBounds crops anything past the edge.
                                placeable.placeWithLayer(0, y) { alpha = 0f }
                            }
                            y += placeable.height
                        }
                    }
                }
            }
        }
    )
}

/**
 * Flattens categories, in the order of categoryKeys, into one list of pages for a single pager.
 * Each page holds at most pagerColumns times rowsInGrid apps.
 */
fun buildDrawer2FlatPages(
    categoryKeys: List<String>,
    categoryPages: Map<String, List<AppEntity>>,
    pagerColumns: Int,
    rowsInGrid: Int
): List<Drawer2PagerPageData> {
    // A zero or negative grid size is raised to 1, which keeps the ceiling division below from
    // dividing by zero.
    val pageSize = (pagerColumns * rowsInGrid).coerceAtLeast(1)
    return buildList {
        for (categoryKey in categoryKeys) {
            // A key with no entry in categoryPages is treated as an empty category.
            val list = categoryPages[categoryKey] ?: emptyList()
            // Ceiling division with a floor of one, so an empty category still gets one empty
            // page. For example, 25 apps with pageSize 12 give 3 pages covering ranges 0–12, 12–24
            // and 24–25.
            val totalPages = ((list.size + pageSize - 1) / pageSize).coerceAtLeast(1)
            for (pageIndex in 0 until totalPages) {
                // start is clamped to the list size and end to start plus pageSize, so the subList
                // bounds stay in range even for the single page of an empty list.
                val start = (pageIndex * pageSize).coerceAtMost(list.size)
                val end = minOf(start + pageSize, list.size)
                add(
                    Drawer2PagerPageData(
                        categoryKey,
                        pageIndex,
                        totalPages,
                        list.subList(start, end)
                    )
                )
            }
        }
    }
}

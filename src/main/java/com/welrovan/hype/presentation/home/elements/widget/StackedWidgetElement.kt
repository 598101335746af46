/*
 * Shows a stack of app widgets as a single paged home element, one widget per page, inside the
 * host element's bounds. Items are sorted, then each one is copied into a widget-type
 * HomeElementEntity from the host and drawn by WidgetElementContent. The config's scroll direction
 * picks a horizontal or vertical pager and where the page dots sit. A LaunchedEffect turns
 * isInteracting on for about two seconds after each page change, which fades the dots in and out.
 * While swiping, pages dim and shrink with their distance from the settled page.
 */
package com.welrovan.hype.presentation.home.elements.widget

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.StackedWidgetEntity
import com.welrovan.hype.data.room.model.StackedWidgetItemEntity
import kotlinx.coroutines.delay

@Composable
fun StackedWidgetElementContent(
    hostElement: HomeElementEntity,
    config: StackedWidgetEntity?,
    widgets: List<StackedWidgetItemEntity>,
    appWidgetHost: AppWidgetHost,
    appWidgetManager: AppWidgetManager,
    widgetCornerRadiusDp: Int = 16,
    disableScroll: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Items are ordered by displayOrder, and addedAt breaks ties, so two items that both have
    // order 0 appear oldest first.
    val sortedWidgets = widgets.sortedWith(compareBy<StackedWidgetItemEntity> { it.displayOrder }.thenBy { it.addedAt })
    // The pager needs at least one page, so an empty list still gives a count of 1; that case
    // never builds a pager, because the empty branch below shows a text label instead.
    val pageCount = sortedWidgets.size.coerceAtLeast(1)
    val pagerState = rememberPagerState(pageCount = { pageCount })
    // A null config falls back to vertical, and any value other than "horizontal" also takes the
    // vertical branch below.
    val direction = config?.scrollDirection ?: "vertical"
    var isInteracting by remember { mutableStateOf(false) }

    // Show the page indicator briefly whenever the page, the item count or the direction changes.
    LaunchedEffect(pagerState.currentPage, sortedWidgets.size, direction) {
        // With zero or one item there is nothing to page through, so the dots stay hidden.
        if (sortedWidgets.size <= 1) {
            isInteracting = false
        } else {
            isInteracting = true
            // A change to any key restarts this effect and cancels the pending delay, so the dots
            // stay visible until 2200 ms after the last page change.
            delay(2200)
            isInteracting = false
        }
    }

    Box(modifier = modifier.fillMaxSize()) {
        if (sortedWidgets.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.stacked_widget_empty),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        } else if (direction == "horizontal") {
            // When disableScroll is true, user swipes are turned off but the page can still be set
            // through pagerState.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize(), userScrollEnabled = !disableScroll) { page ->
                val widget = sortedWidgets[page]
                // Keying on both ids means that a different widget landing on the same page index
                // gets fresh composition state instead of reusing the previous widget's state.
                key(widget.id, widget.appWidgetId) {
                    val childElement = widget.asHomeElement(hostElement)
                    // The page's distance from the settled page, plus the live swipe fraction,
                    // drives the fade and scale; with current page 2, page 3 and fraction 0.4 it
                    // gives |0.4 - 1| = 0.6.
                    val offset = pagerState.currentPage - page
                    WidgetElementContent(childElement, appWidgetHost, appWidgetManager, widgetCornerRadiusDp, Modifier.stackPageAnimation(Math.abs(pagerState.currentPageOffsetFraction + offset)))
                }
            }
        } else {
            // This branch matches the horizontal one but pages vertically.
            VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize(), userScrollEnabled = !disableScroll) { page ->
                val widget = sortedWidgets[page]
                key(widget.id, widget.appWidgetId) {
                    val childElement = widget.asHomeElement(hostElement)
                    val offset = pagerState.currentPage - page
                    WidgetElementContent(childElement, appWidgetHost, appWidgetManager, widgetCornerRadiusDp, Modifier.stackPageAnimation(Math.abs(pagerState.currentPageOffsetFraction + offset)))
                }
            }
        }

        // Horizontal stacks put the dots at the bottom centre and vertical ones at the centre of
        // the end edge; they fade in over 160 ms and out over 220 ms.
        AnimatedVisibility(
            visible = sortedWidgets.size > 1 && isInteracting,
            modifier = Modifier.align(if (direction == "horizontal") Alignment.BottomCenter else Alignment.CenterEnd),
            enter = fadeIn(animationSpec = tween(160)),
            exit = fadeOut(animationSpec = tween(220))
        ) {
            if (direction == "horizontal") {
                StackIndicatorRow(
                    count = sortedWidgets.size,
                    currentIndex = pagerState.currentPage,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            } else {
                StackIndicatorColumn(
                    count = sortedWidgets.size,
                    currentIndex = pagerState.currentPage,
                    modifier = Modifier.padding(end = 8.dp)
                )
            }
        }
    }
}

@Composable
private fun StackIndicatorColumn(
    count: Int,
    currentIndex: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Draws one dot per item, and the dot whose index matches the current page is marked as
        // selected.
        for (index in 0 until count) {
            StackIndicatorDot(selected = currentIndex == index)
        }
    }
}

@Composable
private fun StackIndicatorRow(
    count: Int,
    currentIndex: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (index in 0 until count) {
            StackIndicatorDot(selected = currentIndex == index)
        }
    }
}

@Composable
private fun StackIndicatorDot(selected: Boolean) {
    // The selected dot is larger and uses the primary colour, while the others are translucent
    // white.
    val dotSize = if (selected) 6.dp else 4.dp
    val color = if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        Color.White.copy(alpha = 0.45f)
    }

    Box(
        modifier = Modifier
            .size(dotSize)
            .clip(CircleShape)
            .background(color)
    )
}

private fun Modifier.stackPageAnimation(pageOffset: Float): Modifier = graphicsLayer {
    // Clamping makes every page one or more pages away look the same. An offset of 0 gives alpha 1
    // and scale 1, an offset of 1 or more gives alpha 0.7 and scale 0.94, and an offset of 0.6
    // gives progress 0.4, alpha 0.82 and scale 0.964.
    val clamped = pageOffset.coerceIn(0f, 1f)
    val progress = 1f - clamped
    alpha = 0.3f * progress + 0.7f
    val scale = progress * 0.06f + 0.94f
    scaleX = scale
    scaleY = scale
}

/**
 * The child keeps the container's other fields and takes its width and height, but it gets the
 * negated appWidgetId as its id, the type "widget", no rotation, and this item's provider, label
 * and minimum size.
 */
private fun StackedWidgetItemEntity.asHomeElement(container: HomeElementEntity): HomeElementEntity = container.copy(
    id = -appWidgetId,
    elementType = "widget",
    appWidgetId = appWidgetId,
    packageName = packageName,
    providerClassName = providerClassName,
    label = label,
    width = container.width,
    height = container.height,
    rotation = 0f,
    minWidth = minWidth,
    minHeight = minHeight
)

/*
 * Builds each list entry from an index. It looks up the widget in items, wraps it in a
 * ReorderableListItem keyed by the widget id, and hands drawing to a new WidgetItemContent with
 * the same settings and the per-item drag flag. items is read by index, while displayedWidgets is
 * only passed on so the order can be saved.
 */
package com.welrovan.hype.presentation.home.pages

import android.appwidget.AppWidgetManager
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.Composable
import unnamed.ListItemScope
import unnamed.MutableValueState
import unnamed.ReorderListState
import unnamed.ReorderableListItem

internal class WidgetItemsContent(
    private val items: List<WidgetListItem>,
    private val reorderableState: ReorderListState,
    private val isCleanMode: Boolean,
    private val viewModel: WidgetListViewModel,
    private val appWidgetManager: AppWidgetManager,
    private val cornerRadius: Int,
    private val uiState: WidgetListUiState,
    private val isMinimal: Boolean,
    private val onConfigureWidget: (WidgetListItem) -> Unit,
    private val displayedWidgets: SnapshotStateList<WidgetListItem>,
    private val isReordering: MutableValueState<Boolean>,
) {
    @Composable
    operator fun invoke(
        itemScope: ListItemScope,
        index: Int,
    ) {
        // index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val item = items[index]
        // The key is the widget id rather than the index, so the reorder state is tied to the
        // widget and not to its position.
        itemScope.ReorderableListItem(
            state = reorderableState,
            key = item.id,
        ) { isDragging ->
            WidgetItemContent(
                isCleanMode = isCleanMode,
                widget = item,
                viewModel = viewModel,
                appWidgetManager = appWidgetManager,
                cornerRadius = cornerRadius,
                uiState = uiState,
                isMinimal = isMinimal,
                onConfigureWidget = onConfigureWidget,
                displayedWidgets = displayedWidgets,
                isReordering = isReordering,
            ).invoke(this, isDragging)
        }
    }
}

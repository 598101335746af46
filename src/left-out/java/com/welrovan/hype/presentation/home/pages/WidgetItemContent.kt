/*
 * Draws one widget in the list. In clean mode it shows only the widget through
 * CleanWidgetListItem. Otherwise it shows EditableWidgetListItem and wires the configure, delete
 * and edit callbacks to small action objects. While that widget is being edited, it also adds a
 * drag handle, and when a drag stops the new order is saved. The reorder scope and drag flag
 * arrive with each call, and everything else is fixed at construction.
 */
package com.welrovan.hype.presentation.home.pages

import android.appwidget.AppWidgetManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import unnamed.MutableValueState
import unnamed.ReorderItemScope
import unnamed.UiModifier

internal class WidgetItemContent(
    private val isCleanMode: Boolean,
    private val widget: WidgetListItem,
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
        itemScope: ReorderItemScope,
        isDragging: Boolean,
    ) {
        // Clean mode returns early, so it creates no editing state, drag handle or action
        // callbacks.
        if (isCleanMode) {
            CleanWidgetListItem(
                widget = widget,
                appWidgetHost = viewModel.appWidgetHost,
                appWidgetManager = appWidgetManager,
                cornerRadius = cornerRadius,
            )
            return
        }

        // Editing is decided per widget, and only ids found in uiState.editingWidgetIds get a drag
        // handle.
        val isEditing = widget.id in uiState.editingWidgetIds
        EditableWidgetListItem(
            widget = widget,
            isEditing = isEditing,
            isDragging = isDragging,
            appWidgetHost = viewModel.appWidgetHost,
            appWidgetManager = appWidgetManager,
            isMinimal = isMinimal,
            cornerRadius = cornerRadius,
            modifier =
                if (isEditing) {
                    // dragHandle is called with itemScope as its receiver. When dragging stops,
                    // ClearReorderAction saves displayedWidgets and clears isReordering.
                    itemScope.run {
                        UiModifier.dragHandle(onDragStopped = ClearReorderAction(viewModel, displayedWidgets, isReordering))
                    }
                } else {
                    // A widget that is not being edited gets the plain modifier with no drag
                    // handle.
                    UiModifier
                },
            onConfigure = ConfigureWidgetAction(onConfigureWidget, widget),
            onDelete = DeleteWidgetAction(viewModel, widget),
            onEdit = EditWidgetAction(viewModel, widget),
        )
    }
}

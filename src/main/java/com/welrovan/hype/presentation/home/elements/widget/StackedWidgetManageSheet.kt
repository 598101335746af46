/*
 * Lets the user reorder and delete the items of a widget stack in a bottom sheet, working on a
 * local mutable copy of the incoming list. Drags rearrange that copy live, and only when a drag
 * ends is the whole new order sent to onReorder. A delete drops the item locally first, then
 * reports the item together with the remaining list through onRemove. The copy is rebuilt,
 * discarding local edits, whenever a different list is passed in, and the confirm button only
 * calls onDismiss.
 */
package com.welrovan.hype.presentation.home.elements.widget

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.data.room.model.StackedWidgetItemEntity
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun StackedWidgetManageSheet(
    list: List<StackedWidgetItemEntity>,
    onReorder: (List<StackedWidgetItemEntity>) -> Unit,
    onRemove: (StackedWidgetItemEntity, List<StackedWidgetItemEntity>) -> Unit,
    onDismiss: () -> Unit
) {
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Local copy of the stack, sorted by display order and then by time added
    val editableItems = remember(list) {
        // Keyed on list, so a new list instance from the caller replaces the local order. The sort
        // is by displayOrder with addedAt as tiebreaker, e.g. (order 1, added 5), (0, 9), (1, 2)
        // becomes (0, 9), (1, 2), (1, 5).
        mutableStateListOf<StackedWidgetItemEntity>().apply {
            addAll(
                list.sortedWith(
                    compareBy<StackedWidgetItemEntity> { it.displayOrder }
                        .thenBy { it.addedAt }
                )
            )
        }
    }

    phiModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = stringResource(R.string.stacked_widget_manage_stack),
                style = MaterialTheme.typography.titleMedium
            )

            val lazyListState = rememberLazyListState()
            // Moves one element from its old index to its new one, e.g. [A, B, C] moving 0 to 2
            // removes A to get [B, C] and inserts it at 2 to get [B, C, A]. The indices match
            // editableItems because the lazy list holds exactly those items. Only local state
            // changes here; the caller hears of the move when the drag stops.
            val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
                val moved = editableItems.removeAt(from.index)
                editableItems.add(to.index, moved)
            }

            // With no items left, a centered message replaces the list.
            if (editableItems.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 18.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.stacked_widget_empty_stack),
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            } else {
                // Allows 64dp per row, capped at 400dp, e.g. 3 items give 192dp and 7 items give
                // 448dp, clamped to 400. It is only a maximum, so the list may wrap shorter.
                val maxHeight = minOf((editableItems.size * 64).dp, 400.dp)
                LazyColumn(
                    modifier = Modifier
                        .heightIn(max = maxHeight)
                        .clip(RoundedCornerShape(20.dp)),
                    state = lazyListState,
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Rows are keyed by id, and the same key is given to ReorderableItem so drag
                    // state follows the right row. Duplicate ids would give duplicate lazy-list
                    // keys, which Compose rejects. The fallback number comes from the stored
                    // displayOrder plus one, not the row's current position, so an item stored at
                    // order 0 still reads as 1 after being dragged to the bottom.
                    items(editableItems, key = { it.id }) { item ->
                        val fallbackWidgetLabel =
                            stringResource(R.string.stacked_widget_item_fallback, item.displayOrder + 1)
                        ReorderableItem(
                            state = reorderableLazyListState,
                            key = item.id,
                        ) { isDragging ->
                            Surface(
                                modifier = Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(14.dp),
                                color = if (isDragging) {
                                    // The row being dragged gets an opaque raised color, and
                                    // resting rows use a translucent surface.
                                    MaterialTheme.colorScheme.surfaceContainerHigh
                                } else {
                                    MaterialTheme.colorScheme.surface.copy(alpha = 0.55f)
                                },
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 14.dp, vertical = 12.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // ifBlank also treats whitespace-only labels as missing and
                                    // shows the numbered fallback.
                                    val label = item.label.ifBlank { fallbackWidgetLabel }
                                    Text(
                                        text = label,
                                        modifier = Modifier.weight(1f),
                                        color = MaterialTheme.colorScheme.primary,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.bodyLarge,
                                    )
                                    // The item leaves the local list before onRemove runs, so the
                                    // list passed along already excludes it. remove uses equality
                                    // and takes out the first matching element.
                                    IconButton(
                                        onClick = {
                                            editableItems.remove(item)
                                            onRemove(item, editableItems.toList())
                                        },
                                        modifier = Modifier.size(32.dp),
                                    ) {
                                        Icon(
                                            painter = painterResource(R.drawable.delete_icon),
                                            contentDescription = null,
                                        )
                                    }
                                    // Only this handle starts a drag. onDragStopped sends the full
                                    // order once per gesture instead of once per swap.
                                    Icon(
                                        painter = painterResource(R.drawable.drag_handle),
                                        contentDescription = stringResource(R.string.stacked_widget_reorder_content_description),
                                        modifier = Modifier
                                            .size(22.dp)
                                            .draggableHandle(
                                                onDragStopped = {
                                                    onReorder(editableItems.toList())
                                                }
                                            ),
                                        tint = MaterialTheme.colorScheme.secondary,
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Confirming only dismisses, because reorders and removals have already been reported
            // as they happened.
            Button(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                shape = CircleShape,
            ) {
                // The button carries only an icon with no content description.
                Icon(
                    painter = painterResource(R.drawable.accept_icon),
                    contentDescription = null,
                )
            }
        }
    }
}

/*
 * Draws one page card inside a reorderable lazy grid, taking the page from items by the index the
 * grid passes in. Each card is wrapped as a reorderable item keyed by the page id, and its drag
 * handle is wired to two events. When a drag starts, it gives long-press haptic feedback. When the
 * drag stops, it reports the current order of displayedPages through onReorder and then sets
 * isReordering back to false.
 */
package com.welrovan.hype.presentation.home.pages

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import com.welrovan.hype.data.room.model.PageEntity
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

/**
 * displayedPages and isReordering are shared snapshot state; this class only reads the first and
 * resets the second, so whatever reorders displayedPages during a drag decides what onReorder
 * receives.
 */
internal class PageCardsGridItemContent(
    private val items: List<PageEntity>,
    private val reorderableState: ReorderableLazyGridState,
    private val currentPageId: Long?,
    private val onPageClick: (Long) -> Unit,
    private val onDelete: (PageEntity) -> Unit,
    private val onEdit: (PageEntity) -> Unit,
    private val onToggleEnabled: (PageEntity) -> Unit,
    private val onReorder: (List<PageEntity>) -> Unit,
    private val displayedPages: SnapshotStateList<PageEntity>,
    private val isReordering: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val page = items[index]
        val haptic = LocalHapticFeedback.current
        // page.id is a non-null Long, so a null currentPageId never matches and no card is marked
        // active.
        val isActivePage = page.id == currentPageId
        // Keying by page.id lets the reorder state follow a card as it moves. The card shows index
        // + 1 as a 1-based position, so index 0 shows 1. Clicks on disabled pages are ignored, and
        // onReorder gets a new list from toList, not the live state list.
        scope.ReorderableItem(
            reorderableState,
            key = page.id
        ) { isDragging ->
            PageCard(
                page = page,
                pageLayoutIndex = index + 1,
                isActivePage = isActivePage,
                isDragging = isDragging,
                onClick = { if (page.enabled) onPageClick(page.id) },
                onDelete = { onDelete(page) },
                onEdit = { onEdit(page) },
                onToggleEnabled = { onToggleEnabled(page) },
                dragHandleModifier = Modifier.draggableHandle(
                    onDragStarted = { _ ->
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    },
                    onDragStopped = {
                        onReorder(displayedPages.toList())
                        isReordering.value = false
                    }
                )
            )
        }
    }
}

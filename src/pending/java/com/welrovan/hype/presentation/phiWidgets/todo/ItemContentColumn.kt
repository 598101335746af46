package com.welrovan.hype.presentation.phiWidgets.todo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.welrovan.hype.data.room.model.Note

/**
 * Row for a task in a collapsible section; it shows only while completedExpanded is true.
 */
class ItemContentColumn(
    private val items: List<Note>,
    private val columnScope: ColumnScope,
    private val completedExpanded: MutableState<Boolean>,
    private val viewModel: TodoViewModel,
    private val textColor: Long,
    private val subTextColor: Long,
    private val primaryColor: Long,
    private val isHalfWidth: Boolean,
    private val editingTask: MutableState<Note?>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val note = items[index]
        // The column receiver selects the ColumnScope overload of AnimatedVisibility, so rows
        // expand and shrink vertically within that column.
        with(columnScope) {
            // Rows grow or shrink over 300 ms when completedExpanded flips.
            AnimatedVisibility(
                visible = completedExpanded.value,
                enter = expandVertically(animationSpec = tween(300)),
                exit = shrinkVertically(animationSpec = tween(300))
            ) {
                val onCheckedChange = remember(viewModel, note) { 
                    { _: Boolean ->
                        val now = System.currentTimeMillis()
                        // The checked value is ignored: the note is always reopened, yet
                        // completedAt is still overwritten with the current time, not cleared.
                        viewModel.toggleNoteCompletion(note.copy(completed = false, completedAt = now))
                    }
                }
                val onEdit = remember(note) { { editingTask.value = note } }
                val onDelete = remember(viewModel, note) { { viewModel.deleteNote(note) } }
                toDoItem(note, onCheckedChange, onEdit, onDelete, textColor, subTextColor, primaryColor, isHalfWidth = isHalfWidth)
            }
        }
    }
}

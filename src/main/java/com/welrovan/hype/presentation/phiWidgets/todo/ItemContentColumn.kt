package com.welrovan.hype.presentation.phiWidgets.todo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.welrovan.hype.data.room.model.Note

/**
 * Row for a completed task in the collapsible section; it shows only while completedExpanded is
 * true.
 */
@Composable
internal fun ColumnScope.ItemContentColumn(
    note: Note,
    completedExpanded: MutableState<Boolean>,
    viewModel: TodoViewModel,
    textColor: Color,
    subTextColor: Color,
    primaryColor: Color,
    isHalfWidth: Boolean,
    editingTask: MutableState<Note?>
) {
    // The column receiver selects the ColumnScope overload of AnimatedVisibility, so rows
    // expand and shrink vertically within that column.
    // Rows grow or shrink over 300 ms when completedExpanded flips.
    AnimatedVisibility(
        visible = completedExpanded.value,
        enter = expandVertically(animationSpec = tween(300)),
        exit = shrinkVertically(animationSpec = tween(300))
    ) {
        val onCheckedChange = remember(viewModel, note) {
            { _: Boolean ->
                val now = System.currentTimeMillis()
                // The checked value is ignored: the note is always reopened, and updatedAt is
                // overwritten with the current time.
                viewModel.toggleNoteCompletion(note.copy(isCompleted = false, updatedAt = now))
            }
        }
        val onEdit = remember(note) { { editingTask.value = note } }
        val onDelete = remember(viewModel, note) { { viewModel.deleteNote(note) } }
        toDoItem(note, onCheckedChange, onEdit, onDelete, textColor, subTextColor, primaryColor, isHalfWidth = isHalfWidth)
    }
}

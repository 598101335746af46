package com.welrovan.hype.presentation.phiWidgets.todo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.welrovan.hype.data.room.model.Note

/**
 * One open task of the list. Ticking it marks the note completed and stamps it with the current
 * time.
 */
@Composable
internal fun ItemContent(
    note: Note,
    viewModel: TodoViewModel,
    textColor: Color,
    subTextColor: Color,
    primaryColor: Color,
    isHalfWidth: Boolean,
    editingTask: MutableState<Note?>
) {
    // The checked value is ignored, so this row can only mark its note completed, never reopen it.
    val onCheckedChange = remember(viewModel, note) {
        { _: Boolean ->
            val now = System.currentTimeMillis()
            viewModel.toggleNoteCompletion(note.copy(isCompleted = true, updatedAt = now))
        }
    }
    val onEdit = remember(note) { { editingTask.value = note } }
    // Passes the note as received, not a modified copy, to deleteNote.
    val onDelete = remember(viewModel, note) { { viewModel.deleteNote(note) } }
    toDoItem(note, onCheckedChange, onEdit, onDelete, textColor, subTextColor, primaryColor, isHalfWidth = isHalfWidth)
}

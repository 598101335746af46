package com.welrovan.hype.presentation.phiWidgets.todo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.welrovan.hype.data.room.model.Note

class ItemContent(
    private val items: List<Note>,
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
        // The checked value is ignored: the note is always marked completed and stamped with the
        // current time. Keying on note gives a changed note a fresh callback.
        val onCheckedChange = remember(viewModel, note) { 
            { _: Boolean ->
                val now = System.currentTimeMillis()
                viewModel.toggleNoteCompletion(note.copy(completed = true, completedAt = now))
            }
        }
        val onEdit = remember(note) { { editingTask.value = note } }
        val onDelete = remember(viewModel, note) { { viewModel.deleteNote(note) } }
        toDoItem(note, onCheckedChange, onEdit, onDelete, textColor, subTextColor, primaryColor, isHalfWidth = isHalfWidth)
    }
}

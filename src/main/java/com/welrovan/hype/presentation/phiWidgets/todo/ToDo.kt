package com.welrovan.hype.presentation.phiWidgets.todo

import androidx.compose.runtime.Composable
import com.welrovan.hype.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welrovan.hype.data.room.model.Note

import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource

val textFieldLabelSlotLambda: @Composable () -> Unit = { textFieldLabelSlot() }
val cancelButtonSlotLambda: @Composable RowScope.() -> Unit = { cancelButtonContent() }
val editTaskTitleLambda: @Composable () -> Unit = { editTaskTitleContent() }

private val textFieldLabelLambda: @Composable () -> Unit = @Composable {
    textFieldLabelContent()
}

@Composable
private fun textFieldLabelContent() {
    Text(
        stringResource(R.string.todo_add_dialog_textfield_label)
    )
}

@Composable
private fun textFieldLabelSlot() {
    Text(stringResource(R.string.todo_add_dialog_textfield_label))
}

private val deleteButtonLambda: @Composable () -> Unit = @Composable {
    deleteButtonContent()
}

@Composable
private fun deleteButtonContent() {
    Text(
        text = "Delete",
        color = MaterialTheme.colorScheme.error
    )
}

private val addDialogTitleLambda: @Composable () -> Unit = @Composable {
    addDialogTitleContent()
}

@Composable
private fun addDialogTitleContent() {
    Text(
        stringResource(R.string.todo_add_dialog_title),
        style = MaterialTheme.typography.headlineSmall
    )
}

private val saveButtonLambdaAlt: @Composable RowScope.() -> Unit = @Composable {
    saveActionContent()
}

@Composable
private fun RowScope.saveActionContent() {
    Text(stringResource(R.string.common_save))
}

private val saveButtonLambda: @Composable RowScope.() -> Unit = @Composable {
    saveButtonContent()
}

@Composable
private fun RowScope.saveButtonContent() {
    Text(stringResource(R.string.common_save))
}

private val cancelButtonLambda: @Composable RowScope.() -> Unit = @Composable {
    cancelActionContent()
}

@Composable
private fun RowScope.cancelActionContent() {
    // The color is read from MaterialTheme during composition, so it follows whichever theme is
    // provided.
    Text(
        stringResource(R.string.common_cancel),
        color = MaterialTheme.colorScheme.primary
    )
}

@Composable
private fun RowScope.cancelButtonContent() {
    Text(
        stringResource(R.string.common_cancel),
        color = MaterialTheme.colorScheme.primary
    )
}

@Composable
private fun editTaskTitleContent() {
    Text(
        text = "Edit Task",
        style = MaterialTheme.typography.headlineSmall
    )
}

/**
 * The to-do card of the control panel: open tasks first, then the completed ones under a header
 * that folds them away. [sectionState] gives the focus-mode look, [editMode] the compact one.
 */
@Composable
fun ToDoSection(notes: List<Note>, editMode: Boolean, vm: TodoViewModel, sectionState: Boolean) {
    // When sectionState is set, text is white on a 15% white container with a transparent border;
    // otherwise the colors come from the theme's surface palette. Secondary text is always the
    // main text color at 60% alpha.
    val textColor = if (sectionState) Color.White else MaterialTheme.colorScheme.onSurface
    val subTextColor = textColor.copy(alpha = 0.6f)
    val primaryColor = if (sectionState) Color.White else MaterialTheme.colorScheme.primary
    val containerColor =
        if (sectionState) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest
    val border = if (sectionState) BorderStroke(1.dp, Color.Transparent)
    else BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
    // The rows receive this state holder, and any non-null value opens the edit dialog below;
    // every action of that dialog resets it to null. Plain remember keeps these values only while
    // the section stays in composition.
    val editingTask = remember { mutableStateOf<Note?>(null) }
    val completedExpanded = remember { mutableStateOf(false) }
    var showAddDialog by remember { mutableStateOf(false) }
    // Both lists are rebuilt on each recomposition and keep the order of notes, and every note
    // lands in exactly one of them.
    val open = notes.filter { !it.isCompleted }
    val completed = notes.filter { it.isCompleted }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(if (editMode) 16.dp else 20.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        border = border
    ) {
        // editMode shrinks the layout: 12 dp instead of 20 dp side padding, 16 dp instead of 20 dp
        // corners, a bodyLarge heading and a 20 dp add icon.
        Column(modifier = Modifier.padding(horizontal = if (editMode) 12.dp else 20.dp, vertical = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.control_panel_edit_dialog_todo),
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    style = if (editMode) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.titleLarge
                )
                IconButton(onClick = { showAddDialog = true }) {
                    Icon(
                        painter = painterResource(R.drawable.add),
                        contentDescription = stringResource(R.string.todo_add_task_description),
                        modifier = Modifier.size(if (editMode) 20.dp else 24.dp),
                        tint = primaryColor
                    )
                }
            }
            open.forEach { note ->
                ItemContent(note, vm, textColor, subTextColor, primaryColor, editMode, editingTask)
            }
            if (completed.isNotEmpty()) {
                // With three completed notes, the header reads the completed label followed by "
                // (3)". Tapping it only flips completedExpanded, which is passed to each completed
                // row.
                Text(
                    text = stringResource(R.string.backup_todo_markdown_completed) + " (" + completed.size + ")",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { completedExpanded.value = !completedExpanded.value }
                        .padding(vertical = 8.dp),
                    color = subTextColor,
                    style = MaterialTheme.typography.labelLarge
                )
                completed.forEach { note ->
                    ItemContentColumn(note, completedExpanded, vm, textColor, subTextColor, primaryColor, editMode, editingTask)
                }
            }
        }
    }

    // Adding calls addNote with the trimmed text and an empty string, then closes the dialog;
    // dismissing closes it without saving.
    if (showAddDialog) {
        TaskDialog(
            initial = "",
            title = addDialogTitleLambda,
            onDismiss = { showAddDialog = false },
            onSave = { text ->
                vm.addNote(text, "")
                showAddDialog = false
            }
        )
    }
    // Saving an edit copies the note with the new title and the current time in milliseconds as
    // updatedAt, keeping its other fields. Deleting hands the unmodified note to deleteNote.
    editingTask.value?.let { note ->
        TaskDialog(
            initial = note.title,
            title = editTaskTitleLambda,
            onDismiss = { editingTask.value = null },
            onSave = { text ->
                vm.updateNote(note.copy(title = text, updatedAt = System.currentTimeMillis()))
                editingTask.value = null
            },
            onDelete = {
                vm.deleteNote(note)
                editingTask.value = null
            }
        )
    }
}

/** One task: a check box, the text (struck through once done) and a delete button. */
@Composable
fun toDoItem(
    note: Note,
    onCheckedChange: (Boolean) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    textColor: Color,
    subTextColor: Color,
    primaryColor: Color,
    isHalfWidth: Boolean = false
) {
    // Tapping anywhere on the row calls onEdit, while the check box and the delete button report
    // through their own callbacks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onEdit),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = note.isCompleted,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(checkedColor = primaryColor, uncheckedColor = subTextColor)
        )
        // Completed tasks use the dimmed color and a strike-through. isHalfWidth limits the title
        // to one line instead of three, and overflowing text ends in an ellipsis.
        Text(
            text = note.title,
            modifier = Modifier.weight(1f),
            color = if (note.isCompleted) subTextColor else textColor,
            maxLines = if (isHalfWidth) 1 else 3,
            overflow = TextOverflow.Ellipsis,
            textDecoration = if (note.isCompleted) TextDecoration.LineThrough else null,
            style = MaterialTheme.typography.bodyMedium
        )
        // Half-width rows have no delete button, so the title's weight of 1 takes up the space
        // instead.
        if (!isHalfWidth) {
            IconButton(onClick = onDelete) {
                Icon(
                    painter = painterResource(R.drawable.cross),
                    contentDescription = stringResource(R.string.common_delete),
                    modifier = Modifier.size(18.dp),
                    tint = subTextColor
                )
            }
        }
    }
}

/** The add and edit dialog; the edit one also offers Delete. */
@Composable
private fun TaskDialog(
    initial: String,
    title: @Composable () -> Unit,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit,
    onDelete: (() -> Unit)? = null
) {
    // The text state is created when the dialog enters composition. Because both callers remove
    // the dialog on close, each reopening starts again from initial, but a change to initial while
    // the dialog is open does not reset it.
    var text by remember { mutableStateOf(initial) }
    // Save does nothing while the text is blank, so the dialog stays open; otherwise it passes the
    // trimmed text, and "  milk " is saved as "milk". Tapping outside the dialog and pressing
    // Cancel both call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title,
        text = {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                label = textFieldLabelSlotLambda,
                singleLine = true
            )
        },
        confirmButton = {
            TextButton(onClick = { if (text.isNotBlank()) onSave(text.trim()) }, content = saveButtonLambda)
        },
        dismissButton = {
            Row {
                // Delete appears only when onDelete is given, which only the edit dialog does, and
                // it sits before Cancel in the same row.
                if (onDelete != null) TextButton(onClick = onDelete) { deleteButtonLambda() }
                TextButton(onClick = onDismiss, content = cancelButtonSlotLambda)
            }
        }
    )
}

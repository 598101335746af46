package com.welrovan.hype.presentation.phiWidgets.todo

import androidx.compose.runtime.Composable
import com.welrovan.hype.R

import unnamed.LocalAppTheme
import unnamed.RowScope
import unnamed.Text
import unnamed.stringResource

/**
 * Top-level vals are built once, so every caller of these slots gets the same lambda instance on
 * each recomposition.
 */
val textFieldLabelSlotLambda: @Composable () -> Unit = { textFieldLabelSlot() }
/**
 * The RowScope receiver lets this be passed where Row-scoped button content is expected; it only
 * draws the cancel label.
 */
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
    // A literal rather than a string resource, so this label does not change with the device
    // locale.
    Text(
        text = "Delete",
        color = LocalAppTheme.current.colorScheme.error
    )
}

private val addDialogTitleLambda: @Composable () -> Unit = @Composable {
    addDialogTitleContent()
}

@Composable
private fun addDialogTitleContent() {
    val theme = LocalAppTheme.current
    Text(
        stringResource(R.string.todo_add_dialog_title),
        style = theme.typography.headlineSmall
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
    // The color is read from LocalAppTheme during composition, so it follows whichever theme is
    // provided.
    Text(
        stringResource(R.string.common_cancel),
        color = LocalAppTheme.current.colorScheme.primary
    )
}

@Composable
private fun RowScope.cancelButtonContent() {
    Text(
        stringResource(R.string.common_cancel),
        color = LocalAppTheme.current.colorScheme.primary
    )
}

@Composable
private fun editTaskTitleContent() {
    // A literal title, unlike the add dialog's resource title, so it is not localized.
    Text(
        text = "Edit Task",
        style = LocalAppTheme.current.typography.headlineSmall
    )
}

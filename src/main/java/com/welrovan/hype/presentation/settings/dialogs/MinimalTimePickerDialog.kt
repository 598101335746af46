/*
 * Wraps a Material3 TimePicker in a dialog and converts minutes from midnight in both directions.
 * The title is a composable slot, so callers can swap in their own.
 */
package com.welrovan.hype.presentation.settings.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * A time of day as minutes from midnight: [initialMinute] is shown first, [onConfirm] gets the
 * picked one. The end-time title is the default.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MinimalTimePickerDialog(
    initialMinute: Int,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit,
    title: @Composable () -> Unit = MinimalTimePickerDialogComposables.endTimeTitleLambda
) {
    // For example, 1530 gives hour 1530 / 60 % 24 = 1 and minute 30, so 01:30. Confirm returns
    // hour * 60 + minute, which is always below 1440, so an input of 1440 comes back as 0.
    val state = rememberTimePickerState(initialHour = initialMinute / 60 % 24, initialMinute = initialMinute % 60)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) { TimePicker(state = state) }
        },
        confirmButton = {
            TextButton(
                onClick = { onConfirm(state.hour * 60 + state.minute) },
                content = MinimalTimePickerDialogComposables.getOkButtonLambda()
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = MinimalTimePickerDialogComposables.getCancelButtonLambda())
        }
    )
}

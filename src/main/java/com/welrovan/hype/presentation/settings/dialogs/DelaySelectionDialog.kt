/*
 * Edits a launch delay as text and returns it as an Int. The field starts from the current delay
 * and keeps at most three digits as the user types, so the value stays between 0 and 999. Confirm
 * parses the text, and an empty field becomes 0. Confirm does not dismiss, so the caller must
 * close the dialog. Cancel and an outside tap call only onDismiss. Labels, icons and button
 * contents come from DelaySelectionDialogComposables.
 */
package com.welrovan.hype.presentation.settings.dialogs

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType

/**
 * Asks for an app's launch delay in whole seconds; an empty field means no delay.
 */
@Composable
fun DelaySelectionDialog(
    appName: String,
    currentDelay: Int,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit
) {
    // A delay of zero or below starts as an empty field rather than "0". remember has no key, so a
    // new currentDelay does not reset text while the dialog stays composed.
    var text by remember { mutableStateOf(if (currentDelay > 0) currentDelay.toString() else "") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(appName) },
        text = {
            OutlinedTextField(
                value = text,
                // Digits only, at most three of them.
                onValueChange = { value -> text = value.filter { it.isDigit() }.take(3) },
                label = DelaySelectionDialogComposables.secondsLabelLambda,
                trailingIcon = {
                    if (text.isNotEmpty()) {
                        // The clear button appears only while there is text to clear.
                        IconButton(onClick = { text = "" }, content = DelaySelectionDialogComposables.crossIconLambda)
                    }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        },
        confirmButton = {
            TextButton(
                onClick = { onConfirm(text.toIntOrNull() ?: 0) },
                content = DelaySelectionDialogComposables.getApplyButtonLambda()
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = DelaySelectionDialogComposables.getCancelButtonLambda())
        }
    )
}

package com.welrovan.hype.pin

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R

@Composable
private fun PinShortcutConfirmationDialog(
    title: String,
    message: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Saved across recreation, so after confirm is pressed both buttons stay disabled even if the
    // activity is rebuilt.
    val isNavigating = rememberSaveable { createBooleanState() }
    // Dismissing from outside the dialog is ignored once confirm was pressed
    val guardedDismiss = { invokeUnlessFlagged(onDismiss, isNavigating) }
    AlertDialog(
        onDismissRequest = guardedDismiss,
        confirmButton = { renderToggleButton(onConfirm, isNavigating) },
        dismissButton = { renderEnabledButton(onDismiss, isNavigating) },
        title = { renderTitleText(title) },
        text = { renderMessageText(message) },
    )
}

private fun createBooleanState() = mutableStateOf(false)

private fun invokeUnlessFlagged(callback: () -> Unit, state: MutableState<Boolean>) {
    if (!state.value) callback()
}

@Composable
private fun renderEnabledButton(onClick: () -> Unit, state: MutableState<Boolean>) {
    // Cancel is disabled once confirm was pressed, so both callbacks cannot both run.
    Button(onClick = onClick, enabled = !state.value) {
        Text(stringResource(R.string.cancel))
    }
}

@Composable
private fun renderToggleButton(onClick: () -> Unit, state: MutableState<Boolean>) {
    // The flag is set before onConfirm runs, so the buttons disable on the next recomposition and
    // outside dismissal is already blocked.
    Button(onClick = { state.also { it.value = true }.let { onClick() } }, enabled = !state.value) {
        Text(stringResource(R.string.pin_request_add))
    }
}

@Composable
private fun renderTitleText(title: String) { Text(text = title) }

@Composable
private fun renderMessageText(message: String) { Text(text = message) }

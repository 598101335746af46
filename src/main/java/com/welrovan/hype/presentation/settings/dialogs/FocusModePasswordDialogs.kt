/*
 * Shows a dialog that either sets a focus-mode password for the first time or changes an existing
 * one, picking the mode by whether currentPassword is empty. FocusModePasswordDialog keeps the
 * typed text, a show/hide flag and an error message for each field in remembered state. Editing a
 * field updates its text and clears only that field's error. Pressing the confirm button checks
 * every field in one pass. Only when all checks pass does it hand the new password to onConfirm
 * and then close through resetState, which also calls onDismiss.
 */
package com.welrovan.hype.presentation.settings.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

@Composable
fun FocusModePasswordDialog(
    visible: Boolean,
    currentPassword: String,
    onDismiss: () -> Unit,
    onConfirm: (newPassword: String) -> Unit
) {
    // The early return skips the remember calls below, so their state leaves the composition while
    // the dialog is hidden. Each reopening therefore starts with empty fields, hidden text and no
    // errors.
    if (!visible) return

    var currentPass by remember { mutableStateOf("") }
    var newPass by remember { mutableStateOf("") }
    var confirmPass by remember { mutableStateOf("") }
    var showCurrentPass by remember { mutableStateOf(false) }
    var showNewPass by remember { mutableStateOf(false) }
    var showConfirmPass by remember { mutableStateOf(false) }
    // A null error means the field shows as valid. A non-null value is both the red supporting
    // text and the source of that field's isError flag.
    var currentError by remember { mutableStateOf<String?>(null) }
    var newError by remember { mutableStateOf<String?>(null) }
    var confirmError by remember { mutableStateOf<String?>(null) }

    // True when no password has been set yet
    val passwordSet = currentPassword.isEmpty()

    // Every string is looked up here because stringResource only works during composition. The
    // button onClick lambdas below run outside composition and can only read these values.
    val titleSet = stringResource(R.string.focus_password_dialog_title_set)
    val titleChange = stringResource(R.string.focus_password_dialog_title_change)
    val descMinLength = stringResource(R.string.focus_password_dialog_desc_min_length)
    val labelCurrent = stringResource(R.string.focus_password_dialog_label_current)
    // With no stored password, this field is the password itself, so it gets a plain label instead
    // of a "new" one.
    val labelNew = stringResource(
        if (passwordSet) R.string.focus_password_dialog_label_password else R.string.focus_password_dialog_label_new
    )
    val labelConfirm = stringResource(R.string.focus_password_dialog_label_confirm)
    val confirmButtonText = stringResource(
        if (passwordSet) R.string.focus_password_dialog_btn_set else R.string.focus_password_dialog_btn_update
    )
    val cancelButtonText = stringResource(R.string.focus_password_dialog_btn_cancel)
    val errorCurrentIncorrect = stringResource(R.string.focus_password_dialog_error_current_incorrect)
    val errorMinLength = stringResource(R.string.focus_password_dialog_error_min_length)
    val errorNotMatch = stringResource(R.string.focus_password_dialog_error_not_match)

    // Length counts Kotlin chars, so "abcdefg" (7) is rejected and "abcdefgh" (8) is accepted.
    val minPasswordLength = 8

    // Clears all inputs and errors, then closes the dialog
    fun resetState() {
        currentPass = ""
        newPass = ""
        confirmPass = ""
        currentError = null
        newError = null
        confirmError = null
        onDismiss()
    }

    // Tapping outside the dialog or pressing back goes through resetState, just like Cancel, so
    // closing never keeps the half-typed passwords.
    AlertDialog(
        onDismissRequest = { resetState() },
        title = {
            Text(
                text = if (passwordSet) titleSet else titleChange,
                style = MaterialTheme.typography.titleLarge
            )
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = descMinLength,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The current-password field appears only when a password already exists.
                // Otherwise there is nothing to check against, and the matching check on confirm
                // is skipped too.
                if (!passwordSet) {
                    // Typing clears only this field's error. The other fields keep their messages
                    // until they are edited or confirm is pressed again.
                    OutlinedTextField(
                        value = currentPass,
                        onValueChange = { currentPass = it; currentError = null },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(labelCurrent) },
                        trailingIcon = {
                            PasswordVisibilityIcon(
                                visible = showCurrentPass,
                                onToggle = { showCurrentPass = !showCurrentPass }
                            )
                        },
                        supportingText = {
                            if (currentError != null) {
                                Text(
                                    text = currentError!!,
                                    color = MaterialTheme.colorScheme.error
                                )
                            }
                        },
                        isError = currentError != null,
                        visualTransformation = if (showCurrentPass) {
                            VisualTransformation.None
                        } else {
                            PasswordVisualTransformation()
                        },
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp)
                    )
                }
                // Whatever is in this field is the value passed to onConfirm. It is checked for
                // minimum length and for matching the confirmation field.
                OutlinedTextField(
                    value = newPass,
                    onValueChange = { newPass = it; newError = null },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(labelNew) },
                    trailingIcon = {
                        PasswordVisibilityIcon(
                            visible = showNewPass,
                            onToggle = { showNewPass = !showNewPass }
                        )
                    },
                    supportingText = {
                        if (newError != null) {
                            Text(
                                text = newError!!,
                                color = MaterialTheme.colorScheme.error
                            )
                        }
                    },
                    isError = newError != null,
                    visualTransformation = if (showNewPass) {
                        VisualTransformation.None
                    } else {
                        PasswordVisualTransformation()
                    },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )
                // This field is compared against the new password only when confirm is pressed.
                // Nothing is checked while typing.
                OutlinedTextField(
                    value = confirmPass,
                    onValueChange = { confirmPass = it; confirmError = null },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(labelConfirm) },
                    trailingIcon = {
                        PasswordVisibilityIcon(
                            visible = showConfirmPass,
                            onToggle = { showConfirmPass = !showConfirmPass }
                        )
                    },
                    supportingText = {
                        if (confirmError != null) {
                            Text(
                                text = confirmError!!,
                                color = MaterialTheme.colorScheme.error
                            )
                        }
                    },
                    isError = confirmError != null,
                    visualTransformation = if (showConfirmPass) {
                        VisualTransformation.None
                    } else {
                        PasswordVisualTransformation()
                    },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )
            }
        },
        confirmButton = {
            TextButton(onClick = {
                var valid = true
                if (!passwordSet && currentPass != currentPassword) {
                    // The checks do not stop at the first failure, so several errors can show at
                    // once. For example, a wrong current password, new "abc12" and confirmation
                    // "abc13" set all three errors. The current password is compared as an exact,
                    // case-sensitive string.
                    currentError = errorCurrentIncorrect
                    valid = false
                }
                if (newPass.length < minPasswordLength) {
                    // This check does not trim input, so spaces count toward the eight-character
                    // minimum.
                    newError = errorMinLength
                    valid = false
                }
                if (newPass != confirmPass) {
                    // This check runs even when the length check failed. It compares the raw
                    // strings, so "Password1" and "password1" do not match.
                    confirmError = errorNotMatch
                    valid = false
                }
                if (valid) {
                    // onConfirm is called before resetState clears newPass. The caller gets the
                    // validated value first and then receives onDismiss.
                    onConfirm(newPass)
                    resetState()
                }
            }) {
                Text(confirmButtonText)
            }
        },
        dismissButton = {
            TextButton(onClick = { resetState() }) {
                // Cancel discards all input through resetState and never calls onConfirm.
                Text(cancelButtonText)
            }
        }
    )
}

/**
 * Draws the eye toggle at the end of each password field and calls onToggle when tapped. Its icon
 * and content description follow the visible flag. A shown password gets the visibility_on icon
 * and the "hide" description, and a hidden one gets the "show" pair.
 */
@Composable
private fun PasswordVisibilityIcon(
    visible: Boolean,
    onToggle: () -> Unit
) {
    IconButton(onClick = onToggle) {
        Icon(
            painter = painterResource(
                if (visible) R.drawable.visibility_on else R.drawable.visibility_off
            ),
            contentDescription = stringResource(
                if (visible) R.string.focus_password_dialog_content_desc_hide else R.string.focus_password_dialog_content_desc_show
            )
        )
    }
}

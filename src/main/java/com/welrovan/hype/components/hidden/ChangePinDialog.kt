package com.welrovan.hype.components.hidden

import android.text.TextUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * Sets the hidden-apps PIN (isEnter) or changes it: the first field takes the current PIN when
 * changing, the second the new PIN, whose length the 4/5/6 selector fixes. Apply is enabled only
 * while neither field has an error.
 */
@Composable
fun ChangePinDialog(
    showDialog: Boolean,
    isEnter: Boolean,
    pin: String,
    hiddenPin: String,
    confirm: String,
    onPinChange: (String) -> Unit,
    onConfirmChange: (String) -> Unit,
    onApply: () -> Unit,
    onCancel: () -> Unit,
) {
    var firstError by rememberSaveable { mutableStateOf<String?>(null) }
    var secondError by rememberSaveable { mutableStateOf<String?>(null) }
    // Starts at 4 so it agrees with selectedIndex 0; option index 0, 1 and 2 map to 4, 5 and 6.
    var pinLength by remember { mutableIntStateOf(4) }
    var selectedIndex by remember { mutableIntStateOf(0) }
    val lengthOptions = listOf(
        stringResource(R.string.pin_length_4_digit),
        stringResource(R.string.pin_length_5_digit),
        stringResource(R.string.pin_length_6_digit),
    )

    // Changing requires the old PIN to match; setting only requires a well-formed PIN of the
    // selected length. Both errors are rewritten on every pass, even while hidden.
    firstError = if (!isEnter) {
        if (pin == hiddenPin && !pin.isBlank()) null else stringResource(R.string.pin_error_wrong_pin)
    } else {
        if (TextUtils.isDigitsOnly(pin) && !pin.isBlank() && pin.length == pinLength) null
        else stringResource(R.string.pin_error_invalid_pin)
    }
    secondError = if (!isEnter) {
        // Change mode needs a digits-only new PIN whose length equals the selected pinLength.
        if (TextUtils.isDigitsOnly(confirm) && !pin.isBlank() && confirm.length == pinLength) null
        else stringResource(R.string.pin_error_invalid_pin)
    } else {
        // Every failure here, a wrong length or non-digits too, shows the mismatch text.
        if (TextUtils.isDigitsOnly(confirm) && !confirm.isBlank() && confirm == pin && confirm.length == pinLength) null
        else stringResource(R.string.pin_error_mismatch)
    }

    if (!showDialog) return
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onApply, enabled = firstError == null && secondError == null) {
                Text(stringResource(R.string.common_apply))
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(stringResource(R.string.common_cancel)) }
        },
        title = {
            Text(stringResource(if (isEnter) R.string.pin_dialog_title_set else R.string.pin_dialog_title_change))
        },
        text = {
            Column {
                Spacer(Modifier.height(8.dp))
                SingleChoiceSegmentedButtonRow {
                    lengthOptions.forEachIndexed { index, label ->
                        SegmentedButton(
                            selected = index == selectedIndex,
                            onClick = {
                                selectedIndex = index
                                pinLength = if (selectedIndex == 0) 4 else if (selectedIndex == 1) 5 else 6
                            },
                            shape = SegmentedButtonDefaults.itemShape(index, lengthOptions.size, RoundedCornerShape(12.dp)),
                            modifier = Modifier.width(100.dp),
                            colors = SegmentedButtonDefaults.colors(
                                inactiveContainerColor = MaterialTheme.colorScheme.surfaceContainer
                            ),
                            label = { Text(label) }
                        )
                    }
                }
                Spacer(Modifier.height(8.dp))
                // The first field is limited to the length of the current PIN, or to the selected
                // length when setting; it shows as an error only once something is typed.
                OutlinedTextField(
                    value = pin.take(if (isEnter) pinLength else hiddenPin.length),
                    onValueChange = onPinChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(stringResource(if (isEnter) R.string.pin_label_enter else R.string.pin_label_old))
                    },
                    isError = firstError != null && !pin.isBlank(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )
                Spacer(Modifier.height(6.dp))
                // The second field is limited to the selected PIN length.
                OutlinedTextField(
                    value = confirm.take(pinLength),
                    onValueChange = onConfirmChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(stringResource(if (isEnter) R.string.pin_label_confirm else R.string.pin_label_new))
                    },
                    isError = secondError != null && !confirm.isBlank(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )
            }
        }
    )
}

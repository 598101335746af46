/*
 * Collects a new category's name and icon key in an alert dialog and hands them to the caller only
 * when the name passes the checks. The typed name, the selected icon key and the current error
 * message are local remembered state. Typing clears the error, and pressing create runs the checks
 * again. The icon row is built from CATEGORY_ICON_MAP: its keys are passed back to the caller and
 * its values are drawn as tiles. Dismissing never runs the checks and never calls onConfirm.
 */
package com.welrovan.hype.presentation.drawer.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.utility.CATEGORY_ICON_MAP

/**
 * Creates a category from the drawer: a name and an icon key. A blank name, a name that exists
 * (ignoring case) or the personal/work names are refused; [onConfirm] gets the trimmed name.
 */
@Composable
fun AddCategoryDialog(
    existingNames: List<String>,
    onDismiss: () -> Unit,
    onConfirm: (String, String) -> Unit
) {
    var name by remember { mutableStateOf("") }
    // Starts on the map's first key, so a user who never taps a tile still confirms with a key
    // from the map; first() throws if CATEGORY_ICON_MAP is empty.
    var icon by remember { mutableStateOf(CATEGORY_ICON_MAP.keys.first()) }
    var error by remember { mutableStateOf<String?>(null) }
    // The strings are resolved here, during composition, because stringResource is composable and
    // cannot be called inside the onClick lambda; the reserved names therefore follow the current
    // locale.
    val reserved = listOf(stringResource(R.string.category_personal), stringResource(R.string.category_work))
    val emptyError = stringResource(R.string.name_cannot_be_empty)
    val duplicateError = stringResource(R.string.category_already_exists)
    val reservedError = stringResource(R.string.reserved_category_name)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                val trimmed = name.trim()
                error = when {
                    // The checks run in order and the first match wins: "   " trims to empty and
                    // gets emptyError, and a name found in both existingNames and reserved gets
                    // duplicateError rather than reservedError.
                    trimmed.isEmpty() -> emptyError
                    // Only the typed name is trimmed, so an entry in existingNames with its own
                    // surrounding spaces does not match it.
                    existingNames.any { it.equals(trimmed, ignoreCase = true) } -> duplicateError
                    reserved.any { it.equals(trimmed, ignoreCase = true) } -> reservedError
                    else -> null
                }
                if (error == null) onConfirm(trimmed, icon)
            }) { Text(stringResource(R.string.create)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_cancel)) } },
        title = { Text(stringResource(R.string.create_category_title)) },
        text = {
            Column {
                // error drives the field: when it is non-null the field is marked isError and the
                // message shows as supporting text, and when it is null no supportingText is
                // passed at all.
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it; error = null },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.category_name)) },
                    supportingText = error?.let { message -> { Text(message) } },
                    isError = error != null,
                    singleLine = true
                )
                Spacer(Modifier.height(12.dp))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each tile compares its own key with icon, so only the selected tile gets
                    // primaryContainer; tapping a tile sets icon and the row recomposes.
                    items(CATEGORY_ICON_MAP.entries.toList()) { entry ->
                        Box(
                            Modifier.size(44.dp).clip(RoundedCornerShape(12.dp))
                                .background(
                                    if (icon == entry.key) MaterialTheme.colorScheme.primaryContainer
                                    else MaterialTheme.colorScheme.surfaceContainerHigh
                                )
                                .clickable { icon = entry.key },
                            contentAlignment = Alignment.Center
                        ) {
                            // The raw map key is used as contentDescription, so accessibility
                            // services read the key itself.
                            Icon(painterResource(entry.value), contentDescription = entry.key, modifier = Modifier.size(22.dp))
                        }
                    }
                }
            }
        }
    )
}

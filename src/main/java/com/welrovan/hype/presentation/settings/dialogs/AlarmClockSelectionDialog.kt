/*
 * Shows a dialog listing apps and highlights the one whose id matches the stored selection. Any
 * row reports its id and then closes the dialog. Each id is the same "packageName:userSerial"
 * string used as the list key and in the comparison, so the highlight and the callback always
 * agree. A shared row composable draws every entry, and only its background shows whether it is
 * selected.
 */
package com.welrovan.hype.presentation.settings.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.AppEntity

/**
 * Picks the app a tap on the clock opens. [onAppSelected] gets its id, "packageName:userSerial";
 * the first row clears the choice (empty id).
 */
@Composable
fun AlarmClockSelectionDialog(
    showDialog: Boolean,
    apps: List<AppEntity>,
    selectedAppId: String,
    onDismiss: () -> Unit,
    onAppSelected: (String) -> Unit
) {
    // When hidden, nothing is composed, so the dialog keeps no state between showings.
    if (!showDialog) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.alarm_clock_dialog_title)) },
        text = {
            LazyColumn(modifier = Modifier.height(360.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                // The clear row counts as selected only while the stored id is empty; choosing it
                // sends "" and then dismisses.
                item { AlarmAppRow(stringResource(R.string.shortcuts_item_none), selectedAppId.isEmpty()) { onAppSelected(""); onDismiss() } }
                // Keys must be unique in a LazyColumn, so two entries with the same package and
                // user serial would fail at runtime.
                items(apps, key = { "${it.packageName}:${it.userSerial}" }) { app ->
                    val id = "${app.packageName}:${app.userSerial}"
                    // userName is shown when it is not null; otherwise appName is shown.
                    AlarmAppRow(app.userName ?: app.appName, id == selectedAppId) {
                        onAppSelected(id)
                        onDismiss()
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_close)) } }
    )
}

/**
 * The row is tinted secondaryContainer when selected and surfaceContainer otherwise. Clipping
 * comes before background and clickable, so the fill and the ripple follow the rounded corners.
 * Padding comes after clickable, so the whole padded area takes the tap.
 */
@Composable
private fun AlarmAppRow(name: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = name,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(if (selected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceContainer)
            .clickable(onClick = onClick)
            .padding(16.dp),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge
    )
}

/*
 * Shows a dialog of three radio rows for an icon-colour setting stored as an Int, and marks the
 * row matching icons. Picking a row reports its number through onSelect without closing the
 * dialog; closing always goes through onDismiss. The title defaults to the status-bar string but
 * can be replaced, so the same dialog can serve other system bars.
 */
package com.welrovan.hype.components.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R

/**
 * The colour of a system bar's icons: 0 follows the system, 1 light icons, 2 dark icons.
 */
@Composable
fun StatusBarIconColorDialog(
    show: Boolean,
    icons: Int,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
    title: String = stringResource(R.string.status_bar_icon_color)
) {
    // When show is false nothing is composed, so callers can keep the call in place and just
    // toggle the flag.
    if (!show) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                // A value of icons outside 0 to 2 leaves every radio unselected.
                listOf(0 to R.string.system_default, 1 to R.string.light, 2 to R.string.dark).forEach { (value, label) ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onSelect(value) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = icons == value, onClick = { onSelect(value) })
                        Text(stringResource(label), color = MaterialTheme.colorScheme.onSurface)
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_close)) } }
    )
}

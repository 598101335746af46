/*
 * Lists every entry of appFontOptions in a dialog, one radio row each, and marks the row whose key
 * equals currentFont. Picking a row either reports its key through onFontSelected or, for a Pro
 * option while Prefs.proUser is false, calls onNavigateToPremium and leaves the selection alone.
 * The dialog never calls onDismiss after a choice. Only the Close button and onDismissRequest do.
 */
package com.welrovan.hype.components.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.ui.theme.appFontOptions
import com.welrovan.hype.ui.theme.fontFamilyFromKey

/**
 * The app font, each name drawn in its own font. A Pro font chosen by a free user opens
 * [onNavigateToPremium] instead of being selected.
 */
@Composable
fun FontPickerDialog(
    currentFont: String,
    onDismiss: () -> Unit,
    onFontSelected: (String) -> Unit,
    onNavigateToPremium: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.font_picker_title)) },
        text = {
            Column {
                // One choose lambda per option is shared by the row and its radio button, so both
                // apply the same Pro check. Prefs.proUser is read at tap time rather than at
                // composition. For example, a free user tapping a Pro font calls
                // onNavigateToPremium, and currentFont stays as it was.
                appFontOptions.forEach { option ->
                    val choose = {
                        if (option.isPro && !Prefs.proUser) onNavigateToPremium() else onFontSelected(option.key)
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable(onClick = choose),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The mark depends only on currentFont, so it moves only after the caller
                        // passes the new key back in.
                        RadioButton(selected = currentFont == option.key, onClick = choose)
                        // fontFamilyFromKey draws each name in the font it names, so the list
                        // doubles as a preview.
                        Text(
                            text = stringResource(option.nameResId),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontFamily = fontFamilyFromKey(option.key)
                        )
                        if (option.isPro) {
                            Spacer(Modifier.width(8.dp))
                            Text(
                                stringResource(R.string.pro_badge),
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_close)) } }
    )
}

/*
 * Shows, while visible is true, a bottom sheet for choosing how many tiles go in a row, from 1 to
 * 6, on a slider. Dragging only updates a local float that the header shows rounded; the OK button
 * sends the rounded count to onConfirm and then calls onDismiss. phiModalBottomSheet receives only
 * onDismiss, so leaving the sheet any other way discards the choice and the caller keeps its old
 * count.
 */
package com.welrovan.hype.presentation.settings.bottomsheets

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TilesPerRowBottomSheet(
    visible: Boolean,
    columns: Int,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit,
) {
    if (visible) {
        // Keyed to nothing, so columns is read only when the sheet first appears; hiding the sheet
        // removes this state, and the next opening reseeds it from whatever columns is then.
        var columnsState by remember { mutableFloatStateOf(columns.toFloat()) }

        phiModalBottomSheet(onDismiss) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row {
                    Text(
                        text = stringResource(R.string.drawer_style_tiles_per_row),
                        style = MaterialTheme.typography.titleLarge,
                    )
                    // Pushes the count text to the far end of the row, opposite the label.
                    Spacer(modifier = Modifier.weight(1f))
                    // Rounding rather than truncating keeps a float that lands just under a stop,
                    // say 2.9999, reading 3, and matches the conversion the OK button uses.
                    Text(
                        text = columnsState.roundToInt().toString(),
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
                // steps = 4 splits 1..6 into six stops, one per whole count from 1 to 6, so
                // roundToInt() reads back the chosen count.
                Slider(
                    value = columnsState,
                    onValueChange = { columnsState = it },
                    modifier = Modifier.padding(vertical = 16.dp),
                    steps = 4,
                    thumb = {
                        SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
                    },
                    valueRange = 1f..6f,
                )
                // onConfirm runs before onDismiss, so the caller already has the new count when it
                // is asked to hide the sheet.
                Button(
                    onClick = {
                        onConfirm(columnsState.roundToInt())
                        onDismiss()
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(text = stringResource(android.R.string.ok))
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/*
 * Shows a modal bottom sheet where the user picks a grid column count with a slider and then
 * confirms it. GridColumnBottomSheet seeds a float state from the incoming count. The content
 * composable reads that state for both the number label and the slider, and writes each slider
 * move back into it. The Done button hands the whole-number value to onConfirm and then calls
 * onDismiss.
 */
package com.welrovan.hype.presentation.settings.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet

@Composable
internal fun GridColumnBottomSheet(
    show : Boolean,
    columns : Int,
    onDismiss : () -> Unit,
    onConfirm : (Int) -> Unit
) {
    if (show) {
        // This state exists only while show is true, so each time the sheet reopens it is seeded
        // again from columns. A change to columns while the sheet is open is not picked up.
        val columnsState = remember {
            mutableFloatStateOf(columns.toFloat())
        }
        phiModalBottomSheet(onDismiss = onDismiss) {
            columnSheetContent(onConfirm,onDismiss,columnsState)
        }
    }

}
/**
 * Reports the chosen count and then closes the sheet, so the caller gets the value before the
 * close. toInt truncates, so a slider value of 6.0 becomes 6.
 */
private fun confirmColumns(
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
    columnsState: MutableFloatState,
) {
    onConfirm(columnsState.floatValue.toInt())
    onDismiss()
}

private fun setColumnsValue(columnsState: MutableFloatState, value: Float) {
    columnsState.floatValue = value
}
@Composable
private fun ColumnScope.columnSheetContent(
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
    columnsState: MutableFloatState,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row {
            Text(
                stringResource(R.string.grid_columns_dialog_title),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.weight(1f))
            // Shows the same truncated whole number that confirmColumns will report.
            Text(
                columnsState.floatValue.toInt().toString(),
                style = MaterialTheme.typography.titleLarge
            )
        }
        // Seven steps over the range 2 to 10 give eight gaps of width one, so the thumb snaps to
        // 2, 3, and so on up to 10.
        Slider(
            value = columnsState.floatValue,
            onValueChange = { setColumnsValue(columnsState, it) },
            modifier = Modifier.padding(vertical = 16.dp),
            valueRange = 2f..10f,
            // one notch per whole column count between the ends
            steps = 10 - 3,
            thumb = { sliderState ->
            }
        )
        Button(
            onClick = { confirmColumns(onConfirm, onDismiss, columnsState) },
            modifier = Modifier.fillMaxWidth()
        ) {

            Text("Done")
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/*
 * Shows a modal bottom sheet where the user adjusts the icon label scale with a slider and then
 * confirms it. IconLabelScaleBottomSheet seeds a float state from the incoming scale. The content
 * composable shows that state as a one-decimal label and drives the slider from it, and each
 * slider move overwrites it. The Done button passes the float to onConfirm unchanged and then
 * calls onDismiss.
 */
package com.welrovan.hype.presentation.settings.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
internal fun IconLabelScaleBottomSheet(
    show: Boolean,
    scale : Float,
    onDismiss : () -> Unit,
    onConfirm : (Float) -> Unit
) {
    if (show) {
        // This state is remembered only while show is true, so reopening the sheet starts again
        // from the current scale. Edits made without pressing Done are discarded once show turns
        // false.
        val scaleState = remember { mutableFloatStateOf(scale) }
        phiModalBottomSheet(onDismiss = onDismiss) {
            scaleSheetContent(onConfirm,onDismiss,scaleState)
        }
    }

}
/**
 * Passes the float without rounding and then closes the sheet through onDismiss, so the caller
 * sees the new value before the close.
 */
private fun confirmScale(
    onConfirm: (Float) -> Unit,
    onDismiss: () -> Unit,
    scaleState: MutableFloatState,
) {
    onConfirm(scaleState.floatValue)
    onDismiss()
}

private fun setScaleValue(scaleState: MutableFloatState, value: Float) {
    scaleState.floatValue = value
}

@Composable
private fun ColumnScope.scaleSheetContent(
    onConfirm: (Float) -> Unit,
    onDismiss: () -> Unit,
    scaleState: MutableFloatState,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row {
            Text(
                stringResource(R.string.icon_label_scale),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.weight(1f))
            // Formats to one decimal place, so a snapped value of 1.3 reads as 1.3x.
            Text(
                "%.1fx".format(scaleState.floatValue),
                style = MaterialTheme.typography.titleLarge
            )
        }
        // Fourteen steps over the range 0.5 to 2.0 make fifteen gaps of 0.1, so the thumb snaps to
        // 0.5, 0.6, and so on up to 2.0.
        Slider(
            value = scaleState.floatValue,
            onValueChange = { setScaleValue(scaleState, it) },
            modifier = Modifier.padding(vertical = 16.dp),
            valueRange = 0.5f..2.0f,
            steps = 14,
            thumb = {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .background(MaterialTheme.colorScheme.primary, CircleShape)
                )
            }
        )
        Button(
            onClick = { confirmScale(onConfirm, onDismiss, scaleState) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Done")
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

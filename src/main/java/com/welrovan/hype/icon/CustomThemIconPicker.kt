/*
 * Shows a bottom sheet where the user edits two colors, a foreground and a background, with one
 * shared color picker, and hands both back through onConfirm. A segmented row flips a boolean that
 * decides which slot the picker reads from and writes to. Both colors live in remembered state
 * until Apply is pressed. Apply passes them to onConfirm, hides the sheet, and then calls
 * onDismiss.
 */
package com.welrovan.hype.icon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.utility.BlossomColorPicker
import kotlinx.coroutines.launch

/**
 * initialFg and initialBg only seed the state on the first composition, because remember has no
 * keys; later changes to these arguments are ignored while the sheet stays open.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomColorPickerDialog(
    initialFg: Int,
    initialBg: Int,
    onConfirm: (Int, Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Independent trackers for foreground and background colors
    var selectedFg by remember { mutableIntStateOf(initialFg) }
    var selectedBg by remember { mutableIntStateOf(initialBg) }

    // Track which color slot is currently targeted by the picker
    var editingFg by remember { mutableStateOf(true) }

    // skipPartiallyExpanded opens the sheet straight to full height; the Apply handler hides this
    // same state so the sheet animates out before it is dismissed.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The scope is needed because sheetState.hide() suspends and cannot be called from a plain
    // click lambda.
    val coroutineScope = rememberCoroutineScope()

    phiModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.custom_colors_title),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.titleLarge
            )

            // Mode selector tabs
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth(0.8f)) {
                // Both buttons read the same boolean, so only one is ever selected; Background
                // sits at index 0 and is selected when editingFg is false.
                SegmentedButton(
                    selected = !editingFg,
                    onClick = { editingFg = false },
                    shape = SegmentedButtonDefaults.itemShape(
                        index = 0,
                        count = 2,
                        baseShape = RoundedCornerShape(12.dp)
                    ),
                    label = { Text("Background") }
                )
                SegmentedButton(
                    selected = editingFg,
                    onClick = { editingFg = true },
                    shape = SegmentedButtonDefaults.itemShape(
                        index = 1,
                        count = 2,
                        baseShape = RoundedCornerShape(12.dp)
                    ),
                    label = { Text("Foreground") }
                )
            }

            // Recreate the picker whenever the edited slot switches
            key(editingFg) {
                // weight(1f, fill = false) lets the picker take at most the column's leftover
                // space without being stretched to fill it.
                Box(
                    modifier = Modifier.weight(1f, fill = false),
                    contentAlignment = Alignment.Center
                ) {
                    // Because the key changes on every switch, the picker is rebuilt and any state
                    // it remembers starts over from this value; switching from Foreground to
                    // Background shows selectedBg, not the last foreground color.
                    val activeColor = if (editingFg) selectedFg else selectedBg

                    // The callback checks editingFg when each change arrives, so edits always land
                    // in the slot currently selected.
                    BlossomColorPicker(
                        activeColor,
                        { newColor ->
                            if (editingFg) selectedFg = newColor else selectedBg = newColor
                        }
                    )
                }
            }

            Button(
                onClick = {
                    coroutineScope.launch {
                        // onConfirm runs before the hide animation starts, so the caller receives
                        // both colors even if hiding is cancelled.
                        onConfirm(selectedFg, selectedBg)
                        // invokeOnCompletion runs onDismiss whether hide() finishes normally or
                        // the coroutine is cancelled.
                        sheetState.hide()
                    }.invokeOnCompletion { onDismiss() }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
            ) {
                Text("Apply")
            }
        }
    }
}

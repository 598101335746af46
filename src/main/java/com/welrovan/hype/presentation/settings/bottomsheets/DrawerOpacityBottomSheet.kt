/*
 * Shows a modal bottom sheet in which the user picks an opacity percentage on a slider and
 * confirms it with a Done button. DrawerOpacityBottomSheet turns the incoming fraction into a
 * percent and keeps it in remembered state. It hands that state to drawerOpacityContent, which
 * renders the title, the live percent, the slider and the button.
 */
package com.welrovan.hype.presentation.settings.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import androidx.compose.material3.MaterialTheme

/**
 * opacity arrives as a fraction, but onOpacityChange receives a whole percent. For example, 0.35
 * comes in as 35f, and 35 goes out if the slider is left untouched.
 */
@Composable
fun DrawerOpacityBottomSheet(
    visible: Boolean,
    opacity: Double,
    onDismiss: () -> Unit,
    onOpacityChange: (Int) -> Unit,
    title: String = stringResource(R.string.opacity_dialog_title_wallpaper)
) {
    // Returning before remember drops the slider state while the sheet is hidden, so each
    // reopening starts again from opacity.
    if (!visible) return

    val initialOpacityPercent = (opacity * 100).toFloat()
    // remember has no key, so a new opacity that arrives while the sheet stays open does not reset
    // the slider.
    val opacityValue = remember { mutableFloatStateOf(initialOpacityPercent) }

    phiModalBottomSheet(onDismiss = onDismiss) {
        drawerOpacityContent(
            onOpacityChange = onOpacityChange,
            onDismiss = onDismiss,
            title = title,
            opacityValue = opacityValue
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun drawerOpacityContent(
    onOpacityChange: (Int) -> Unit,
    onDismiss: () -> Unit,
    title: String,
    opacityValue: MutableFloatState
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row {
            Text(text = title, style = MaterialTheme.typography.bodyLarge)
            // The weighted spacer pushes the percent text to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // toInt truncates, so 35.7 is shown as 35%.
            Text(text = "${opacityValue.floatValue.toInt()}%", style = MaterialTheme.typography.bodyLarge)
        }
        // Nine steps split 0 to 100 into eleven stops spaced ten apart, so dragging snaps to 0,
        // 10, up to 100.
        Slider(
            value = opacityValue.floatValue,
            onValueChange = { opacityValue.floatValue = it },
            valueRange = 0f..100f,
            steps = 9,
            modifier = Modifier.padding(vertical = 16.dp),
            thumb = {
                Box(
                    modifier = Modifier
                        .width(30.dp)
                        .height(20.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(MaterialTheme.colorScheme.primary)
                )
            }
        )
        // This is the only place the value is reported, and it is reported before the sheet is
        // dismissed. Closing the sheet any other way leaves onOpacityChange uncalled.
        TextButton(
            onClick = {
                onOpacityChange(opacityValue.floatValue.toInt())
                onDismiss()
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.common_done))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

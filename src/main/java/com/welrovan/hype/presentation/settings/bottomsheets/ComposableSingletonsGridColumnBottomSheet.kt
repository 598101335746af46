/*
 * Holds two composable lambdas as object properties, which are built once and reused on every
 * read. One is a Row-scoped label that shows the common done string. The other is a slider thumb
 * drawn as a 30 by 20 dp box in the primary color with 6 dp corners. The opt-in covers the
 * experimental SliderState type.
 */
package com.welrovan.hype.presentation.settings.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

// Shared "done" button label and slider thumb of the grid column bottom sheet.
@OptIn(ExperimentalMaterial3Api::class)
internal object ComposableSingletonsGridColumnBottomSheet {
    /**
     * The RowScope receiver lets this sit directly in a button's content slot.
     */
    val doneLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_done))
    }

    /**
     * The SliderState argument is ignored, so the thumb looks the same at every slider value.
     */
    val sliderThumb: @Composable (SliderState) -> Unit = {
        Box(
            modifier = Modifier
                .width(30.dp)
                .height(20.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(MaterialTheme.colorScheme.primary)
        )
    }
}

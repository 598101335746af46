/*
 * Holds private composables: a small label with the custom-URL text, and two boxes that each draw
 * the same 30 by 20 dp rounded rectangle in the primary colour. Both boxes take a SliderState, but
 * they draw the same rectangle whatever the slider's position.
 */
package com.welrovan.hype.presentation.home.elements.searchbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * Uses labelSmall, which is smaller than the bodySmall text used by the sheet's URL field.
 */
@Composable
private fun customUrlLabel() {
    Text(
        text = stringResource(R.string.custom_url),
        style = MaterialTheme.typography.labelSmall,
    )
}

/**
 * The 6.dp corner is fixed and does not follow the slider's value.
 */
@Composable
private fun searchBarIconPreview(sliderState: SliderState) {
    Box(
        modifier = Modifier.width(30.dp)
            .height(20.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(
                color = MaterialTheme.colorScheme.primary,
            )
    )
}

/**
 * Draws exactly what searchBarIconPreview draws, so changing one does not change the other.
 */
@Composable
private fun searchIconPreview(sliderState: SliderState) {
    Box(
        modifier = Modifier.width(30.dp)
            .height(20.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(
                color = MaterialTheme.colorScheme.primary,
            )
    )
}

/*
 * Holds two small slider-related composables. One renders nothing at all. The other draws a fixed
 * 20 by 30 dp block in the theme's primary colour, sized to serve as a slider thumb.
 */
package com.welrovan.hype.presentation.settings.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import androidx.compose.material3.MaterialTheme

// Intentionally draws nothing.
@Composable
internal fun chargingSheetPlaceholderContent() {
}

// Rounded thumb shown on the slider.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun chargingSheetBodyContent(
    sliderState: SliderState,
) {
    // The clip to a 6 dp rounded shape is applied before the background, so the rectangular
    // primary-colour fill is cut to rounded corners.
    Box(
        modifier = Modifier
            .height(30.dp)
            .width(20.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(color = MaterialTheme.colorScheme.primary, shape = RectangleShape)
    )
}

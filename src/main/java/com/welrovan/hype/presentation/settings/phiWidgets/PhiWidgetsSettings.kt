/*
 * Draws a back arrow from the arrow drawable, rotated 90 degrees counterclockwise, with "Back" as
 * its content description.
 */
package com.welrovan.hype.presentation.settings.phiWidgets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import com.welrovan.hype.R

@Composable
fun BackIcon() {
    Icon(painterResource(R.drawable.arrow),
        "Back",
        modifier = Modifier.rotate(-90f))
}

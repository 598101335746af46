/*
 * Draws the cross drawable as an icon with "Back" as its accessibility description.
 */
package com.welrovan.hype.presentation.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.welrovan.hype.R

@Composable
internal fun backIconContent() {
    Icon(
        painter = painterResource(id = R.drawable.cross),
        contentDescription = "Back"
    )
}

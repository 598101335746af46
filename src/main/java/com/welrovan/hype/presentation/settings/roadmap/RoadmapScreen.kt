package com.welrovan.hype.presentation.settings.roadmap

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import com.welrovan.hype.R

@Composable
fun BackIcon() {
    // Uses the same rotation as the phiWidgets BackIcon, so both must change together to look
    // alike.
    Icon(painterResource(R.drawable.arrow),
        "Back",
        modifier = Modifier.rotate(-90f))
}

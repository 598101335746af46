package com.welrovan.hype.presentation.settings.about

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import androidx.compose.ui.graphics.Color

@Composable
private fun backButtonContent() {
    // Rotating by -90 degrees turns the shared arrow drawable into the back icon; screen readers
    // announce the string.
    Icon(
        painterResource(R.drawable.arrow),
        contentDescription = stringResource(R.string.back),
        modifier = Modifier.rotate(-90f),
        tint = Color.White
    )
}

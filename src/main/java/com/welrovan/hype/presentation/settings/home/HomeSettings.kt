package com.welrovan.hype.presentation.settings.home

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.welrovan.hype.R

@Composable
private fun backButtonContent() {
    // The shared arrow drawable is turned 90° counterclockwise to serve as back. Its description
    // is what accessibility services read.
    Icon(
        painter = painterResource(id = R.drawable.arrow),
        contentDescription = stringResource(R.string.common_back),
        modifier = Modifier
            .rotate(-90f),
    )
}

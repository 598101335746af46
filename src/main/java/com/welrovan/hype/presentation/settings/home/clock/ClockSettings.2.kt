package com.welrovan.hype.presentation.settings.home.clock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * The arrow drawable is rotated -90 degrees so it points back. Its contentDescription is a fixed
 * English string, not a translated resource.
 */
val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.arrow),
        contentDescription = "Back",
        modifier = Modifier.rotate(-90f)
    )
}

/**
 * The RowScope receiver lets this be passed straight in as button content. Its label comes from
 * common_done, so it follows the app's translations.
 */
val doneButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_done)) }

// Slider thumb drawn as a rounded pill in the primary color
@OptIn(ExperimentalMaterial3Api::class)
val spacer: @Composable (SliderState) -> Unit = {
    val primary = MaterialTheme.colorScheme.primary
    Box(
        modifier = Modifier
            .height(30.dp)
            .width(20.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(primary)
    )
}

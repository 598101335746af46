/*
 * Holds composable lambdas as top-level values that fill screen slots: a back-arrow icon, button
 * labels typed as RowScope content to match Material button slots, dialog titles and descriptions,
 * and a custom slider thumb. Each one reads its string or drawable from app resources when
 * composed, so the text follows the current locale. Keeping them as vals gives callers the same
 * lambda instance on every recomposition.
 */
package com.welrovan.hype.presentation.settings.miscellaneous

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

/**
 * Rotating the arrow drawable by -90 degrees lets it serve as the back icon.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.arrow),
        contentDescription = "Back",
        modifier = Modifier.rotate(-90f)
    )
}

internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.common_cancel))
}

internal val doneButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.common_done))
}

/**
 * Shows the same common_cancel text as cancelButtonText, under a separate name.
 */
internal val dismissButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.common_cancel))
}

internal val blurWarningConfirmText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.blur_warning_confirm))
}

/**
 * The opt-in is needed because SliderState is experimental. Clip comes before background, so the
 * primary fill is painted inside the 6.dp corners. The state is ignored, so the 30 by 20 dp thumb
 * looks the same at every slider value.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val sliderThumb: @Composable (SliderState) -> Unit = {
    Box(
        modifier = Modifier
            .width(30.dp)
            .height(20.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.primary)
    )
}

/**
 * Renders nothing, for slots that require a composable but should show no content.
 */
internal val emptyContent: @Composable () -> Unit = {}

internal val orientationModeTitle: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.orientation_mode))
}

internal val blurWarningTitle: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.blur_warning_title))
}

internal val blurWarningDescription: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.blur_warning_desc))
}

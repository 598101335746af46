package com.welrovan.hype.presentation.home.utility

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Content drawn in SearchBarScope: an 18 dp add icon, an 8 dp gap, then the label. The icon has no
 * content description, so accessibility reads only the text.
 */
val startCustomizingLambda: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.add),
        contentDescription = null,
        modifier = Modifier
            .size(18.dp)
    )

    Spacer(Modifier.size(8.dp))

    Text(text = stringResource(R.string.start_customizing))

}

/**
 * Default width, height and type label of a new home element: the clock and search bar span most
 * of the screen width, a spaces element is a square a quarter of it wide.
 */
fun getDefaultSizeForElement(type: String, screenWidthPx: Float, screenHeightPx: Float): Triple<Float, Float, String> =
    when (type) {
        "clock" -> Triple(screenWidthPx * 0.8f, screenHeightPx * 0.15f, type)
        "search_bar" -> Triple(screenWidthPx * 0.9f, screenHeightPx * 0.07f, type)
        "spaces" -> Triple(screenWidthPx * 0.25f, screenWidthPx * 0.25f, type)
        else -> Triple(screenWidthPx * 0.5f, screenHeightPx * 0.2f, type)
    }

/**
 * Clickable that shrinks its content slightly while pressed, with no ripple.
 */
fun Modifier.scaleClickable(onClick: () -> Unit): Modifier = scaleCombinedClickable(onClick)

/**
 * Like [scaleClickable], with an optional long click.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.scaleCombinedClickable(onClick: () -> Unit, onLongClick: (() -> Unit)? = null): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(if (pressed) 0.9f else 1f, label = "pressScale")
    graphicsLayer {
        scaleX = scale
        scaleY = scale
    }.combinedClickable(
        interactionSource = interactionSource,
        indication = null,
        onLongClick = onLongClick,
        onClick = onClick
    )
}

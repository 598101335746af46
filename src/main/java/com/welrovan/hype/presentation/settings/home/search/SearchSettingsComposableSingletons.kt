/*
 * Holds fixed composable lambdas for a settings screen. There are three slider thumb drawers, a
 * back arrow icon and three Row-scoped labels that show the shared done string. Because they are
 * vals in an object, each lambda is created once and the same instance is handed out to every
 * caller. None of them reads state: the thumbs ignore their SliderState and always draw the same
 * shape.
 */
package com.welrovan.hype.presentation.settings.home.search

import androidx.compose.runtime.Composable
import com.welrovan.hype.R
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.foundation.background
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.height
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SliderState

internal object SearchSettingsComposableSingletons {
    /**
     * The SliderState argument is discarded, so the thumb looks identical at every slider value.
     * clip runs before background, which is why the RectangleShape fill still shows the 6 dp
     * rounded corners of the 20×30 dp bar.
     */
    val card: @Composable (SliderState) -> Unit = { _ ->
        Box(
            Modifier.height(30.dp).width(20.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(MaterialTheme.colorScheme.primary, RectangleShape)
        )
    }
    val sizeBox: @Composable (SliderState) -> Unit = { _ ->
        Box(
            Modifier.height(30.dp).width(20.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(MaterialTheme.colorScheme.primary, RectangleShape)
        )
    }
    /**
     * sizeBox and previewBox repeat card's drawing exactly but are separate lambdas, so a change
     * to one does not carry over to the others.
     */
    val previewBox: @Composable (SliderState) -> Unit = { _ ->
        Box(
            Modifier.height(30.dp).width(20.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(MaterialTheme.colorScheme.primary, RectangleShape)
        )
    }
    /**
     * The arrow drawable is turned -90 degrees to serve as the back glyph, and its content
     * description is a literal string rather than a resource.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.arrow),
            contentDescription = "Back",
            modifier = Modifier.rotate(-90f)
        )
    }
    /**
     * The RowScope receiver lets these be passed as Row-scoped content slots. All three done
     * lambdas render the same common_done text.
     */
    val doneLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_done))
    }
    val doneButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_done))
    }
    val doneAction: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_done))
    }
}

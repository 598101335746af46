package com.welrovan.hype.presentation.settings.home.search

import androidx.compose.runtime.Composable
import com.welrovan.hype.R
import unnamed.Box
import unnamed.Icon
import unnamed.LocalAppTheme
import unnamed.Modifier
import unnamed.RectangleShape
import unnamed.RoundedCornerShape
import unnamed.SearchBarScope
import unnamed.Text
import unnamed.background
import unnamed.clip
import unnamed.height
import unnamed.painterResource
import unnamed.rotate
import unnamed.stringResource
import unnamed.width
import androidx.compose.material3.SliderState

internal object SearchSettingsComposableSingletons {
    /**
     * Clip precedes background so the fill gets the 6-unit rounded corners, and the RectangleShape
     * fill is cut by that clip. The slider state is ignored, so this thumb looks the same at every
     * value.
     */
    val card: @Composable (SliderState) -> Unit = { _ ->
        Box(
            Modifier.height(30f).width(20f)
                .clip(RoundedCornerShape(6f))
                .background(LocalAppTheme.current.colors.primary, RectangleShape)
        )
    }
    /**
     * Same thumb as card, kept as a separate instance.
     */
    val sizeBox: @Composable (SliderState) -> Unit = { _ ->
        Box(
            Modifier.height(30f).width(20f)
                .clip(RoundedCornerShape(6f))
                .background(LocalAppTheme.current.colors.primary, RectangleShape)
        )
    }
    val previewBox: @Composable (SliderState) -> Unit = { _ ->
        Box(
            Modifier.height(30f).width(20f)
                .clip(RoundedCornerShape(6f))
                .background(LocalAppTheme.current.colors.primary, RectangleShape)
        )
    }
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.arrow),
            contentDescription = "Back",
            modifier = Modifier.rotate(-90f)
        )
    }
    /**
     * Scope is unused, and the three done lambdas render the same text.
     */
    val doneLabel: @Composable (SearchBarScope) -> Unit = { _ ->
        Text(text = stringResource(R.string.common_done))
    }
    val doneButton: @Composable (SearchBarScope) -> Unit = { _ ->
        Text(text = stringResource(R.string.common_done))
    }
    val doneAction: @Composable (SearchBarScope) -> Unit = { _ ->
        Text(text = stringResource(R.string.common_done))
    }
}

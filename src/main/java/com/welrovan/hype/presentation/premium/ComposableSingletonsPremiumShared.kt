/*
 * Holds composable lambdas shared by the premium components as singleton fields, so each one is
 * created once. proButtonContent fills its slot with a circle-clipped gradient and centers bold
 * white text on it. The remaining fields are an empty column slot, an empty plain slot and an
 * untinted back icon.
 */
package com.welrovan.hype.presentation.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R

/** Composable content slots shared by the premium components. */
internal object ComposableSingletonsPremiumSharedKt {

    // Gradient-filled content of the purchase button.
    internal val proButtonContent: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .background(
                    brush = Brush.linearGradient(
                        colors = getProGradientColors(),
                        start = Offset.Zero,
                        end = Offset(400f, 0f)
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // Because the Box fills the whole slot, CircleShape turns a wide button into a pill.
            // The gradient spans 400 px, and the last color is clamped beyond that point.
            Text(
                text = stringResource(R.string.pro_let_s_go),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    /**
     * An empty slot typed for ColumnScope receivers, for parameters that require column content.
     */
    internal val emptyColumnContent: @Composable ColumnScope.() -> Unit = {}

    internal val emptyContent: @Composable () -> Unit = {}

    /**
     * No tint is passed here, unlike the screen's white back icon, so the Icon uses its default
     * content-color tint.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.cross), contentDescription = "Back")
    }
}

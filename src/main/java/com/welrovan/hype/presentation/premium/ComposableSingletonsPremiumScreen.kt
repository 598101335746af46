/*
 * Holds composable lambdas as fields of a singleton object, so each one is created once and can be
 * handed to slot parameters by reference. The largest, headerItem, lays out the logo, the app name
 * next to a gradient PRO badge, and a divider row with a centered label between two thin rules.
 * The other fields are small slots: an empty slot, a white back icon, two button labels, and the
 * title and message for a failed purchase verification.
 */
package com.welrovan.hype.presentation.premium

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R

/** Composable content slots used by the premium screen. */
internal object ComposableSingletonsPremiumScreenKt {

    /**
     * Renders nothing, for slots that must be filled but should show no content.
     */
    internal val emptyContent: @Composable () -> Unit = {}

    /**
     * The cross drawable is tinted white, and the "Back" content description is what accessibility
     * services announce.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.cross), contentDescription = "Back", tint = Color.White)
    }

    // Logo, app name with the PRO badge and the "includes" divider row.
    internal val headerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(6.dp))
        Image(painter = painterResource(R.drawable.logo), contentDescription = null, modifier = Modifier.size(68.dp))
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The trailing space after the app name adds to the 4dp spacer that follows, widening
            // the gap before the badge.
            Text(
                text = "${stringResource(R.string.app_name)} ",
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = (-0.4).sp
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Clipping before the background keeps the gradient inside the 11dp rounded corners,
            // and padding applied after the background lies inside the filled area. The gradient
            // end Offset(180f, 0f) is in pixels, so the colors run horizontally across 180 px. On
            // a wider badge, the default clamp mode repeats the last color past that point.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(11.dp))
                    .background(
                        brush = Brush.linearGradient(
                            colors = getProGradientColors(),
                            start = Offset.Zero,
                            end = Offset(180f, 0f)
                        )
                    )
                    .padding(horizontal = 11.dp, vertical = 4.dp)
            ) {
                // Black text is used here because it sits on the gradient fill rather than on the
                // screen background.
                Text(
                    text = stringResource(R.string.pro_badge),
                    color = Color.Black,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both rules take weight 1f, so they split the width left over after the label
            // equally, which keeps the label centered. The color 0x30BBDEFB is the label's light
            // blue at alpha 0x30, about 19% opacity.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
                    .background(Color(0x30BBDEFB))
            )
            Text(
                text = stringResource(R.string.pro_includes),
                color = Color(0xFFBBDEFB),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.sp
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
                    .background(Color(0x30BBDEFB))
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
    }

    /**
     * The RowScope receiver matches the content lambda that Material3 buttons take; the text is
     * shown in bold blue 0xFF1977D2.
     */
    internal val backupRestoreLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.backup_restore),
            color = Color(0xFF1977D2),
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The gray color keeps this label visually weaker than the bold blue backup/restore label.
     */
    internal val closeLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_close), color = Color.Gray)
    }

    /**
     * Title slot for the verification-failed dialog, drawn in bold.
     */
    internal val verificationFailedTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.verification_failed), fontWeight = FontWeight.Bold)
    }

    /**
     * The message takes bodyMedium from the current MaterialTheme, so it follows the theme's
     * typography instead of using fixed sizes.
     */
    internal val verificationFailedMessage: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.purchase_verification_failed_message),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

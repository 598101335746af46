/*
 * Holds fixed composable lambdas for the space schedule screen. Each is built once as a private
 * value and handed out by a matching getter, so every call returns the same instance. Two of them
 * draw icons, and four draw single text labels inside a RowScope.
 */
package com.welrovan.hype.presentation.settings.home.schedule

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import androidx.compose.material3.MaterialTheme

object ComposableSingletonsSpaceScheduleScreenKt {
    fun getLambda1197906179(): @Composable () -> Unit = lambda1197906179
    /**
     * The arrow drawable is turned by -90 degrees and described with the shared back label for
     * accessibility.
     */
    private val lambda1197906179: @Composable () -> Unit = {
        val icon = painterResource(id = com.welrovan.hype.R.drawable.arrow)
        val iconModifier = Modifier.rotate(-90f)
        Icon(
            painter = icon,
            contentDescription = stringResource(id = com.welrovan.hype.R.string.common_back),
            modifier = iconModifier
        )
    }
    fun getLambda645258871(): @Composable () -> Unit = lambda645258871
    /**
     * The icon is fixed at 20 dp and tinted with the theme's primary colour, which is read from
     * MaterialTheme at composition time.
     */
    private val lambda645258871: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.welrovan.hype.R.drawable.delete),
            contentDescription = stringResource(id = com.welrovan.hype.R.string.space_schedule_delete_slot),
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier.size(20.dp)
        )
    }
    fun getLambda681497159(): @Composable RowScope.() -> Unit = lambda681497159
    /**
     * The RowScope receiver lets this lambda fill slots that expect row content, and it only shows
     * the OK label.
     */
    private val lambda681497159: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = com.welrovan.hype.R.string.common_ok))
    }
    fun getLambda806479545(): @Composable RowScope.() -> Unit = lambda806479545
    /**
     * Shows the copy label for the schedule.
     */
    private val lambda806479545: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = com.welrovan.hype.R.string.space_schedule_copy))
    }
    fun getLambda2041906885(): @Composable RowScope.() -> Unit = lambda2041906885
    private val lambda2041906885: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = com.welrovan.hype.R.string.common_cancel))
    }
    fun getLambda104500731(): @Composable RowScope.() -> Unit = lambda104500731
    /**
     * Renders the same cancel label as lambda2041906885, but it is a separate instance with its
     * own getter.
     */
    private val lambda104500731: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = com.welrovan.hype.R.string.common_cancel))
    }
}

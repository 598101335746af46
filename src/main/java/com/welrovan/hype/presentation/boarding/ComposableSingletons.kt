/*
 * Holds fixed composable lambdas for the boarding screens: a slider thumb, button labels, three
 * tip cards, a checkmark and the body of the final ready screen. Each is a val on an object, so
 * one lambda instance is created once and can be handed to slot parameters such as button content,
 * Surface content or AnimatedVisibility content. The receiver type decides where each fits:
 * RowScope lambdas go into Row-based slots such as Material button content,
 * AnimatedVisibilityScope lambdas go into AnimatedVisibility content, and plain ones fit any () ->
 * Unit slot. readyContent embeds informationCard, so editing that card changes both uses. All text
 * comes from stringResource when composed, so it follows the current locale.
 */
package com.welrovan.hype.presentation.boarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * Needed because SliderState, used in the sliderThumb type, is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ComposableSingletons {
    /**
     * Ignores the SliderState it receives, so the thumb looks the same at every value. It draws a
     * 20 dp wide, 30 dp tall block in the theme primary color. The clip comes before background,
     * so the RectangleShape fill is cut to the 6 dp rounded corners; swapping the two modifiers
     * would paint square corners.
     */
    internal val sliderThumb: @Composable (SliderState) -> Unit = {
        Box(
            modifier = Modifier
                .height(30.dp)
                .width(20.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(MaterialTheme.colorScheme.primary, RectangleShape),
        )
    }
    internal val doneText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_done))
    }
    /**
     * Same label as doneText, but held as a separate value, so editing one leaves the other
     * unchanged.
     */
    internal val secondDoneText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_done))
    }
    /**
     * Card body laid out as a header row (tinted icon, 8 dp gap, white title) above an 8 dp gap
     * and a muted description. exploreCard and informationCard use this same layout with only the
     * drawable and strings changed, so a layout change must be copied to all three.
     */
    internal val moreInsideCard: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // contentDescription is null because the title text beside the icon already
                // carries its meaning for screen readers.
                Icon(
                    painter = painterResource(R.drawable.tip),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = CarbonAccent,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    stringResource(R.string.more_inside),
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                stringResource(R.string.guide_screen_desc),
                color = TextMuted,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    internal val gridIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.grid),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
    }
    /**
     * Draws nothing; fits a slot that must receive a composable but should show no content.
     */
    internal val emptyContent: @Composable () -> Unit = {}
    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }
    /**
     * Has no RowScope receiver, unlike the other labels, so it can go into a plain () -> Unit
     * slot.
     */
    internal val orientationModeText: @Composable () -> Unit = {
        Text(stringResource(R.string.orientation_mode))
    }
    internal val exploreCard: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(R.drawable.star),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = CarbonAccent,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    stringResource(R.string.explore),
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                stringResource(R.string.you_can_discover_more_options_in_the_launcher_settings_for_more_customizations),
                color = TextMuted,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    /**
     * Runs inside an AnimatedVisibilityScope, so the caller's visibility flag controls when
     * SmoothCheckmark enters and leaves.
     */
    internal val checkmarkContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        SmoothCheckmark()
    }
    internal val informationCard: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(R.drawable.about),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = CarbonAccent,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    stringResource(R.string.information),
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                stringResource(R.string.icon_fix),
                color = TextMuted,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    /**
     * Centred column: headline, 8 dp gap, muted centred text, 48 dp gap, then the tips block.
     */
    internal val readyContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                stringResource(R.string.you_re_all_set),
                color = Color.White,
                style = MaterialTheme.typography.headlineMedium,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Horizontal padding of 16 dp keeps the centred body text from reaching the column
            // edges.
            Text(
                stringResource(R.string.your_launcher_is_ready_to_use_enjoy_your_personalized_experience),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = TextMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(48.dp))
            // spacedBy(12.dp) puts space only between children: with three tips and one card there
            // are three gaps, 36 dp in all.
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // ReadyTip is given a drawable id and an already resolved string.
                ReadyTip(R.drawable.grid, stringResource(R.string.swipe_up_on_home_screen_to_open_app_drawer))
                ReadyTip(
                    R.drawable.search,
                    stringResource(R.string.swipe_up_on_the_search_bar_in_app_drawer_to_reveal_more_options),
                )
                ReadyTip(
                    R.drawable.double_tap,
                    stringResource(R.string.long_press_on_home_screen_to_open_edit_home_menu),
                )
                // Reuses informationCard as content and fills the width, so the card spans the
                // full tips column on a CardBackground surface with 16 dp corners.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    color = CardBackground,
                    content = informationCard,
                )
            }
        }
    }
    /**
     * Colour is set to white here, while the done and cancel labels take their colour from the
     * surrounding slot.
     */
    internal val skipText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.skip),
            color = Color.White,
        )
    }
    internal val backText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.back),
            color = Color.White,
        )
    }
}

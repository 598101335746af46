/*
 * Supplies reusable composable pieces for the icon settings screen: a square slider thumb, a tips
 * panel, a back icon, two icon-and-text labels for Row slots and a warning card. guideList builds
 * a heading row and then a fixed sequence of eight GuideItem entries from string resources, spaced
 * 12 dp apart. The two labels share one layout: an 18 dp decorative icon, an 8 dp gap and text,
 * with 8 dp vertical padding. Nothing here holds state, and the slider thumb ignores its
 * SliderState.
 */
package com.welrovan.hype.presentation.settings.icon

import androidx.compose.runtime.Composable
import com.welrovan.hype.R
import androidx.compose.ui.unit.dp
import com.welrovan.hype.components.settings.InfoCard
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.rotate
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SliderState

internal object IconSettingsComposableSingletons {
    /**
     * This thumb is a 24 dp square. It passes the rounded shape straight to background instead of
     * clipping, so only the fill is rounded.
     */
    val iconBox: @Composable (SliderState) -> Unit = { _ ->
        Box(
            Modifier.size(24.dp)
                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(6.dp))
        )
    }
    /**
     * The ColumnScope receiver places this in the caller's Column, but it nests its own Column so
     * the padding and 12 dp spacing apply to the heading and each guide entry. Entries appear in
     * the order written, so reordering these calls reorders the panel.
     */
    val guideList: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon has a null description because the title text beside it carries the
                // meaning. Icon and title share the primary color.
                Icon(
                    painter = painterResource(R.drawable.about),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.user_guide_tips),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // Each string is resolved here and handed to GuideItem as plain text.
            GuideItem(stringResource(R.string.guide_radial_wheel))
            GuideItem(stringResource(R.string.guide_slow_initially))
            GuideItem(stringResource(R.string.guide_didnt_see_changes))
            GuideItem(stringResource(R.string.guide_icons_blurry))
            GuideItem(stringResource(R.string.guide_themed_icons_availability))
            GuideItem(stringResource(R.string.guide_icon_priority))
            GuideItem(stringResource(R.string.guide_shape_fallback))
            GuideItem(stringResource(R.string.guide_grid_squeezing))
        }
    }
    /**
     * This duplicates the search screen's back icon, rotated -90 degrees with a literal
     * description. The two copies are independent.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.arrow),
            contentDescription = "Back",
            modifier = Modifier.rotate(-90f),
        )
    }
    val dockPinnedItem: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(vertical = 8.dp),
        ) {
            // The icon's description is null, so only the text is announced.
            Icon(
                painter = painterResource(R.drawable.clone),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.apply_settings_dock_pinned))
        }
    }
    val iconCacheItem: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(vertical = 8.dp),
        ) {
            // This follows the same layout as dockPinnedItem, with only the drawable and string
            // swapped.
            Icon(
                painter = painterResource(R.drawable.refresh),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.icon_cache_title))
        }
    }
    /**
     * The warning text and the about drawable id are passed positionally to InfoCard.
     */
    val iconSizeWarning: @Composable ColumnScope.() -> Unit = {
        InfoCard(
            stringResource(R.string.home_icon_size_warning),
            R.drawable.about
        )
    }
}

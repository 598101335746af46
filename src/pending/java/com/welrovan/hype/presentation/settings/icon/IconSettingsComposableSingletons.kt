package com.welrovan.hype.presentation.settings.icon

import androidx.compose.runtime.Composable
import com.welrovan.hype.R
import com.welrovan.hype.components.settings.InfoCard
import unnamed.Alignment
import unnamed.Arrangement
import unnamed.Box
import unnamed.Column
import unnamed.ColumnScope
import unnamed.ContentScope
import unnamed.Icon
import unnamed.LocalAppTheme
import unnamed.Modifier
import unnamed.RoundedCornerShape
import unnamed.Row
import unnamed.SearchBarScope
import unnamed.Spacer
import unnamed.Text
import unnamed.background
import unnamed.padding
import unnamed.painterResource
import unnamed.rotate
import unnamed.size
import unnamed.stringResource
import unnamed.width
import androidx.compose.material3.SliderState

/**
 * Each value is built once with the object and shared by every caller.
 */
internal object IconSettingsComposableSingletons {
    /**
     * The shape goes straight to background, so the 24-unit square is filled with rounded corners
     * without a separate clip.
     */
    val iconBox: @Composable (SliderState) -> Unit = { _ ->
        Box(
            Modifier.size(24f)
                .background(LocalAppTheme.current.colors.primary, RoundedCornerShape(6f))
        )
    }
    val guideList: @Composable (ColumnScope) -> Unit = { _ ->
        Column(
            modifier = Modifier.padding(horizontal = 20f, vertical = 16f),
            verticalArrangement = Arrangement.spacedBy(12f)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // No content description, because the title text beside it carries the meaning.
                Icon(
                    painter = painterResource(R.drawable.about),
                    contentDescription = null,
                    modifier = Modifier.size(24f), tint = LocalAppTheme.current.colors.primary
                )
                Spacer(modifier = Modifier.width(8f))
                Text(
                    text = stringResource(R.string.user_guide_tips),
                    color = LocalAppTheme.current.colors.primary,
                    style = LocalAppTheme.current.typography.title
                )
            }
            // Tips appear top to bottom in this order, so reordering these lines reorders the
            // list.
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
     * The -90 degree rotation sets the direction of the shared arrow asset for this control.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.arrow),
            contentDescription = "Back",
            modifier = Modifier.rotate(-90f),
        )
    }
    val dockPinnedItem: @Composable (SearchBarScope) -> Unit = { _ ->
        Row(
            modifier = Modifier.padding(vertical = 8f),
        ) {
            // Decorative icon, since the text after it names the action.
            Icon(
                painter = painterResource(R.drawable.clone),
                contentDescription = null,
                modifier = Modifier.size(18f),
            )
            Spacer(modifier = Modifier.width(8f))
            Text(text = stringResource(R.string.apply_settings_dock_pinned))
        }
    }
    val iconCacheItem: @Composable (SearchBarScope) -> Unit = { _ ->
        Row(
            modifier = Modifier.padding(vertical = 8f),
        ) {
            Icon(
                painter = painterResource(R.drawable.refresh),
                contentDescription = null,
                modifier = Modifier.size(18f),
            )
            Spacer(modifier = Modifier.width(8f))
            Text(text = stringResource(R.string.icon_cache_title))
        }
    }
    /**
     * Scope is unused, and the warning text and about icon are fixed for this card.
     */
    val iconSizeWarning: @Composable (ContentScope) -> Unit = { _ ->
        InfoCard(
            stringResource(R.string.home_icon_size_warning),
            R.drawable.about
        )
    }
}

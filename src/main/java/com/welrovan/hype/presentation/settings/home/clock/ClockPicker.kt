/*
 * Shows a swipeable carousel of clock-style previews for the home-screen settings, with a row of
 * dots beneath it. ClockPickerSection lays out the pager and the dot row, and hands each page to
 * ClockStyleItemContent along with one shared coroutine scope and the same PagerState. Because
 * both read that PagerState, a single swipe drives each page's scale and fade as well as the dot
 * widths. A style counts as chosen only when its key equals data.clock, and nothing in this code
 * writes data.clock, so swiping or tapping only moves the pager.
 */
package com.welrovan.hype.presentation.settings.home.clock

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.AnimatedDigitalClock
import com.welrovan.hype.components.home.BasicTimeDate
import com.welrovan.hype.components.home.CompactModernClock
import com.welrovan.hype.components.home.CompactPillClock
import com.welrovan.hype.components.home.ModernStyle
import com.welrovan.hype.components.home.BauhausAnalogClock
import com.welrovan.hype.components.home.DotMatrixClock
import com.welrovan.hype.components.home.GlassArcClock
import com.welrovan.hype.components.home.HourMinuteDividerClock
import com.welrovan.hype.components.home.HybridAnalogBadgeClock
import com.welrovan.hype.components.home.HybridBarPillClock
import com.welrovan.hype.components.home.HorizontalPillClock
import com.welrovan.hype.components.home.NeoOutlineClock
import com.welrovan.hype.components.home.NordicAnalogClock
import com.welrovan.hype.components.home.RetroSplitClock
import com.welrovan.hype.components.home.TypographicClock
import com.welrovan.hype.components.home.VerticalStackClock
import com.welrovan.hype.components.home.ZenDateClock
import com.welrovan.hype.data.local.model.HomeSettingsData
import androidx.compose.material3.MaterialTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The pager looks up pages[page] for every page it composes, so the PagerState's page count must
 * not exceed pages.size, or the lookup throws.
 */
@Composable
fun ClockPickerSection(
    pagerState: PagerState,
    pages: List<ClockStyleItem>,
    data: HomeSettingsData
) {
    // A click handler is not a composable context, so one scope is remembered here and shared by
    // all pages to launch the scroll animation on tap.
    val scope = rememberCoroutineScope()

    // Themed clocks sit on the theme's surface color; otherwise Color.Unspecified is what reaches
    // the card's colors.
    val containerColor =
        if (data.isClockThemed) MaterialTheme.colorScheme.surface else Color.Unspecified

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Horizontal Pager
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            pageSpacing = 16.dp,
            verticalAlignment = Alignment.CenterVertically
        ) { page ->
            val item = pages[page]
            // Selection depends only on the stored key, not on which page is centred, so the
            // selected card can be off screen.
            ClockStyleItemContent(
                data = data,
                selected = data.clock == item.key,
                item = item,
                scope = scope,
                pagerState = pagerState,
                index = page,
                containerColor = containerColor
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Page Indicator
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Draws one dot per entry in pages, and the dot at pagerState.currentPage is drawn
            // wide.
            repeat(pages.size) { iteration ->
                val isSelected = pagerState.currentPage == iteration
                // Animating between 8dp and 24dp makes the dots stretch and shrink when
                // currentPage changes, instead of jumping.
                val width by animateDpAsState(
                    targetValue = if (isSelected) 24.dp else 8.dp,
                    label = "width"
                )
                // Only the current dot uses the primary color; every other dot uses the outline
                // color.
                val color =
                    if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(color)
                        .height(8.dp)
                        .width(width)
                )
            }
        }
    }
}

@Composable
private fun ClockStyleItemContent(
    data: HomeSettingsData,
    selected: Boolean,
    item: ClockStyleItem,
    scope: CoroutineScope,
    pagerState: PagerState,
    index: Int,
    containerColor: Color
) {
    // Pages shrink and fade the further they are from the current page
    val pageOffset = abs((pagerState.currentPage - index) + pagerState.currentPageOffsetFraction)
    // Once the offset is clamped to 0..1, every page one or more pages away looks the same. For
    // example, with currentPage 2, index 3 and a fraction of 0.25, the offset is abs(-1 + 0.25) =
    // 0.75. That gives a factor of 1 - 0.75 = 0.25, a scale of 0.85 + 0.15 * 0.25 = 0.8875 and an
    // alpha of 0.5 + 0.5 * 0.25 = 0.625.
    val scale = lerp(0.85f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
    val pageAlpha = lerp(0.5f, 1f, 1f - pageOffset.coerceIn(0f, 1f))

    Card(
        modifier = Modifier
            .graphicsLayer {
                // Scaling in the graphics layer changes only how the card is drawn, not its
                // measured size, so pager spacing stays fixed while side pages shrink.
                scaleX = scale
                scaleY = scale
                alpha = pageAlpha
            }
            .fillMaxWidth()
            .clickable {
                // A tap only centres this page; it does not choose the style.
                scope.launch {
                    pagerState.animateScrollToPage(index)
                }
            },
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
        border = if (selected) {
            // The selected card gets a thicker border in the primary color.
            BorderStroke(2.dp, MaterialTheme.colorScheme.primary)
        } else {
            // Unselected cards get a thin onSurface border at 20% alpha.
            BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f))
        }
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier.graphicsLayer {
                    // The user's clockScale is multiplied by 0.8 for the preview. For example, 1.0
                    // draws at 0.8 and 1.25 draws at 1.0. Layout measurement ignores this scale,
                    // so the clock's measured size does not follow the value.
                    scaleX = data.clockScale * 0.8f
                    scaleY = data.clockScale * 0.8f
                },
                contentAlignment = Alignment.Center
            ) {
                // Maps the stored string key to a preview composable. Any unknown key falls back
                // to BasicTimeDate, the same as "basic", so a key with no match still shows a
                // clock.
                when (item.key) {
                    "style1" -> ModernStyle(data.isClockThemed)
                    "style2" -> CompactModernClock(data.isClockThemed)
                    "style3" -> CompactPillClock(data.isClockThemed)
                    "style4" -> VerticalStackClock(data.isClockThemed)
                    "style5" -> BauhausAnalogClock(data.isClockThemed)
                    "style6" -> ZenDateClock(data.isClockThemed)
                    "style7" -> NordicAnalogClock(data.isClockThemed)
                    "style8" -> TypographicClock(data.isClockThemed)
                    "style9" -> GlassArcClock(data.isClockThemed)
                    "style10" -> NeoOutlineClock(data.isClockThemed)
                    "style11" -> HorizontalPillClock(data.isClockThemed)
                    "style12" -> DotMatrixClock(data.isClockThemed)
                    "style13" -> RetroSplitClock(data.isClockThemed)
                    "style14" -> HybridAnalogBadgeClock(data.isClockThemed)
                    "style15" -> HybridBarPillClock(data.isClockThemed)
                    "style16" -> HourMinuteDividerClock(data.isClockThemed)

                    "basic" -> BasicTimeDate(data.isClockThemed)
                    "digital" -> AnimatedDigitalClock(data.isClockThemed)
                    else -> BasicTimeDate(data.isClockThemed)
                }
            }

            // Selected Indicator
            if (selected) {
                // Placed after the clock in the same Box, so the check mark is drawn on top of it
                // in the card's top-start corner.
                Icon(
                    painter = painterResource(R.drawable.done),
                    contentDescription = "Selected",
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(12.dp)
                        .size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

/*
 * Shows a row of action cards that can be swiped sideways and that move to the next card on their
 * own, each card styled by a theme from a fixed palette of five. FeaturedActionPager holds the
 * pager state. It runs a looping coroutine that moves one page forward every four seconds and
 * wraps back to the start, and it draws indicator dots that follow the current page. Each page is
 * drawn by FancyCard, which stacks a diagonal gradient, a corner glow, a dot grid, a tilted
 * watermark icon and then the title, description and button. Both the pages and the dots get their
 * theme through resolvedTheme, so a card and its dot always share the same accent color. An
 * out-of-range themeIndex falls back to the last palette entry.
 */
package com.welrovan.hype.components.settings

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

//  THEME SYSTEM

private val cardThemes = listOf(
    // Index 0 — PREMIUM: navy with gold accent
    CardTheme(
        gradientColors = listOf(Color(0xFF1A1A2E), Color(0xFF16213E), Color(0xFF0F3460)),
        accentColor    = Color(0xFFFFD84D),
        badgeColor     = Color(0x2DFFD84D),
        badgeLabel     = "✦  PREMIUM"
    ),
    // Index 1 — CLOCKS: deep blue / cyan
    CardTheme(
        gradientColors = listOf(Color(0xFF0D2137), Color(0xFF0A3D62), Color(0xFF1E6FA8)),
        accentColor    = Color(0xFF64DCFF),
        badgeColor     = Color(0x2064DCFF),
        badgeLabel     = "🕐  CLOCKS"
    ),
    // Index 2 — WIDGETS: electric purple
    CardTheme(
        gradientColors = listOf(Color(0xFF1A0533), Color(0xFF3B0764), Color(0xFF6D28D9)),
        accentColor    = Color(0xFFC4A0FF),
        badgeColor     = Color(0x2DC4A0FF),
        badgeLabel     = "⚡  WIDGETS"
    ),
    // Index 3 — THEMES: warm orange
    CardTheme(
        gradientColors = listOf(Color(0xFF1A0A00), Color(0xFF7C2D12), Color(0xFFEA580C)),
        accentColor    = Color(0xFFFFB464),
        badgeColor     = Color(0x2DFFB464),
        badgeLabel     = "🎨  THEMES"
    ),
    // Index 4 — FEATURED: teal
    CardTheme(
        gradientColors = listOf(Color(0xFF0A2022), Color(0xFF134E4A), Color(0xFF0D9488)),
        accentColor    = Color(0xFF5EEAD4),
        badgeColor     = Color(0x205EEAD4),
        badgeLabel     = "★  FEATURED"
    ),
)


//  HELPER

fun ActionCardItem.resolvedTheme(): CardTheme =
    if (themeIndex < cardThemes.size) cardThemes[themeIndex]
    else cardThemes.last()


//  FULL CARASOUL PAGER

@Composable
fun FeaturedActionPager(
    cards: List<ActionCardItem>,
) {
    // The early return with no cards also protects the auto-scroll loop below. That loop takes the
    // next page modulo cards.size, which would divide by zero on an empty list.
    if (cards.isEmpty()) return

    // The page count is passed as a lambda that reads cards.size, so the pager asks for it when it
    // needs it rather than fixing a number up front.
    val pagerState = rememberPagerState(
        pageCount      = { cards.size }
    )
    val coroutineScope = rememberCoroutineScope()

    // Auto-scroll to the next card every 4 seconds, wrapping around at the end
    LaunchedEffect(pagerState) {
        // The effect is keyed on pagerState, so this loop keeps running for as long as that same
        // state object is kept by composition.
        while (true) {
            delay(4_000)
            // The loop reads currentPage fresh on each pass, so after a manual swipe it continues
            // from wherever the user left off. For example, with 5 cards on page 4, the next page
            // is (4 + 1) % 5 = 0, and the carousel animates back to the first card.
            val nextPage = (pagerState.currentPage + 1) % cards.size
            // animateScrollToPage suspends until the 550 ms animation finishes. So the next
            // four-second delay only starts once the page has settled, which gives a cycle of
            // roughly 4.55 s.
            pagerState.animateScrollToPage(
                nextPage,
                animationSpec = tween(550, easing = FastOutSlowInEasing)
            )
        }
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(8.dp))

        // Pages use the default fill size, so each page is the viewport width minus 32 dp of
        // padding. The next page then starts 14 dp past the right padding, which leaves about 2 dp
        // of it visible at the edge.
        HorizontalPager(
            state           = pagerState,
            modifier        = Modifier.padding(top = 8.dp),
            contentPadding  = PaddingValues(horizontal = 16.dp),
            pageSpacing     = 14.dp,
        ) { page ->
            val item      = cards[page]
            // The theme is resolved on each composition of the page. Cards with the same
            // themeIndex share a look, and cards past the palette's end all take the FEATURED
            // theme.
            val theme     = item.resolvedTheme()

            FancyCard(
                item = item,
                theme = theme,
            )
        }

        // Page indicator dots
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 18.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterHorizontally),
            verticalAlignment     = Alignment.CenterVertically,
        ) {
            // There is one dot per card, and dot i is tied to page i through currentPage. Dots are
            // not clickable, so they only show the current position.
            repeat(cards.size) { i ->
                val isActive  = pagerState.currentPage == i
                // The active dot takes the accent color of its own card's theme, so the indicator
                // changes color together with the card.
                val theme     = cards[i].resolvedTheme()
                // The active dot grows from 7 dp to 22 dp. A damping ratio of 0.5 is underdamped,
                // so the width overshoots and settles, which gives a small bounce on each page
                // change.
                val dotWidth  by animateDpAsState(
                    targetValue    = if (isActive) 22.dp else 7.dp,
                    animationSpec  = spring(dampingRatio = 0.5f),
                    label          = "dotWidth"
                )
                // The color fades over 300 ms between the card's accent and 25% white. This runs
                // alongside the spring-driven width, which has no fixed duration.
                val dotColor by animateColorAsState(
                    targetValue    = if (isActive) theme.accentColor else Color.White.copy(alpha = 0.25f),
                    animationSpec  = tween(300),
                    label          = "dotColor"
                )

                // Clipping to CircleShape rounds each corner by half the shorter side. An inactive
                // 7×7 dp dot is a circle, and the 22×7 dp active dot becomes a pill.
                Box(
                    modifier = Modifier
                        .height(7.dp)
                        .width(dotWidth)
                        .clip(CircleShape)
                        .background(dotColor)
                )
            }
        }
    }
}


//  FANCY ACTION CARD

@Composable
private fun FancyCard(
    item: ActionCardItem,
    theme: CardTheme,
) {
    // Clipping comes first, so the gradient, the glow and the watermark icon that sticks out past
    // the bottom-left are all cut to the 24 dp rounded corners. The gradient and glow positions
    // are in raw pixels. The gradient clamps its last color beyond (900, 900), and the glow sits
    // at the top-right corner only when the card is about 900 px wide.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.12f),
                shape = RoundedCornerShape(24.dp)
            )
            .background(
                Brush.linearGradient(
                    colors = theme.gradientColors,
                    start  = Offset(0f, 0f),
                    end    = Offset(900f, 900f)
                )
            )
    ) {
        // ── Corner glow ───────────────────────────────────────────────────────
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.radialGradient(
                        colors = listOf(theme.accentColor.copy(alpha = 0.18f), Color.Transparent),
                        center = Offset(900f, 0f),
                        radius = 500f
                    )
                )
        )

        // ── Decorative dot pattern ────────────────────────────────────────────
        Canvas(modifier = Modifier.fillMaxSize().alpha(0.07f)) {
            // Dots sit every 22 px on both axes, starting at the top-left corner, and are drawn at
            // 7% opacity. For example, a 660×330 px card gets x at 0, 22, …, 638 (30 columns) and
            // y at 0, …, 308 (15 rows), which is 450 dots.
            val spacing  = 22f
            val dotRadius = 1.8f
            var x = 0f
            while (x < size.width) {
                var y = 0f
                while (y < size.height) {
                    drawCircle(
                        color  = Color.White,
                        radius = dotRadius,
                        center = Offset(x, y)
                    )
                    // The strict less-than checks mean no dot is placed on the right or bottom
                    // edge itself. Dots at x = 0 or y = 0 are half cut off by the canvas bounds.
                    y += spacing
                }
                x += spacing
            }
        }

        // ── Watermark icon ────────────────────────────────────────────────────
        Icon(
            painter            = painterResource(item.iconRes),
            contentDescription = null,
            modifier           = Modifier
                .size(130.dp)
                .align(Alignment.BottomStart)
                .offset(x = (-24).dp, y = 24.dp)
                .rotate(-20f)
                .alpha(0.12f),
            tint               = Color.White
        )

        // ── Main content ──────────────────────────────────────────────────────
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The title and description are grouped into one child so that SpaceBetween treats
            // them as a single top block. The button then drops to the bottom when the card is
            // taller than its content.
            Column {
                // Title
                Text(
                    text          = item.title,
                    modifier      = Modifier.padding(start = 4.dp, top = 4.dp),
                    color         = Color.White,
                    fontSize      = 18.sp,
                    fontWeight    = FontWeight.Bold,
                    lineHeight    = 24.sp
                )

                // This fixed 8 dp gap separates the title from the description, no matter how many
                // lines either one wraps onto.
                Spacer(modifier = Modifier.height(8.dp))

                // Description
                Text(
                    text       = item.description,
                    modifier   = Modifier.padding(start = 4.dp),
                    color      = Color.White.copy(alpha = 0.72f),
                    fontSize   = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 18.sp
                )
            }

            // When the card is only as tall as its content, SpaceBetween has no spare room to
            // share out. This spacer then guarantees a 16 dp gap between the text and the button.
            Spacer(modifier = Modifier.height(16.dp))

            // Button
            Button(
                onClick        = item.action,
                modifier       = Modifier.align(Alignment.End),
                shape          = CircleShape,
                colors         = ButtonDefaults.buttonColors(
                    containerColor = theme.accentColor,
                    contentColor   = theme.gradientColors.first()
                ),
                elevation      = ButtonDefaults.buttonElevation(defaultElevation = 0.dp),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 9.dp)
            ) {
                // The label sets no color of its own. It takes the button's contentColor, which is
                // the theme's first gradient color, shown against the accent-colored button.
                Text(
                    text          = item.buttonText,
                    fontSize      = 13.sp,
                    fontWeight    = FontWeight.Bold,
                    letterSpacing = 0.3.sp
                )
            }
        }
    }
}

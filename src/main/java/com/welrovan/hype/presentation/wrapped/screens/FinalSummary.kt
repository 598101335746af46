/*
 * Builds the closing screen of the wrapped flow and the fixed-size image card that its share
 * button hands off. FinalSummaryScreen reads a WrappedData and derives a UserCategory from the
 * average daily usage. It then lays out a title, a category badge over a star, four stat pills and
 * a share button on a lime dotted background. Tapping the button launches a coroutine that passes
 * ShareableSummaryCard, built from the same data, to ShareUtils.shareWrappedImage. The card
 * repeats the layout at fixed pixel sizes and uses StickerPillPx in place of ModernStatPill. The
 * two Long extensions at the end turn millisecond totals into the duration strings that both
 * layouts show.
 */
package com.welrovan.hype.presentation.wrapped.screens

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.wrapped.ShareUtils
import com.welrovan.hype.presentation.wrapped.data.WrappedData
import kotlinx.coroutines.launch

/**
 * Shows the summary on the device at its ordinary density, while ShareableSummaryCard forces one
 * pixel per dp. Both read the same WrappedData fields and category strings, so the screen and the
 * shared image show the same numbers.
 */
@Composable
fun FinalSummaryScreen(
    data: WrappedData,
    isSharingMode: Boolean
) {
    val context = LocalContext.current
    // The scope belongs to this composition, so a share started from the button runs in it and is
    // cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()

    // The palette is local to this function, and ShareableSummaryCard declares the same hex values
    // again, so a colour change has to be made in both places to keep the screen and the image
    // alike.
    val LimeBg = Color(0xFFCCFF00)
    val BlackText = Color.Black
    val PinkHighlight = Color(0xFFFF4081)
    val CyanAccent = Color(0xFF00E5FF)
    val WhiteSurface = Color.White

    // With no key, the category is derived once from averageDailyUsageMs on first composition and
    // kept across recompositions, whereas ShareableSummaryCard keys its copy on data.
    val userCategory = remember {
        UserCategory.fromUsage(data.averageDailyUsageMs)
    }

    val appNameStr = stringResource(R.string.summary_app_name)
    val wrappedStr = stringResource(R.string.summary_wrapped)
    val shareStr = stringResource(R.string.summary_share)

    val totalTimeStr = stringResource(R.string.stat_total_time)
    val dailyAvgStr = stringResource(R.string.stat_daily_avg)
    val topObsessionStr = stringResource(R.string.stat_top_obsession)
    val appsTriedStr = stringResource(R.string.stat_apps_tried)

    // The category supplies resource ids rather than text, so the title and description follow the
    // device language; the title is later uppercased and split on spaces.
    val categoryTitle = stringResource(userCategory.titleRes)
    val categoryDesc = stringResource(userCategory.descriptionRes)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LimeBg)
    ) {
        // Dotted background pattern
        Canvas(modifier = Modifier.fillMaxSize().alpha(0.1f)) {
            // Dots are placed every 20 px from the top-left corner, so a 1080 px wide screen gets
            // columns at 0, 20 and so on up to 1060, 54 in all; the canvas alpha of 0.1 fades them
            // behind the content.
            for (x in 0 until size.width.toInt() step 20) {
                for (y in 0 until size.height.toInt() step 20) {
                    drawCircle(
                        color = Color.Black,
                        radius = 4f,
                        center = Offset(x.toFloat(), y.toFloat())
                    )
                }
            }
        }

        // SpaceBetween spreads the five children (inset spacer, heading, badge, stats and button),
        // so the first touches the top padding and the button the bottom padding, with equal gaps
        // between them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Reserves the height of the status bar inset, since the Box fills the whole window
            // and the content would otherwise start under the system bars; the 24 dp padding comes
            // on top of it.
            Spacer(Modifier.height(WindowInsets.systemBars.asPaddingValues().calculateTopPadding()))

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The wrapper calls here and below receive numbers that rise in layout order, from
                // 0 at this label to 1400 at the share button.
                AnimateSlideUp(0) {
                    Box(
                        Modifier
                            .background(Color.Black)
                            .padding(horizontal = 16.dp, vertical = 4.dp)
                    ) {
                        Text(
                            text = appNameStr,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 2.sp
                        )
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                AnimateScaleIn(200) {
                    Text(
                        text = wrappedStr,
                        color = BlackText,
                        fontSize = 60.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = (-2).sp
                    )
                }
            }

            // Category badge over a star
            Box(contentAlignment = Alignment.Center) {
                // The star is composed first and the white circle second, so the circle sits on
                // the star's centre; the 280 dp star leaves 40 dp of its points showing on each
                // side of the 200 dp circle.
                AnimateScaleIn(400) {
                    Icon(
                        painter = painterResource(R.drawable.star),
                        contentDescription = null,
                        modifier = Modifier.size(280.dp),
                        tint = Color.Black
                    )
                }

                AnimateScaleIn(600) {
                    // Clip comes before background so the white fill is round, and the 16 dp
                    // padding comes after the border so the text stays clear of the 4 dp ring.
                    Column(
                        modifier = Modifier
                            .size(200.dp)
                            .clip(CircleShape)
                            .background(WhiteSurface)
                            .border(4.dp, Color.Black, CircleShape)
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(text = userCategory.icon, fontSize = 50.sp)

                        Spacer(modifier = Modifier.height(4.dp))

                        // Each space becomes a line break, so a two-word title such as "deep
                        // diver" shows as DEEP over DIVER; a lineHeight equal to fontSize keeps
                        // the stacked words tight.
                        Text(
                            text = categoryTitle.uppercase().replace(" ", "\n"),
                            color = Color.Black,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Black,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp
                        )

                        Spacer(Modifier.height(8.dp))

                        // maxLines = 3 limits the description to three lines inside the 200 dp
                        // circle.
                        Text(
                            text = categoryDesc,
                            color = Color.Black.copy(alpha = 0.6f),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 12.sp,
                            maxLines = 3
                        )
                    }
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The two pills in each row carry different weights and small opposite tilts, 1.2
                // against 1 here and 1 against 0.8 below, with a 12 dp spacer between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {

                    AnimateSlideUp(800) {
                        // The total comes from toReadableDuration, which gives the largest unit
                        // plus the next one down when that is non-zero; the average comes from
                        // toDailyDuration as hours and minutes.
                        ModernStatPill(
                            totalTimeStr,
                            data.totalUsageTimeMs.toReadableDuration(context),
                            PinkHighlight,
                            modifier = Modifier
                                .weight(1.2f)
                                .rotate(-2f)
                        )
                    }

                    Spacer(modifier = Modifier.width(12.dp))

                    AnimateSlideUp(900) {
                        ModernStatPill(
                            dailyAvgStr,
                            data.averageDailyUsageMs.toDailyDuration(context),
                            CyanAccent,
                            modifier = Modifier
                                .weight(1f)
                                .rotate(2f)
                        )
                    }

                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {

                    AnimateSlideUp(1000) {
                        ModernStatPill(
                            topObsessionStr,
                            data.topAppName,
                            WhiteSurface,
                            modifier = Modifier
                                .weight(1f)
                                .rotate(1f)
                        )
                    }

                    Spacer(modifier = Modifier.width(12.dp))

                    AnimateSlideUp(1100) {
                        // This pill passes its arguments by position (black container, white text,
                        // then the modifier), which makes it the one dark pill among the four.
                        ModernStatPill(
                            appsTriedStr,
                            data.totalAppsUsed.toString(),
                            Color.Black,
                            Color.White,
                            Modifier
                                .weight(0.8f)
                                .rotate(-3f)
                        )
                    }
                }
            }

            AnimateScaleIn(1400) {
                // Modifier order sets the shape. The bottom inset padding comes first and stays
                // outside the button, and height then fixes the pill at 56 dp. Clip rounds it with
                // a 28 dp radius, half the height, so the ends are semicircles. Background fills
                // the clipped area, clickable covers that same area, and the last 24 dp padding
                // only insets the content.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding())
                        .height(56.dp)
                        .clip(RoundedCornerShape(28.dp))
                        .background(Color.Black)
                        .clickable {
                            // The share is launched in the remembered scope, so the click handler
                            // returns at once. The lambda handed to shareWrappedImage composes
                            // ShareableSummaryCard with the same data, not this on-screen layout.
                            scope.launch {
                                ShareUtils.shareWrappedImage(context) {
                                    ShareableSummaryCard(data)
                                }
                            }
                        }
                        .padding(horizontal = 24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The icon and label take the lime background colour, reversing the page's
                        // black-on-lime scheme inside the black pill.
                        Icon(
                            painter = painterResource(id = R.drawable.share),
                            contentDescription = null,
                            tint = LimeBg
                        )

                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = shareStr,
                            color = LimeBg,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 1.sp
                        )
                    }
                }
            }
        }
    }
}

// 1080x1920 share card, rendered at a density of 1 so dp equal pixels
@Composable
fun ShareableSummaryCard(data: WrappedData) {
    // The context is read before the density override and only feeds the duration extensions,
    // which load their unit strings from it.
    val context = LocalContext.current

    // The override also sets fontScale to 1, so sp sizes map to pixels as well and fontSize =
    // 170.sp is 170 px text whatever the device's text scale setting.
    CompositionLocalProvider(LocalDensity provides Density(1f, 1f)) {
        val limeBg = Color(0xFFCCFF00)
        val blackText = Color.Black
        val pinkHighlight = Color(0xFFFF4081)
        val cyanAccent = Color(0xFF00E5FF)
        val whiteSurface = Color.White

        // Keyed on data, so a new WrappedData recomputes the category, while recompositions with
        // an equal value reuse it.
        val userCategory = remember(data) {
            UserCategory.fromUsage(data.averageDailyUsageMs)
        }

        val appNameStr = stringResource(R.string.summary_app_name)
        val shareTitleStr = stringResource(R.string.share_title)
        val totalTimeStr = stringResource(R.string.stat_total_time)
        val dailyAvgStr = stringResource(R.string.stat_daily_avg)
        val topObsessionStr = stringResource(R.string.stat_top_obsession)
        val appsTriedStr = stringResource(R.string.stat_apps_tried)
        val categoryTitle = stringResource(userCategory.titleRes)
        val categoryDesc = stringResource(userCategory.descriptionRes)

        // Because of the density override, 1080 by 1920 here are pixels, and every size below is
        // laid out against that fixed canvas.
        Box(
            modifier = Modifier
                .width(1080.dp)
                .height(1920.dp)
                .background(limeBg)
        ) {
            // Dotted background pattern
            Canvas(modifier = Modifier.fillMaxSize().alpha(0.1f)) {
                // With a 50 px step, the x loop runs from 0 to 1050 and the y loop from 0 to 1900,
                // giving 22 by 39, or 858 dots of radius 10.
                for (x in 0 until size.width.toInt() step 50) {
                    for (y in 0 until size.height.toInt() step 50) {
                        drawCircle(
                            color = Color.Black,
                            radius = 10f,
                            center = Offset(x.toFloat(), y.toFloat())
                        )
                    }
                }
            }

            // The 60 px side padding leaves 960 px of width for the content. SpaceBetween places
            // the header at the top and the trailing spacer at the bottom, with the badge and
            // stickers between them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 60.dp, vertical = 100.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The border comes before the background in the chain and draws over what it
                    // wraps, so the 8 px black outline stays visible on top of the white fill; a
                    // 100 percent corner size rounds the ends fully.
                    Row(
                        modifier = Modifier
                            .border(8.dp, blackText, RoundedCornerShape(100))
                            .background(whiteSurface, RoundedCornerShape(100))
                            .padding(horizontal = 40.dp, vertical = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 90 px black disc with 16 px padding leaves a 58 px square for the
                        // logo image.
                        Box(
                            Modifier
                                .size(90.dp)
                                .background(blackText, CircleShape)
                                .padding(16.dp)
                        ) {
                            Image(
                                painter = painterResource(R.drawable.logo),
                                contentDescription = "Phi Logo"
                            )
                        }
                        Spacer(Modifier.width(24.dp))
                        Text(
                            text = appNameStr,
                            color = blackText,
                            fontSize = 42.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 2.sp
                        )
                    }

                    Spacer(Modifier.height(60.dp))

                    // Title with an offset shadow copy behind it
                    Box {
                        // Box stacks its children in order, so this faded copy, shifted 16 px
                        // right and down, is drawn first and sits under the solid title. Both
                        // copies must keep the same text and sizes for the shadow to line up.
                        Text(
                            text = shareTitleStr,
                            modifier = Modifier.offset(16.dp, 16.dp),
                            color = blackText.copy(alpha = 0.3f),
                            fontSize = 170.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = (-6).sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 160.sp
                        )
                        Text(
                            text = shareTitleStr,
                            color = blackText,
                            fontSize = 170.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = (-6).sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 160.sp
                        )
                    }
                }

                // Category badge over two stars
                Box(
                    modifier = Modifier.scale(1.1f, 1.1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The cyan star is 50 px larger and turned 15 degrees, so its points show
                    // around the black star drawn after it, and the 500 px circle comes last and
                    // covers both centres. The 1.1 scale on the enclosing Box enlarges only the
                    // drawing, so the 700 px star draws at 770 px while layout still reserves 700.
                    Icon(
                        painter = painterResource(R.drawable.star),
                        contentDescription = null,
                        modifier = Modifier
                            .size(700.dp)
                            .rotate(15f),
                        tint = cyanAccent
                    )
                    Icon(
                        painter = painterResource(R.drawable.star),
                        contentDescription = null,
                        modifier = Modifier.size(650.dp),
                        tint = blackText
                    )
                    Column(
                        modifier = Modifier
                            .size(500.dp)
                            .clip(CircleShape)
                            .background(whiteSurface)
                            .border(10.dp, blackText, CircleShape)
                            .padding(40.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(text = userCategory.icon, fontSize = 120.sp)

                        Spacer(Modifier.height(10.dp))

                        Text(
                            text = categoryTitle.uppercase().replace(" ", "\n"),
                            color = blackText,
                            fontSize = 48.sp,
                            fontWeight = FontWeight.Black,
                            textAlign = TextAlign.Center,
                            lineHeight = 48.sp
                        )

                        Spacer(Modifier.height(20.dp))

                        // No maxLines is set here, so the description may wrap onto as many lines
                        // as the 420 px inner width of the circle needs (500 minus 40 px padding
                        // on each side).
                        Text(
                            text = categoryDesc,
                            color = blackText.copy(alpha = 0.6f),
                            fontSize = 26.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 32.sp
                        )
                    }
                }

                // spacedBy puts 40 px between the two sticker rows.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(40.dp)
                ) {
                    // Stickers Row 1
                    Row(horizontalArrangement = Arrangement.SpaceBetween) {
                        // The Row has no width modifier, but its weighted children make it take
                        // the full 960 px. After the 40 px spacer, 920 px is split 1.2 to 1, about
                        // 502 and 418 px.
                        StickerPillPx(
                            totalTimeStr,
                            data.totalUsageTimeMs.toReadableDuration(context),
                            pinkHighlight,
                            rotation = -3f,
                            modifier = Modifier.weight(1.2f)
                        )
                        Spacer(modifier = Modifier.width(40.dp))
                        StickerPillPx(
                            dailyAvgStr,
                            data.averageDailyUsageMs.toDailyDuration(context),
                            cyanAccent,
                            rotation = 3f,
                            modifier = Modifier.weight(1f)
                        )
                    }

                    // Stickers Row 2
                    Row(horizontalArrangement = Arrangement.SpaceBetween) {
                        // Here the same 920 px splits 1 to 0.8, about 511 and 409 px.
                        StickerPillPx(
                            topObsessionStr,
                            data.topAppName,
                            whiteSurface,
                            rotation = 2f,
                            modifier = Modifier.weight(1f)
                        )
                        Spacer(modifier = Modifier.width(40.dp))
                        // The arguments go by position as container, text colour, rotation and
                        // modifier, which gives the white-on-black sticker tilted by -4 degrees.
                        StickerPillPx(
                            appsTriedStr,
                            data.totalAppsUsed.toString(),
                            blackText,
                            whiteSurface,
                            -4f,
                            Modifier.weight(0.8f)
                        )
                    }
                }

                // This trailing spacer is the last SpaceBetween child, so the stickers end at
                // least 60 px above the 100 px bottom padding.
                Spacer(Modifier.height(60.dp))
            }
        }
    }
}

/**
 * Draws one stat as a small title over a bold value. The caller's modifier comes first in the
 * chain, so its weight and rotation apply to the whole pill, border included.
 */
@Composable
fun ModernStatPill(
    title: String,
    value: String,
    containerColor: Color,
    textColor: Color = Color.Black,
    modifier: Modifier = Modifier
) {
    // Clip and background share the 16 dp shape, and the border is drawn after them on that same
    // shape, so the 2 dp outline sits on the pill's edge.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(containerColor)
            .border(2.dp, Color.Black, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The title uses the text colour at 70 percent alpha, so on the black pill with white text
        // it shows as a softened white.
        Text(
            text = title,
            color = textColor.copy(alpha = 0.7f),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp
        )

        // maxLines = 1 keeps long values such as app names to one line, cutting off whatever does
        // not fit in the pill's width.
        Text(
            text = value,
            color = textColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Black,
            maxLines = 1
        )
    }
}

/**
 * The share-card version of the stat pill. Its sizes assume the one-pixel-per-dp density that
 * ShareableSummaryCard provides, so the 8 dp border is 8 px there.
 */
@Composable
fun StickerPillPx(
    title: String,
    value: String,
    containerColor: Color,
    textColor: Color = Color.Black,
    rotation: Float = 0f,
    modifier: Modifier = Modifier
) {
    // Rotation goes on the outer Box so the shadow and the face turn together as one sticker.
    Box(modifier = modifier.rotate(rotation)) {
        // Offset shadow behind the sticker
        Box(
            Modifier
                .matchParentSize()
                .offset(16.dp, 16.dp)
                .background(Color.Black, RoundedCornerShape(40.dp))
        )
        // matchParentSize gives the shadow the size of this Column without making it part of the
        // Box's measurement. Because the shadow is composed first, the face covers it except for a
        // 16 px strip shifted right and down.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(40.dp))
                .background(containerColor)
                .border(8.dp, Color.Black, RoundedCornerShape(40.dp))
                .padding(horizontal = 40.dp, vertical = 30.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = textColor.copy(alpha = 0.7f),
                fontSize = 28.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 2.sp
            )
            Text(
                text = value,
                color = textColor,
                fontSize = 55.sp,
                fontWeight = FontWeight.Black,
                maxLines = 1
            )
        }
    }
}

/**
 * Converts milliseconds by integer division, so partial units are dropped. The hours are then
 * split into fixed 720-hour months, 168-hour weeks and 24-hour days.
 */
fun Long.toReadableDuration(context: android.content.Context): String {
    val totalHours = this / (1000 * 60 * 60)
    val totalMonths = totalHours / 720 // Approx 30 days
    val remainingAfterMonth = totalHours % 720
    
    val totalWeeks = remainingAfterMonth / 168 // 7 * 24
    val remainingAfterWeek = remainingAfterMonth % 168
    
    val totalDays = remainingAfterWeek / 24
    val remainingHours = remainingAfterWeek % 24
    
    // Minutes are taken from the whole value modulo 60 and appear only when the total is under one
    // hour.
    val minutes = (this / (1000 * 60)) % 60

    // Pre-fetch strings from context for use in non-composable function
    val monthStr = context.getString(R.string.fmt_month)
    val weekStr = context.getString(R.string.fmt_week)
    val dayStr = context.getString(R.string.fmt_day)
    val hourStr = context.getString(R.string.fmt_hour)
    val minStr = context.getString(R.string.fmt_min)

    // The result names the largest non-zero unit and adds the next one down only when that unit is
    // non-zero, with no space between each number and its unit string. For 1000 hours there is 1
    // month with 280 hours left, then 1 week with 112 left, so the months branch shows 1 month and
    // 1 week and the 4 days are dropped.
    return when {
        totalMonths > 0 -> {
            if (totalWeeks > 0) "$totalMonths$monthStr $totalWeeks$weekStr" else "$totalMonths$monthStr"
        }
        totalWeeks > 0 -> {
            if (totalDays > 0) "$totalWeeks$weekStr $totalDays$dayStr" else "$totalWeeks$weekStr"
        }
        totalDays > 0 -> {
            // For 100 hours (360,000,000 ms) there are no months or weeks, leaving 4 days and 4
            // hours.
            if (remainingHours > 0) "$totalDays$dayStr $remainingHours$hourStr" else "$totalDays$dayStr"
        }
        // Reached only for 1 to 23 hours, and leftover minutes are not shown, so 2 h 50 min reads
        // as 2 hours; anything below an hour falls to the minutes branch, 0 included.
        totalHours > 0 -> {
            "$totalHours$hourStr"
        }
        else -> {
            "$minutes$minStr"
        }
    }
}

/**
 * Hours are not grouped into days, so an average above 24 hours still reads in hours. The hour
 * label is lowercased here, while the minutes label is used as stored.
 */
fun Long.toDailyDuration(context: android.content.Context): String {
    val groupHours = this / (1000 * 60 * 60)
    // For 5,400,000 ms there is 1 hour and 90 whole minutes, and 90 modulo 60 leaves 30.
    val remainingMinutes = (this / (1000 * 60)) % 60
    
    val hourStr = context.getString(R.string.fmt_hour).lowercase()
    val minStr = context.getString(R.string.fmt_min)
    
    // With at least one hour both parts are shown, even when the minutes are 0; below an hour only
    // the minutes appear, so a zero average reads as 0 followed by the minutes label.
    return if (groupHours > 0) {
        "$groupHours$hourStr ${remainingMinutes}$minStr"
    } else {
        "${remainingMinutes}$minStr"
    }
}

/*
 * Builds the Compose pages of a yearly app-usage summary: an intro, a permission page, pages that
 * turn the millisecond totals in WrappedData into hours, months, bars, counters and comparison
 * captions, and a closing FAQ page. Most pages stack a background colour, then decorative
 * AnimatedShape or Canvas patterns, then their text, so later children paint over earlier ones. On
 * the pages that read them, Boolean flags from the caller decide whether counters run, bars grow
 * and captions rotate. Moving between pages is left to the caller through the onStart, onRequest,
 * onSkip, onPrev and onReset callbacks.
 */
package com.welrovan.hype.presentation.wrapped.screens

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.welrovan.hype.R
import com.welrovan.hype.presentation.wrapped.data.AppUsageInfo
import com.welrovan.hype.presentation.wrapped.data.WrappedData
import java.util.Locale
import kotlinx.coroutines.delay

// --- Screen Composables ---

@Composable
fun AppLineupScreen(data: WrappedData, showContent: Boolean) {
    // Passed down to each row, which formats its duration through context.getString with a numeric
    // argument.
    val context = LocalContext.current
    val palette = WrappedPalettes.neonDark
    val title = stringResource(R.string.lineup_title)
    // Largest usage among the top apps, never below 1 so the bar ratios stay finite
    val maxUsage = remember(data.top5Apps) { data.top5Apps.firstOrNull()?.usageTimeMs?.toFloat()?.takeIf { it >= 1f } ?: 1f }

    // Children paint in order: the accent bar first, then the arc shape, then the scrolling list
    // on top of both.
    Box(modifier = Modifier.fillMaxSize().background(palette.backgroundColor)) {
        // Accent bar along the right edge
        Row(modifier = Modifier.fillMaxSize()) {
            // The weighted spacer takes all the width left after the fixed 40 dp box, which pins
            // that box to the right edge for the full height.
            Spacer(modifier = Modifier.weight(1f))
            Box(modifier = Modifier.fillMaxHeight().width(40.dp).background(palette.accentColor))
        }

        // Background shape
        AnimatedShape(
            modifier = Modifier.align(Alignment.BottomStart).offset(20.dp, (-10).dp),
            color = palette.accentColor.copy(alpha = 0.7f),
            shapeType = ShapeType.ARC,
            animationType = AnimationType.FLOAT
        )

        // The list scrolls lazily: a title item, one row per entry of top5Apps, then a trailing 40
        // dp spacer so the last row does not end flush with the bottom content padding.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(24.dp, 40.dp, 24.dp, 40.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            item {
                AnimateScaleIn {
                    AppLineupTitle(palette, title)
                }
            }

            // itemsIndexed hands over the zero-based position, which the row turns into its rank
            // label, so the order of top5Apps is the order shown; an empty list leaves only the
            // title and the spacer.
            itemsIndexed(data.top5Apps) { index, app ->
                    AppLineupItem(
                    app = app,
                    index = index,
                    maxUsage = maxUsage,
                    palette = palette,
                    context = context
                    )
            }

            item {
                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }
}

/**
 * Title item at 60 sp; its own top and bottom padding add to the list's 40 dp content padding and
 * 24 dp item spacing.
 */
@Composable
private fun AppLineupTitle(palette: WrappedPalette, title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(top = 40.dp, bottom = 32.dp),
        color = palette.textPrimaryColor,
        fontSize = 60.sp,
        fontWeight = FontWeight.Black,
        lineHeight = 64.sp,
    )
}

/**
 * Renders one ranked row: rank and upper-cased name on the left, formatted duration on the right,
 * and below them a progress bar whose filled width is this app's share of maxUsage.
 */
@Composable
private fun AppLineupItem(
    app: AppUsageInfo,
    index: Int,
    maxUsage: Float,
    palette: WrappedPalette,
    context: Context,
) {
    // Milliseconds become fractional hours, e.g. 5,400,000 ms gives 1.5 and 1,800,000 ms gives
    // 0.5.
    val hours = app.usageTimeMs / 3_600_000f
    val title = "${index + 1}. ${app.appName.uppercase()}"
    // Under one hour the value is shown in whole minutes, truncated (0.5 h becomes 30, 0.99 h
    // becomes 59); from one hour on, the fractional hour value goes straight into the hours format
    // string.
    val duration = if (hours < 1f) {
        context.getString(R.string.duration_minutes_only, (hours * 60).toInt())
    } else {
        context.getString(R.string.duration_hours_only, hours)
    }

    Column(modifier = Modifier.padding(bottom = 16.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // A weight without fill lets the name take at most the width left after the duration
            // is measured, so a long name gives way instead of pushing the duration out of the
            // row.
            Text(
                text = title,
                modifier = Modifier.weight(1f, fill = false),
                color = palette.textPrimaryColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace
            )
            Text(
                text = duration,
                color = palette.textSecondaryColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The faint track spans the full row width; the inner box draws the filled part over it
        // from the left.
        Box(modifier = Modifier.fillMaxWidth().height(8.dp).background(palette.textPrimaryColor.copy(alpha = 0.1f))) {
            // The fill fraction is usage divided by maxUsage, capped at 1, e.g. 5,400,000 /
            // 7,200,000 gives 0.75; the cap keeps the bar inside the track should an entry exceed
            // the first one, and the bar colour comes from the palette for the same two values.
            Box(modifier = Modifier.fillMaxWidth((app.usageTimeMs / maxUsage).coerceAtMost(1f)).fillMaxHeight().background(
                palette.getProgressColor(app.usageTimeMs.toFloat(), maxUsage)))
        }
    }
}

/**
 * Shows totalAppsUsed as a large counter between a heading and an upper-cased label, over a
 * rotating star, a scaling circle grid and a marquee text strip.
 */
@Composable
fun AppsTriedScreen(data: WrappedData, showContent: Boolean) {
    val palette = WrappedPalettes.phiBrand
    // Counts up only while the content is shown, otherwise stays at zero
    val animatedValue: State<Int> = if (showContent) {
        animateInt(data.totalAppsUsed, 0, 500)
    } else {
        // The two branches are separate call sites, so switching showContent drops the other
        // branch's state: turning it off shows 0 again, and turning it back on starts animateInt
        // afresh.
        remember { mutableIntStateOf(0) }
    }

    Box(modifier = Modifier.fillMaxSize().background(palette.backgroundColor)) {
        // Shapes
        AnimatedShape(Modifier.align(Alignment.TopEnd).offset((-20).dp, 50.dp), 150f, palette.accentColor.copy(alpha = 0.5f), ShapeType.STAR, AnimationType.ROTATE)
        AnimatedShape(modifier = Modifier.align(Alignment.BottomEnd).offset(50.dp, 50.dp), color = palette.textPrimaryColor.copy(alpha = 0.3f), shapeType = ShapeType.CIRCLE_GRID, animationType = AnimationType.SCALE)

        MarqueeBackground("MINIMAL. FOCUSED. ELEGANT. ", color = palette.textPrimaryColor)

        // Content is centred vertically; the arguments 200, 500, 800 and 1000 given to the
        // animation wrappers rise in reading order, from heading to the short bar at the bottom.
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center
        ) {
            AnimateSlideUp(200) {
                AppsTriedHeading(palette)
            }
            Spacer(modifier = Modifier.height(10.dp))
            AnimateScaleIn(500) {
                AppsTriedCounter(animatedValue, palette)
            }
            AnimateSlideUp(800) {
                AppsTriedLabel(palette)
            }
            Spacer(modifier = Modifier.height(30.dp))
            AnimateSlideUp(1000) {
                // The short bar is plain white rather than a palette colour.
                Box(modifier = Modifier.width(60.dp).height(4.dp).background(Color.White))
            }
        }
    }
}

@Composable
private fun AppsTriedHeading(palette: WrappedPalette) {
    Text(
        text = stringResource(R.string.you_explored),
        color = palette.textSecondaryColor,
        fontSize = 24.sp,
        fontWeight = FontWeight.Light,
    )
}

/**
 * Receives the State rather than its value, so the read happens inside this function and each
 * counter step recomposes this text without recomposing the whole screen.
 */
@Composable
private fun AppsTriedCounter(animatedValue: State<Int>, palette: WrappedPalette) {
    HugeText(
        text = animatedValue.value.toString(),
        fontSize = 150,
        color = palette.textPrimaryColor,
    )
}

/**
 * Upper-cased label in the accent colour at HugeText's default size of 90.
 */
@Composable
private fun AppsTriedLabel(palette: WrappedPalette) {
    val appsLabel = stringResource(R.string.apps).uppercase()
    HugeText(
        text = appsLabel,
        color = palette.accentColor,
    )
}

/**
 * Shows the average daily screen time as hours and minutes, plus a caption card that cycles
 * through shuffled comparison and usage-tier lines while isActive is true.
 */
@Composable
fun AverageUsageScreen(
    data: WrappedData,
    isActive: Boolean
) {
    val context: Context = LocalContext.current
    val palette = WrappedPalette(Color(0xFFFF5F00), Color.Black, Color.White, Color(0xFF212121))
    // Integer division splits the daily average, e.g. 9,000,000 ms gives 2 hours and 30 minutes,
    // so totalMinutes becomes 150.
    val hours = data.averageDailyUsageMs / 3600000
    val minutes = (data.averageDailyUsageMs % 3600000) / 60000
    val totalMinutes = (60L * hours + minutes).toInt()
    val yourText = stringResource(R.string.avg_screen_your)
    val dailyDoseText = stringResource(R.string.avg_screen_daily_dose)
    val hoursText = stringResource(R.string.avg_screen_hours)
    val minsText = stringResource(R.string.avg_screen_mins)
    // Each comparison divides totalMinutes by a fixed length and shows at least 1; with 150
    // minutes: movies 1, books 7, walks 7, coffee 5, songs 50, naps 7, workouts 3, episodes 3.
    // context.getString is used because the remember block is not composable, so stringResource
    // cannot be called inside it.
    val comparisonMessages = remember(totalMinutes) {
        listOf(
            context.getString(R.string.comparison_movies, (totalMinutes / 120).coerceAtLeast(1)),
            context.getString(R.string.comparison_books, (totalMinutes * 30 / 600).coerceAtLeast(1)),
            context.getString(R.string.comparison_walks, (totalMinutes / 20).coerceAtLeast(1)),
            context.getString(R.string.comparison_coffee, (totalMinutes / 30).coerceAtLeast(1)),
            context.getString(R.string.comparison_songs, (totalMinutes / 3).coerceAtLeast(1)),
            context.getString(R.string.comparison_naps, (totalMinutes / 20).coerceAtLeast(1)),
            context.getString(R.string.comparison_workouts, (totalMinutes / 45).coerceAtLeast(1)),
            context.getString(R.string.comparison_episodes, (totalMinutes / 40).coerceAtLeast(1))
        )
    }

    // Whole hours pick one of five caption tiers: below 2, below 4, below 6, below 8, and 8 or
    // more; 2 h 30 m lands in the moderate tier because only the whole hours are compared.
    val captions = remember(hours) {
        when {
            hours < 2 -> listOf(
                context.getString(R.string.usage_light_1),
                context.getString(R.string.usage_light_2),
                context.getString(R.string.usage_light_3),
                context.getString(R.string.usage_light_4)
            )
            hours < 4 -> listOf(
                context.getString(R.string.usage_moderate_1),
                context.getString(R.string.usage_moderate_2),
                context.getString(R.string.usage_moderate_3),
                context.getString(R.string.usage_moderate_4)
            )
            hours < 6 -> listOf(
                context.getString(R.string.usage_heavy_1),
                context.getString(R.string.usage_heavy_2),
                context.getString(R.string.usage_heavy_3),
                context.getString(R.string.usage_heavy_4)
            )
            hours < 8 -> listOf(
                context.getString(R.string.usage_extreme_1),
                context.getString(R.string.usage_extreme_2),
                context.getString(R.string.usage_extreme_3),
                context.getString(R.string.usage_extreme_4)
            )
            else -> listOf(
                context.getString(R.string.usage_legendary_1),
                context.getString(R.string.usage_legendary_2),
                context.getString(R.string.usage_legendary_3),
                context.getString(R.string.usage_legendary_4)
            )
        }
    }
    // The eight comparisons and four tier captions make twelve lines, shuffled once; remember
    // keeps that order across recompositions until either input list changes.
    val allCaptions = remember(comparisonMessages, captions) {
        (comparisonMessages + captions).shuffled()
    }

    var captionIndex by remember { mutableIntStateOf(0) }
    // Rotate to the next caption every 3.5 seconds while the screen is active
    LaunchedEffect(isActive) {
        if (isActive) {
            // The first change waits 3.5 s, then the index advances every 3.5 s and wraps with the
            // modulo, 11 back to 0 for twelve captions. The loop ends only when isActive changes
            // or the screen leaves composition, which cancels the coroutine; the index then keeps
            // its last value.
            delay(3500)
            while (true) {
                captionIndex = (captionIndex + 1) % allCaptions.size
                delay(3500)
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(palette.backgroundColor)
    ) {
        // Diagonal stripe pattern covering the whole screen
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.2f)
        ) {
            // Stripes sit 120 px apart, each running from above the top edge down and to the left
            // by the canvas height. Example: a 1080 x 2400 canvas gives columns 9 and lineCount
            // 34, so i runs from -10 to 33 and the start x from -1200 to 3960, far enough right
            // that lines shifted left by 2400 still reach the right edge.
            val columns = size.width / 120f
            val lineCount = (size.height / 120f + columns).toInt() + 5
            for (i in -10 until lineCount) {
                val x = i * 120f
                drawLine(
                    color = palette.textPrimaryColor,
                    start = Offset(x, -100f),
                    end = Offset(x - size.height, size.height + 100f),
                    strokeWidth = 60f
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Pushes content below the status bar; with SpaceBetween, this spacer, the title
            // block, the time row, the caption and the bottom spacer are spread over the full
            // height.
            Spacer(modifier = Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))

            Column {
                AnimateSlideUp(0) {
                    Text(
                        text = yourText,
                        color = palette.textSecondaryColor,
                        fontSize = 50.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = (-2).sp
                    )
                }
                AnimateSlideUp(200) {
                    Box(
                        modifier = Modifier
                            .background(palette.textPrimaryColor)
                            .padding(horizontal = 12.dp, vertical = 4.dp)
                    ) {
                        Text(
                            text = dailyDoseText,
                            color = palette.backgroundColor,
                            fontSize = 50.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = (-2).sp
                        )
                    }
                }
            }

            // Hours, colon and minutes are scaled in with arguments 500, 600 and 700, left to
            // right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AnimateScaleIn(500) {
                    HoursRow(palette, hoursText, hours)
                }
                AnimateScaleIn(600) {
                    ColonSeparator(palette)
                }
                AnimateScaleIn(700) {
                    MinutesRow(palette, minsText, minutes)
                }
            }

            AnimateSlideUp(1200) {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The caption is looked up by the rotating index, while AnimatedContent is
                    // keyed on the text itself, so an index change that lands on an identical
                    // string plays no transition.
                    val currentText = allCaptions[captionIndex]
                    Card(
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = palette.backgroundColor.copy(alpha = 0.8f)
                        ),
                        modifier = Modifier
                    ) {
                        // The incoming caption slides up from below by its full height while the
                        // outgoing one slides out upward, both fading over 800 ms.
                        AnimatedContent(
                            targetState = currentText,
                            transitionSpec = {
                                (slideInVertically { it } + fadeIn(tween(800)))
                                    .togetherWith(slideOutVertically { -it } + fadeOut(tween(800)))
                            }
                        ) { text ->
                            Text(
                                text = text,
                                color = palette.textPrimaryColor,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                lineHeight = 28.sp,
                                modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp)
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Draws the hour count twice in one Box: a half-transparent copy shifted 4 dp right and down sits
 * under the full-colour copy as a shadow, and the label follows on an accent-coloured strip; the
 * whole column is passed through hovering(15f, 2000).
 */
@Composable
private fun HoursRow(palette: WrappedPalette, label: String, count: Long) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.hovering(15f, 2000)
    ) {
        Box {
            Text(
                text = "$count",
                color = palette.textSecondaryColor.copy(alpha = 0.5f),
                fontSize = 120.sp,
                fontWeight = FontWeight.Black,
                modifier = Modifier.offset(4.dp, 4.dp)
            )
            Text(
                text = "$count",
                color = palette.textPrimaryColor,
                fontSize = 120.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = (-4).sp
            )
        }
        Text(
            label,
            color = palette.textSecondaryColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .background(palette.accentColor)
                .padding(horizontal = 8.dp)
        )
    }
}

/**
 * Same layout as HoursRow, applied to the minutes; the two share every size, offset and hovering
 * argument, so both numbers line up only while they keep matching.
 */
@Composable
private fun MinutesRow(palette: WrappedPalette, label: String, count: Long) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.hovering(15f, 2000)
    ) {
        Box {
            Text(
                text = "$count",
                color = palette.textSecondaryColor.copy(alpha = 0.5f),
                fontSize = 120.sp,
                fontWeight = FontWeight.Black,
                modifier = Modifier.offset(4.dp, 4.dp)
            )
            Text(
                text = "$count",
                color = palette.textPrimaryColor,
                fontSize = 120.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = (-4).sp
            )
        }
        Text(
            label,
            color = palette.textSecondaryColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .background(palette.accentColor)
                .padding(horizontal = 8.dp)
        )
    }
}

/**
 * The colon uses the same 120 sp size and hovering arguments as the digits; its 30 dp bottom
 * padding lifts it relative to them in the vertically centred row.
 */
@Composable
private fun ColonSeparator(palette: WrappedPalette) {
    Text(
        text = ":",
        color = palette.textPrimaryColor,
        fontSize = 120.sp,
        fontWeight = FontWeight.Black,
        modifier = Modifier
            .padding(start = 8.dp, end = 8.dp, bottom = 30.dp)
            .hovering(15f, 2000)
    )
}

/**
 * Draws one horizontal bar per month with usage, with widths relative to the busiest month, each
 * labelled with a compact duration and its percentage of the year; the bars grow from zero while
 * isVisible is true.
 */
@Composable
fun MonthlyBreakdownScreen(data: WrappedData, isVisible: Boolean) {
    val context = LocalContext.current
    val palette = WrappedPalettes.popPink
    val title = stringResource(R.string.monthly_title)
    
    // Twelve labels in calendar order; each bar picks its label by monthIndex, which therefore has
    // to lie between 0 and 11.
    val months =
        listOf(
            stringResource(R.string.month_jan),
            stringResource(R.string.month_feb),
            stringResource(R.string.month_mar),
            stringResource(R.string.month_apr),
            stringResource(R.string.month_may),
            stringResource(R.string.month_jun),
            stringResource(R.string.month_jul),
            stringResource(R.string.month_aug),
            stringResource(R.string.month_sep),
            stringResource(R.string.month_oct),
            stringResource(R.string.month_nov),
            stringResource(R.string.month_dec)
        )
    
    // The maximum is taken over all entries, including those the filter below drops; an empty list
    // falls back to 1 so the width division never sees zero.
    val maxUsage = data.monthlyData.maxOfOrNull { it.usageTimeMs } ?: 1L
    // Clamped to at least 1 for the percentage division; an all-zero year shows no bars anyway,
    // since the filter drops zero months.
    val totalYearUsage = data.monthlyData.sumOf { it.usageTimeMs }.coerceAtLeast(1L)

    Column(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(palette.backgroundColor)
                .padding(top = WindowInsets.systemBars.asPaddingValues().calculateTopPadding() + 20.dp)
                .padding(24.dp)
        ) {
            AnimateSlideUp {
                Text(
                    title,
                    color = palette.textPrimaryColor,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Black,
                    lineHeight = 36.sp
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 12.dp)
                .padding(end = 12.dp, bottom = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            // Only months flagged hasData with positive usage get a row, and index counts within
            // that filtered list, so the animation stagger has no gaps for skipped months.
            data.monthlyData.filter { it.hasData && it.usageTimeMs > 0 }.forEachIndexed { index, d ->
                val fUsage = d.usageTimeMs.toFloat()
                val fMax = maxUsage.toFloat()
                var widthFactor = (fUsage / fMax)
                // Small months are widened to 10% of the row so their bar and label stay visible.
                if (widthFactor < 0.1f) widthFactor = 0.1f
                
                // Share of the year, truncated, e.g. 50 h in a 600 h year gives 8.
                val percentageOfTotal = ((fUsage / totalYearUsage.toFloat()) * 100).toInt()
                // Example: 100,000,000 ms gives 27 whole hours and 46 leftover minutes.
                val monthTotalHours = (d.usageTimeMs / (1000 * 60 * 60)).toInt()
                val monthTotalMins = ((d.usageTimeMs % (1000 * 60 * 60)) / (1000 * 60)).toInt()
                // A month is counted as 30 days (720 hours)
                val m = monthTotalHours / 720
                // For 27 hours: m = 0, dd = 1, h = 3; for 1000 hours: m = 1, dd = 11, h = 16.
                // Because 720 is a multiple of 24, the hour remainder needs no months subtracted
                // first.
                val dd = (monthTotalHours % 720) / 24
                val h = monthTotalHours % 24

                // Units are appended largest first and zero units are skipped, so 48 hours yields
                // only the days part, whose trailing space trim removes.
                val timeStrBuilder = StringBuilder()
                if (m > 0) timeStrBuilder.append(context.getString(R.string.time_short_months, m) + " ")
                if (dd > 0) timeStrBuilder.append(context.getString(R.string.time_short_days, dd) + " ")
                if (h > 0) timeStrBuilder.append(context.getString(R.string.time_short_hours, h))
                // The builder is empty only when the month has under one hour, and then the
                // leftover minutes are shown instead.
                if (timeStrBuilder.isEmpty()) timeStrBuilder.append(context.getString(R.string.time_short_mins, monthTotalMins))

                val directTimeStr = timeStrBuilder.toString().trim()

                // Each bar animates from 0 to its width over 1000 ms, delayed 50 ms per position,
                // so a twelfth bar starts 550 ms after the first; when isVisible turns false, the
                // bars shrink back to 0 with the same spec.
                val animFill by animateFloatAsState(
                    targetValue = if (isVisible) widthFactor else 0f,
                    animationSpec = tween(durationMillis = 1000, delayMillis = index * 50),
                    label = "bar"
                )

                Row(
                    modifier = Modifier.fillMaxWidth().height(30.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A fixed 60 dp label column makes every bar start at the same x.
                    Text(
                        months[d.monthIndex],
                        modifier = Modifier.width(60.dp).padding(start = 16.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Box(modifier = Modifier.weight(1f).fillMaxHeight().padding(vertical = 4.dp)) {
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(animFill)
                                .background(palette.backgroundColor),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            // The text appears only once the bar passes 5% of the row, which hides
                            // it while the bar is still too short to hold it; every bar ends at
                            // 10% or more, so each label shows once the bar is fully grown.
                            if (animFill > 0.05f) {
                                Text(
                                    "${directTimeStr.uppercase()} ($percentageOfTotal%)",
                                    modifier = Modifier.padding(end = 8.dp),
                                    color = Color.Black,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Decorative animated shapes drawn over the screen
    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedShape(
            Modifier.align(Alignment.BottomStart).offset(20.dp, (-80).dp),
            color = palette.textSecondaryColor.copy(alpha = 0.5f),
            shapeType = ShapeType.SPIRAL,
            animationType = AnimationType.ROTATE
        )
        AnimatedShape(
            Modifier.align(Alignment.TopEnd).offset((-40).dp, 120.dp),
            color = palette.textPrimaryColor.copy(alpha = 0.4f),
            shapeType = ShapeType.SQUIGGLE,
            animationType = AnimationType.FLOAT
        )
    }
}

/**
 * Square black bullet, 12 dp gap, then bold black text, centred vertically in a row.
 */
@Composable
fun PrivacyItem(text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.size(12.dp).background(Color.Black))
        Spacer(modifier = Modifier.width(12.dp))
        Text(text, color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

// Total-usage screen: shows the hours spent in apps, rotating captions and animated shapes.
@Composable
fun TotalUsageScreen(data: WrappedData, isActive: Boolean) {
    val context: Context = LocalContext.current
    val theme = WrappedPalettes.brutalYellow
    // Integer division truncates to whole hours, e.g. 3,153,600,000 ms gives 876.
    val usageHours = data.totalUsageTimeMs / (1000 * 60 * 60)
    
    val totalText = stringResource(R.string.total_screen_total)
    val screenText = stringResource(R.string.total_screen_screen)
    val timeText = stringResource(R.string.total_screen_time)
    val hrsText = stringResource(R.string.total_screen_hours)
    
    // Comparisons from whole hours with a floor of 1. For 876 hours: 10.0% of an 8760-hour year,
    // movies 438, work weeks 21, flights 58, books 146, sleep 109, marathons 175, songs 17520.
    // String.format takes the device's default locale, so the decimal separator may be a comma.
    val indispensableOptions = remember(usageHours) {
        val perc = (usageHours.toFloat() / (365f * 24f) * 100f)
        listOf(
            context.getString(R.string.total_comparison_year_percent, String.format("%.1f", perc)),
            context.getString(R.string.total_comparison_movies, maxOf(1, (usageHours / 2).toInt())),
            context.getString(R.string.total_comparison_work_weeks, maxOf(1, (usageHours / 40).toInt())),
            context.getString(R.string.total_comparison_flights, maxOf(1, (usageHours / 15).toInt())),
            context.getString(R.string.total_comparison_books, maxOf(1, (usageHours / 6).toInt())),
            context.getString(R.string.total_comparison_sleep, maxOf(1, (usageHours / 8).toInt())),
            context.getString(R.string.total_comparison_marathons, maxOf(1, (usageHours / 5).toInt())),
            context.getString(R.string.total_comparison_songs, maxOf(1, (usageHours * 20).toInt()))
        )
    }

    // Tier by whole hours: under 500, 500 to 999, 1000 to 1499, 1500 to 1999, and 2000 or more;
    // 876 hours picks the regular captions.
    val standardTauntOptions = remember(usageHours) {
        when {
            usageHours < 500 -> listOf(
                context.getString(R.string.total_casual_1),
                context.getString(R.string.total_casual_2),
                context.getString(R.string.total_casual_3),
                context.getString(R.string.total_casual_4)
            )
            usageHours < 1000 -> listOf(
                context.getString(R.string.total_regular_1),
                context.getString(R.string.total_regular_2),
                context.getString(R.string.total_regular_3),
                context.getString(R.string.total_regular_4)
            )
            usageHours < 1500 -> listOf(
                context.getString(R.string.total_heavy_1),
                context.getString(R.string.total_heavy_2),
                context.getString(R.string.total_heavy_3),
                context.getString(R.string.total_heavy_4)
            )
            usageHours < 2000 -> listOf(
                context.getString(R.string.total_extreme_1),
                context.getString(R.string.total_extreme_2),
                context.getString(R.string.total_extreme_3),
                context.getString(R.string.total_extreme_4)
            )
            else -> listOf(
                context.getString(R.string.total_legendary_1),
                context.getString(R.string.total_legendary_2),
                context.getString(R.string.total_legendary_3),
                context.getString(R.string.total_legendary_4)
            )
        }
    }
    
    // Eight comparisons plus four tier captions, shuffled once and kept until either list changes;
    // their count, twelve, is the modulus for the rotation below.
    val allTaunts = remember(indispensableOptions, standardTauntOptions) {
        (indispensableOptions + standardTauntOptions).shuffled()
    }
    
    var rotatingIndex by androidx.compose.runtime.remember { mutableIntStateOf(0) }
    
    LaunchedEffect(isActive) {
        // An inactive screen starts no rotation; when isActive flips, the effect restarts, so each
        // activation waits the full 3 s again before the first change, starting from wherever the
        // index was left.
        if (!isActive) return@LaunchedEffect
        
        var startDelay: Long = 3000
        val changeTime: Long = 3000
        
        delay(startDelay)
        while (true) {
            // Advances every 3 s and wraps to 0 after the last caption; the loop runs until the
            // effect is cancelled.
            rotatingIndex = (rotatingIndex + 1) % allTaunts.size
            delay(changeTime)
        }
    }

    // Counts up to the whole-hour total while active; the else branch is a separate call site, so
    // deactivating shows 0, and reactivating restarts the count.
    val animatedValue: State<Int> = if (isActive) {
        animateInt(
            target = usageHours.toInt(),
            duration = 500
        )
    } else {
        androidx.compose.runtime.remember { mutableIntStateOf(0) }
    }

    Box(modifier = Modifier.fillMaxSize().background(theme.backgroundColor)) {
        // Faint dot pattern behind the content
        Canvas(modifier = Modifier.fillMaxSize().alpha(0.15f)) {
            // Dots sit on a 32 dp grid starting at the top-left corner, each 2 dp in radius, in
            // the accent colour at 15% alpha.
            val spacing = 32.dp.toPx()
            var y = 0f
            while (y < size.height) {
                var x = 0f
                while (x < size.width) {
                    drawCircle(color = theme.accentColor, radius = 2.dp.toPx(), center = Offset(x, y))
                    x += spacing
                }
                y += spacing
            }
        }

        AnimatedShape(
            modifier = Modifier.align(Alignment.TopEnd).offset((-20).dp, 30.dp),
            color = theme.accentColor.copy(alpha = 0.5f),
            shapeType = ShapeType.STAR,
            animationType = AnimationType.SCALE
        )
        AnimatedShape(
            modifier = Modifier.align(Alignment.BottomStart).offset(20.dp, 30.dp),
            size = 150f,
            color = theme.backgroundColor.copy(alpha = 0.5f),
            shapeType = ShapeType.SQUIGGLE,
            animationType = AnimationType.ROTATE
        )

        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Spacer(modifier = Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 20.dp))

            Column {
                AnimateSlideUp(0) {
                    Text(text = totalText, color = theme.accentColor, fontSize = 60.sp, fontWeight = FontWeight.Black, lineHeight = 55.sp)
                }
                AnimateSlideUp(150) {
                    Text(text = screenText, color = theme.accentColor, fontSize = 60.sp, fontWeight = FontWeight.Black, lineHeight = 55.sp)
                }
                AnimateSlideUp(300) {
                    Text(text = timeText, color = theme.accentColor, fontSize = 60.sp, fontWeight = FontWeight.Black, lineHeight = 55.sp)
                }
            }

            Column(modifier = Modifier.fillMaxWidth()) {
                // The fixed 160 dp height keeps the block the same size as the digit count grows
                // during counting; both copies read animatedValue, so they count in step.
                Box(modifier = Modifier.height(160.dp)) {
                    // Offset copy in the palette colour acts as a shadow for the black number
                    AnimateScaleIn(600) {
                        Text(
                            text = animatedValue.value.toString(),
                            modifier = Modifier.offset(6.dp, 6.dp).hovering(10f, 3000),
                            color = theme.backgroundColor,
                            fontSize = 100.sp,
                            fontWeight = FontWeight.Black
                        )
                    }
                    AnimateScaleIn(700) {
                        Text(
                            text = animatedValue.value.toString(),
                            modifier = Modifier.hovering(10f, 3000),
                            color = Color.Black,
                            fontSize = 100.sp,
                            fontWeight = FontWeight.Black
                        )
                    }
                }

                AnimateSlideUp(900) {
                    Text(text = hrsText, color = theme.accentColor, fontSize = 60.sp, fontWeight = FontWeight.Black, lineHeight = 55.sp)
                }
            }

            AnimateSlideUp(2500) {
                Box(
                    modifier = Modifier.fillMaxWidth().background(Color.Black).padding(20.dp).height(64.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Keyed on the index rather than the text, so every advance animates even if
                    // two neighbouring captions read the same; the text is upper-cased only when
                    // shown.
                    AnimatedContent(
                        targetState = rotatingIndex,
                        transitionSpec = {
                            (slideInVertically { it } + fadeIn()) togetherWith (slideOutVertically { -it } + fadeOut())
                        },
                        label = "caption"
                    ) { index ->
                        Text(
                            text = allTaunts[index].uppercase(),
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 24.sp
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Lists up to seven app names from ghostApps under a shaking title, with a count of the rest, or
 * an empty-state line when there are none, over random streaks and a dark vignette.
 */
@Composable
fun GhostAppsScreen(
    data: WrappedData,
    isActive: Boolean,
) {
    val labelText = stringResource(R.string.ghost_title)
    val subtitle = stringResource(R.string.ghost_subtitle)
    val emptyText = stringResource(R.string.ghost_no_victims)

    val palette = WrappedPalette(
        backgroundColor = Color.Black,
        textPrimaryColor = Color(0xFFFF0000),
        textSecondaryColor = Color(0xFFB00000),
        accentColor = Color.White
    )

    // Only the first seven are shown; the full list size still drives the overflow label below.
    val houseApps = remember(data.ghostApps) { data.ghostApps.take(7) }

    // One infinite transition drives both axes: x swings between -2 and 2 every 50 ms, y between
    // -1 and 1 every 80 ms, both reversing; with full cycles of 100 and 160 ms, the combined
    // jitter repeats every 800 ms.
    val shakeAnim = rememberInfiniteTransition(label = "shake")
    val shakeX by shakeAnim.animateFloat(
        initialValue = -2f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(50, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "shakeX"
    )
    val shakeY by shakeAnim.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(80, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "shakeY"
    )

    Box(modifier = Modifier
        .fillMaxSize()
        .background(palette.backgroundColor)) {
        // The streaks use Math.random inside the draw block, so each redraw of this canvas places
        // them anew.
        Canvas(modifier = Modifier.fillMaxSize()) {
            fillBackgroundParticles(palette)
        }

        val decorAlpha = 0.4f
        AnimatedShape(
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(x = (-30).dp, y = 50.dp),
            size = 150f,
            color = palette.textSecondaryColor.copy(alpha = decorAlpha),
            shapeType = ShapeType.CIRCLE_GRID,
            animationType = AnimationType.ROTATE
        )

        AnimatedShape(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(x = 40.dp, y = (-40).dp),
            color = palette.textPrimaryColor.copy(alpha = 0.3f),
            shapeType = ShapeType.SQUIGGLE,
            animationType = AnimationType.FLOAT
        )

        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnimateScaleIn(200) {
                labelWithShadow(labelText, palette, shakeX, shakeY)
            }

            Spacer(modifier = Modifier.height(40.dp))

            AnimateSlideUp(500) {
                subtitleText(subtitle)
            }

            Spacer(modifier = Modifier.height(30.dp))

            // An empty list gets the empty-state text instead of the list column and overflow
            // label.
            if (houseApps.isEmpty()) {
                AnimateScaleIn(800) {
                    emptyGhostText(emptyText)
                }
            } else {
                androidx.compose.foundation.layout.Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Rows appear one after another: the argument is 700 for the first and grows
                    // by 150, reaching 1600 for the seventh, before the overflow label at 1800.
                    houseApps.forEachIndexed { index, app ->
                        AnimateSlideUp(index * 150 + 700) {
                            alternatingUpperCaseLine(app, index, palette)
                        }
                    }

                    // Shown only when take(7) cut some apps off.
                    if (data.ghostApps.size > 7) {
                        Spacer(modifier = Modifier.height(16.dp))
                        AnimateSlideUp(1800) {
                            moreSoulsLabel(data)
                        }
                    }
                }
            }
        }
    }
}

// Random streaks across the screen, then a radial vignette darkening the edges.
private fun DrawScope.fillBackgroundParticles(palette: WrappedPalette) {
    val particles = 15
    repeat(particles) {
        // Each streak starts at a random point on the canvas and ends within 150 px of it on each
        // axis, since the random offset is centred on zero and scaled by 300.
        val x = size.width * Math.random().toFloat()
        val y = size.height * Math.random().toFloat()
        val endX = x + (Math.random().toFloat() - 0.5f) * 300f
        val endY = y + (Math.random().toFloat() - 0.5f) * 300f

        // Fifteen faint lines in the primary colour; the stroke width is a random whole number
        // from 2 to 6 px, as the range is inclusive.
        drawLine(
            color = palette.textPrimaryColor.copy(alpha = 0.15f),
            start = Offset(x, y),
            end = Offset(endX, endY),
            strokeWidth = (2..6).random().toFloat()
        )
    }

    // Drawn last, over the streaks: transparent at the centre and fading to black at 80% of the
    // shorter side, which darkens the edges and corners.
    drawRect(
        brush = Brush.radialGradient(
            colors = listOf(Color.Transparent, Color.Black),
            center = center,
            radius = size.minDimension * 0.8f
        )
    )
}

/**
 * Stacks two copies of the title: a blurred, half-transparent copy fixed 4 dp down and right as a
 * glow, and the main copy moved on each frame by the shake values, which are taken as dp.
 */
@Composable
private fun labelWithShadow(
    text: String,
    palette: WrappedPalette,
    shakeX: Float,
    shakeY: Float
) {
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = text,
            modifier = Modifier
                .offset(4.dp, 4.dp)
                .blur(4.dp),
            color = palette.textSecondaryColor.copy(alpha = 0.5f),
            fontSize = 50.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 4.sp
        )
        Text(
            text = text,
            modifier = Modifier
                .offset(shakeX.dp, shakeY.dp),
            color = palette.textPrimaryColor,
            fontSize = 50.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 4.sp
        )
    }
}

@Composable
private fun subtitleText(text: String) {
    Text(
        text = text,
        color = Color.White.copy(alpha = 0.7f),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 1.sp
    )
}

@Composable
private fun emptyGhostText(text: String) {
    Text(
        text = text,
        color = Color.White,
        fontSize = 30.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 35.sp
    )
}

/**
 * Upper-cases the name and alternates colours by position, white at even indices and the primary
 * colour at odd ones; the shadow with zero offset and blur 10 gives every line the same glow in
 * the primary colour.
 */
@Composable
private fun alternatingUpperCaseLine(
    app: String,
    index: Int,
    palette: WrappedPalette
) {
    Text(
        text = app.uppercase(),
        color = if (index % 2 == 0) Color.White else palette.textPrimaryColor,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 2.sp,
        style = TextStyle(
            shadow = Shadow(
                color = palette.textPrimaryColor,
                offset = Offset(0f, 0f),
                blurRadius = 10f
            )
        )
    )
}

/**
 * Counts the apps cut off by the seven-item limit, e.g. 10 ghost apps give 3; it is called only
 * when there are more than seven.
 */
@Composable
private fun moreSoulsLabel(data: WrappedData) {
    Text(
        text = stringResource(R.string.ghost_more_souls, data.ghostApps.size - 7),
        color = Color.Gray,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Shows the most used app: its application icon in a framed tile, its upper-cased name, and its
 * usage as a counting hour total and as a months, days and hours line.
 */
@Composable
fun TopAppScreen(data: WrappedData, animate: Boolean) {
    val context = LocalContext.current
    val palette = WrappedPalettes.popPink
    
    // Looked up once per package name; any exception, such as a package that is not installed,
    // leaves the icon null.
    val appIcon = remember(data.topAppPackage) {
        try {
            context.packageManager.getApplicationIcon(data.topAppPackage)
        } catch (e: Exception) { null }
    }
    
    // Usage in whole hours; without animation the counter stays at 0
    val hoursState = if (animate) {
        // Whole hours of the top app's usage, counted up over 1000 ms; every value derived below
        // follows the animated number, so the breakdown text also changes during the count.
        animateInt((data.topAppUsageMs / 3600000).toInt(), duration = 1000)
    } else {
        remember { mutableIntStateOf(0) }
    }
    val totalHours = hoursState.value

    // Split into 30-day months, days and leftover hours
    val months = totalHours / 720
    // Example: 1000 hours gives months 1, days 11 and hours 16, since 720 + 11 × 24 + 16 = 1000.
    val days = totalHours % 720 / 24
    val hours = totalHours % 24
    
    val monthLabel = stringResource(R.string.time_months)
    val dayLabel = stringResource(R.string.time_days)
    val hourLabel = stringResource(R.string.time_hours)
    val yourNumberOne = stringResource(R.string.your_number_one)
    val thatsLabel = stringResource(R.string.time_thats)
    
    // Months and days appear only when non-zero and end with a comma, while hours are appended
    // every time, so 30 hours reads as the lead-in, 1 day, then 6 hours, and an exact 24 still
    // shows 0 hours.
    val top3String = buildString {
        append("$thatsLabel ")
        if (months > 0) append("$months $monthLabel, ")
        if (days > 0) append("$days $dayLabel, ")
        append("$hours $hourLabel")
    }.trim()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(palette.backgroundColor)
    ) {
        RotatingBackgroundShape(
            color = palette.textPrimaryColor,
            alpha = 1f
        )
        
        AnimatedShape(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 20.dp, y = 80.dp),
            color = palette.accentColor,
            shapeType = ShapeType.CIRCLE_GRID,
            animationType = AnimationType.SCALE
        )
        
        AnimatedShape(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = (-30).dp, y = (-100).dp),
            color = palette.textSecondaryColor,
            shapeType = ShapeType.ARC,
            animationType = AnimationType.ROTATE
        )
        
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnimateSlideUp {
                Text(
                    text = yourNumberOne,
                    color = Color.White,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            
            Spacer(modifier = Modifier.height(30.dp))
            
            AnimateScaleIn(300) {
                // Modifier order decides the look: clip shapes everything after it, the fill is
                // drawn inside the rounded shape, and the 2 dp white border is drawn on the same
                // 30% rounded shape over the fill.
                Box(
                    modifier = Modifier
                        .size(200.dp)
                        .iconAnimation()
                        .clip(RoundedCornerShape(30))
                        .background(palette.textPrimaryColor)
                        .border(2.dp, Color.White, RoundedCornerShape(30)),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon looked up above; an app that is gone leaves the tile empty.
                    appIcon?.let { Image(it.toBitmap().asImageBitmap(), contentDescription = data.topAppName, modifier = Modifier.size(120.dp)) }
                }
            }
            
            Spacer(modifier = Modifier.height(16.dp))
            
            AnimateSlideUp(600) {
                Text(
                    text = data.topAppName.uppercase(),
                    color = Color.White,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 40.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            
            Spacer(modifier = Modifier.height(24.dp))
            
            AnimateSlideUp(900) {
                // The animated total in whole hours, shown as black text on a white strip above
                // the breakdown line.
                Text(
                    text = "$totalHours $hourLabel",
                    color = Color.Black,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .background(Color.White)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
            
            Spacer(modifier = Modifier.height(8.dp))
            
            AnimateSlideUp(1100) {
                Text(
                    text = top3String.uppercase(),
                    color = Color.White.copy(0.7f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Large bold label in the primary colour at 60% alpha, with 2 sp letter spacing.
 */
@Composable
private fun TotalUsageLabel(palette: WrappedPalette, totalUsageLabel: String) {
    Text(
        text = totalUsageLabel,
        color = palette.textPrimaryColor.copy(alpha = 0.6f),
        fontSize = 40.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 2.sp
    )
}

/**
 * Strokes rounded S-shaped bands, 40 dp wide and 100 dp apart, from just above the top edge to
 * just below the bottom; control points 200 dp to either side of the start x bend each band right
 * and then left.
 */
private fun drawSunburstRays(palette: WrappedPalette, drawScope: DrawScope) = with(drawScope) {
    val color = palette.accentColor
    val rayWidth = 40.dp.toPx()
    val gap = 100.dp.toPx()
    val skew = 200.dp.toPx()
    // Need to draw extra lines to cover skew
    val totalLines = (size.width / gap).toInt() + 2
    // Starting at -2 adds bands left of the canvas whose bends swing into view. Example at density
    // 3 on a 1080 px width: gap 300 px and totalLines 5, so i runs from -2 to 4 and x from -600 to
    // 1200.
    for (i in -2 until totalLines) {
        val xPos = i * gap
        val path = Path().apply {
            moveTo(xPos, -50f) // start offscreen top
            // S-shaped wave that ends offscreen bottom
            cubicTo(
                xPos + skew, size.height * 0.3f,
                xPos - skew, size.height * 0.7f,
                xPos, size.height + 50f
            )
        }
        drawPath(
            path = path,
            color = color,
            style = Stroke(width = rayWidth, cap = StrokeCap.Round)
        )
    }
}

/**
 * Intro page: a tap anywhere on the gradient calls onStart; the texts and bars animate in with
 * rising arguments from 100 to 1800.
 */
@Composable
fun WrappedIntroScreen(onStart: () -> Unit) {
    val palette = WrappedPalettes.neonDark
    // The gradient runs diagonally from the top-left corner to a fixed point 1000 px right and
    // down; past that point the end colour continues, as the default tile mode clamps.
    val gradient = listOf(Color(0xFFBBDEFB), Color(0xFF1977D2))

    // Background for intro
    val brush = Brush.linearGradient(
        colors = gradient,
        start = Offset(0f, 0f),
        end = Offset(1000f, 1000f)
    )

    // clickable sits on the outer box, so a tap on any of the shapes or texts inside reaches
    // onStart.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush)
            .clickable { onStart() }
    ) {
        PatternOverlay(Color.Black)
        AnimatedShape(
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset((-40).dp, 40.dp),
            color = Color.Black.copy(alpha = 0.7f),
            shapeType = ShapeType.STAR,
            animationType = AnimationType.SCALE
        )
        AnimatedShape(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(40.dp, (-40).dp),
            color = Color.White.copy(alpha = 0.5f),
            shapeType = ShapeType.SQUIGGLE,
            animationType = AnimationType.ROTATE
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AnimateSlideUp(100) {
                    Text(
                        text = stringResource(R.string.wrapped2025),
                        color = Color.Black,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                AnimateSlideUp(200) {
                    Text(
                        text = stringResource(R.string.yearInReview),
                        color = Color.Black,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                AnimateSlideUp(500) {
                    Box(
                        modifier = Modifier
                            .width(60.dp)
                            .height(6.dp)
                            .background(Color.Black)
                    )
                }
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AnimateScaleIn(800) {
                    Text(
                        text = stringResource(R.string.the_year),
                        color = Color.White,
                        fontSize = 70.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                AnimateSlideUp(1200) {
                    Box(
                        modifier = Modifier
                            .width(60.dp)
                            .height(6.dp)
                            .background(Color.Black)
                    )
                }
            }
            // A zero-height spacer still counts as a child for SpaceEvenly, so it adds one more
            // equal gap between the middle block and the start prompt.
            Spacer(modifier = Modifier.height(0.dp))
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AnimateScaleIn(1800) {
                    Text(
                        text = stringResource(R.string.startHype),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * Permission page: the colours, status badge and message follow hasAccess, the settings button
 * appears only while access is missing, Skip is shown in both states, and onResume runs on each
 * ON_RESUME event.
 */
@Composable
fun WrappedPermissionScreen(
    hasAccess: Boolean,
    onResume: () -> Unit,
    onRequest: () -> Unit,
    onSkip: () -> Unit
) {
    // Re-check the permission whenever the screen resumes
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle owner, the observer is added once and removed on dispose. A lifecycle
    // replays the events a new observer missed, so when this is added to an owner that is already
    // resumed, onResume also runs straight away.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onResume()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Both colours switch on hasAccess, so the whole page recolours as soon as the caller passes a
    // new value.
    val backgroundColor = Color(if (hasAccess) 0xFF90EF90 else 0xFFFA6B84)
    val black = Color.Black
    val white = Color.White
    val accentColor = Color(if (hasAccess) 0xFF00E5FF else 0xFFFF0055)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.1f)
        ) {
            // The diagonal stripes are drawn in black through the canvas's 10% alpha.
            SpinningLineStrokes(this)
        }
        AnimatedShape(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(40.dp, (-20).dp),
            color = black.copy(alpha = 0.1f),
            shapeType = ShapeType.CIRCLE_GRID,
            animationType = AnimationType.ROTATE
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Spacer(
                modifier = Modifier.height(
                    WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
                )
            )
            AnimateScaleIn {
                PermissionStatusItem(checked = hasAccess, accentColor = accentColor)
            }
            Column {
                AnimateSlideUp(200) {
                    UnlockTitle(black)
                }
                AnimateSlideUp(350) {
                    YearTitle(white)
                }
            }
            AnimateSlideUp(600) {
                // Only the message text changes with access; its style is the same in both states.
                if (hasAccess) {
                    Text(
                        text = stringResource(R.string.accessGrantedSuccessfully),
                        color = black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                } else {
                    Text(
                        text = stringResource(R.string.waitingForPermission),
                        color = black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            AnimateScaleIn(900) {
                Column {
                    if (!hasAccess) {
                        Button(onClick = onRequest) {
                            Text(stringResource(R.string.openSettings))
                        }
                    }
                    TextButton(onClick = onSkip) {
                        Text(stringResource(R.string.skip), color = black)
                    }
                }
            }
        }
    }
}

/**
 * Black-framed badge, filled with the accent colour and black text when checked, black with
 * accent-coloured text otherwise. rotate is the last modifier, so only the text inside tilts by 2
 * degrees counter-clockwise while the border and fill stay square.
 */
@Composable
private fun PermissionStatusItem(checked: Boolean, accentColor: Color) {
    val black = Color.Black
    Box(
        modifier = Modifier
            .border(3.dp, black)
            .background(if (checked) accentColor else black)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .rotate(-2f)
    ) {
        val resource = stringResource(if (checked) R.string.system_ready else R.string.system_locked)
        Text(
            text = resource,
            color = if (checked) black else accentColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 2.sp
        )
    }
}

@Composable
private fun UnlockTitle(color: Color) {
    Text(
        text = stringResource(R.string.unlock),
        color = color,
        fontSize = 70.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-3).sp,
        lineHeight = 60.sp
    )
}

@Composable
private fun YearTitle(color: Color) {
    Box {
        // Offset copy acting as a drop shadow
        Text(
            text = stringResource(R.string.the_year),
            modifier = Modifier.offset(4.dp, 4.dp),
            color = Color.Black.copy(alpha = 0.2f),
            fontSize = 50.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = (-3).sp,
            lineHeight = 60.sp
        )
        Text(
            text = stringResource(R.string.the_year),
            color = color,
            fontSize = 50.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = (-3).sp,
            lineHeight = 60.sp,
            style = TextStyle(
                shadow = Shadow(color = Color.Black, offset = Offset(0f, 0f), blurRadius = 0f)
            )
        )
    }
}

/**
 * Draws parallel diagonal lines, each from the top edge down and to the right by the canvas
 * height; the start x runs from minus the width up to below twice the width, e.g. from -1080 to
 * under 2160 on a 1080 px canvas.
 */
private fun SpinningLineStrokes(drawScope: DrawScope) = with(drawScope) {
    val strokeWidth = 40.dp.toPx()
    val startX = -size.width
    val endX = size.width * 2

    var currentX = startX
    while (currentX < endX) {
        // Diagonal stripe running from the top edge to the bottom edge
        drawLine(
            color = Color.Black,
            start = Offset(currentX, 0f),
            end = Offset(size.height + currentX, size.height),
            strokeWidth = strokeWidth / 2f
        )
        // Advances by the full 40 dp each time while every line is drawn 20 dp thick.
        currentX += strokeWidth
    }
}

// The last page: questions and answers about the summary. Taps in the middle band near the left
// edge go back a page, near the right edge leave the flow.
@Composable
fun FAQAndSettingsScreen(onPrev: () -> Unit, onReset: () -> Unit) {
    val backgroundColor = Color(0xFF0F172A)
    val accentColor = Color(0xFF38BDF8)
    val textColor = Color.White
    val cardColor = Color(0xFF1E293B)
    // Ten question and answer pairs resolved in composition; the list is not remembered, so it is
    // rebuilt on each recomposition.
    val faqItems = listOf(
        stringResource(R.string.faq_q1) to stringResource(R.string.faq_a1),
        stringResource(R.string.faq_q2) to stringResource(R.string.faq_a2),
        stringResource(R.string.faq_q3) to stringResource(R.string.faq_a3),
        stringResource(R.string.faq_q4) to stringResource(R.string.faq_a4),
        stringResource(R.string.faq_q5) to stringResource(R.string.faq_a5),
        stringResource(R.string.faq_q6) to stringResource(R.string.faq_a6),
        stringResource(R.string.faq_q7) to stringResource(R.string.faq_a7),
        stringResource(R.string.faq_q8) to stringResource(R.string.faq_a8),
        stringResource(R.string.faq_q9) to stringResource(R.string.faq_a9),
        stringResource(R.string.faq_q10) to stringResource(R.string.faq_a10)
    )
    // System bar insets pad the scroll column, so the header starts below the status bar and the
    // last item ends above the bottom system bar.
    val insets = WindowInsets.systemBars.asPaddingValues()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(onPrev, onReset) {
                // Only taps in the vertical band from 35% to 65% of the height count, and within
                // it only the outer 20% on each side. Example on a 1080 px width: edge is 216, so
                // x 100 calls onPrev, x 900 (above 864) calls onReset and x 500 does nothing.
                // Keying pointerInput on both callbacks restarts the detector when either changes.
                detectTapGestures { offset ->
                    val edge = size.width * 0.2f
                    if (offset.y in size.height * 0.35f..size.height * 0.65f) {
                        if (offset.x < edge) onPrev() else if (offset.x > size.width - edge) onReset()
                    }
                }
            }
            .background(backgroundColor)
    ) {
        AnimatedShape(
            Modifier.align(Alignment.TopEnd).offset((-30).dp, 60.dp),
            color = accentColor.copy(alpha = 0.3f),
            shapeType = ShapeType.CIRCLE_GRID,
            animationType = AnimationType.ROTATE
        )
        // The column scrolls while the outer box keeps the tap detection; the padding comes after
        // verticalScroll, so it scrolls with the content instead of staying fixed at the edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .padding(top = insets.calculateTopPadding() + 20.dp, bottom = insets.calculateBottomPadding() + 40.dp)
        ) {
            Text(stringResource(R.string.faq_header_the), color = textColor.copy(alpha = 0.5f), fontSize = 50.sp, fontWeight = FontWeight.Black, lineHeight = 45.sp)
            Text(stringResource(R.string.faq_header_title), color = accentColor, fontSize = 50.sp, fontWeight = FontWeight.Black, lineHeight = 45.sp)
            Spacer(Modifier.height(40.dp))
            Box(Modifier.fillMaxWidth().height(4.dp).background(accentColor))
            Spacer(Modifier.height(24.dp))
            // Disclaimer card: a rounded fill and a half-transparent accent border share the same
            // 8 dp shape, with 16 dp of inner padding.
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(cardColor, RoundedCornerShape(8.dp))
                    .border(2.dp, accentColor.copy(alpha = 0.5f), RoundedCornerShape(8.dp))
                    .padding(16.dp)
            ) {
                Column {
                    Text(stringResource(R.string.faq_disclaimer_title), color = Color(0xFFFBBF24), fontSize = 18.sp, fontWeight = FontWeight.Black)
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(R.string.faq_disclaimer_text), color = textColor.copy(alpha = 0.8f), fontSize = 14.sp, lineHeight = 20.sp)
                }
            }
            Spacer(Modifier.height(32.dp))
            // Each pair renders as one block followed by a 16 dp spacer, on top of the 24 dp
            // bottom padding and divider spacing that the block adds itself.
            faqItems.forEach { (question, answer) ->
                BrutalistFAQItem(question, answer, accentColor)
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

// Question and answer block of the FAQ list
@Composable
fun BrutalistFAQItem(question: String, answer: String, color: Color) {
    // The question is prefixed with Q: in the given colour, the answer is upper-cased below it,
    // and a faint 1 dp divider closes the block.
    Column(Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
        Text("Q: $question", color = color, fontSize = 18.sp, fontWeight = FontWeight.Black, letterSpacing = (-0.5).sp)
        Spacer(Modifier.height(8.dp))
        // Locale.ROOT keeps the upper-casing the same in every device language.
        Text(answer.uppercase(Locale.ROOT), color = Color.White.copy(alpha = 0.8f), fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 20.sp)
        Spacer(Modifier.height(24.dp))
        Box(Modifier.fillMaxWidth().height(1.dp).background(Color.White.copy(alpha = 0.2f)))
    }
}

// Oversized headline text; the line height stays at 85 whatever the size.
@Composable
fun HugeText(text: String, fontSize: Int = 90, color: Color) {
    Text(text = text, color = color, fontSize = fontSize.sp, fontWeight = FontWeight.Black, letterSpacing = (-4).sp, lineHeight = 85.sp)
}

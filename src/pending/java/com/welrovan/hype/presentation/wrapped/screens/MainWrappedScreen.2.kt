package com.welrovan.hype.presentation.wrapped.screens

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.wrapped.data.WrappedData
import kotlinx.coroutines.delay

@Composable
fun AverageUsageScreen(
    data: WrappedData,
    isActive: Boolean
) {
    // Captured so the remember blocks below can call getString, because stringResource is
    // composable and cannot be called inside a remember lambda.
    val context: Context = LocalContext.current
    val palette = WrappedPalette(Color(0xFFFF5F00), Color.Black, Color.White, Color(0xFF212121))
    // Whole hours and leftover whole minutes; seconds are dropped. For example, 9,000,000 ms gives
    // 2 h 30 min, so totalMinutes is 150.
    val hours = data.averageDailyUsageMs / 3600000
    val minutes = (data.averageDailyUsageMs % 3600000) / 60000
    val totalMinutes = (60L * hours + minutes).toInt()
    val yourText = stringResource(R.string.avg_screen_your)
    val dailyDoseText = stringResource(R.string.avg_screen_daily_dose)
    val hoursText = stringResource(R.string.avg_screen_hours)
    val minsText = stringResource(R.string.avg_screen_mins)
    // Every count is truncated by integer division and then raised to at least 1, so a very short
    // day still reads as one of each. At 150 minutes this gives 1 movie, 7 books, 7 walks, 5
    // coffees, 50 songs, 7 naps, 3 workouts and 3 episodes.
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

    // Buckets by whole hours: under 2 is light, 2–3 is moderate, 4–5 is heavy, 6–7 is extreme, and
    // 8 or more is legendary. Minutes never move a day into the next bucket.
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
    // The list is shuffled once for each change of its inputs, not on every recomposition. It
    // always holds 12 entries, so the modulo in the rotation loop never divides by zero.
    val allCaptions = remember(comparisonMessages, captions) {
        (comparisonMessages + captions).shuffled()
    }

    // This state is not keyed, so the index survives isActive toggling. Rotation resumes from the
    // current caption instead of restarting at the first one.
    var captionIndex by remember { mutableIntStateOf(0) }
    // Rotate to the next caption every 3.5 seconds while the screen is active
    LaunchedEffect(isActive) {
        // When isActive turns false, the effect is cancelled and the loop stops. The first delay
        // gives the initial caption a full 3.5 s before it changes.
        if (isActive) {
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
            // Each stripe runs from x to x − height, slanting left as it goes down. To cover the
            // bottom-right corner, x must reach width + height. For 1080×2400 px, lineCount is 9 +
            // 20 + 5 = 34, so the last x is 3960, which is past 3480. The start at −10 adds margin
            // on the left.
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

        // With SpaceBetween, the leading and trailing spacers are pushed to the edges. The title,
        // time row and caption are spread between them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Keeps the title below the status bar, since the background is drawn edge to edge.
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
                    // Always in range, because captionIndex only ever moves by modulo
                    // allCaptions.size.
                    val currentText = allCaptions[captionIndex]
                    Card(
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = palette.backgroundColor.copy(alpha = 0.8f)
                        ),
                        modifier = Modifier
                    ) {
                        // The new caption slides up from below while the old one slides out the
                        // top. The 800 ms fades finish well inside the 3.5 s rotation interval.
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

            // Keeps the caption card off the bottom edge, because SpaceBetween pushes the last
            // child flush against it.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Identical to MinutesRow apart from the arguments passed in.
 */
@Composable
private fun HoursRow(palette: WrappedPalette, label: String, count: Long) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.hovering(15f, 2000)
    ) {
        // The first Text is drawn behind the second and offset by 4 dp, which gives the number a
        // drop shadow.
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

@Composable
private fun ColonSeparator(palette: WrappedPalette) {
    // The bottom padding lifts the colon so it lines up with the digits rather than with the
    // labels below them.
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

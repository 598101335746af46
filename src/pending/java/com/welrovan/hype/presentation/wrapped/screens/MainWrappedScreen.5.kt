package com.welrovan.hype.presentation.wrapped.screens

import android.content.Context
import androidx.compose.animation.AnimatedContent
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.wrapped.data.WrappedData
import kotlinx.coroutines.delay

// Total-usage screen: shows the hours spent in apps, rotating captions and animated shapes.
@Composable
fun TotalUsageScreen(data: WrappedData, isActive: Boolean) {
    val context: Context = LocalContext.current
    val theme = WrappedPalettes.brutalYellow
    // Integer division gives whole hours rounded down, so 5,400,000 ms shows as 1 hour and
    // anything under 3,600,000 ms shows as 0.
    val usageHours = data.totalUsageTimeMs / (1000 * 60 * 60)
    
    val totalText = stringResource(R.string.total_screen_total)
    val screenText = stringResource(R.string.total_screen_screen)
    val timeText = stringResource(R.string.total_screen_time)
    val hrsText = stringResource(R.string.total_screen_hours)
    
    val indispensableOptions = remember(usageHours) {
        // Share of a 8,760-hour year, e.g. 876 hours gives 10.0. String.format uses the default
        // locale, so the decimal separator can be a comma.
        val perc = (usageHours.toFloat() / (365f * 24f) * 100f)
        // Each count is floored at 1, so a small total never reads as zero movies or books; 3
        // hours still gives 1 movie.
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

    // Usage bands: under 500 hours is casual, 500 to 999 regular, 1000 to 1499 heavy, 1500 to 1999
    // extreme, and 2000 or more legendary.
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
    
    // Shuffled only when the option lists change, so recomposition keeps the same order. The list
    // always holds 12 captions, 8 comparisons plus 4 band lines, so it is never empty.
    val allTaunts = remember(indispensableOptions, standardTauntOptions) {
        (indispensableOptions + standardTauntOptions).shuffled()
    }
    
    // Not keyed on isActive, so after the page is left and revisited the rotation continues from
    // the last caption instead of restarting.
    var rotatingIndex by androidx.compose.runtime.remember { mutableIntStateOf(0) }
    
    // Changing isActive cancels the running loop. The loop never ends by itself; only that
    // cancellation or leaving composition stops it.
    LaunchedEffect(isActive) {
        if (!isActive) return@LaunchedEffect
        
        var startDelay: Long = 3000
        val changeTime: Long = 3000
        
        // The first caption stays for 3 s, then each change follows every 3 s.
        delay(startDelay)
        while (true) {
            rotatingIndex = (rotatingIndex + 1) % allTaunts.size
            delay(changeTime)
        }
    }

    // Inactive pages show 0. Each branch keeps its own state, so becoming active starts from a new
    // animateInt call.
    val animatedValue: State<Int> = if (isActive) {
        animateInt(
            targetValue = usageHours.toInt(),
            durationMs = 500
        )
    } else {
        androidx.compose.runtime.remember { mutableIntStateOf(0) }
    }

    Box(modifier = Modifier.fillMaxSize().background(theme.surfaceColor)) {
        // Faint dot pattern behind the content
        Canvas(modifier = Modifier.fillMaxSize().alpha(0.15f)) {
            // Dots sit on a 32 dp grid starting at the top-left corner. The last row and column
            // are the ones that still fit, and edge dots are partly clipped.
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

        renderAnimatedShape(
            modifier = Modifier.align(Alignment.TopEnd).offset((-20).dp, 30.dp),
            color = theme.accentColor.copy(alpha = 0.5f),
            shapeType = ShapeType.STAR,
            animationType = AnimationType.SCALE
        )
        renderAnimatedShape(
            modifier = Modifier.align(Alignment.BottomStart).offset(20.dp, 30.dp),
            rotationDegrees = 150f,
            color = theme.backgroundColor.copy(alpha = 0.5f),
            shapeType = ShapeType.SQUIGGLE,
            animationType = AnimationType.ROTATE
        )

        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Adds the status bar height, so the heading is not drawn under it on edge-to-edge
            // layouts.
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
                // Padding is applied before height, so the text area is a fixed 64 dp inside the
                // 20 dp padding. Captions of different lengths then do not move the layout above.
                Box(
                    modifier = Modifier.fillMaxWidth().background(Color.Black).padding(20.dp).height(64.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // New captions slide in from below while the old one slides out upward.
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

package com.welrovan.hype.presentation.wrapped.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.wrapped.data.AppUsageInfo
import com.welrovan.hype.presentation.wrapped.data.WrappedData

// --- Screen Composables ---

@Composable
fun AppLineupScreen(data: WrappedData, showContent: Boolean) {
    // The context is read once here and passed to each row for its formatted duration strings.
    val context = LocalContext.current
    val palette = WrappedPalettes.NeonDark
    val title = stringResource(R.string.lineup_title)
    // Largest usage among the top apps, never below 1 so the bar ratios stay finite
    val maxUsage = remember(data.top5Apps) { data.top5Apps.firstOrNull()?.usageTimeMs?.toFloat()?.takeIf { it >= 1f } ?: 1f }

    Box(modifier = Modifier.fillMaxSize().background(palette.backgroundColor)) {
        // Accent bar along the right edge
        Row(modifier = Modifier.fillMaxSize()) {
            // The weighted spacer takes all remaining width, which pushes the 40.dp bar to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            Box(modifier = Modifier.fillMaxHeight().width(40.dp).background(palette.accentColor))
        }

        // Background shape
        renderAnimatedShape(
            modifier = Modifier.align(Alignment.BottomStart).offset(20.dp, (-10).dp),
            color = palette.accentColor.copy(alpha = 0.7f),
            shape = ShapeType.ARC,
            animation = AnimationType.FLOAT
        )

        // The title and trailing spacer are list items, so they scroll together with the rows.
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

            // One row per entry, in list order. An empty list leaves only the title and the
            // trailing spacer.
            itemsIndexed(data.top5Apps) { index, app ->
                    AppLineupItem(
                    app = app,
                    index = index,
                    maxUsage = maxUsage,
                    palette = palette,
                    context = context
                    )
            }

            // Adds room after the last row on top of the 40.dp bottom content padding.
            item {
                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }
}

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

@Composable
private fun AppLineupItem(
    app: AppUsageInfo,
    index: Int,
    maxUsage: Float,
    palette: WrappedPalette,
    context: Context,
) {
    // Converts milliseconds to fractional hours, e.g. 5_400_000 ms gives 1.5 hours and 2_700_000
    // ms gives 0.75 hours.
    val hours = app.usageTimeMs / 3_600_000f
    // Ranks are shown from 1 while the list index starts at 0.
    val title = "${index + 1}. ${app.appName.uppercase()}"
    // Below one hour the value is shown in whole minutes, truncated: 0.75 hours shows as 45, and
    // anything under a minute shows as 0.
    val duration = if (hours < 1f) {
        context.getString(R.string.duration_minutes_only, (hours * 60).toInt())
    } else {
        context.getString(R.string.duration_hours_only, hours)
    }

    Column(modifier = Modifier.padding(bottom = 16.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // With fill = false the title takes only the width it needs, but it can shrink so the
            // duration text keeps its room in the row.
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
        // This faint full-width box is the empty track the coloured fill sits on.
        Box(modifier = Modifier.fillMaxWidth().height(8.dp).background(palette.textPrimaryColor.copy(alpha = 0.1f))) {
            // The fill is this app's share of maxUsage, e.g. 1_800_000 / 3_600_000 fills half the
            // track. It is capped at 1 so an entry above the first app's usage fills exactly the
            // full track.
            Box(modifier = Modifier.fillMaxWidth((app.usageTimeMs / maxUsage).coerceAtMost(1f)).fillMaxHeight().background(
                palette.getProgressColor(app.usageTimeMs.toFloat(), maxUsage)))
        }
    }
}

@Composable
fun AppsTriedScreen(data: WrappedData, showContent: Boolean) {
    val palette = WrappedPalettes.PhiBrand
    // Counts up only while the content is shown, otherwise stays at zero
    val animatedValue: State<Int> = if (showContent) {
        animateInt(data.totalAppsUsed, 0, 500)
    } else {
        remember { mutableIntStateOf(0) }
    }

    Box(modifier = Modifier.fillMaxSize().background(palette.backgroundColor)) {
        // Shapes
        renderAnimatedShape(Modifier.align(Alignment.TopEnd).offset((-20).dp, 50.dp), 150f, palette.accentColor.copy(alpha = 0.5f), ShapeType.STAR, AnimationType.ROTATE)
        renderAnimatedShape(modifier = Modifier.align(Alignment.BottomEnd).offset(50.dp, 50.dp), color = palette.textPrimaryColor.copy(alpha = 0.3f), shape = ShapeType.CIRCLE_GRID, animation = AnimationType.SCALE)

        drawMarqueeBanner("MINIMAL. FOCUSED. ELEGANT. ", color = palette.textPrimaryColor)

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

@Composable
private fun AppsTriedCounter(animatedValue: State<Int>, palette: WrappedPalette) {
    counterText(
        text = animatedValue.value.toString(),
        size = 150,
        color = palette.textPrimaryColor,
    )
}

@Composable
private fun AppsTriedLabel(palette: WrappedPalette) {
    // The label is upper-cased at runtime, so the string resource can keep normal casing.
    val appsLabel = stringResource(R.string.apps).uppercase()
    counterText(
        text = appsLabel,
        color = palette.accentColor,
    )
}

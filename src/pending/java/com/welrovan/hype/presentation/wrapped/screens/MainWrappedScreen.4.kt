package com.welrovan.hype.presentation.wrapped.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.wrapped.data.WrappedData
import unnamed.ColorUtils
import unnamed.FontWeightValue

@Composable
fun MonthlyBreakdownScreen(data: WrappedData, isVisible: Boolean) {
    val context = LocalContext.current
    val palette = WrappedPalettes.popPink
    val title = stringResource(R.string.monthly_title)
    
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
    
    // Falls back to 1 on an empty list, so the bar width division never divides by zero.
    val maxUsage = data.monthlyData.maxOfOrNull { it.usageTimeMs } ?: 1L
    // Clamped to at least 1 so the percentage division stays defined when every month is zero.
    val totalYearUsage = data.monthlyData.sumOf { it.usageTimeMs }.coerceAtLeast(1L)

    Column(modifier = Modifier.fillMaxSize().background(ColorUtils.baseColor)) {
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
                    fontWeight = FontWeightValue.headingWeight,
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
            // Months without data or with zero usage get no row, so index counts shown rows rather
            // than calendar months.
            data.monthlyData.filter { it.hasData && it.usageTimeMs > 0 }.forEachIndexed { index, d ->
                val fUsage = d.usageTimeMs.toFloat()
                val fMax = maxUsage.toFloat()
                var widthFactor = (fUsage / fMax)
                // Bars never go below 10% width, so small months stay visible. For example, 2 h
                // against a 100 h maximum gives 0.02, shown as 0.1.
                if (widthFactor < 0.1f) widthFactor = 0.1f
                
                // The share is truncated, so the shown percentages can add up to less than 100.
                val percentageOfTotal = ((fUsage / totalYearUsage.toFloat()) * 100).toInt()
                // Hours and minutes are truncated. For example, 5,430,000 ms gives 1 h and 30 min.
                val monthTotalHours = (d.usageTimeMs / (1000 * 60 * 60)).toInt()
                val monthTotalMins = ((d.usageTimeMs % (1000 * 60 * 60)) / (1000 * 60)).toInt()
                // A month is counted as 30 days (720 hours)
                val m = monthTotalHours / 720
                // For example, 745 hours splits into m = 1, dd = 25 / 24 = 1 and h = 745 % 24 = 1.
                val dd = (monthTotalHours % 720) / 24
                val h = monthTotalHours % 24

                val timeStrBuilder = StringBuilder()
                if (m > 0) timeStrBuilder.append(context.getString(R.string.time_short_months, m) + " ")
                if (dd > 0) timeStrBuilder.append(context.getString(R.string.time_short_days, dd) + " ")
                if (h > 0) timeStrBuilder.append(context.getString(R.string.time_short_hours, h))
                // Minutes are shown only when there is no month, day or hour part. An exact 24 h
                // therefore reads as one day, and leftover minutes are dropped whenever a larger
                // unit exists.
                if (timeStrBuilder.isEmpty()) timeStrBuilder.append(context.getString(R.string.time_short_mins, monthTotalMins))

                // Trim removes the trailing space left when the hours part is absent.
                val directTimeStr = timeStrBuilder.toString().trim()

                // The bar animates back to zero while hidden, and each row starts 50 ms after the
                // one before it.
                val animFill by animateFloatAsState(
                    targetValue = if (isVisible) widthFactor else 0f,
                    animationSpec = tween(durationMillis = 1000, delayMillis = index * 50),
                    label = "bar"
                )

                Row(
                    modifier = Modifier.fillMaxWidth().height(30.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // monthIndex must be in 0..11, or this lookup throws.
                    Text(
                        months[d.monthIndex],
                        modifier = Modifier.width(60.dp).padding(start = 16.dp),
                        color = ColorUtils.labelColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeightValue.bodyWeight
                    )

                    Box(modifier = Modifier.weight(1f).fillMaxHeight().padding(vertical = 4.dp)) {
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(animFill)
                                .background(palette.backgroundColor),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            // The label appears only once the animated fill passes 5%, so it does
                            // not squeeze into a bar that is just starting to grow.
                            if (animFill > 0.05f) {
                                Text(
                                    "${directTimeStr.uppercase()} ($percentageOfTotal%)",
                                    modifier = Modifier.padding(end = 8.dp),
                                    color = ColorUtils.baseColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeightValue.bodyWeight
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
            color = ColorUtils.withAlpha(0.5f, palette.secondaryColor),
            shapeType = ShapeType.SPIRAL,
            animationType = AnimationType.ROTATE
        )
        AnimatedShape(
            Modifier.align(Alignment.TopEnd).offset((-40).dp, 120.dp),
            color = ColorUtils.withAlpha(0.4f, palette.textPrimaryColor),
            shapeType = ShapeType.SQUIGGLE,
            animationType = AnimationType.FLOAT
        )
    }
}

/**
 * A row with a 12 dp square marker, a 12 dp gap and then the text, all in the base color.
 */
@Composable
fun PrivacyItem(text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.size(12.dp).background(ColorUtils.baseColor))
        Spacer(modifier = Modifier.width(12.dp))
        Text(text, color = ColorUtils.baseColor, fontSize = 14.sp, fontWeight = FontWeightValue.bodyWeight)
    }
}

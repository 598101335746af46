/*
 * Draws one ranked row of an app usage lineup in a lazy list. The index picks the app, sets how
 * long its slide-up entry waits, and gives its rank. Usage time divided by maxUsage sizes a
 * horizontal bar. The same time is split into months, days, hours and minutes through string
 * resources, and that label is laid over the bar. Only the first row uses the palette's primary
 * color for its rank and bar, with dark text on top.
 */
package com.welrovan.hype.presentation.wrapped.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.wrapped.data.AppUsageInfo

class AppLineupItemContent(
    private val items: List<AppUsageInfo>,
    private val maxUsage: Float,
    private val context: Context,
    private val palette: WrappedPalette
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // i must be a valid index into items, or the lookup throws.
        val app = items[i]
        // The first eight rows wait longer the further down they are, so they enter one after
        // another: i = 0 gives 500 and i = 7 gives 1550. Every row from index 8 on uses 100.
        val staggerDelay = if (i < 8) i * 150 + 500 else 100
        val progress = app.usageTimeMs.toFloat() / maxUsage
        // Bars below 15% of the track are raised to 15%. With a maxUsage of 850 hours, 100 hours
        // gives about 0.118 and is drawn at 0.15.
        val safeProgress = if (progress < 0.15f) 0.15f else progress
        val totalHours = app.usageTimeMs / 3600000
        val totalMinutes = (app.usageTimeMs % 3600000) / 60000
        // Months are counted as 720-hour (30-day) blocks. Because 720 is a multiple of 24,
        // totalHours % 24 still gives the leftover hours. For 850 h this gives 1 month, 130 h
        // left, 5 days and 10 hours.
        val months = totalHours / 720
        val days = (totalHours % 720) / 24
        val hours = totalHours % 24
        // Units equal to zero are skipped, but minutes are always appended, so an app used under
        // one minute still shows the minutes resource with 0.
        val timeString = buildString {
            if (months > 0) append(context.getString(R.string.time_short_months, months.toInt()) + " ")
            if (days > 0) append(context.getString(R.string.time_short_days, days.toInt()) + " ")
            if (hours > 0) append(context.getString(R.string.time_short_hours, hours.toInt()) + " ")
            append(context.getString(R.string.time_short_mins, totalMinutes.toInt()))
        }.trim()

        AnimateSlideUp(staggerDelay) {
            val isFirst = i == 0

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "#${i + 1}",
                    color = if (isFirst) palette.textPrimaryColor else Color.White.copy(alpha = 0.5f),
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.width(50.dp)
                )
                // Takes the width left after the 50dp rank label. The bar inside fills
                // safeProgress of this width, and the text row spans all of it.
                Box(modifier = Modifier.weight(1f).height(50.dp), contentAlignment = Alignment.CenterStart) {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(safeProgress)
                            .clip(RoundedCornerShape(4.dp))
                            .background(if (isFirst) palette.textPrimaryColor else Color(0xFF2A2A2A))
                    )
                    // App name and time are drawn on top of the bar
                    Row(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The name takes the row's spare width and is cut to one line, so the time
                        // text keeps its full width.
                        Text(
                            text = app.appName.uppercase(),
                            color = if (isFirst) Color.Black else Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            modifier = Modifier.weight(1f)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = timeString.uppercase(),
                            color = if (isFirst) Color.Black.copy(alpha = 0.7f) else Color.White.copy(alpha = 0.6f),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}

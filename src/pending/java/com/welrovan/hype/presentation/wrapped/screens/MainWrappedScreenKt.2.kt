package com.welrovan.hype.presentation.wrapped.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.wrapped.data.WrappedData

@Composable
fun TopAppScreen(data: WrappedData, animate: Boolean) {
    val context = LocalContext.current
    val palette = WrappedPalettes.popPink
    
    // The icon lookup is keyed on the package, so it reruns only when the package changes. Any
    // lookup failure, such as an uninstalled package, gives null instead of throwing.
    val appIcon = remember(data.topAppPackage) {
        try {
            context.packageManager.getApplicationIcon(data.topAppPackage)
        } catch (e: Exception) { null }
    }
    
    // Usage in whole hours; without animation the counter stays at 0
    val hoursState = if (animate) {
        // Integer division truncates to whole hours before toInt, so 5,400,000 ms becomes 1, and
        // anything under an hour shows 0.
        animateInt((data.topAppUsageMs / 3600000).toInt(), durationMs = 1000)
    } else {
        // The state is remembered, so every recomposition gets the same zero state and not a new
        // one.
        remember { mutableIntStateOf(0) }
    }
    // Reading the value here makes the labels below recompose on every animation step.
    val totalHours = hoursState.value

    // Split into 30-day months, days and leftover hours
    val months = totalHours / 720
    // 720 is a multiple of 24, so taking the remainder by 24 gives the same leftover hours. For
    // example, 800 hours gives 1 month, 3 days and 8 hours.
    val days = totalHours % 720 / 24
    val hours = totalHours % 24
    
    val monthLabel = stringResource(R.string.time_months)
    val dayLabel = stringResource(R.string.time_days)
    val hourLabel = stringResource(R.string.time_hours)
    val yourNumberOne = stringResource(R.string.your_number_one)
    val thatsLabel = stringResource(R.string.time_thats)
    
    // Months and days are added only when nonzero and always end with ", ". Hours are always added
    // last, so the text never ends on a separator and reads "0" hours for short usage.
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
        // Box draws its children in order, so the shapes come first and sit beneath the text
        // column.
        spinningBackgroundShape(
            color = palette.textPrimary,
            alpha = 1f
        )
        
        renderAnimatedShape(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 20.dp, y = 80.dp),
            color = palette.accentColor,
            shapeType = ShapeType.CIRCLE_GRID,
            animationType = AnimationType.SCALE
        )
        
        renderAnimatedShape(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = (-30).dp, y = (-100).dp),
            color = palette.textSecondary,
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
                // Clipping comes before the background so the fill follows the rounded corners.
                // The border uses the same shape to match.
                Box(
                    modifier = Modifier
                        .size(200.dp)
                        .iconAnimation()
                        .clip(RoundedCornerShape(30))
                        .background(palette.textPrimary)
                        .border(2.dp, Color.White, RoundedCornerShape(30)),
                    contentAlignment = Alignment.Center
                ) {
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
                // Shows the undivided hour count next to the month and day breakdown below it.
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

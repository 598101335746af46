/*
 * Supplies further home-screen clock styles, each a public composable taking useThemeColors. Every
 * style reads the time as state.currentTimeMillis from ClockStateProvider and draws inside a
 * ClockFrame of fixed size. Parts of the time are formatted either by formatted, which keeps one
 * SimpleDateFormat per pattern across recompositions, or by TimeFormatters.systemTimeFormatter.
 * Colours come from clockColor unless a style picks its own accent. The analog styles share
 * AnalogFace, which turns hour and minute into hand angles on a Canvas.
 */
package com.welrovan.hype.components.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.ui.theme.LocalHomeLabelStyle
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** Text colour of a style: the theme's when themed, else the home label colour. */
@Composable
private fun clockColor(useThemeColors: Boolean): Color =
    if (useThemeColors) MaterialTheme.colorScheme.onSurface else LocalHomeLabelStyle.current.color

/**
 * remember is keyed on the pattern, so each call site keeps its formatter across recompositions
 * and rebuilds it only when the pattern changes. The default locale is read only when the
 * formatter is built.
 */
@Composable
private fun formatted(pattern: String, millis: Long): String {
    val format = remember(pattern) { SimpleDateFormat(pattern, Locale.getDefault()) }
    return format.format(Date(millis))
}

/** A round face with hour and minute hands, and twelve ticks when [ticks] is set. */
@Composable
private fun AnalogFace(millis: Long, size: Dp, color: Color, accent: Color, ticks: Boolean) {
    // Calendar.HOUR runs 0–11, so no modulo is needed, and adding minutes / 60 moves the hour hand
    // between hours. At 3:30, hours is 3.5, turns is 3.5 / 12, and the angle is 105 − 90 = 15
    // degrees, just past three o'clock.
    val calendar = Calendar.getInstance().apply { timeInMillis = millis }
    val minutes = calendar.get(Calendar.MINUTE)
    val hours = calendar.get(Calendar.HOUR) + minutes / 60f
    Canvas(Modifier.size(size)) {
        // The face fits the smaller side of the canvas. All lengths and stroke widths below are
        // fractions of this radius, so the face scales with size.
        val radius = min(this.size.width, this.size.height) / 2f
        val center = Offset(this.size.width / 2f, this.size.height / 2f)
        drawCircle(color, radius, center, style = Stroke(width = radius * 0.05f))
        if (ticks) {
            for (i in 0 until 12) {
                // Canvas angles start at three o'clock and grow clockwise with y pointing down;
                // subtracting 90 degrees puts zero at the top. Each tick runs from 0.78 to 0.9 of
                // the radius, and i = 3 gives 0 degrees, the three o'clock tick.
                val angle = Math.toRadians(i * 30.0 - 90)
                val outer = Offset(center.x + radius * 0.9f * cos(angle).toFloat(), center.y + radius * 0.9f * sin(angle).toFloat())
                val inner = Offset(center.x + radius * 0.78f * cos(angle).toFloat(), center.y + radius * 0.78f * sin(angle).toFloat())
                drawLine(color, inner, outer, strokeWidth = radius * 0.03f)
            }
        }
        fun hand(turns: Float, length: Float, width: Float, handColor: Color) {
            val angle = Math.toRadians(turns * 360.0 - 90)
            drawLine(
                handColor, center,
                Offset(center.x + radius * length * cos(angle).toFloat(), center.y + radius * length * sin(angle).toFloat()),
                strokeWidth = radius * width, cap = StrokeCap.Round,
            )
        }
        // The hour hand is shorter and thicker than the minute hand. Seconds are not used, so the
        // minute hand steps once a minute.
        hand(hours / 12f, 0.5f, 0.08f, color)
        hand(minutes / 60f, 0.75f, 0.05f, accent)
        drawCircle(accent, radius * 0.06f, center)
    }
}

/** Hours over minutes, stacked, with the weekday under them. */
@Composable
fun VerticalStackClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(160.dp, 220.dp) {
            val color = clockColor(useThemeColors)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // A line height equal to the font size removes the extra line gap, so the stacked
                // hours and minutes sit close together.
                Text(formatted("HH", state.currentTimeMillis), color = color, fontSize = 72.sp, fontWeight = FontWeight.Bold, lineHeight = 72.sp)
                Text(formatted("mm", state.currentTimeMillis), color = color.copy(alpha = 0.7f), fontSize = 72.sp, fontWeight = FontWeight.Light, lineHeight = 72.sp)
                Text(formatted("EEEE", state.currentTimeMillis), color = color, style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}

/** An analog face in primary geometric colours. */
@Composable
fun BauhausAnalogClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(200.dp, 200.dp) {
            // Without theme colours, the minute hand and hub use a fixed accent, while the ring
            // and hour hand use clockColor.
            val accent = if (useThemeColors) MaterialTheme.colorScheme.primary else Color(0xFFE53935)
            AnalogFace(state.currentTimeMillis, 180.dp, clockColor(useThemeColors), accent, ticks = false)
        }
    }
}

/** The date large and quiet, the time small beside it. */
@Composable
fun ZenDateClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(320.dp, 120.dp) {
            val color = clockColor(useThemeColors)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Pattern "d" gives the day of the month without a leading zero, such as 7, while
                // the time beside it follows systemTimeFormatter.
                Text(formatted("d", state.currentTimeMillis), color = color, fontSize = 64.sp, fontWeight = FontWeight.Thin)
                Column {
                    Text(formatted("MMMM", state.currentTimeMillis), color = color, style = MaterialTheme.typography.titleMedium)
                    Text(TimeFormatters.systemTimeFormatter().format(Date(state.currentTimeMillis)), color = color.copy(alpha = 0.7f), style = MaterialTheme.typography.bodyLarge)
                }
            }
        }
    }
}

/** A plain analog face with twelve ticks. */
@Composable
fun NordicAnalogClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(200.dp, 200.dp) {
            val color = clockColor(useThemeColors)
            // The minute hand and hub use the same colour as the face, at 70% alpha.
            AnalogFace(state.currentTimeMillis, 180.dp, color, color.copy(alpha = 0.7f), ticks = true)
        }
    }
}

/** The time as words-sized type: a heavy hour and a light minute on one line. */
@Composable
fun TypographicClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(320.dp, 120.dp) {
            val color = clockColor(useThemeColors)
            Row(verticalAlignment = Alignment.Bottom) {
                // HH is 24-hour with a leading zero. The colon travels with the minutes in ":mm",
                // so at 09:05 the heavy part reads 09 and the light part :05.
                Text(formatted("HH", state.currentTimeMillis), color = color, fontSize = 80.sp, fontWeight = FontWeight.Black)
                Text(formatted(":mm", state.currentTimeMillis), color = color, fontSize = 80.sp, fontWeight = FontWeight.ExtraLight)
            }
        }
    }
}

/** The time under an arc that fills with the minutes of the hour. */
@Composable
fun GlassArcClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(220.dp, 220.dp) {
            val color = clockColor(useThemeColors)
            val accent = if (useThemeColors) MaterialTheme.colorScheme.primary else color
            // Both arcs start at 135 degrees, lower left, and the track sweeps 270 degrees,
            // leaving a gap at the bottom. The fill sweeps 270 * minutes / 60, so 15 minutes gives
            // 67.5 degrees; since minutes peak at 59, the fill tops out at 265.5 degrees.
            val minutes = Calendar.getInstance().apply { timeInMillis = state.currentTimeMillis }.get(Calendar.MINUTE)
            Canvas(Modifier.size(200.dp)) {
                drawArc(color.copy(alpha = 0.2f), 135f, 270f, false, style = Stroke(width = 12.dp.toPx(), cap = StrokeCap.Round))
                drawArc(accent, 135f, 270f * minutes / 60f, false, style = Stroke(width = 12.dp.toPx(), cap = StrokeCap.Round))
            }
            Text(TimeFormatters.systemTimeFormatter().format(Date(state.currentTimeMillis)), color = color, style = MaterialTheme.typography.displaySmall)
        }
    }
}

/** Outlined digits inside an outlined card. */
@Composable
fun NeoOutlineClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(300.dp, 120.dp) {
            val color = clockColor(useThemeColors)
            // The border is applied before the padding, so the outline hugs the outside and the
            // text sits 24dp and 8dp inside it.
            Box(Modifier.border(2.dp, color, RoundedCornerShape(24.dp)).padding(horizontal = 24.dp, vertical = 8.dp)) {
                Text(
                    TimeFormatters.systemTimeFormatter().format(Date(state.currentTimeMillis)), color = color,
                    style = MaterialTheme.typography.displayMedium.copy(fontWeight = FontWeight.Light),
                )
            }
        }
    }
}

/** Time and date in one wide pill. */
@Composable
fun HorizontalPillClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(340.dp, 80.dp) {
            val color = clockColor(useThemeColors)
            // With theme colours the pill is the surface container at 70% alpha; otherwise it is
            // black at 25% alpha behind the label-coloured text.
            val background = if (useThemeColors) MaterialTheme.colorScheme.surfaceContainer.copy(alpha = 0.7f) else Color.Black.copy(alpha = 0.25f)
            Row(
                Modifier.background(background, CircleShape).padding(horizontal = 24.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(TimeFormatters.systemTimeFormatter().format(Date(state.currentTimeMillis)), color = color, style = MaterialTheme.typography.headlineMedium)
                Text(formatted("EEE, MMM d", state.currentTimeMillis), color = color.copy(alpha = 0.8f), style = MaterialTheme.typography.titleMedium)
            }
        }
    }
}

/** The time in a monospaced dot-matrix look. */
@Composable
fun DotMatrixClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(300.dp, 120.dp) {
            val color = clockColor(useThemeColors)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Monospace with letter spacing gives every digit the same width, so the time does
                // not shift as digits change. The date pattern gives a two-digit day and month and
                // a four-digit year, parted by dots.
                Text(formatted("HH:mm", state.currentTimeMillis), color = color, style = TextStyle(fontFamily = FontFamily.Monospace, fontSize = 64.sp, letterSpacing = 4.sp))
                Text(formatted("dd.MM.yyyy", state.currentTimeMillis), color = color.copy(alpha = 0.7f), style = TextStyle(fontFamily = FontFamily.Monospace, fontSize = 16.sp))
            }
        }
    }
}

/** Hours and minutes on two split-flap cards. */
@Composable
fun RetroSplitClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(280.dp, 130.dp) {
            // With theme colours the cards and digits follow the colour scheme; otherwise they are
            // a fixed dark card with white digits, and clockColor is not used.
            val card = if (useThemeColors) MaterialTheme.colorScheme.surfaceContainerHigh else Color(0xFF222222)
            val digits = if (useThemeColors) MaterialTheme.colorScheme.onSurface else Color.White
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each pattern formats one part into its own card, hours first.
                listOf("HH", "mm").forEach { part ->
                    Box(Modifier.background(card, RoundedCornerShape(12.dp)).padding(horizontal = 16.dp, vertical = 4.dp)) {
                        Text(formatted(part, state.currentTimeMillis), color = digits, fontSize = 72.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/** A small analog face with the digital time and date beside it. */
@Composable
fun HybridAnalogBadgeClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(320.dp, 120.dp) {
            val color = clockColor(useThemeColors)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // The face is 96dp here, so its strokes and ticks scale down with the radius. The
                // accent is primary only with theme colours.
                AnalogFace(state.currentTimeMillis, 96.dp, color, if (useThemeColors) MaterialTheme.colorScheme.primary else color, ticks = true)
                Column {
                    Text(TimeFormatters.systemTimeFormatter().format(Date(state.currentTimeMillis)), color = color, style = MaterialTheme.typography.headlineLarge)
                    Text(formatted("EEE, MMM d", state.currentTimeMillis), color = color.copy(alpha = 0.8f), style = MaterialTheme.typography.bodyLarge)
                }
            }
        }
    }
}

/** The time in a pill beside a bar that fills with the hours of the day. */
@Composable
fun HybridBarPillClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(320.dp, 100.dp) {
            val color = clockColor(useThemeColors)
            val accent = if (useThemeColors) MaterialTheme.colorScheme.primary else color
            // HOUR_OF_DAY runs 0–23, and the fill height is 72 * hour / 23 dp. Hour 0 leaves the
            // bar empty, 23 fills all 72dp, and 12 gives about 37.6dp. The fill is aligned to the
            // bottom, so it grows upward.
            val hour = Calendar.getInstance().apply { timeInMillis = state.currentTimeMillis }.get(Calendar.HOUR_OF_DAY)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Box(Modifier.width(8.dp).height(72.dp).background(color.copy(alpha = 0.2f), CircleShape), contentAlignment = Alignment.BottomCenter) {
                    Box(Modifier.width(8.dp).height((72 * hour / 23f).dp).background(accent, CircleShape))
                }
                Box(Modifier.border(1.dp, color.copy(alpha = 0.5f), CircleShape).padding(horizontal = 20.dp, vertical = 8.dp)) {
                    Text(TimeFormatters.systemTimeFormatter().format(Date(state.currentTimeMillis)), color = color, style = MaterialTheme.typography.headlineMedium)
                }
            }
        }
    }
}

/** Hours and minutes parted by a vertical divider, the date below. */
@Composable
fun HourMinuteDividerClock(useThemeColors: Boolean = false) {
    ClockStateProvider { state ->
        ClockFrame(280.dp, 140.dp) {
            val color = clockColor(useThemeColors)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The fixed 80dp row height gives the divider's fillMaxHeight a set height to
                // fill, whatever the text measures.
                Row(Modifier.height(80.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(formatted("HH", state.currentTimeMillis), color = color, fontSize = 64.sp, fontWeight = FontWeight.Medium)
                    Spacer(Modifier.width(12.dp))
                    Box(Modifier.width(2.dp).fillMaxHeight().background(color.copy(alpha = 0.6f)))
                    Spacer(Modifier.width(12.dp))
                    Text(formatted("mm", state.currentTimeMillis), color = color, fontSize = 64.sp, fontWeight = FontWeight.Light)
                }
                Text(formatted("EEE, MMM d", state.currentTimeMillis), color = color.copy(alpha = 0.8f), style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}

/*
 * Draws five home-screen clock faces as composables that share one recipe and differ only in
 * layout, sizes and colors. Each face runs inside the lambda of ClockStateProvider and builds its
 * content from the state's currentTimeMillis inside a ClockFrame given two dp values. The time
 * text comes from TimeFormatters, and an AM/PM suffix is added only when that formatter is
 * non-null. Day and date patterns are kept in remembered SimpleDateFormat instances. The
 * useThemeColors flag chooses between MaterialTheme color roles and a mix of fixed translucent
 * white or black plus the color from LocalHomeLabelStyle.
 */
package com.welrovan.hype.components.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.ui.theme.LocalHomeLabelStyle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Large framed time with the day below it and a gradient divider before the full date.
 * With [useThemeColors] the colors come from the Material theme instead of the home label style.
 */
@Composable
fun ModernStyle(useThemeColors: Boolean = false) {
    // All text below is derived from the state handed to this lambda, so the Date and every
    // formatted string are rebuilt from state.currentTimeMillis each time the lambda runs.
    ClockStateProvider { state ->
        ClockFrame(360.dp, 240.dp) {
            // SimpleDateFormat renders this instant in its default time zone, so the same millis
            // can show different wall-clock times on devices in other zones.
            val date = Date(state.currentTimeMillis)
            // These two formatters are fetched on every run rather than remembered here, so any
            // caching is up to TimeFormatters.
            val timeFormatter = TimeFormatters.systemTimeFormatter()
            // This value is nullable; when it is null, the Spacer and suffix Text further down are
            // skipped and the digits stand alone.
            val amPmFormatter = TimeFormatters.systemAmPmFormatter()
            // The remember call has no keys, so the formatter and the Locale.getDefault() it
            // captured are reused for as long as this call site stays in the composition. The
            // pattern gives the full weekday name, for example "Thursday" in English.
            val dayFormatter = remember { SimpleDateFormat("EEEE", Locale.getDefault()) }
            // Full month name, day of month without a leading zero (day 5 prints as "5") and a
            // four-digit year.
            val dateFormatter = remember { SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()) }

            // The theme branch keeps the container color at 60% opacity; the other branch uses
            // black at 25%. In both cases what is behind the card shows through.
            val backgroundColor = if (useThemeColors) {
                MaterialTheme.colorScheme.surfaceContainer.copy(alpha = 0.6f)
            } else {
                Color.Black.copy(alpha = 0.25f)
            }

            // The border is deliberately faint: the outline color at 20% alpha, or white at 15%.
            val borderColor = if (useThemeColors) {
                MaterialTheme.colorScheme.outline.copy(alpha = 0.2f)
            } else {
                Color.White.copy(alpha = 0.15f)
            }

            // Outside theme mode the large digits follow the color held by LocalHomeLabelStyle,
            // while every other non-theme color here is a fixed constant.
            val textColor = if (useThemeColors) {
                MaterialTheme.colorScheme.onSurface
            } else {
                LocalHomeLabelStyle.current.color
            }

            // The accent colors the weekday and the divider. In theme mode it also tints the
            // time's shadow.
            val accentColor = if (useThemeColors) {
                MaterialTheme.colorScheme.primary
            } else {
                Color.White.copy(alpha = 0.7f)
            }

            // This color is used only for the full date line at the bottom.
            val subtextColor = if (useThemeColors) {
                MaterialTheme.colorScheme.onSurfaceVariant
            } else {
                Color.White.copy(alpha = 0.85f)
            }

            // Color.copy(alpha = 0.15f) replaces the primary color's alpha rather than scaling it.
            // Offset and blur are in pixels: 4 px down with a 12 px blur, which gives a soft
            // colored glow.
            val textShadow = if (useThemeColors) {
                Shadow(
                    color = accentColor.copy(alpha = 0.15f),
                    offset = Offset(0f, 4f),
                    blurRadius = 12f
                )
            } else {
                // Black at 30% with the same 4 px drop but a tighter 8 px blur.
                Shadow(
                    color = Color.Black.copy(alpha = 0.3f),
                    offset = Offset(0f, 4f),
                    blurRadius = 8f
                )
            }

            // Modifier order matters here. The outer 8.dp padding is a margin outside the card.
            // clip comes before background so the fill takes the 28.dp rounded shape. border
            // reuses that shape to trace the same edge. The inner padding comes last, so it insets
            // the content from the border.
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .clip(RoundedCornerShape(28.dp))
                    .background(backgroundColor)
                    .border(1.dp, borderColor, RoundedCornerShape(28.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                // The content is centered in both directions, so the optional AM/PM suffix changes
                // the time row's width but the row stays centered.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Layout: "10:00 AM" or "10:00"
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // copy overrides only size, weight, tracking and shadow. Everything else
                        // in the theme's displayLarge, such as font family, is kept. The negative
                        // letter spacing pulls the 64.sp digits closer together.
                        Text(
                            text = timeFormatter.format(date),
                            color = textColor,
                            style = MaterialTheme.typography.displayLarge.copy(
                                fontSize = 64.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = (-1).sp,
                                shadow = textShadow
                            )
                        )

                        // Because the row aligns children to the bottom, the suffix's bottom
                        // padding of 6.dp lifts it from the row's bottom edge.
                        if (amPmFormatter != null) {
                            Spacer(modifier = Modifier.width(6.dp))
                            // The explicit fontWeight parameter takes precedence over the weight
                            // in headlineSmall, so the suffix is bold whatever the theme sets.
                            Text(
                                text = amPmFormatter.format(date),
                                modifier = Modifier.padding(bottom = 6.dp),
                                color = textColor,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineSmall
                            )
                        }
                    }
                    // Only a 2.dp gap separates the time row from the weekday label.
                    Spacer(modifier = Modifier.height(2.dp))

                    // Kotlin's uppercase() uses invariant casing rather than the formatter's
                    // locale, so "Thursday" becomes "THURSDAY". The 3.sp tracking spreads it out
                    // as a label.
                    Text(
                        text = dayFormatter.format(date).uppercase(),
                        color = accentColor,
                        style = MaterialTheme.typography.labelLarge.copy(
                            fontWeight = FontWeight.SemiBold,
                            letterSpacing = 3.sp
                        )
                    )
                    // Two 8.dp spacers surround the divider so it sits evenly between the weekday
                    // and the date.
                    Spacer(modifier = Modifier.height(8.dp))
                    // This 60 by 2 dp bar fades from transparent to accent and back, so only its
                    // center is visible. copy(alpha = 0.5f) replaces alpha: the non-theme white at
                    // 0.7 becomes white at 0.5.
                    Box(
                        modifier = Modifier
                            .width(60.dp)
                            .height(2.dp)
                            .background(
                                Brush.horizontalGradient(
                                    listOf(
                                        Color.Transparent,
                                        accentColor.copy(alpha = 0.5f),
                                        Color.Transparent
                                    )
                                )
                            )
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The date uses subtextColor (white at 85% without theme colors) so it reads
                    // as secondary to the weekday.
                    Text(
                        text = dateFormatter.format(date),
                        color = subtextColor,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.5.sp
                        )
                    )
                }
            }
        }
    }
}

/**
 * Rounded card with the time on the left and day and date on the right, split by a vertical divider.
 */
@Composable
fun CompactModernClock(useThemeColors: Boolean = false) {
    // This face uses the same provider and frame nesting as ModernStyle, with 340.dp and 120.dp
    // passed to ClockFrame.
    ClockStateProvider { state ->
        ClockFrame(340.dp, 120.dp) {
            val date = Date(state.currentTimeMillis)
            val timeFormatter = TimeFormatters.systemTimeFormatter()
            val amPmFormatter = TimeFormatters.systemAmPmFormatter()
            // These shorter patterns drop the year: an abbreviated weekday and an abbreviated
            // month with the day, for example "Thu".
            val dayFormatter = remember { SimpleDateFormat("EEE", Locale.getDefault()) }
            val dateFormatter = remember { SimpleDateFormat("MMM d", Locale.getDefault()) }

            // The background and border values match ModernStyle exactly. This face has no subtext
            // color, so its date uses a faded textColor instead.
            val backgroundColor = if (useThemeColors) {
                MaterialTheme.colorScheme.surfaceContainer.copy(alpha = 0.6f)
            } else {
                Color.Black.copy(alpha = 0.25f)
            }

            val borderColor = if (useThemeColors) {
                MaterialTheme.colorScheme.outline.copy(alpha = 0.2f)
            } else {
                Color.White.copy(alpha = 0.15f)
            }

            val textColor = if (useThemeColors) {
                MaterialTheme.colorScheme.onSurface
            } else {
                LocalHomeLabelStyle.current.color
            }

            val accentColor = if (useThemeColors) {
                MaterialTheme.colorScheme.primary
            } else {
                Color.White.copy(alpha = 0.7f)
            }

            // The theme shadow is subtler than ModernStyle's: primary at 10% alpha, 2 px down and
            // an 8 px blur.
            val textShadow = if (useThemeColors) {
                Shadow(
                    color = accentColor.copy(alpha = 0.1f),
                    offset = Offset(0f, 2f),
                    blurRadius = 8f
                )
            } else {
                // No offset is given, so the shadow keeps Shadow's default zero offset and forms a
                // black halo around the glyphs, with a 4 px blur at 50% alpha.
                Shadow(
                    color = Color.Black.copy(alpha = 0.5f),
                    blurRadius = 4f
                )
            }

            // This uses the same margin, clip, fill, border and inset order as ModernStyle, with
            // 20.dp corners and tighter inner padding.
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(backgroundColor)
                    .border(1.dp, borderColor, RoundedCornerShape(20.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp)
            ) {
                // spacedBy(12.dp) places equal gaps between the time block, the vertical line and
                // the day-and-date column.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Time + AM/PM
                    Column {
                        Row(verticalAlignment = Alignment.Bottom) {
                            // The lineHeight parameter overrides the style's line height. Setting
                            // it equal to the 48.sp font size keeps the line box no taller than
                            // the digits.
                            Text(
                                text = timeFormatter.format(date),
                                color = textColor,
                                lineHeight = 48.sp,
                                style = MaterialTheme.typography.displayMedium.copy(
                                    fontSize = 48.sp,
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = (-0.5).sp,
                                    shadow = textShadow
                                )
                            )

                            // Here the gap before the suffix comes from start padding rather than
                            // a Spacer. The Light weight is applied through the style copy.
                            if (amPmFormatter != null) {
                                Text(
                                    text = amPmFormatter.format(date),
                                    modifier = Modifier.padding(start = 4.dp, bottom = 6.dp),
                                    color = textColor,
                                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Light)
                                )
                            }
                        }
                    }

                    // Vertical accent line between time and date
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(48.dp)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color.Transparent,
                                        accentColor.copy(alpha = 0.3f),
                                        Color.Transparent
                                    )
                                )
                            )
                    )

                    // Day & Date
                    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        // As in ModernStyle, the abbreviated weekday is uppercased without locale
                        // rules, for example "THU", and drawn in the accent color.
                        Text(
                            text = dayFormatter.format(date).uppercase(),
                            color = accentColor,
                            style = MaterialTheme.typography.labelMedium.copy(
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 2.sp
                            )
                        )
                        // copy(alpha = 0.8f) overwrites the alpha of whichever text color was
                        // chosen, including a label color that was already translucent.
                        Text(
                            text = dateFormatter.format(date),
                            color = textColor.copy(alpha = 0.8f),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Compact pill chip with time, a dot separator and the short date.
 */
@Composable
fun CompactPillClock(useThemeColors: Boolean = false) {
    // This face uses the same provider and frame nesting, with 280.dp and 80.dp passed to
    // ClockFrame.
    ClockStateProvider { state ->
        ClockFrame(280.dp, 80.dp) {
            val date = Date(state.currentTimeMillis)
            val timeFormatter = TimeFormatters.systemTimeFormatter()
            val amPmFormatter = TimeFormatters.systemAmPmFormatter()
            // One pattern joins the abbreviated weekday and the abbreviated month with its day.
            // The comma and space are copied through as literals.
            val dayDateFormatter = remember { SimpleDateFormat("EEE, MMM d", Locale.getDefault()) }

            // Without theme colors the pill uses black at 30%, slightly darker than the 25% of the
            // two card faces.
            val bgColor = if (useThemeColors) {
                MaterialTheme.colorScheme.surfaceContainer.copy(alpha = 0.6f)
            } else {
                Color.Black.copy(alpha = 0.3f)
            }

            val borderColor = if (useThemeColors) {
                MaterialTheme.colorScheme.outline.copy(alpha = 0.15f)
            } else {
                Color.White.copy(alpha = 0.2f)
            }

            val textColor = if (useThemeColors) {
                MaterialTheme.colorScheme.onSurface
            } else {
                LocalHomeLabelStyle.current.color
            }

            // The AM/PM suffix, the dot and the date all share this one color, so they read as a
            // single secondary group.
            val subtextColor = if (useThemeColors) {
                MaterialTheme.colorScheme.onSurfaceVariant
            } else {
                Color.White.copy(alpha = 0.6f)
            }

            // The Row itself is the pill. Rounded corners are capped at half the shorter side, so
            // with a row this short the 50.dp radius gives fully semicircular ends. Its 0.5.dp
            // border is half as thick as the cards' border.
            Row(
                modifier = Modifier
                    .padding(6.dp)
                    .clip(RoundedCornerShape(50.dp))
                    .background(bgColor)
                    .border(0.5.dp, borderColor, RoundedCornerShape(50.dp))
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Time with AM/PM in a smaller font
                Row(verticalAlignment = Alignment.Bottom) {
                    // letterSpacing is reset to 0.sp, whatever headlineMedium defines.
                    Text(
                        text = timeFormatter.format(date),
                        color = textColor,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium.copy(
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 0.sp
                        )
                    )
                    if (amPmFormatter != null) {
                        // The suffix is bottom-aligned with 4.dp of bottom padding, which raises
                        // the small label toward the larger digits.
                        Text(
                            text = amPmFormatter.format(date),
                            modifier = Modifier.padding(start = 4.dp, bottom = 4.dp),
                            color = subtextColor,
                            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Medium)
                        )
                    }
                }

                // A 4.dp square clipped to a circle forms the dot. spacedBy(10.dp) places it 10.dp
                // from both the time and the date.
                Box(
                    modifier = Modifier
                        .size(4.dp)
                        .clip(CircleShape)
                        .background(subtextColor)
                )

                // The date ends the pill in the same secondary color as the dot.
                Text(
                    text = dayDateFormatter.format(date),
                    color = subtextColor,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
                )
            }
        }
    }
}

/**
 * Basic time with the date and day of week below it.
 */
@Composable
fun BasicTimeDate(useThemeColors: Boolean = false) {
    // This face draws no card or border, only a padded Column inside a frame given 300.dp and
    // 120.dp.
    ClockStateProvider { state ->
        ClockFrame(300.dp, 120.dp) {
            val date = Date(state.currentTimeMillis)
            val timeFormatter = TimeFormatters.systemTimeFormatter()
            val amPmFormatter = TimeFormatters.systemAmPmFormatter()
            // Day of week and date
            val dayDateFormatter = remember { SimpleDateFormat("EEE \u2022 MMM d, yyyy", Locale.getDefault()) }

            // A single color covers the time, the suffix and the date.
            val contentColor = if (useThemeColors) {
                MaterialTheme.colorScheme.onSurface
            } else {
                LocalHomeLabelStyle.current.color
            }

            // Theme colors are drawn without shadows
            val textShadow = if (useThemeColors) null else Shadow(color = Color.Black, blurRadius = 3f)
            // This condition is written the opposite way round to textShadow's, but both add a
            // shadow only when theme colors are off. The date's 1 px blur is lighter than the
            // time's 3 px. Both shadows use the default zero offset.
            val dateShadow = if (!useThemeColors) Shadow(color = Color.Black, blurRadius = 1f) else null

            Column(
                modifier = Modifier.padding(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Row 1: Time with optional AM/PM
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Only the shadow is changed, so the size and weight come straight from the
                    // theme's displayLarge.
                    Text(
                        text = timeFormatter.format(date),
                        color = contentColor,
                        style = MaterialTheme.typography.displayLarge.copy(shadow = textShadow)
                    )

                    // An 8.dp bottom padding raises the bold bodyLarge suffix against the
                    // bottom-aligned, much larger digits.
                    if (amPmFormatter != null) {
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = amPmFormatter.format(date),
                            modifier = Modifier.padding(bottom = 8.dp),
                            color = contentColor,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }

                // Row 2: Date with day of week
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The day and date are one formatted string, with a bullet character between
                    // the weekday and the month.
                    Text(
                        text = dayDateFormatter.format(date),
                        color = contentColor,
                        style = MaterialTheme.typography.bodyLarge.copy(shadow = dateShadow)
                    )
                }
            }
        }
    }
}

/**
 * Time with animated seconds and the date below it.
 */
@Composable
fun AnimatedDigitalClock(useThemeColors: Boolean = false) {
    // This face uses the same provider and frame nesting, with 320.dp and 120.dp passed to
    // ClockFrame.
    ClockStateProvider { state ->
        ClockFrame(320.dp, 120.dp) {
            val date = Date(state.currentTimeMillis)

            // Formatters
            val timeFormatter = TimeFormatters.systemTimeFormatter()
            // The suffix is drawn after the animated seconds, so it trails the whole time.
            val amPmFormatter = TimeFormatters.systemAmPmFormatter()
            // The pattern is the same as in BasicTimeDate: weekday, bullet, month, day and year.
            val dateFormatter = remember { SimpleDateFormat("EEE \u2022 MMM d, yyyy", Locale.getDefault()) }

            // Separate formatter for the animated seconds
            val secondsFormatter = remember { SimpleDateFormat("ss", Locale.getDefault()) }
            // "ss" always yields two digits from 00 to 59, so 7 seconds past the minute gives
            // "07". Since this string is the AnimatedContent target, the animation runs only when
            // the text changes, and repeated state updates within the same second trigger nothing.
            val seconds = secondsFormatter.format(date)

            // Every text element, including the date, uses this one color.
            val accentColor = if (useThemeColors) {
                MaterialTheme.colorScheme.primary
            } else {
                LocalHomeLabelStyle.current.color
            }

            // Theme colors are drawn without shadows
            val textShadow = if (useThemeColors) null else Shadow(color = Color.Black, blurRadius = 3f)
            // These are the same shadow rules as BasicTimeDate: none in theme mode, otherwise a 3
            // px blur for the time and a 1 px blur for the date.
            val dateShadow = if (!useThemeColors) Shadow(color = Color.Black, blurRadius = 1f) else null

            Column(
                modifier = Modifier.padding(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Row 1: Time with animated seconds
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // The seconds are appended after whatever timeFormatter produces, with
                    // matching style and 2.sp tracking so the two pieces look continuous.
                    Text(
                        text = timeFormatter.format(date),
                        color = accentColor,
                        style = MaterialTheme.typography.displayLarge.copy(
                            letterSpacing = 2.sp,
                            shadow = textShadow
                        )
                    )

                    // When the seconds string changes, the new value slides up from one full
                    // height below while fading in, and the old value slides up one full height
                    // and fades out. togetherWith keeps the default SizeTransform, which clips the
                    // content to the container, so the digits appear to roll through a window.
                    AnimatedContent(
                        targetState = seconds,
                        transitionSpec = {
                            (slideInVertically { height -> height } + fadeIn()) togetherWith
                                (slideOutVertically { height -> -height } + fadeOut())
                        },
                        label = "seconds"
                    ) { targetSeconds ->
                        Text(
                            text = ":$targetSeconds",
                            modifier = Modifier.padding(start = 2.dp),
                            color = accentColor,
                            style = MaterialTheme.typography.displayLarge.copy(
                                letterSpacing = 2.sp,
                                shadow = textShadow
                            )
                        )
                    }

                    // The spacer and bold bodyLarge suffix mirror BasicTimeDate, with 8.dp of
                    // bottom padding against the bottom-aligned row.
                    if (amPmFormatter != null) {
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = amPmFormatter.format(date),
                            modifier = Modifier.padding(bottom = 8.dp),
                            color = accentColor,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
                // A 2.dp gap separates the time row from the date.
                Spacer(modifier = Modifier.height(2.dp))

                // Row 2: Date
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The date gets 1.sp of tracking and the lighter date shadow.
                    Text(
                        text = dateFormatter.format(date),
                        color = accentColor,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            letterSpacing = 1.sp,
                            shadow = dateShadow
                        )
                    )
                }
            }
        }
    }
}

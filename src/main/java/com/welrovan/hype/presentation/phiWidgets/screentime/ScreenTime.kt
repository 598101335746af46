/*
 * Shows a card of per-app screen time from a ScreenTimeViewModel, drawn as bars scaled against the
 * first app in the list. ScreenTimeSection creates one view model, collects its four state flows
 * and starts the first permission check and load. The refresh icon, the range buttons and the
 * permission prompt all call back into that same instance, so every load ends up in the same flows
 * the card reads. The body cross-fades between four states: permission denied, loading or
 * unchecked, data, and no data. formatTime turns milliseconds into localized text for the total
 * badge and for each row.
 */
package com.welrovan.hype.presentation.phiWidgets.screentime

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.nav.PhiWrapped
import androidx.navigation.NavController
import androidx.compose.material3.MaterialTheme

/**
 * compact switches to a white-on-translucent palette with a black background. isWide shrinks
 * padding and corners, shortens the range labels, and hides the total badge and the show-all
 * toggle. The title opens the usage summary.
 */
@Composable
fun ScreenTimeSection(
    compact: Boolean,
    navController: NavController,
    isExpanded: Boolean = false,
    isWide: Boolean = false
) {
    val context = LocalContext.current
    // remember keeps this one instance across recompositions, but it is not tied to a
    // ViewModelStore. Its loaded data and selected range are lost whenever this section leaves the
    // composition, and a fresh instance starts again from its initial state.
    val viewModel = remember { ScreenTimeViewModel() }

    val screenTimeData by viewModel.screenTimeData.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val selectedTimeRange by viewModel.selectedTimeRange.collectAsState()
    val hasUsagePermission by viewModel.hasUsagePermission.collectAsState()

    // The Unit key runs this once, when the section enters the composition. Recomposition does not
    // repeat it, so later loads come only from the refresh, range and grant callbacks.
    LaunchedEffect(Unit) {
        viewModel.checkPermissionAndLoad(context)
    }

    // The expanded or collapsed list state lives here rather than in the view model, so it resets
    // to collapsed whenever the section is recreated.
    val showAll = remember { mutableStateOf(false) }

    val cardColor = if (compact) {
        Color.White.copy(alpha = 0.15f)
    } else {
        MaterialTheme.colorScheme.surfaceContainerHigh
    }
    val primaryColor = if (compact) Color.White else MaterialTheme.colorScheme.onSurface
    val primaryTextColor = if (compact) Color.White else MaterialTheme.colorScheme.primary
    // Secondary text is the primary colour at 70% alpha. In compact mode that gives translucent
    // white; otherwise it is a dimmed onSurface.
    val secondaryTextColor = primaryColor.copy(alpha = 0.7f)
    val backgroundColor = if (compact) Color.Black else MaterialTheme.colorScheme.surfaceContainer
    // Compact mode keeps the same 1dp stroke but makes it transparent. The non-compact outline is
    // onSurface at 10% alpha.
    val border = if (compact) {
        BorderStroke(1.dp, Color.Transparent)
    } else {
        BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
    }

    // animateContentSize smooths the height change over 300 ms when the body switches state or the
    // list expands and collapses.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(animationSpec = tween(300)),
        shape = RoundedCornerShape(if (isWide) 16.dp else 20.dp),
        colors = CardDefaults.cardColors(containerColor = cardColor),
        border = border,
    ) {
        Column(
            modifier = Modifier
                .padding(
                    horizontal = if (isWide) 16.dp else 20.dp,
                    vertical = if (isWide) 12.dp else 14.dp
                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the title take all free width, which pushes the badge and the
                // refresh button to the end of the row.
                Text(
                    text = stringResource(R.string.screen_time_title),
                    modifier = Modifier.weight(1f).clickable { navController.navigate(PhiWrapped) },
                    color = primaryColor,
                    style = if (isWide) {
                        MaterialTheme.typography.bodyLarge
                    } else {
                        MaterialTheme.typography.titleLarge
                    }
                )

                if (!isWide) {
                    // The badge appears only when data has loaded and its total is above zero. A
                    // null or zero total shows nothing. Its fill is the accent colour, so compact
                    // mode puts black text on a white pill.
                    screenTimeData?.totalScreenTime?.let { totalTime ->
                        if (totalTime > 0L) {
                            Text(
                                text = formatTime(totalTime),
                                modifier = Modifier
                                    .clip(RoundedCornerShape(50))
                                    .background(primaryTextColor)
                                    .padding(horizontal = 10.dp, vertical = 4.dp),
                                color = if (compact) Color.Black else MaterialTheme.colorScheme.onPrimary,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }

                // The button is disabled while isLoading is true, and the icon is tinted at 40%
                // alpha to show that state.
                IconButton(
                    onClick = { viewModel.refreshScreenTime(context) },
                    modifier = Modifier.size(if (isWide) 32.dp else 36.dp),
                    enabled = !isLoading
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.refresh),
                        contentDescription = "Refresh",
                        modifier = Modifier.size(if (isWide) 16.dp else 18.dp),
                        tint = if (isLoading) {
                            primaryTextColor.copy(alpha = 0.4f)
                        } else {
                            primaryTextColor
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(if (isWide) 4.dp else 6.dp)
            ) {
                // Each button takes weight(1f) from RowScope, so the three split the row evenly.
                // Wide mode uses fixed short labels instead of string resources to fit the
                // narrower buttons.
                TimeRangeButton(
                    text = if (isWide) "24h" else stringResource(R.string.screen_time_range_24h),
                    range = TimeRange.LAST_24_HOURS,
                    selectedRange = selectedTimeRange,
                    viewModel = viewModel,
                    primaryColor = primaryColor,
                    primaryTextColor = primaryTextColor,
                    context = context,
                )
                TimeRangeButton(
                    text = if (isWide) "7d" else stringResource(R.string.screen_time_range_7d),
                    range = TimeRange.LAST_7_DAYS,
                    selectedRange = selectedTimeRange,
                    viewModel = viewModel,
                    primaryColor = primaryColor,
                    primaryTextColor = primaryTextColor,
                    context = context,
                )
                TimeRangeButton(
                    text = if (isWide) "1m" else stringResource(R.string.screen_time_range_1m),
                    range = TimeRange.LAST_MONTH,
                    selectedRange = selectedTimeRange,
                    viewModel = viewModel,
                    primaryColor = primaryColor,
                    primaryTextColor = primaryTextColor,
                    context = context,
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            // AnimatedContent fades whenever any field of the triple changes, compared by
            // equality. The lambda destructures its own state rather than reading the outer
            // values, so outgoing content keeps showing its old values while it fades out.
            AnimatedContent(
                targetState = Triple(hasUsagePermission, isLoading, screenTimeData),
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "screen_time_body"
            ) { (hasPermission, loading, data) ->
                when {
                    // The permission value is nullable, so it is compared with false explicitly. A
                    // null value falls through to the loading branch below.
                    hasPermission == false -> {
                        // The prompt's compact parameter receives isWide, not the section's
                        // compact flag. It only shrinks the button label.
                        PermissionPrompt(
                            accentColor = primaryTextColor,
                            textColor = primaryColor,
                            context = context,
                            onGrant = { viewModel.checkPermissionAndLoad(context) },
                            compact = isWide
                        )
                    }

                    // A null permission state means it has not been checked yet
                    loading || hasPermission == null -> {
                        // Every placeholder state uses the same fixed 116dp height, so switching
                        // between prompt, spinner and messages does not resize the card.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(116.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(22.dp),
                                color = primaryTextColor
                            )
                        }
                    }

                    // This branch is reached only when permission is true and nothing is loading.
                    data != null -> {
                        // take returns the whole list when it has three items or fewer. Collapsing
                        // therefore never pads the list and never fails on a short list.
                        val appsToShow = if (showAll.value) data.apps else data.apps.take(COLLAPSED_ROWS)

                        // appsToShow is empty only when data.apps itself is empty, because take on
                        // a non-empty list keeps at least one item. This check therefore ensures
                        // data.apps.first() below never runs on an empty list.
                        if (appsToShow.isEmpty()) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(116.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = stringResource(R.string.screen_time_no_data),
                                    color = secondaryTextColor,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        } else {
                            // The first app's time is the scale for all progress bars
                            val maxTime = data.apps.first().totalTime

                            // Clipping the column rounds only the outer corners of the stacked
                            // rows. The 2dp gaps between rows show the card colour through them.
                            Column(
                                modifier = Modifier.clip(RoundedCornerShape(16.dp)),
                                verticalArrangement = Arrangement.spacedBy(2.dp)
                            ) {
                                // Every row shares one maxTime. With a first app at 120 minutes,
                                // an app at 30 minutes gets a bar 0.25 of the row width.
                                appsToShow.forEach { appUsage ->
                                    AppUsageRow(
                                        app = appUsage,
                                        maxTime = maxTime,
                                        nameColor = primaryColor,
                                        timeColor = secondaryTextColor,
                                        trackColor = backgroundColor,
                                        barColor = primaryTextColor.copy(alpha = 0.2f),
                                        compact = isWide
                                    )
                                }
                            }
                        }
                    }

                    else -> {
                        // Reached when permission is granted, nothing is loading and no data has
                        // arrived yet. The user is asked to tap refresh.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(116.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.screen_time_tap_refresh),
                                color = secondaryTextColor,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }

            // The count comes from the full list, not appsToShow, so the toggle stays visible
            // after expanding and can collapse the list again.
            val appCount = screenTimeData?.apps?.size ?: 0
            // With five apps, permission true, no load running and a non-wide layout, the toggle
            // shows. With three apps or fewer it is hidden, because every row already fits.
            if (!isWide && appCount > COLLAPSED_ROWS && hasUsagePermission == true && !isLoading) {
                TextButton(
                    onClick = { showAll.value = !showAll.value },
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    Text(
                        text = if (showAll.value) stringResource(R.string.common_show_less) else stringResource(
                            R.string.common_show_all
                        ),
                        color = primaryTextColor,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }
}

/**
 * The RowScope receiver gives access to weight. A button counts as selected when its range equals
 * the view model's current range, and tapping it hands that range and the context to setTimeRange.
 */
@Composable
fun RowScope.TimeRangeButton(
    text: String,
    range: TimeRange,
    selectedRange: TimeRange,
    viewModel: ScreenTimeViewModel,
    primaryColor: Color,
    primaryTextColor: Color,
    context: Context,
) {
    val isSelected = range == selectedRange
    // The selected button gets a 20% accent fill with accent text. The others stay transparent
    // with primary text. The 2dp horizontal padding and single-line ellipsis keep labels inside
    // narrow buttons.
    Button(
        onClick = { viewModel.setTimeRange(range, context) },
        modifier = Modifier
            .weight(1f)
            .height(32.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isSelected) primaryTextColor.copy(alpha = 0.2f) else Color.Transparent,
            contentColor = if (isSelected) primaryTextColor else primaryColor
        ),
        contentPadding = PaddingValues(horizontal = 2.dp)
    ) {
        Text(
            text = text,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Sends the user to the system usage access settings screen.
 */
@Composable
private fun PermissionPrompt(
    accentColor: Color,
    textColor: Color,
    context: Context,
    onGrant: () -> Unit,
    compact: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(116.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = R.drawable.about),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = accentColor.copy(alpha = 0.7f)
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = stringResource(R.string.screen_time_permission_required),
            color = textColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an Activity.
        // onGrant runs right after the launch, not when the user comes back from settings.
        Button(
            onClick = {
                context.startActivity(
                    Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                onGrant()
            },
            modifier = Modifier.height(34.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = accentColor)
        ) {
            Text(
                text = stringResource(R.string.screen_time_grant_permission),
                color = if (accentColor == Color.White) Color.Black else MaterialTheme.colorScheme.onPrimary,
                style = if (compact) {
                    MaterialTheme.typography.labelSmall
                } else {
                    MaterialTheme.typography.labelMedium
                }
            )
        }
    }
}

/**
 * Draws one app as a text row over a horizontal bar whose width shows the app's share of maxTime.
 */
@Composable
private fun AppUsageRow(
    app: AppUsageInfo,
    maxTime: Long,
    nameColor: Color,
    timeColor: Color,
    trackColor: Color,
    barColor: Color,
    compact: Boolean
) {
    // Division happens only when maxTime is positive; otherwise the bar width is zero. The clamp
    // caps the bar at full width if an app's time exceeds maxTime. For 45 minutes against 180
    // minutes, progress is 0.25.
    val progress = if (maxTime > 0L) {
        (app.totalTime.toFloat() / maxTime).coerceIn(0f, 1f)
    } else {
        0f
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(trackColor)
    ) {
        // matchParentSize sizes the bar to the Box as measured by the text row, without affecting
        // that measurement. wrapContentWidth(Start) then anchors the bar to the left edge, and
        // fillMaxWidth(progress) sets its width to that fraction.
        Box(
            modifier = Modifier
                .matchParentSize()
                .wrapContentWidth(Alignment.Start)
                .fillMaxWidth(progress)
                .background(barColor)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (compact) 8.dp else 12.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The name takes the remaining width and ends in an ellipsis, so the time text on the
            // right always keeps its full width.
            Text(
                text = app.appName,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                color = nameColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )

            Text(
                text = formatTime(app.totalTime),
                color = timeColor,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * This is composable because it reads LocalResources and stringResource. Every unit comes from
 * truncating integer division of the one below it. The largest non-zero unit is shown together
 * with the remainder in the next smaller unit. For 3,725,000 ms that is 3725 s, then 62 min, then
 * 1 h, giving one hour plus 2 minutes.
 */
@Composable
fun formatTime(milliseconds: Long): String {
    val resources = LocalResources.current
    val seconds = milliseconds / 1000
    val minutes = seconds / 60
    val hours = minutes / 60
    val days = hours / 24
    // A month is counted as 30 days and a year as 365. Years come from days, not months, so 360
    // days gives 12 months and 0 days rather than one year.
    val months = days / 30
    val years = days / 365

    return when {
        // Years are tested first, so 400 days becomes 1 year plus 35 days, and 45 days later falls
        // to 1 month plus 15 days.
        years > 0 -> {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            val yearText = resources.getQuantityString(
                R.plurals.common_time_years,
                years.toInt(),
                years.toInt()
            )
            // A remainder of zero is still formatted. Exactly 365 days gives the year text
            // followed by a zero-day quantity string.
            val dayRemainder = (days % 365).toInt()
            val dayText = resources.getQuantityString(
                R.plurals.common_time_days,
                dayRemainder,
                dayRemainder
            )
            "$yearText $dayText"
        }
        months > 0 -> {
            val monthText = resources.getQuantityString(
                R.plurals.common_time_months,
                months.toInt(),
                months.toInt()
            )
            val dayRemainder = (days % 30).toInt()
            val dayText = resources.getQuantityString(
                R.plurals.common_time_days,
                dayRemainder,
                dayRemainder
            )
            "$monthText $dayText"
        }
        days > 0 -> {
            val dayText = resources.getQuantityString(
                R.plurals.common_time_days,
                days.toInt(),
                days.toInt()
            )
            // From one day up to 29 days the result is days plus leftover hours. For example, 50
            // hours gives 2 days plus 2 hours.
            val hourRemainder = (hours % 24).toInt()
            val hourText = resources.getQuantityString(
                R.plurals.common_time_hours_compact,
                hourRemainder,
                hourRemainder
            )
            "$dayText $hourText"
        }
        hours > 0 -> {
            val hourText = resources.getQuantityString(
                R.plurals.common_time_hours_compact,
                hours.toInt(),
                hours.toInt()
            )
            val minuteRemainder = (minutes % 60).toInt()
            val minuteText = resources.getQuantityString(
                R.plurals.common_time_minutes_compact,
                minuteRemainder,
                minuteRemainder
            )
            "$hourText $minuteText"
        }
        // Below one hour the result is minutes plus leftover seconds. For example, 125 seconds
        // gives 2 minutes plus 5 seconds.
        minutes > 0 -> {
            val minuteText = resources.getQuantityString(
                R.plurals.common_time_minutes_compact,
                minutes.toInt(),
                minutes.toInt()
            )
            val secondRemainder = (seconds % 60).toInt()
            val secondText = resources.getQuantityString(
                R.plurals.common_time_seconds_compact,
                secondRemainder,
                secondRemainder
            )
            "$minuteText $secondText"
        }
        // Values from 1 to 59 seconds show seconds alone, with no second unit.
        seconds > 0 -> {
            resources.getQuantityString(
                R.plurals.common_time_seconds_compact,
                seconds.toInt(),
                seconds.toInt()
            )
        }
        else -> stringResource(R.string.common_time_zero_seconds)
    }
}

/**
 * This is the number of rows shown while collapsed. It is also the count the list must exceed
 * before the show-all toggle appears.
 */
private const val COLLAPSED_ROWS = 3

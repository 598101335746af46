/*
 * Shows one app's usage over the last seven days and reads that usage from the system usage
 * statistics. getCombinedWeeklyUsage goes through each launcher profile that has the package and
 * sums the seven-day lists from getWeeklyUsageDurations. That function splits the week into local
 * calendar days and asks getUsageForDay to pair foreground and background events for each day. The
 * resulting list runs from oldest to newest, with today last, and feeds AppUsageCard or
 * CompactAppUsageCard; both show the average and today's value as pills and draw the same animated
 * bar graph. The getToday*ScreenTime helpers instead add up daily foreground totals from
 * queryUsageStats, filtered by package sets taken from LauncherApps.
 */
package com.welrovan.hype.components.drawer

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.LauncherApps
import android.os.UserManager
import android.util.Log
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

/**
 * Expects weeklyUsage ordered oldest to newest, so the last entry is today. The average counts
 * zero days too: six zeros and one 3_600_000 give 514_285 ms, which shows as 8 minutes. An empty
 * list shows 0 for both pills.
 */
@Composable
fun AppUsageCard(
    weeklyUsage: List<Long>,
    isWorkProfile: Boolean = false
) {
    // The container is transparent, so only the 40% alpha border marks the card's outline; work
    // profiles use the tertiary color.
    Card(
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(
            1.dp,
            if (isWorkProfile)
                MaterialTheme.colorScheme.tertiary.copy(alpha = 0.4f)
            else
                MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
        )
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {

            // Work profile label if needed
            if (isWorkProfile) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.work),
                        contentDescription = "Work",
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.colorScheme.tertiary
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.category_work),
                        color = MaterialTheme.colorScheme.tertiary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            // Each StatColumn applies weight(1f), so the two pills split the width evenly and
            // SpaceAround leaves no spare space.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // Weekly average
                StatColumn(
                    label = stringResource(R.string.app_usage_weekly_average),
                    millis = if (weeklyUsage.isNotEmpty()) weeklyUsage.average().toLong() else 0L,
                    isWorkProfile = isWorkProfile
                )

                // Today's usage
                StatColumn(
                    label = stringResource(R.string.app_usage_used_today),
                    millis = weeklyUsage.lastOrNull() ?: 0L,
                    isWorkProfile = isWorkProfile
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Bar graph with time labels
            UsageBarGraphWithLabels(
                weeklyUsage = weeklyUsage,
                isWorkProfile = isWorkProfile,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
            )
        }
    }
}

/**
 * Same data as AppUsageCard but with no Card, with today's value before the average, and with a
 * shorter 80.dp graph.
 */
@Composable
fun CompactAppUsageCard(
    weeklyUsage: List<Long>,
    isWorkProfile: Boolean = false
) {
    Column(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth()
    ) {
        // Compact stats row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start)
        ) {
            StatColumn(
                label = stringResource(R.string.app_usage_used_today),
                millis = weeklyUsage.lastOrNull() ?: 0L,
                isWorkProfile = isWorkProfile,
                valueSize = 18.sp
            )

            StatColumn(
                label = stringResource(R.string.app_usage_weekly_average),
                millis = if (weeklyUsage.isNotEmpty()) weeklyUsage.average().toLong() else 0L,
                isWorkProfile = isWorkProfile,
                valueSize = 18.sp
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Compact bar graph
        UsageBarGraphWithLabels(
            weeklyUsage = weeklyUsage,
            isWorkProfile = isWorkProfile,
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
        )
    }
}

/**
 * Draws a rounded surfaceContainerHigh card with no children, so its size comes only from what the
 * caller lays out around it.
 */
@Composable
fun NoUsageCard() {
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh
        )
    ) {
    }
}

/**
 * Needs a RowScope receiver so it can take weight(1f) in the parent row; it draws the label and
 * the formatted time side by side inside one rounded pill.
 */
@Composable
private fun RowScope.StatColumn(
    label: String,
    millis: Long,
    isWorkProfile: Boolean = false,
    valueSize: TextUnit = 24.sp
) {
    // Work-profile values use tertiary so they match the border and bars that AppUsageCard colors
    // for a work profile.
    val valueColor = if (isWorkProfile)
        MaterialTheme.colorScheme.tertiary else
        MaterialTheme.colorScheme.primary
    Row(
        modifier = Modifier
            .weight(1f)
            .clip(RoundedCornerShape(20.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = formatUsageTime(millis),
            color = valueColor,
            fontSize = 12.sp
        )
    }
}

@Composable
fun UsageBarGraphWithLabels(
    weeklyUsage: List<Long>,
    isWorkProfile: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The tallest bar is scaled to 1.0. If every entry is 0 this is 0f and the guard below keeps
    // every bar empty. For an empty list the value is 1f, but no bars are drawn.
    val maxMinutes = weeklyUsage.maxOrNull()?.toFloat() ?: 1f

    // "EE" gives the abbreviated weekday name in the device locale.
    val formatter = SimpleDateFormat("EE", Locale.getDefault())
    val cal = Calendar.getInstance()
    // Builds labels for six days ago through today, so index 6 is today. They line up with
    // weeklyUsage when it has seven entries, as produced by getWeeklyUsageDurations. One Calendar
    // is reused, and its time is set before each format.
    val dayLabels = (6 downTo 0).map { i ->
        cal.timeInMillis = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(i.toLong())
        formatter.format(cal.time)
    }

    val barColor = if (isWorkProfile)
        MaterialTheme.colorScheme.tertiary else
        MaterialTheme.colorScheme.primary

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        // Each entry becomes one weighted column. Only the last entry counts as today and gets
        // full color and bold text.
        weeklyUsage.forEachIndexed { index, minutes ->
            val isToday = index == weeklyUsage.size - 1
            // Starts at 0 so every bar grows up from the bottom on first show. It is remembered at
            // this call position inside the loop.
            val animatableHeight = remember { Animatable(0f) }

            // Bars grow one after another
            LaunchedEffect(minutes) {
                // Staggers the bars by 50 ms each, so the seventh bar (index 6) starts 300 ms
                // after the first.
                delay(index * 50L)
                // Example: 1_800_000 ms against a maximum of 3_600_000 gives 0.5, so the bar fills
                // half its track.
                val heightFactor = if (maxMinutes > 0) (minutes / maxMinutes) else 0f
                animatableHeight.animateTo(
                    targetValue = heightFactor,
                    animationSpec = tween(
                        durationMillis = 1000,
                        easing = FastOutSlowInEasing
                    )
                )
            }

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The faint 5% track takes all column height left after the spacer and the label,
                // and its bottom-center alignment anchors the colored fill to the bottom.
                Box(
                    modifier = Modifier
                        .width(20.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.05f)),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // fillMaxHeight takes the animated fraction directly, so 0f to 1f maps from
                    // empty to a full track.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(animatableHeight.value)
                            .clip(RoundedCornerShape(4.dp))
                            .background(if (isToday) barColor else barColor.copy(alpha = 0.3f))
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Alternate between the day name and the usage every 3 seconds
                var showUsage by remember { mutableStateOf(false) }
                // Keyed on Unit, so this loop is not restarted by recomposition. It first flips
                // after 3 s and then every 3 s while the column stays composed. Every column
                // starts its own loop, so the labels flip roughly together.
                LaunchedEffect(Unit) {
                    delay(3000)
                    while (true) {
                        showUsage = !showUsage
                        delay(3000)
                    }
                }

                // The new text slides in from below by its full height while the old text slides
                // out upward. shortHour drops the minutes so the value fits under a narrow bar.
                AnimatedContent(
                    targetState = if (showUsage) formatUsageTime(
                        minutes, shortHour = true
                    ) else dayLabels[index],
                    transitionSpec = {
                        (fadeIn(animationSpec = tween(300)) + slideInVertically { it }) togetherWith
                            (fadeOut(animationSpec = tween(300)) + slideOutVertically { -it })
                    },
                    label = "DayLabelAnimation"
                ) { text ->
                    Text(
                        text = text,
                        color = if (isToday) barColor else MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 11.sp,
                        fontWeight = if (isToday) FontWeight.Bold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Clip,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * Hours come from whole-hour division, and minutes and seconds are remainders. Example: 5_430_000
 * ms gives 1 hour, 90 % 60 = 30 minutes and 5430 % 60 = 30 seconds, so the result is the hours and
 * minutes strings, or only the hours string when shortHour is set. Seconds appear only when the
 * total is under a minute, and 0 ms uses a separate zero string. It is composable because it reads
 * resources from LocalContext.
 */
@Composable
fun formatUsageTime(millis: Long, shortHour: Boolean = false): String {
    val resources = LocalContext.current.resources
    val hours = (millis / 3_600_000L)
    val minutes = (millis / 60_000L) % 60
    val seconds = (millis / 1000L) % 60
    // All three plural strings are built up front; getQuantityString uses the count both to pick
    // the plural form and as the format argument.
    val hoursText = resources.getQuantityString(
        R.plurals.common_hours_compact, hours.toInt(), hours.toInt()
    )
    val minutesText = resources.getQuantityString(
        R.plurals.common_minutes_compact, minutes.toInt(), minutes.toInt()
    )
    val secondsText = resources.getQuantityString(
        R.plurals.common_seconds_compact, seconds.toInt(), seconds.toInt()
    )
    return when {
        hours > 0 -> if (shortHour) {
            hoursText
        } else {
            "$hoursText $minutesText"
        }

        minutes > 0 -> minutesText
        seconds > 0 -> secondsText
        else -> resources.getString(R.string.common_minutes_compact_zero)
    }
}

/**
 * Returns exactly seven entries. A profile counts only if the package has a launcher activity
 * there, and each counted profile's per-day values are added at the same index. If no profile has
 * the app, the result is all zeros.
 */
fun getCombinedWeeklyUsage(context: Context, packageName: String): List<Long> {
    val launcherApps =
        context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    val userManager =
        context.getSystemService(Context.USER_SERVICE) as UserManager
    // Includes the calling user and any managed profiles visible to LauncherApps.
    val profiles = launcherApps.profiles
    val totalUsage = MutableList(7) { 0L }

    profiles.forEach { profile ->
        val serial = userManager.getSerialNumberForUser(profile)
        val appList = launcherApps.getActivityList(packageName, profile)
        if (appList.isNotEmpty()) {
            val userUsage = getWeeklyUsageDurations(context, packageName, serial)
            userUsage.forEachIndexed { index, millis ->
                totalUsage[index] += millis
            }
        }
    }

    return totalUsage
}

/**
 * Sums today's foreground time for packages that have a launcher activity in the calling user,
 * from local midnight until now.
 */
fun getTodayPersonalScreenTime(context: Context): Long {
    val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    // Get personal apps only
    val launcherPersonal =
        launcherApps.getActivityList(null, android.os.Process.myUserHandle())
    // A Set removes duplicates when one package has several launcher activities, and it gives fast
    // lookups for the filter below.
    val personalPackages = launcherPersonal.map { it.applicationInfo.packageName }.toSet()

    // Start of today (00:00) and now
    val zoneId = ZoneId.systemDefault()
    val startTime =
        LocalDate.now().atStartOfDay(zoneId).toInstant().toEpochMilli()
    val endTime = System.currentTimeMillis()

    // If the service is missing, the cast of null throws, and the function returns 0 instead of
    // failing.
    val usageStatsManager = try {
        context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    } catch (_: Exception) {
        return 0L
    }

    // A null result from queryUsageStats becomes an empty list, so the sum is 0.
    val statsList =
        usageStatsManager
            .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime)
            ?.filter { personalPackages.contains(it.packageName) }
            ?: emptyList()

    return statsList.sumOf { it.totalTimeInForeground }
}

/**
 * Same time window and failure handling as the personal variant, but it has no package filter, so
 * every package in the returned stats is counted, including ones without launcher activities.
 */
fun getTodayTotalScreenTime(context: Context): Long {

    // Start of today (00:00) and now
    val zoneId = ZoneId.systemDefault()
    val startTime =
        LocalDate.now().atStartOfDay(zoneId).toInstant().toEpochMilli()
    val endTime = System.currentTimeMillis()

    val usageStatsManager = try {
        context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    } catch (_: Exception) {
        return 0L
    }

    val statsList =
        usageStatsManager
            .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime)
            ?: emptyList()

    return statsList.sumOf { it.totalTimeInForeground }
}

/**
 * Treats the first LauncherApps profile that is not the calling user as the work profile, and
 * returns 0 when there is none. Only packages with launcher activities in that profile are
 * counted, and the stats are read through this context's UsageStatsManager.
 */
fun getTodayWorkScreenTime(context: Context): Long {
    val launcherApps =
        context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    val userManager =
        context.getSystemService(Context.USER_SERVICE) as UserManager

    // Try to get a work profile user
    val profiles = launcherApps.profiles
    val workProfileUser =
        profiles.firstOrNull { it != android.os.Process.myUserHandle() } ?: return 0L

    // Get work apps package names
    val workApps = launcherApps
        .getActivityList(null, workProfileUser)
        .map { it.applicationInfo.packageName }
        .toSet()

    // Time range: from the start of today (00:00) to now
    val zoneId = ZoneId.systemDefault()
    val startTime =
        LocalDate.now().atStartOfDay(zoneId).toInstant().toEpochMilli()
    val endTime = System.currentTimeMillis()

    val usageStatsManager = try {
        context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    } catch (_: Exception) {
        return 0L
    }

    val stats = usageStatsManager
        .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime)
        ?.filter { workApps.contains(it.packageName) }
        ?: emptyList()

    return stats.sumOf { it.totalTimeInForeground }
}

/**
 * Pairs each ACTIVITY_RESUMED with the next ACTIVITY_PAUSED or ACTIVITY_STOPPED for the package.
 * Example: resumed at 10:00 and paused at 10:05 adds 5 minutes. lastEventTime of 0 means no
 * session is open, so a pause or stop with no resume before it, such as one carried over from the
 * previous day, adds nothing.
 */
private fun getUsageForDay(
    usageStatsManager: UsageStatsManager,
    packageName: String,
    startTime: Long,
    endTime: Long
): Long {
    // Query UsageEvents for high-fidelity app foreground events
    val usageEvents = usageStatsManager.queryEvents(startTime, endTime)
    val events = mutableListOf<UsageEvents.Event>()
    while (usageEvents.hasNextEvent()) {
        // A fresh Event is needed on each pass because getNextEvent fills the object it is given;
        // reusing one would leave every list entry pointing at the same final event.
        val e = UsageEvents.Event()
        usageEvents.getNextEvent(e)
        if (e.packageName == packageName) events.add(e)
    }

    var totalTimeInForeground = 0L
    var lastEventTime = 0L
    for (event in events) {
        when (event.eventType) {
            UsageEvents.Event.ACTIVITY_RESUMED -> {
                lastEventTime = event.timeStamp
            }

            UsageEvents.Event.ACTIVITY_PAUSED,
            UsageEvents.Event.ACTIVITY_STOPPED -> {
                if (lastEventTime > 0) {
                    totalTimeInForeground += event.timeStamp - lastEventTime
                    // Clearing this means a STOPPED that follows a PAUSED does not count the same
                    // session twice.
                    lastEventTime = 0
                }
            }
        }
    }
    // If the app is still in the foreground at the end of the range
    if (lastEventTime > 0 && endTime >= System.currentTimeMillis()) {
        totalTimeInForeground += System.currentTimeMillis() - lastEventTime
    }
    return totalTimeInForeground
}

/**
 * Returns seven values with index 0 six days ago and index 6 today, one for each local calendar
 * day. If one day fails it is logged and stored as 0, so the list keeps seven entries. If the
 * service is missing, the result is seven zeros.
 */
fun getWeeklyUsageDurations(
    context: Context,
    packageName: String,
    userSerial: Long? = null
): List<Long> {
    val zoneId = ZoneId.systemDefault()
    val today = LocalDate.now()
    val weekUsage = mutableListOf<Long>()
    val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
    val userHandle =
        userSerial?.let { userManager.getUserForSerialNumber(it) }

    userHandle?.equals(android.os.Process.myUserHandle())

    val usageStatsManager = try {
        context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    } catch (e: Exception) {
        Log.e("UsageStatsCard", "Failed to get UsageStatsManager", e)
        return MutableList(7) { 0L } // Return zeros if system service fails
    }

    for (daysAgo in 6 downTo 0) {
        val date = today.minusDays(daysAgo.toLong())
        val start = date.atStartOfDay(zoneId).toInstant().toEpochMilli()
        // The day ends 1 ms before the next local midnight. Building the bounds from LocalDate
        // keeps 23-hour and 25-hour daylight-saving days correct, which subtracting 24 hours would
        // not.
        val end = date.plusDays(1).atStartOfDay(zoneId).toInstant().toEpochMilli() - 1

        val dayUsage = try {
            getUsageForDay(usageStatsManager, packageName, start, end)
        } catch (e: Exception) {
            Log.w("UsageStatsCard", "Failed to get usage for $packageName on $date", e)
            0L
        }
        weekUsage.add(dayUsage)
    }
    return weekUsage
}

/**
 * Every path calls getWeeklyUsageDurations with the same arguments. An unknown serial, or one that
 * resolves to the calling user, calls it directly. Another user's call is wrapped so that an
 * exception gives seven zeros.
 */
fun getWeeklyUsageDurationsForWorkProfile(
    context: Context,
    packageName: String,
    userSerial: Long
): List<Long> {
    val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
    val userHandle = userManager.getUserForSerialNumber(userSerial)
    val otherUserHandle = userHandle
        ?: return getWeeklyUsageDurations(context, packageName, userSerial)

    // For a profile other than the current one, fall back to zeros on failure
    if (otherUserHandle != android.os.Process.myUserHandle()) {
        return try {
            getWeeklyUsageDurations(context, packageName, userSerial)
        } catch (e: Exception) {
            Log.w("UsageStatsCard", "Failed to get work profile usage, using fallback", e)
            MutableList(7) { 0L } // Return zeros as fallback
        }
    }
    return getWeeklyUsageDurations(context, packageName, userSerial)
}

/**
 * The ColumnScope receiver means this can only be called inside a Column. It shows a centered icon
 * and the no-data-for-seven-days message.
 */
@Composable
fun ColumnScope.noUsageCard() {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.usage),
            contentDescription = "No Usage",
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.app_usage_no_data_last_7_days),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

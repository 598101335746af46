/*
 * Turns raw usage events into a yearly summary. A single pass pairs each app's resume with its
 * next pause or stop, adding the span to that app's total and to the month where the span started.
 * Apps still open at the end are closed at the current time. The totals are then ranked, averaged
 * per day since the first event, and joined with the launchable apps that never show up in the
 * events.
 */
package com.welrovan.hype.presentation.wrapped.data

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.os.Process
import java.time.Instant
import java.time.Month
import java.time.ZoneId
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Reads the past year's app usage (365 days up to now) from the system's usage events: an app's
 * time runs from each resume to the next pause or stop, as the launcher counts it elsewhere.
 */
class WrappedDataCollector(private val context: Context) {

    fun collectYearlyData(): WrappedData {
        val zone = ZoneId.systemDefault()
        val now = System.currentTimeMillis()
        val today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
        // Exactly 365 days of 86,400,000 ms each, not a calendar year.
        val yearStart = now - ChronoUnit.DAYS.duration.toMillis() * 365

        val usage = mutableMapOf<String, Long>()
        val lastUsed = mutableMapOf<String, Long>()
        val monthly = LongArray(12)
        val openSince = mutableMapOf<String, Long>()
        // Starts at now, so with no events the day count below is 1 and the average is 0.
        var firstEvent = now

        // Ends an open span; a pause or stop with no open resume is ignored. The whole span goes
        // to its start month. For example, a span from 31 Jan 23:30 to 1 Feb 00:30 adds one hour
        // to January, at index 0 because monthValue is 1-based.
        fun close(packageName: String, end: Long) {
            val start = openSince.remove(packageName) ?: return
            usage[packageName] = (usage[packageName] ?: 0L) + (end - start)
            monthly[Instant.ofEpochMilli(start).atZone(zone).monthValue - 1] += end - start
        }

        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val events = usageStatsManager.queryEvents(yearStart, now)
        val event = UsageEvents.Event()
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            // Events without a package name are skipped entirely, including for firstEvent.
            val packageName = event.packageName ?: continue
            firstEvent = minOf(firstEvent, event.timeStamp)
            // Ends up holding the timestamp of the last event seen for the app, whatever its type.
            lastUsed[packageName] = event.timeStamp
            when (event.eventType) {
                // A second resume before any pause or stop restarts the span, and the earlier
                // start is dropped.
                UsageEvents.Event.ACTIVITY_RESUMED -> openSince[packageName] = event.timeStamp
                UsageEvents.Event.ACTIVITY_PAUSED, UsageEvents.Event.ACTIVITY_STOPPED -> close(packageName, event.timeStamp)
            }
        }
        // An app still in front is counted up to now.
        openSince.keys.toList().forEach { close(it, now) }

        // Apps whose spans add up to zero are left out of every count.
        val used = usage.filterValues { it > 0 }
        val ranked = used.entries.sortedByDescending { it.value }
            .map { AppUsageInfo(it.key, labelOf(it.key), it.value, lastUsed[it.key] ?: 0L) }
        val total = used.values.sum()
        // Averaged over the days the system has usage for, from the first event to today.
        val firstDay = Instant.ofEpochMilli(firstEvent).atZone(zone).toLocalDate()
        // The + 1 counts today: a first event three days ago gives 4 days, and the count is never
        // zero.
        val days = ChronoUnit.DAYS.between(firstDay, today) + 1

        return WrappedData(
            totalAppsUsed = used.size,
            totalUsageTimeMs = total,
            averageDailyUsageMs = total / days,
            topAppPackage = ranked.firstOrNull()?.packageName.orEmpty(),
            topAppName = ranked.firstOrNull()?.appName.orEmpty(),
            topAppUsageMs = ranked.firstOrNull()?.usageTimeMs ?: 0L,
            top5Apps = ranked.take(5),
            ghostApps = ghostApps(used.keys),
            monthlyData = (0 until 12).map { index ->
                MonthlyUsageData(
                    monthName = Month.of(index + 1).getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                    monthIndex = index,
                    usageTimeMs = monthly[index],
                    hasData = monthly[index] > 0
                )
            },
            dataCollectedDate = now,
            phoneFirstUsedDate = firstEvent
        )
    }

    /** Names of the launchable apps that were not opened at all this year. */
    private fun ghostApps(usedPackages: Set<String>): List<String> {
        // Excludes this app itself. An app with several launcher activities appears once, under
        // the label of the first one listed.
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        return launcherApps.getActivityList(null, Process.myUserHandle())
            .map { it.applicationInfo.packageName to it.label.toString() }
            .filter { (packageName, _) -> packageName !in usedPackages && packageName != context.packageName }
            .distinctBy { it.first }
            .map { it.second }
    }

    /**
     * Falls back to the package name when the package is no longer installed.
     */
    private fun labelOf(packageName: String): String = try {
        val packageManager = context.packageManager
        packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        packageName
    }
}

/*
 * Reads Android usage statistics for a chosen time window and publishes per-app foreground time as
 * observable state. checkPermissionAndLoad records the result of the usage-access check and starts
 * a load only when access is granted and nothing has been loaded yet. setTimeRange stores the new
 * window and then reloads. refreshScreenTime cancels any earlier load and works on the IO
 * dispatcher. It groups the stats by package, keeps launchable apps with positive time, sorts them
 * by time and publishes them together with their sum.
 */
package com.welrovan.hype.presentation.phiWidgets.screentime

import android.app.AppOpsManager
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ScreenTimeViewModel : ViewModel() {
    /**
     * Null until the first load publishes a result; checkPermissionAndLoad uses that null to
     * decide whether to load.
     */
    private val _screenTimeData = MutableStateFlow<ScreenTimeData?>(null)
    val screenTimeData: StateFlow<ScreenTimeData?> = _screenTimeData.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _selectedTimeRange = MutableStateFlow(TimeRange.LAST_24_HOURS)
    val selectedTimeRange: StateFlow<TimeRange> = _selectedTimeRange.asStateFlow()

    /**
     * Null means not checked yet, which differs from false, meaning access is denied.
     */
    private val _hasUsagePermission = MutableStateFlow<Boolean?>(null)
    val hasUsagePermission: StateFlow<Boolean?> = _hasUsagePermission.asStateFlow()

    private var loadJob: Job? = null

    fun checkPermissionAndLoad(context: Context) {
        val hasPermission = hasUsageStatsPermission(context)
        _hasUsagePermission.value = hasPermission
        
        // Only the first successful check loads automatically, so a reload needs refreshScreenTime
        // or setTimeRange.
        if (hasPermission && _screenTimeData.value == null) {
            refreshScreenTime(context)
        }
    }

    fun hasUsageStatsPermission(context: Context): Boolean {
        return try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Any mode other than MODE_ALLOWED, such as the default or ignored mode, counts as no
            // access.
            val mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
            mode == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            // Any failure, for example in the service lookup or cast, reports no access.
            false
        }
    }

    fun refreshScreenTime(context: Context) {
        // Cancellation is cooperative, so an older job keeps running until it reaches
        // ensureActive.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            _isLoading.value = true
            val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val packageManager = context.packageManager

            val endTime = System.currentTimeMillis()
            // Windows are fixed offsets from now; LAST_MONTH is 30 × 86,400,000 = 2,592,000,000
            // ms.
            val startTime = when (_selectedTimeRange.value) {
                TimeRange.LAST_24_HOURS -> endTime - (24 * 60 * 60 * 1000L)
                TimeRange.LAST_7_DAYS -> endTime - (7 * 24 * 60 * 60 * 1000L)
                TimeRange.LAST_MONTH -> endTime - (30 * 24 * 60 * 60 * 1000L)
            }

            // With INTERVAL_BEST the system picks the bucket size, and it can return more than one
            // entry for the same package.
            val usageStatsList = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_BEST,
                startTime,
                endTime
            )

            val appUsageList = mutableListOf<AppUsageInfo>()
            var totalTime = 0L

            // Aggregate usage stats by package name to handle any duplicates
            val aggregatedStats = mutableMapOf<String, MutableList<UsageStats>>()
            // A null result leaves the map empty, which publishes an empty list with a total of 0.
            usageStatsList?.forEach { stats ->
                aggregatedStats.getOrPut(stats.packageName) { mutableListOf() }.add(stats)
            }

            // Process aggregated stats - combine all stats for the same package
            aggregatedStats.forEach { (packageName, statsList) ->
                // Sum total time foreground from all stats entries for this package
                val totalForegroundTime = statsList.sumOf { it.totalTimeInForeground }
                
                // A failure drops only that package, and the loop goes on with the rest.
                try {
                    // Packages with no launcher intent are left out of both the list and the
                    // total, so totalScreenTime equals the sum of the listed apps.
                    if (totalForegroundTime > 0 && packageManager.getLaunchIntentForPackage(packageName) != null) {
                        val appInfo = packageManager.getApplicationInfo(packageName, 0)
                        val appName = packageManager.getApplicationLabel(appInfo).toString()

                        appUsageList.add(
                            AppUsageInfo(
                                appName = appName,
                                packageName = packageName,
                                totalTime = totalForegroundTime
                            )
                        )
                        totalTime += totalForegroundTime
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // App was uninstalled, skip
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val sortedList = appUsageList.sortedByDescending { it.totalTime }
            // A job cancelled by a newer refresh throws here, before publishing, so its stale
            // result never replaces newer data.
            ensureActive()
            
            _screenTimeData.value = ScreenTimeData(
                apps = sortedList,
                totalScreenTime = totalTime
            )
            // A cancelled job never reaches this line; the job that replaced it clears the flag
            // instead.
            _isLoading.value = false
        }
    }

    fun setTimeRange(range: TimeRange, context: Context) {
        // The range is set first because refreshScreenTime reads it when computing the window.
        _selectedTimeRange.value = range
        refreshScreenTime(context)
    }
}

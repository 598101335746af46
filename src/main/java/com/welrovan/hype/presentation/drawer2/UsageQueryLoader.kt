/*
 * Checks usage stats access by probing a short time window, loads weekly usage for one app only
 * when access exists, and posts both results to Compose state on the main dispatcher.
 */
package com.welrovan.hype.presentation.drawer2

import android.app.usage.UsageStatsManager
import android.content.Context
import androidx.compose.runtime.MutableState
import com.welrovan.hype.components.drawer.getWeeklyUsageDurations
import com.welrovan.hype.data.room.model.AppEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Kotlin class: com.welrovan.hype.presentation.drawer2.UsageQueryLoader
internal class UsageQueryLoader(
    private val context: Context,
    private val app: AppEntity,
    private val hasUsageAccess: MutableState<Boolean>,
    private val dailyUsage: MutableState<List<Long>?>,
) {
    suspend fun load() {
        val usageManager = context.getSystemService(
            Context.USAGE_STATS_SERVICE
        ) as UsageStatsManager
        val end = System.currentTimeMillis()
        // The probe window is the last minute: if end is 1,000,000 ms, begin is 940,000 ms.
        val begin = end - 60_000L
        val hasAccess = try {
            val stats = usageManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, begin, end)
            // A null or empty result, or a thrown exception, counts as no access, and then usage
            // stays null.
            stats != null && stats.isNotEmpty()
        } catch (e: Exception) {
            false
        }
        val usage = if (hasAccess) {
            getWeeklyUsageDurations(context, app.packageName, app.userSerial)
        } else null
        withContext(Dispatchers.Main) {
            UsageStateUpdate(hasAccess, usage, hasUsageAccess, dailyUsage).run()
        }
    }
}

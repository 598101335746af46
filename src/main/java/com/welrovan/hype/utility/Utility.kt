/*
 * Frees widget IDs that nothing refers to and formats elapsed time as short text.
 */
package com.welrovan.hype.utility

import android.content.Context
import android.util.Log
import com.welrovan.hype.MyApp
import kotlinx.coroutines.flow.first

/**
 * Every ID allocated on the widget host that neither a home element of type "widget" nor a stacked
 * widget item references is deleted from the host.
 */
suspend fun cleanupZombieWidgets(context: Context) {
    try {
        val myApp = context.applicationContext as MyApp
        val appWidgetHost = myApp.widgetHostManager.appWidgetHost

        val allAllocatedIds = appWidgetHost.appWidgetIds.toList()

        // first() takes the current snapshot of the element flow rather than collecting it.
        val elements = myApp.homeElementRepository.getAllElements().first()
        val widgetIds = elements
            .filter { it.elementType == "widget" && it.appWidgetId != null }
            .mapNotNull { it.appWidgetId }
            .toSet()

        val spaceElements = myApp.stackedWidgetRepository.getAllItemsSync().map { it.appWidgetId }.toSet()

        // The union of both sources, so an ID kept by either one survives.
        val validIds = widgetIds + spaceElements

        for (id in allAllocatedIds) {
            if (!validIds.contains(id)) {
                appWidgetHost.deleteAppWidgetId(id)
                Log.d("ZombieCleanup", "Cleaned up leaked widget ID: $id")
            }
        }
    } catch (e: Exception) {
        // Any failure stops the loop after printing; IDs already deleted stay deleted.
        e.printStackTrace()
    }
}

/**
 * timeSeconds is Unix seconds; a month counts as 30 days and a year as 360, so a diff of 7200
 * gives "2 hr ago" and a future time gives "just now".
 */
fun getTimeAgo(timeSeconds: Long): String {
    val now = System.currentTimeMillis() / 1000
    val diff = now - timeSeconds

    if (diff < 60) return "just now"
    if (diff < 3600) return "${diff / 60} min ago"
    if (diff < 86400) return "${diff / 3600} hr ago"
    if (diff < 86400 * 30) return "${diff / 86400} days ago"
    if (diff < 86400 * 30 * 12) return "${diff / (86400 * 30)} months ago"
    return "${diff / (86400 * 30 * 12)} years ago"
}

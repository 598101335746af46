/*
 * Wraps one AppWidgetHost and the AppWidgetManager, both built from the application context.
 * Callers allocate and free widget ids, look up a bound widget's provider, and read provider
 * labels and resize limits through this single object. The host starts listening as soon as an
 * instance is built. Its host id is a fixed constant, so every instance addresses the same host.
 */
package com.welrovan.hype.presentation.widgets

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.os.Build

/**
 * The launcher's one AppWidgetHost and the AppWidgetManager calls made beside it: ids are
 * allocated and released here, and provider data is read here for the widget pickers and pages.
 */
class WidgetHostManager(context: Context) {
    /**
     * Only the application context is kept, so an instance can outlive the activity that built it.
     */
    private val appContext = context.applicationContext
    private val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(appContext)

    /** Listens from its creation on, so widgets on every page get their updates. */
    val appWidgetHost: AppWidgetHost = AppWidgetHost(appContext, APPWIDGET_HOST_ID).apply { startListening() }

    fun allocateAppWidgetId(): Int = appWidgetHost.allocateAppWidgetId()

    fun deleteAppWidgetId(appWidgetId: Int) {
        appWidgetHost.deleteAppWidgetId(appWidgetId)
    }

    /**
     * Null when the id has no bound provider.
     */
    fun getAppWidgetInfo(appWidgetId: Int): AppWidgetProviderInfo? =
        appWidgetManager.getAppWidgetInfo(appWidgetId)

    fun getInstalledProviders(): List<AppWidgetProviderInfo> = appWidgetManager.installedProviders

    /**
     * Falls back to the provider's package name when no label loads.
     */
    fun loadProviderLabel(info: AppWidgetProviderInfo): String =
        info.loadLabel(appContext.packageManager)?.toString() ?: info.provider.packageName

    /** The smallest size the widget may be resized to, in pixels; its minimum size when unset. */
    fun getMinResizeDimensions(info: AppWidgetProviderInfo): Pair<Int, Int> {
        // A zero resize minimum falls back to the plain minimum; for example, minResizeWidth 0 and
        // minWidth 110 give 110.
        val width = if (info.minResizeWidth > 0) info.minResizeWidth else info.minWidth
        val height = if (info.minResizeHeight > 0) info.minResizeHeight else info.minHeight
        return width to height
    }

    /** The largest size the widget may be resized to, in pixels; Int.MAX_VALUE where it sets none. */
    fun getMaxResizeDimensions(info: AppWidgetProviderInfo): Pair<Int, Int> {
        // The max resize fields exist only from Android 12 (S), so earlier versions report no
        // limit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return Int.MAX_VALUE to Int.MAX_VALUE
        val width = if (info.maxResizeWidth > 0) info.maxResizeWidth else Int.MAX_VALUE
        val height = if (info.maxResizeHeight > 0) info.maxResizeHeight else Int.MAX_VALUE
        return width to height
    }

    companion object {
        /**
         * Widget ids belong to the host with this id, so changing it would leave existing ids
         * outside this host.
         */
        const val APPWIDGET_HOST_ID = 1024
    }
}

package com.welrovan.hype.components.widget

import android.appwidget.AppWidgetProviderInfo

/**
 * 小组件 App 分组。
 *
 * 同一个 App 的多个小组件分到一组。
 */
data class WidgetAppGroup(
    val appName: String,
    val packageName: String,
    val widgets: List<AppWidgetProviderInfo>,
)

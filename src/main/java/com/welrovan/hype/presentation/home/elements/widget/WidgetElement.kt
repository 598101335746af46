package com.welrovan.hype.presentation.home.elements.widget

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.presentation.home.pages.WidgetListHostView

/**
 * A widget element on a home page: the bound widget's host view at the element's size, with
 * rounded corners. An element without a widget id shows nothing.
 */
@Composable
fun WidgetElementContent(
    element: HomeElementEntity,
    appWidgetHost: AppWidgetHost,
    appWidgetManager: AppWidgetManager,
    widgetCornerRadiusDp: Int = 16,
    modifier: Modifier = Modifier,
) {
    val appWidgetId = element.appWidgetId ?: return
    WidgetListHostView(
        appWidgetId, appWidgetHost, appWidgetManager, element.width, element.height,
        widgetCornerRadiusDp, modifier.fillMaxSize(),
    )
}

/*
 * Sends a target size in dp to an AppWidgetHostView and stores it in the two shared float states
 * as the last size sent, but only when the update succeeds.
 */
package com.welrovan.hype.presentation.home.pages

import android.appwidget.AppWidgetHostView
import android.os.Build
import android.os.Bundle
import android.util.SizeF
import kotlinx.coroutines.CoroutineScope
import unnamed.MutableFloatValueState
import kotlin.math.roundToInt

internal class WidgetHostSizeUpdater(
    private val widthDp: Float,
    private val heightDp: Float,
    private val view: AppWidgetHostView,
    private val lastSentWidth: MutableFloatValueState,
    private val lastSentHeight: MutableFloatValueState,
) {
    suspend fun invoke(scope: CoroutineScope) {
        try {
            // Rounds the dp values to whole numbers for the integer overload; for example, 120.6
            // becomes 121.
            val widthPx = widthDp.roundToInt()
            val heightPx = heightDp.roundToInt()

            val options = Bundle()
            // API 31 and later take a list of SizeF sizes, while older releases take min and max
            // bounds, here both set to the same rounded size.
            if (Build.VERSION.SDK_INT >= 31) {
                view.updateAppWidgetSize(
                    /* widgetOptions = */ options,
                    /* sizes = */ listOf(SizeF(widthDp, heightDp)),
                )
            } else {
                view.updateAppWidgetSize(
                    /* widgetOptions = */ options,
                    /* minWidth = */ widthPx,
                    /* minHeight = */ heightPx,
                    /* maxWidth = */ widthPx,
                    /* maxHeight = */ heightPx,
                )
            }

            lastSentWidth.floatValue = widthDp
            lastSentHeight.floatValue = heightDp
        } catch (e: Exception) {
            // Exceptions are printed and not rethrown, and the stored last-sent sizes keep their
            // previous values.
            e.printStackTrace()
        }
    }
}

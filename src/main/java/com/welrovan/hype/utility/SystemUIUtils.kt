/*
 * Shows or hides a window's status and navigation bars through WindowInsetsControllerCompat, and
 * can make both bars transparent with content drawn behind them. Hiding a bar sets swipe-to-reveal
 * behavior, and showing a bar sets its color back to transparent. A new controller is built on
 * each call, so no state is kept between calls.
 */
package com.welrovan.hype.utility

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object SystemUIUtils {
    fun hideNavigationBar(window: Window) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.navigationBars())
        // A swipe from the screen edge shows the bars for a moment, and they hide again on their
        // own.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    fun showNavigationBar(window: Window) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.show(WindowInsetsCompat.Type.navigationBars())
        // Keep transparent
        window.navigationBarColor = Color.TRANSPARENT
    }

    fun hideStatusBar(window: Window) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.statusBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    fun showStatusBar(window: Window) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.show(WindowInsetsCompat.Type.statusBars())
        // Keep transparent
        window.statusBarColor = Color.TRANSPARENT
    }

    fun makeSystemBarsTransparent(window: Window) {
        // With the decor no longer fitting system windows, content is laid out behind the bars, so
        // the transparent colors reveal the app rather than a background, and callers must handle
        // insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}

package com.welrovan.hype.presentation.home.gestures

import android.content.Context

/**
 * Opens the system status bar / quick-settings panels by calling
 * [android.app.StatusBarManager]'s `expandNotificationsPanel()` /
 * `expandSettingsPanel()` through reflection.
 *
 * Returns `true` when the panel was expanded, `false` if the status bar service is
 * unavailable or the reflective call threw.
 */
object SystemPanels {
    private fun invokePanelMethod(context: Context, methodName: String): Boolean = try {
        // Looked up by raw name; a null service leaves nothing to expand, so report false without
        // reflecting.
        val statusBar = context.getSystemService("statusbar") ?: return false
        // Only a public no-argument method matches; true means only that the call returned without
        // throwing.
        Class.forName("android.app.StatusBarManager").getMethod(methodName).invoke(statusBar)
        true
    } catch (_: Exception) {
        false
    }

    /** Pull down the notification shade. */
    fun expandNotifications(context: Context): Boolean = invokePanelMethod(context, "expandNotificationsPanel")

    /** Pull down the quick-settings panel. Same mechanism as [expandNotifications]. */
    fun expandQuickSettings(context: Context): Boolean = invokePanelMethod(context, "expandSettingsPanel")
}

/*
 * Wraps the launcher's accessibility service in three calls. One reads the secure setting to see
 * whether the service is enabled; the other two send broadcasts that the service acts on.
 * Broadcasts return at once, so nothing reports back whether the action ran.
 */
package com.welrovan.hype.utility

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.welrovan.hype.services.LockAccessibilityService

/**
 * System actions the launcher performs through its accessibility service (lock, recents, panels,
 * power menu): the service listens for these broadcasts while it is enabled.
 */
object DeviceUtils {

    /** True when the user has enabled the app's accessibility service. */
    fun isAccessibilityGranted(context: Context): Boolean {
        val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            ?: return false
        val service = ComponentName(context, LockAccessibilityService::class.java)
        // The setting is a colon-separated list of flattened component names. Each entry is parsed
        // and compared as a whole component, so a service of another package with a similar name
        // does not match.
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == service }
    }

    /** Asks the service to run an AccessibilityService global action. */
    fun performGlobalAction(context: Context, globalAction: Int) {
        // setPackage limits delivery to this app's own receivers; the global action constant
        // travels as an int extra.
        context.sendBroadcast(
            Intent(LockAccessibilityService.ACTION_GLOBAL)
                .setPackage(context.packageName)
                .putExtra(LockAccessibilityService.EXTRA_GLOBAL_ACTION, globalAction)
        )
    }

    /** Asks the service to lock the screen. */
    fun lockScreen(context: Context) {
        context.sendBroadcast(Intent(LockAccessibilityService.ACTION_LOCK_SCREEN).setPackage(context.packageName))
    }
}

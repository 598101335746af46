/*
 * Accessibility service that runs global actions in response to broadcasts from this app. When the
 * service connects, it registers a receiver for two actions. The lock action calls
 * performGlobalAction with GLOBAL_ACTION_LOCK_SCREEN, and the generic action passes an int extra
 * straight through to performGlobalAction. Accessibility events and interrupts are ignored, and
 * the receiver is unregistered on unbind.
 */
package com.welrovan.hype.services

import android.accessibilityservice.AccessibilityService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat

class LockAccessibilityService : AccessibilityService() {

    companion object {
        const val ACTION_LOCK_SCREEN = "com.welrovan.hype.action.LOCK_SCREEN"
        const val ACTION_GLOBAL = "com.welrovan.hype.action.GLOBAL_ACTION"
        /**
         * Int extra naming the global action; when it is missing, the default of -1 makes the
         * broadcast a no-op.
         */
        const val EXTRA_GLOBAL_ACTION = "global_action"
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        val lockFilter = IntentFilter().apply {
            addAction(ACTION_LOCK_SCREEN)
            addAction(ACTION_GLOBAL)
        }
        // The receiver is not exported, so only this app can send it the actions.
        ContextCompat.registerReceiver(this, lockReceiver, lockFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    override fun onUnbind(intent: Intent?): Boolean {
        // Unbinding can happen without onServiceConnected having registered the receiver, and then
        // unregisterReceiver throws.
        try {
            unregisterReceiver(lockReceiver)
        } catch (e: IllegalArgumentException) {
            // ignore if not registered
        }
        return super.onUnbind(intent)
    }

    /**
     * Created with the service instance, so the same object is both registered and unregistered.
     */
    private val lockReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_LOCK_SCREEN -> performLock()
                ACTION_GLOBAL -> {
                    // Apart from the -1 check, any int is forwarded, and the boolean result of
                    // performGlobalAction is discarded.
                    val action = intent.getIntExtra(EXTRA_GLOBAL_ACTION, -1)
                    if (action != -1) {
                        performGlobalAction(action)
                    }
                }
            }
        }
    }

    private fun performLock() {
        performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN)
    }
}

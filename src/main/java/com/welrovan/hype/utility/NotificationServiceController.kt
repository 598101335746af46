/*
 * Wraps the listener-enabled check behind a process-wide singleton that holds the application
 * context, so callers can query it without keeping an Activity.
 */
package com.welrovan.hype.utility

import android.content.Context
import java.util.Objects

/**
 * Controller for managing notification listener service
 */
class NotificationServiceController private constructor(private val context: Context) {
    
    companion object {
        @Volatile
        private var INSTANCE: NotificationServiceController? = null
        
        fun getInstance(context: Context): NotificationServiceController {
            // The volatile field is read without locking first, then read again inside
            // synchronized, so concurrent first calls still create only one instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: NotificationServiceController(
                    Objects.requireNonNull(context.applicationContext)
                ).also { INSTANCE = it }
            }
        }
    }
    
    /**
     * Check if notification listener is enabled
     */
    fun isServiceEnabled(): Boolean {
        return NotificationPermissionHelper.isNotificationListenerEnabled(context)
    }
}

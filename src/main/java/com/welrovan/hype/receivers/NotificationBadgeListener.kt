/*
 * Turns the device's active notifications into per-app, per-user badge counts and passes them to
 * the badge repository. Each connection, post, removal and refresh signal rebuilds the whole count
 * map from the current active set, rather than adjusting counts one at a time. When a notification
 * is removed, it is saved through the DAO if it passes the same filter and is not a group summary.
 * During focus mode with clearing turned on, posted notifications are cancelled so that the
 * removal path saves them. Callbacks only act while connected, and disconnecting cancels pending
 * coroutines and clears the repository.
 */
package com.welrovan.hype.receivers

import android.app.Notification
import android.content.Context
import android.os.UserManager
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.notification.NotificationBadgeRepository
import com.welrovan.hype.data.room.dao.NotificationDao
import com.welrovan.hype.data.room.model.SavedNotificationEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class NotificationBadgeListener : NotificationListenerService() {

    /**
     * The SupervisorJob keeps one failing child, such as a DAO insert, from cancelling the refresh
     * collector or other launched work.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val badgeRepository: NotificationBadgeRepository by inject()
    private val notificationDao: NotificationDao by inject()
    private val focusSettings: FocusSettingsRepository by inject()

    /**
     * Every callback checks this flag, so listener APIs are not called before onListenerConnected
     * or after onListenerDisconnected.
     */
    private var isConnected = false

    private lateinit var userManager: UserManager

    override fun onCreate() {
        super.onCreate()
        userManager = getSystemService(Context.USER_SERVICE) as UserManager
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        isConnected = true
        // An immediate rebuild makes badges reflect notifications that were already showing when
        // the listener connected.
        processActiveNotifications()

        // This collector runs until disconnect cancels the scope's children, and it rechecks the
        // flag on each emission.
        serviceScope.launch {
            badgeRepository.refreshSignal.collect {
                if (isConnected) processActiveNotifications()
            }
        }
    }

    override fun onListenerDisconnected() {
        isConnected = false
        // cancelChildren leaves the scope itself active, so a later reconnect can launch a new
        // collector in it.
        serviceScope.coroutineContext.cancelChildren()
        badgeRepository.clear()
        super.onListenerDisconnected()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        if (!isConnected) return
        sbn ?: return
        serviceScope.launch {
            // While focus mode is on and clears notifications, each one the history keeps is
            // cleared as it comes; onNotificationRemoved then saves it. The badges follow after.
            val focus = focusSettings.settings.first()
            // Cancelling triggers onNotificationRemoved, which counts and saves the notification,
            // so no separate save happens here.
            if (focus.focusMode && focus.clearFocusModeNotifications && shouldCount(sbn)) cancelNotification(sbn.key)
            processActiveNotifications()
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        if (!isConnected) return
        sbn ?: return
        processActiveNotifications()
        // Only this listener sees a notification leave, so it keeps the cleared ones for the
        // cleared-notifications list; a group summary only repeats its children.
        if (shouldCount(sbn) && sbn.notification.flags and Notification.FLAG_GROUP_SUMMARY == 0) {
            saveRemovedNotification(sbn)
        }
    }

    private fun saveRemovedNotification(sbn: StatusBarNotification) {
        val extras = sbn.notification.extras
        val appName = try {
            // If the label lookup throws, for example because the package cannot be found, the
            // package name is stored as the app name.
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(sbn.packageName, 0)).toString()
        } catch (e: Exception) {
            sbn.packageName
        }
        // A missing title or text is stored as an empty string, and the user is stored by serial
        // number.
        val entity = SavedNotificationEntity(
            userSerial = userManager.getSerialNumberForUser(sbn.user),
            packageName = sbn.packageName,
            title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString().orEmpty(),
            content = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString().orEmpty(),
            timestamp = sbn.postTime,
            appName = appName
        )
        serviceScope.launch { notificationDao.insert(entity) }
    }

    private fun processActiveNotifications() {
        try {
            // Returns null when the listener is not bound, and in that case the badges are left as
            // they were.
            val activeNotifications = activeNotifications ?: return
            val badgeCounts = mutableMapOf<String, Int>()

            // First pass: collect summary notifications that carry the badge count.
            val groupsWithSummary = mutableSetOf<String>()
            for (sbn in activeNotifications) {
                if (!shouldCount(sbn)) continue
                if (sbn.notification.flags and Notification.FLAG_GROUP_SUMMARY == 0) continue
                // Keying by package and user serial gives a work-profile copy of an app its own
                // badge, for example "com.example:0" and "com.example:10".
                val key = "${sbn.packageName}:${userManager.getSerialNumberForUser(sbn.user)}"
                val count = sbn.notification.number
                // A summary whose number is 0 does not claim the key, so its children are counted
                // in the second pass instead. If a key has several summaries, the last one
                // overwrites the earlier ones.
                if (count > 0) {
                    badgeCounts[key] = count
                    groupsWithSummary.add(key)
                }
            }

            // Second pass: count the other notifications only for keys without a summary count.
            for (sbn in activeNotifications) {
                if (!shouldCount(sbn)) continue
                if (sbn.notification.flags and Notification.FLAG_GROUP_SUMMARY != 0) continue
                val key = "${sbn.packageName}:${userManager.getSerialNumberForUser(sbn.user)}"
                if (key !in groupsWithSummary) {
                    // For example, three children with number 0 give 3, and a single child with
                    // number 5 adds 5.
                    val count = if (sbn.notification.number > 0) sbn.notification.number else 1
                    badgeCounts[key] = (badgeCounts[key] ?: 0) + count
                }
            }

            // The map contains only keys that have at least one countable notification.
            badgeRepository.updateAll(badgeCounts)
        } catch (e: Exception) {
            // An exception skips updateAll, so the repository keeps its previous counts.
            e.printStackTrace()
        }
    }

    /**
     * This one filter decides counting, focus-mode clearing and saving on removal. A notification
     * with no category passes once its flags pass.
     */
    private fun shouldCount(sbn: StatusBarNotification): Boolean {
        val flags = sbn.notification.flags

        // Skip ongoing notifications.
        if (flags and Notification.FLAG_ONGOING_EVENT != 0) return false
        // Skip foreground service notifications.
        if (flags and Notification.FLAG_FOREGROUND_SERVICE != 0) return false
        // Skip notifications that cannot be cleared.
        if (flags and Notification.FLAG_NO_CLEAR != 0) return false

        // Skip progress, status, error, system, transport and service categories.
        val category = sbn.notification.category ?: return true
        return when (category) {
            Notification.CATEGORY_PROGRESS,
            Notification.CATEGORY_STATUS,
            Notification.CATEGORY_ERROR,
            Notification.CATEGORY_SYSTEM,
            Notification.CATEGORY_TRANSPORT,
            Notification.CATEGORY_SERVICE -> false

            else -> true
        }
    }
}

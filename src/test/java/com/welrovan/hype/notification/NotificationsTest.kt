/*
 * Follows one notification through the badge path and the cleared list. A Robolectric-built
 * NotificationBadgeListener is fed a posted and then a removed StatusBarNotification. The shared
 * NotificationBadgeViewModel's count for the app's package and user rises to one, then falls to
 * zero. ClearedNotificationsScreen then lists the removed notification until clear all empties it.
 * The callbacks are invoked by hand, so the shadow's active list is kept in step with each one.
 */
package com.welrovan.hype.notification

import android.app.Notification
import android.os.Looper
import android.os.Process
import android.os.UserManager
import android.service.notification.StatusBarNotification
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.myApp
import com.welrovan.hype.presentation.notification.ClearedNotificationsScreen
import com.welrovan.hype.presentation.notification.NotificationBadgeViewModel
import com.welrovan.hype.receivers.NotificationBadgeListener
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class NotificationsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aNotificationBadgesItsAppWhilePostedAndOnceRemovedIsListedAsClearedUntilCleared() {
        val app = myApp()
        // Badges are keyed by package and user serial, so reading them needs the running user's
        // serial.
        val serial = app.getSystemService(UserManager::class.java)!!.getSerialNumberForUser(Process.myUserHandle())
        // The badge view model the drawer and home icons read, kept subscribed as they keep it.
        val badges = GlobalContext.get().get<NotificationBadgeViewModel>()
        // An endless collector on Main keeps badgeCounts subscribed, as the screens do.
        CoroutineScope(Dispatchers.Main).launch { badges.badgeCounts.collect {} }
        val listener = Robolectric.buildService(NotificationBadgeListener::class.java).create().get()
        // Called by hand, since nothing binds the listener here.
        listener.onListenerConnected()

        val notification = Notification.Builder(app, "chat")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Ada")
            .setContentText("Lunch at one?")
            .build()
        // Arguments: the package twice, id 7, no tag, this uid, pid 0, the notification, this
        // user, no group override, and a post time of 1000 ms.
        val posted = StatusBarNotification(
            app.packageName, app.packageName, 7, null, Process.myUid(), 0, notification, Process.myUserHandle(), null, 1_000L
        )
        // The shadow returns the key that is later used to cancel the notification.
        val key = shadowOf(listener).addActiveNotification(posted)
        listener.onNotificationPosted(posted)
        // The listener reads the focus settings off the main thread before it counts.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); badges.getCount(app.packageName, serial) == 1 }

        // Cancelling empties the active list before the removal callback, so a recount finds
        // nothing.
        listener.cancelNotification(key)
        listener.onNotificationRemoved(posted)
        shadowOf(Looper.getMainLooper()).idle()
        // The removal shows up after a single idle, with no polling.
        assertEquals(0, badges.getCount(app.packageName, serial))

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Hosted in a plain activity with a fresh nav controller; the screen shows what the
        // listener stored on removal.
        activity.setContent { HypeLauncherTheme { ClearedNotificationsScreen(rememberNavController()) } }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Lunch at one?").fetchSemanticsNodes().isNotEmpty() }
        // single() fails unless exactly one cleared entry carries the title.
        compose.onAllNodesWithText("Ada").fetchSemanticsNodes().single()

        compose.onNodeWithContentDescription(activity.getString(R.string.clear_all)).performClick()
        // The empty-state text appears once clear all has removed the entry.
        compose.waitUntil(5_000) {
            compose.onAllNodesWithText(activity.getString(R.string.no_saved_notifications)).fetchSemanticsNodes().isNotEmpty()
        }
    }
}

/*
 * Runs the full launcher with the drawer's search bar at the top, opens the focus settings from
 * the drawer's menu, and checks their effect on the focus home. start marks first open done and
 * stores the search bar mode before launchMain; close ends the activity. The first test turns
 * focus mode on. For each lock type it picks the type, waits for the stored number, goes home and
 * long-presses focus mode to see the matching exit field. The second test drives
 * NotificationBadgeListener directly, posting one notification before and one after clear
 * notifications is on, then checks the history and the focus home's missed list.
 */
package com.welrovan.hype.focus

import android.app.Notification
import android.os.Process
import android.os.UserManager
import android.service.notification.StatusBarNotification
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.MainActivity
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.myApp
import com.welrovan.hype.data.notification.NotificationBadgeRepository
import com.welrovan.hype.home.FreshStores
import com.welrovan.hype.home.koin
import com.welrovan.hype.home.onIo
import com.welrovan.hype.home.settle
import com.welrovan.hype.receivers.NotificationBadgeListener
import com.welrovan.hype.settings.shows
import com.welrovan.hype.shell.end
import com.welrovan.hype.shell.homeIntent
import com.welrovan.hype.shell.launchMain
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The focus settings reached from the drawer's top search-bar menu, and what they change on the focus home. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp-large")
class FocusExitAndNotificationsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val stores = FreshStores()

    private val app = myApp()
    /**
     * A getter, so each use fetches the repository from Koin again and reads its settings flow.
     */
    private val focus get() = koin<FocusSettingsRepository>().settings
    private lateinit var home: ActivityController<MainActivity>

    @Before
    fun start() {
        Prefs.markFirstOpenComplete()
        // Stored before launchMain, so the drawer opens with the search bar at the top, where
        // openFocusSettings looks for the menu button.
        onIo { koin<DrawerSettingsRepository>().setDrawer2SearchBarMode("top") }
        home = launchMain()
        compose.shows("App Widgets")
    }

    @After
    fun close() {
        home.end()
    }

    private fun text(id: Int) = app.getString(id)

    /** The drawer, its menu (the button beside the search field), then its focus mode entry. */
    private fun openFocusSettings() {
        compose.onRoot().performTouchInput { swipeUp() }
        // The button has no label to match, so it is picked as the clickable node, not a text
        // field, whose sibling shows the search hint.
        compose.onNode(hasClickAction() and !hasSetTextAction() and hasAnySibling(hasText(text(R.string.drawer_search_hint_default))))
            .performClick()
        compose.onNode(hasText(text(R.string.focus_mode)) and hasClickAction()).performClick()
        compose.shows(text(R.string.focus_lock_type_title))
    }

    /**
     * HOME back to the home page, the focus home while focus mode is on: the first press leaves the
     * settings, the second closes the drawer they were opened from, back in composition by then.
     */
    private fun goHome() = repeat(2) {
        // Sending the home intent to the running activity stands in for pressing HOME. waitForIdle
        // lets each press settle before the next.
        home.newIntent(homeIntent())
        compose.waitForIdle()
    }

    @Test
    fun eachExitChosenInTheFocusSettingsIsTheOneTheLongPressAsksFor() {
        // Stored up front, so the password lock chosen later has a password to ask for.
        onIo { koin<FocusSettingsRepository>().setCustomFocusModePassword("4321") }
        openFocusSettings()
        // Matching part of the overlay description finds the option that turns focus mode on, as
        // the read that follows expects.
        compose.onNodeWithText(text(R.string.focus_overlay_desc), substring = true).performClick()
        // Each write is awaited before HOME: the settings' view model ends its writes as it leaves.
        settle { onIo { focus.first().focusMode } }
        goHome()

        // Each choice against the field or slider its exit dialog shows.
        for ((choice, stored, exit) in listOf(
            Triple(R.string.focus_enter_random_string, 3, R.string.focus_enter_random_string),
            Triple(R.string.common_password, 2, R.string.focus_enter_password),
            Triple(R.string.focus_slide_to_confirm, 1, R.string.focus_slide_to_confirm)
        )) {
            openFocusSettings()
            // Requiring a click action picks the lock type row rather than a plain text with the
            // same title.
            compose.onNode(hasText(text(R.string.focus_lock_type_title)) and hasClickAction()).performClick()
            compose.onNodeWithText(text(choice)).performClick()
            compose.onNodeWithText(text(R.string.common_ok)).performClick()
            // The numbers the store keeps: 1 slide, 2 password, 3 random string.
            settle { onIo { focus.first().focusLockType } == stored }
            goHome()
            compose.onNodeWithText(text(R.string.focus_mode)).performTouchInput { longClick() }
            compose.shows(text(exit))
            // Cancel closes the exit dialog without leaving focus mode, so the next round starts
            // from the same state.
            compose.onNodeWithText(text(R.string.cancel)).performClick()
        }
    }

    @Test
    fun whileFocusModeClearsNotificationsAPostedOneIsClearedAndListedOnTheFocusHomeAndInTheSettings() {
        openFocusSettings()
        compose.onNodeWithText(text(R.string.focus_overlay_desc), substring = true).performClick()
        settle { onIo { focus.first().focusMode } }
        // The listener is built as a service and connected by hand, so its callbacks run only when
        // the test calls them.
        val listener = Robolectric.buildService(NotificationBadgeListener::class.java).create().get()
        listener.onListenerConnected()
        // The badge key joins the package name and this user's serial with a colon.
        val serial = app.getSystemService(UserManager::class.java)!!.getSerialNumberForUser(Process.myUserHandle())
        val badges = koin<NotificationBadgeRepository>().badgeCounts
        fun post(id: Int, content: String): StatusBarNotification {
            val notification = Notification.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Ada").setContentText(content).build()
            val sbn = StatusBarNotification(
                app.packageName, app.packageName, id, null, Process.myUid(), 0, notification, Process.myUserHandle(), null, 1_000L
            )
            // The shadow's active list is what activeNotifications returns, so the listener and
            // the assertions both see the post.
            shadowOf(listener).addActiveNotification(sbn)
            listener.onNotificationPosted(sbn)
            return sbn
        }

        // Without "clear notifications" a notification stays: its badge comes after the listener looked.
        post(7, "Lunch at one?")
        // Before clearing is on, the post raises the badge to 1 and the notification stays active.
        settle { badges.value["${app.packageName}:$serial"] == 1 }
        assertEquals(1, listener.activeNotifications.size)

        val clear = text(R.string.focus_clear_notifications_title)
        // The switch is only in the unmerged tree, beside its title. performScrollTo brings it
        // into view before the click.
        compose.onNode(isToggleable() and hasAnySibling(hasText(clear)), useUnmergedTree = true).performScrollTo().performClick()
        settle { onIo { focus.first().clearFocusModeNotifications } }
        val call = post(8, "Call me back")
        // With clearing on, the listener drops notification 8 from the active list, and this waits
        // for that.
        settle { listener.activeNotifications.none { it.id == 8 } }
        // The system tells the listener of the notification it cleared.
        listener.onNotificationRemoved(call)

        // The entry opens the history; the focus home shows the count and the sheet.
        compose.onNode(hasText(clear) and hasClickAction()).performClick()
        compose.shows("Call me back")
        // Back leaves the history, then goHome's two presses return to the focus home.
        home.get().onBackPressedDispatcher.onBackPressed()
        goHome()
        compose.shows(text(R.string.missed_notifications_title))
        // The count is formatted with 1, matching the single notification cleared.
        compose.onNodeWithText(app.getString(R.string.notifications_saved_count, 1)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Call me back")).fetchSemanticsNodes().isNotEmpty() }
        // Lunch at one? was posted before clearing was on, so it is not among the saved ones.
        assertEquals(0, compose.onAllNodes(hasText("Lunch at one?")).fetchSemanticsNodes().size)
    }
}

/*
 * Checks that the control panel's section order is one stored value shared by two editors. One
 * editor drags sections on the panel page in edit mode, the other drags handles in the settings
 * behind Show control panel. Each change is read back from PhiDataStore through stored, and the
 * order on screen comes from each title's top edge. After each test the activity ends first and
 * the stored order is removed afterwards, so later tests begin from the default order.
 */
package com.welrovan.hype.widgets

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.datastore.preferences.core.edit
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.MainActivity
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.PhiDataStore
import com.welrovan.hype.data.local.repository.phiDataStore
import com.welrovan.hype.data.myApp
import com.welrovan.hype.home.onIo
import com.welrovan.hype.settings.until
import com.welrovan.hype.shell.homeIntent
import com.welrovan.hype.shell.startLauncher
import com.welrovan.hype.shell.end
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The control panel's section order, changed on the page and in its settings screen. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ControlPanelOrderTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Reads the current order off the main thread through onIo; the value is a comma-separated
     * list of section keys, or null when none is stored.
     */
    private fun stored() = onIo { myApp().phiDataStore.controlPanelOrderFlow.first() }

    /** The titles as they stand on screen, top to bottom. */
    private fun order(vararg titles: String) =
        titles.sortedBy { compose.onNode(hasText(it)).fetchSemanticsNode().boundsInRoot.top }

    /** Presses at [from], moving to [to] in small steps with a frame after each (the reorder runs between frames). */
    private fun drag(from: Offset, to: Offset, longPress: Boolean) {
        // The pointer goes down at the start point and stays down until the last step.
        compose.onRoot().performTouchInput { down(from) }
        // One second on the test clock is past the long-press timeout, which the page needs before
        // a section can be dragged; handles drag at once.
        if (longPress) compose.mainClock.advanceTimeBy(1_000)
        // Twenty steps move an equal twentieth each; at i = 10 the pointer is halfway between from
        // and to.
        for (i in 1..20) {
            compose.onRoot().performTouchInput { moveTo(from + (to - from) * (i / 20f)) }
            // A frame follows each step, so the list can swap rows as the pointer passes them.
            compose.waitForIdle()
        }
        compose.onRoot().performTouchInput { up() }
        compose.waitForIdle()
    }

    private var controller: ActivityController<MainActivity>? = null

    /** The order store outlives the test's app, and a screen left running would go on reacting to it. */
    @After
    fun forgetOrder() {
        // The activity ends before the key is removed, so no screen sees the removal.
        controller?.end()
        onIo { myApp().applicationContext.phiDataStore.edit { it.remove(PhiDataStore.CP_ORDER_KEY) } }
    }

    @Test
    fun anOrderChangedOnThePageShowsInItsSettingsAndBack() {
        Prefs.markFirstOpenComplete()
        // also saves the controller for the @After step.
        val controller = startLauncher().also { controller = it }
        val activity = controller.get()
        // The three titles whose order is checked, in the panel's default order.
        val (notes, screenTime, todo) = listOf(
            R.string.control_panel_edit_dialog_notes, R.string.control_panel_edit_dialog_screen_time, R.string.control_panel_edit_dialog_todo
        ).map(activity::getString)
        val title = activity.getString(R.string.control_panel_title)
        // The pager rests on the home page: the control panel to its left is out of view.
        fun atHome() = compose.until {
            // The pager is shown and the panel's title is not on screen, so it rests on the home
            // page.
            compose.onAllNodes(hasText("App Widgets")).fetchSemanticsNodes().isNotEmpty() &&
                runCatching { compose.onNodeWithText(title).assertIsNotDisplayed() }.isSuccess
        }
        fun openPage() {
            atHome()
            // A swipe right moves the pager one page left, onto the control panel.
            compose.onRoot().performTouchInput { swipeRight() }
            // The panel page has settled once its title is displayed.
            compose.until { runCatching { compose.onNodeWithText(title).assertIsDisplayed() }.isSuccess }
        }

        // On the page, in edit mode, Quick notes is held and dragged down past To-do and Habits.
        openPage()
        // The edit button is the clickable node next to the panel's title.
        compose.onNode(hasClickAction() and hasAnySibling(hasText(title))).performClick()
        compose.waitForIdle()
        val notesAt = compose.onNodeWithText(notes).fetchSemanticsNode().boundsInRoot.center
        val todoAt = compose.onNodeWithText(todo).fetchSemanticsNode().boundsInRoot.center
        // The drop point is 40 px below the To-do row's centre, so Quick notes lands after it.
        drag(notesAt, todoAt + Offset(0f, 40f), longPress = true)
        // The stored prefix puts quick_notes fourth; startsWith lets the remaining sections follow
        // in any order.
        compose.until { stored()?.startsWith("screen_time,todo,streak,quick_notes,") == true }

        // Home, then Home Settings from the edit bar, then Show control panel.
        controller.newIntent(homeIntent())
        // HOME has brought the pager back to the home page.
        atHome()
        // The edit bar opens from a long press on the home page, as in the start tests.
        compose.onRoot().performTouchInput { longClick(Offset(150f, 400f)) }
        compose.onNodeWithContentDescription("Home Settings").performClick()
        // The row may sit below the fold of the settings list, so it is scrolled into view before
        // the tap.
        compose.onNodeWithText(activity.getString(R.string.show_control_panel)).performScrollTo().performClick()
        // The reorder list is shown once its drag handles exist.
        compose.until { compose.onAllNodesWithContentDescription("Drag to reorder").fetchSemanticsNodes().isNotEmpty() }
        // The settings list shows the order changed on the page.
        compose.until { order(notes, screenTime, todo) == listOf(screenTime, todo, notes) }

        // There Quick notes (the fourth row) is dragged by its handle back to the top.
        val handles = compose.onAllNodesWithContentDescription("Drag to reorder", useUnmergedTree = true).fetchSemanticsNodes()
            .map { it.boundsInRoot.center }.sortedBy { it.y }
        // Handles sorted top to bottom; the fourth is Quick notes, dropped 30 px above the first
        // handle so it becomes the top row.
        drag(handles[3], handles[0] - Offset(0f, 30f), longPress = false)
        // The handle drag writes Quick notes back to the top.
        compose.until { stored()?.startsWith("quick_notes,screen_time,todo") == true }

        // Each HOME goes back one screen, to Home settings, then to the pager; the third brings the
        // pager to its home page wherever it came back.
        repeat(3) { controller.newIntent(homeIntent()); compose.waitForIdle() }
        // The page is read again only after HOME has returned to the home page.
        openPage()
        // The page shows the order set in the settings.
        assertEquals(listOf(notes, screenTime, todo), order(notes, screenTime, todo))
    }
}

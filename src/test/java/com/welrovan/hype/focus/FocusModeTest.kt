/*
 * Tests MinimalScreen, the focus home, hosted on its own. Before each test, focus mode is turned
 * on with lock type 1. One test checks which apps the screen offers; the other checks how each
 * exit kind ends focus mode. Between rounds the exit test changes the lock type and password
 * through FocusSettingsRepository. It asks to leave by long-pressing the focus mode label, and it
 * waits on the stored flag because that write lands off the main thread.
 */
package com.welrovan.hype.focus

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.onParent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.awaitLaunchWork
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.myApp
import com.welrovan.hype.presentation.focus.MinimalScreen
import kotlinx.coroutines.flow.first
import com.welrovan.hype.home.onIo
import com.welrovan.hype.home.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

// No size qualifier: with one, a text field in a dialog never lets Compose idle (robolectric#8460).
@RunWith(AndroidJUnit4::class)
class FocusModeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = myApp()
    /**
     * Fetched from Koin's global context on each use, so it reaches the instance the running app
     * holds.
     */
    private val focus get() = GlobalContext.get().get<FocusSettingsRepository>()
    /**
     * Reads the first value of the settings flow, which is the stored flag at that moment.
     */
    private fun focusMode() = onIo { focus.settings.first().focusMode }

    @Before
    fun focusOn() {
        app.awaitLaunchWork()
        // The store outlives earlier tests: their lock type goes back to the default, slide to unlock.
        onIo { focus.setFocusLockType(1); focus.setFocusMode(true) }
    }

    @Test
    fun onlyTheAppsAllowedInFocusModeAreOfferedAndLaunch() {
        // Only Notes gets isFocusMode set. Game is stored unchanged and must not be offered.
        app.storeApp("org.example.notes", "Notes", launchable = true) { it.copy(isFocusMode = true) }
        app.storeApp("org.example.game", "Game", launchable = true) { it }
        val activity = host { MinimalScreen(PaddingValues()) }
        // The allowed apps arrive from Room off the main thread.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Notes").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Notes").performClick()
        // The tap's started intent must name Notes' package in its component.
        assertEquals("org.example.notes", shadowOf(activity).nextStartedActivity.component?.packageName)
        compose.onAllNodesWithText("Game").assertCountEquals(0)
    }

    @Test
    fun eachExitKindEndsFocusModeAndAWrongAnswerKeepsItOn() {
        val activity = host { MinimalScreen(PaddingValues()) }
        val askToLeave = { compose.onNodeWithText(activity.getString(R.string.focus_mode)).performTouchInput { longClick() } }
        // The dialog window resizes as its error line comes and goes: click by action, not by place.
        val confirm = { compose.onNodeWithText(activity.getString(R.string.confirm)).performSemanticsAction(SemanticsActions.OnClick) }
        // The store is written off the main thread, after the UI has handled the answer.
        fun awaitFocus(on: Boolean) = settle { focusMode() == on }

        // Slide to unlock (the default kind).
        askToLeave()
        // The label lies on the track; the thumb starts at the track's left end.
        compose.onNodeWithText(activity.getString(R.string.focus_slide_to_confirm)).onParent()
            .performTouchInput { swipe(centerLeft + Offset(20f, 0f), centerRight, 400) }
        awaitFocus(false)
        // The manual exit must leave a stored time above zero.
        assertTrue(onIo { focus.settings.first().lastManualExitTime } > 0)

        // The password.
        onIo { focus.setFocusLockType(2); focus.setCustomFocusModePassword("4321"); focus.setFocusMode(true) }
        awaitFocus(true)
        askToLeave()
        compose.onNode(hasSetTextAction()).performTextReplacement("1111")
        confirm()
        // A wrong password shows the error line and leaves focus mode on.
        compose.onNodeWithText(activity.getString(R.string.focus_incorrect_password)).assertExists()
        assertTrue(focusMode())
        compose.onNode(hasSetTextAction()).performTextReplacement("4321")
        confirm()
        awaitFocus(false)

        // The random 16-character string, copied from the dialog.
        onIo { focus.setFocusLockType(3); focus.setFocusMode(true) }
        awaitFocus(true)
        askToLeave()
        compose.onNode(hasSetTextAction()).performTextReplacement("not the string")
        confirm()
        // Lets the wrong answer be handled before the flag is read, since this round has no error
        // line to wait on.
        compose.waitForIdle()
        assertTrue(focusMode())
        // The shown string is found by its shape, 16 letters or digits 1 to 9, because its value
        // is random.
        val key = Regex("[A-Za-z1-9]{16}")
        val isKey = SemanticsMatcher("the 16-character string") { node ->
            node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { key.matches(it.text) } == true
        }
        // The first text of the one matching node is the dialog's string, typed back in unchanged.
        val shown = compose.onNode(isKey).fetchSemanticsNode().config[SemanticsProperties.Text].first().text
        compose.onNode(hasSetTextAction()).performTextReplacement(shown)
        confirm()
        awaitFocus(false)
    }
}

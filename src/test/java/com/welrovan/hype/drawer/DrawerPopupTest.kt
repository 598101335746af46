/*
 * Exercises the drawer's long-press popup one app at a time. Information and uninstall are checked
 * by the intent each one starts. Editing the label depends on Prefs' pro flag. Hiding removes an
 * app from the drawer and marks it hidden in Room. popup long-presses an app and waits until the
 * named action appears as text or as a content description.
 */
package com.welrovan.hype.drawer

import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.myApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AndroidJUnit4::class)
class DrawerPopupTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Excluding nodes with a set-text action keeps the rename field, which holds the label being
     * typed, from counting as an app still shown.
     */
    private fun gone(label: String) = compose.onAllNodes(hasText(label) and !hasSetTextAction()).fetchSemanticsNodes().isEmpty()

    private fun popup(label: String, action: String) {
        compose.onNodeWithText(label).performTouchInput { longClick() }
        // Info, uninstall and edit are clicked by content description and hide by text, so the
        // wait accepts either.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(action) or androidx.compose.ui.test.hasContentDescription(action)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun popupOpensInfoAsksToUninstallRenamesForProHidesAndLocksFreeUsers() {
        val app = myApp()
        val serial = installApps(app, "Mail", "Maps", "Notes")
        runBlocking { app.settingsRepository.setHiddenPin("1234") }
        Prefs.setProUser(false)
        val activity = showDrawer(compose, "Notes")
        val info = activity.getString(R.string.information)

        popup("Notes", info)
        compose.onNodeWithContentDescription(info).performClick()
        val details = shadowOf(activity).nextStartedActivity
        // Action and data are paired into one assertion. The data must be the package URI of
        // Notes.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:org.example.notes", details.action to details.dataString)

        popup("Notes", activity.getString(R.string.uninstall))
        compose.onNodeWithContentDescription(activity.getString(R.string.uninstall)).performClick()
        val delete = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE to "package:org.example.notes", delete.action to delete.dataString)

        // Editing is a pro action: a free user gets the paywall instead.
        popup("Notes", activity.getString(R.string.edit))
        compose.onNodeWithContentDescription(activity.getString(R.string.edit)).performClick()
        compose.onNodeWithText(activity.getString(R.string.get_pro)).assertExists()
        // Cancel dismisses the paywall, so the next long-press reaches the drawer again.
        compose.onNodeWithText(activity.getString(android.R.string.cancel)).performClick()

        // The drawer stays open while the flag changes, and the same edit action now opens the
        // rename field, so the flag counts at the time of the press.
        Prefs.setProUser(true)
        popup("Notes", activity.getString(R.string.edit))
        compose.onNodeWithContentDescription(activity.getString(R.string.edit)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasSetTextAction() and hasText("Notes")).fetchSemanticsNodes().isNotEmpty() }
        // The whole label is replaced, so the saved name is exactly Jots.
        compose.onNode(hasSetTextAction() and hasText("Notes")).performTextReplacement("Jots")
        compose.onNodeWithText(activity.getString(R.string.common_save)).performClick()
        // gone ignores the text field, so Jots must appear as an app label after saving.
        compose.waitUntil(5_000) { !gone("Jots") }

        // A hidden app leaves the drawer.
        popup("Mail", activity.getString(R.string.hide))
        compose.onNodeWithText(activity.getString(R.string.hide)).performClick()
        // Back dismisses what is left on screen after hiding. The wait then expects Mail gone from
        // the drawer.
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(5_000) { gone("Mail") }
        // The serial from installApps selects Mail's row for this user.
        assertTrue(runBlocking { app.repository.getApp("org.example.mail", serial)!!.isHidden })
    }
}

/*
 * Checks how taps in the drawer start apps. RecordingLauncherApps stands in for LauncherApps, so
 * every start is listed by package. In the first test Notes gets a friction value of 5, so its tap
 * must show the delay dialog instead of starting the app, while Maps starts straight away. The
 * second test toggles drag and drop, then opens and dismisses the long-press popup, and expects
 * the next tap to still launch.
 */
package com.welrovan.hype.drawer

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import com.welrovan.hype.data.myApp
import com.welrovan.hype.settings.until
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RecordingLauncherApps::class])
@RunWith(AndroidJUnit4::class)
class DrawerLaunchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun tappedAppStartsAndAFrictionAppShowsItsDelayFirst() {
        val app = myApp()
        val serial = installApps(app, "Mail", "Maps", "Notes")
        // The serial returned by installApps names the user whose row for Notes gets the friction
        // value.
        runBlocking { app.repository.updateFriction("org.example.notes", serial, 5) }
        val activity = showDrawer(compose, "Notes")

        compose.onNodeWithText("Maps").performClick()
        assertEquals(listOf("org.example.maps"), RecordingLauncherApps.started)

        compose.onNodeWithText("Notes").performClick()
        compose.onNodeWithText(activity.getString(R.string.delay_dialog_reconsidering_message)).assertExists()
        // The list is unchanged, so Notes was not started while its delay dialog is up.
        assertEquals(listOf("org.example.maps"), RecordingLauncherApps.started)
    }

    @Test
    fun withDragAndDropOffATapAfterADismissedPopupStillLaunches() {
        val app = myApp()
        installApps(app, "Mail", "Maps")
        runBlocking { DrawerSettingsRepository(app.settingsRepository.dataStore).toggleDrawerDragDropEnabled() }
        val activity = showDrawer(compose, "Maps") { _, _, _ -> }
        val info = hasContentDescription(activity.getString(R.string.information))

        compose.onNodeWithText("Maps").performTouchInput { longClick() }
        // The popup counts as open once a node described as information exists. Back closes it,
        // and the second wait confirms it is gone before the tap.
        compose.until { compose.onAllNodes(info).fetchSemanticsNodes().isNotEmpty() }
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        compose.until { compose.onAllNodes(info).fetchSemanticsNodes().isEmpty() }

        compose.onNodeWithText("Maps").performClick()
        // installApps cleared the list, so Maps must be the only start recorded.
        assertEquals(listOf("org.example.maps"), RecordingLauncherApps.started)
    }
}

/*
 * Drives onboarding end to end in Robolectric on a phone-sized screen. A bare ComponentActivity
 * hosts a NavHost that starts at Onboarding, with the home pager replaced by a text marker. The
 * test clicks through every page, then checks that the marker shows, that Prefs no longer reports
 * a first open, and that the home-role request was started. A second activity then shows that a
 * finished onboarding goes straight to the pager.
 */
package com.welrovan.hype.boarding

import android.app.role.RoleManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.boarding.BoardingScreen
import com.welrovan.hype.presentation.nav.Onboarding
import com.welrovan.hype.presentation.nav.PagerHost
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import org.junit.Assert.assertEquals
import org.koin.compose.KoinContext
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class BoardingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** MainScreen's two destinations around the onboarding. */
    private fun open(): ActivityController<ComponentActivity> {
        // setup() takes the activity through create, start and resume, so setContent composes into
        // a live window.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent {
            // KoinContext: Compose keeps the first test's Koin scope as its default.
            KoinContext {
                HypeLauncherTheme {
                    val navController = rememberNavController()
                    NavHost(navController, startDestination = Onboarding) {
                        composable<Onboarding> { BoardingScreen(navController) }
                        composable<PagerHost> { Text("home pager") }
                    }
                }
            }
        }
        // Waiting for idle lets the first composition and any navigation it starts settle before
        // nodes are read.
        compose.waitForIdle()
        return controller
    }

    @Test
    fun runsThroughItsPagesToTheHomePagerOnceAndAsksForTheHomeRole() {
        val first = open()
        val activity = first.get()
        // Registers ROLE_HOME with the shadow RoleManager so the home role counts as available
        // when the screen asks for it.
        shadowOf(activity.getSystemService(RoleManager::class.java)).addAvailableRole(RoleManager.ROLE_HOME)
        // The flow must begin with isFirstOpen true and clear it by the end.
        assertTrue(Prefs.isFirstOpen)

        compose.onNodeWithText(activity.getString(R.string.onboarding_lets_start)).performClick()
        // Five presses of Next move from the first page after the start page to the final page, so
        // a change in the page count breaks this number.
        repeat(5) { compose.onNodeWithText(activity.getString(R.string.common_next)).performClick() }
        compose.onNodeWithText(activity.getString(R.string.you_re_all_set)).assertExists()
        compose.onNodeWithText(activity.getString(R.string.common_done)).performClick()
        // Done starts navigation and the preference write; waiting lets both finish before the
        // assertions.
        compose.waitForIdle()

        compose.onNodeWithText("home pager").assertExists()
        assertFalse(Prefs.isFirstOpen)
        // The role request goes out through startActivityForResult, which the shadow records as
        // the next activity started for a result.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.action)

        // Opened again, it goes straight on to the home pager.
        first.destroy()
        open()
        // A count of zero shows the start page's button was never composed, not merely scrolled
        // out of view.
        compose.onAllNodesWithText(activity.getString(R.string.onboarding_lets_start)).assertCountEquals(0)
        compose.onNodeWithText("home pager").assertExists()
    }
}

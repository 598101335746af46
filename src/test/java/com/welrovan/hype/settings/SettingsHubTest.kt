/*
 * Drives the settings hub and the pages it links to, and checks where each tap leads. A tap leads
 * either to a Compose destination in a small NavHost built for the test, or to an activity start
 * that Robolectric's shadow records. Each test hosts its content through open, acts with click and
 * waits with shows. IgnoreApps and Premium are plain Text nodes here, so reaching them is proved
 * by their text alone. The tall window qualifier keeps most rows of the long lists inside the
 * screen.
 */
package com.welrovan.hype.settings

import android.Manifest
import android.content.Intent
import android.provider.Settings
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.presentation.nav.About
import com.welrovan.hype.presentation.nav.IgnoreApps
import com.welrovan.hype.presentation.nav.Licenses
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.nav.Setting
import com.welrovan.hype.presentation.settings.SettingsScreen
import com.welrovan.hype.presentation.settings.about.AboutScreen
import com.welrovan.hype.presentation.settings.about.LicensesScreen
import com.welrovan.hype.presentation.settings.permission.PermissionSettingsScreen
import com.welrovan.hype.presentation.settings.roadmap.FuturePlansScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings hub and the pages that only link out. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class SettingsHubTest {
    /**
     * The empty rule sets no content itself: open attaches content to its own activity, and the
     * rule finds that composition there.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun hubOpensAboutAndLicencesAsksForTheHomeRoleAndGatesIgnoredApps() {
        // The hub is the start destination, so every route below is reached by tapping from it.
        val activity = compose.open { nav ->
            NavHost(nav, startDestination = Setting) {
                composable<Setting> { SettingsScreen(nav) }
                composable<About> { AboutScreen(nav) }
                composable<Licenses> { LicensesScreen(nav) }
                composable<IgnoreApps> { Text("ignore apps") }
                composable<Premium> { Text("premium") }
            }
        }
        // The shadow queues every started intent, and each nextStartedActivity call takes the
        // oldest one, so each check has to follow its own click.
        val shadow = shadowOf(activity)
        compose.click(activity.getString(R.string.settings_item_default_launcher_title_settings))
        // The default-launcher row asks the system for the home-app choice rather than navigating
        // inside the app.
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadow.nextStartedActivity.action)

        // A free user meets the Pro gate instead of the ignored-apps list.
        compose.click(activity.getString(R.string.ignore_app_title))
        // For a free user this button leaves the gate for the Premium route instead of opening the
        // list.
        compose.onNodeWithText(activity.getString(R.string.pro_let_s_go)).performClick()
        compose.shows("premium")
        // Zero nodes proves the IgnoreApps destination was never composed on the way to Premium.
        assertEquals(0, compose.onAllNodesWithText("ignore apps").fetchSemanticsNodes().size)
        // Back pops Premium, so the hub is current again and its About row can be tapped.
        activity.onBackPressedDispatcher.onBackPressed()

        // About leads to Licenses, and the Koin row there starts an activity rather than
        // navigating.
        compose.click(activity.getString(R.string.settings_item_about_us_title))
        compose.click(activity.getString(R.string.licenses_title))
        compose.click("Koin")
        val licence = shadow.nextStartedActivity
        // A licence opens as a VIEW intent whose data is its licence page, here the Apache 2.0
        // one.
        assertEquals(Intent.ACTION_VIEW, licence.action)
        assertEquals("https://www.apache.org/licenses/LICENSE-2.0", licence.dataString)
    }

    @Test
    fun permissionsShowWhatIsGrantedAndOpenTheSystemPages() {
        // Only contacts is granted, so the screen must show one granted status next to at least
        // one required one.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.READ_CONTACTS)
        // The screen's back action is wired to popBackStack on open's controller.
        val activity = compose.open { nav -> PermissionSettingsScreen { nav.popBackStack() } }
        compose.shows(activity.getString(R.string.permission_status_granted))
        compose.shows(activity.getString(R.string.permission_required))

        compose.click(activity.getString(R.string.permission_usage_title))
        // Usage access and notification access have no runtime dialog; their rows open the
        // matching system settings pages.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        compose.click(activity.getString(R.string.notif_permission_title))
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun roadmapOffersProToAFreeUserAndOpensTheStoreListing() {
        val activity = compose.open { nav ->
            NavHost(nav, startDestination = Setting) {
                // FuturePlansScreen is hosted as the start route so its Pro offer can navigate to
                // Premium.
                composable<Setting> { FuturePlansScreen(nav) }
                composable<Premium> { Text("premium") }
            }
        }
        // The cards page sideways: the store listing is the last.
        val pager = compose.onAllNodes(hasScrollAction() and hasAnyDescendant(hasText("Get Premium"))).onLast()
        // Page 2 is the store card, the last one; the pager is chosen by a descendant text so that
        // only the card row matches.
        pager.performScrollToIndex(2)
        // "Rate" is expected to start a VIEW intent for the store listing.
        compose.onNodeWithText("Rate").performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        // The pager is found again by the text of its now visible page, then turned back to the
        // first card, which holds the Pro offer.
        compose.onAllNodes(hasScrollAction() and hasAnyDescendant(hasText("Rate"))).onLast().performScrollToIndex(0)
        compose.onNodeWithText("Get Pro").performClick()
        compose.shows("premium")
    }
}


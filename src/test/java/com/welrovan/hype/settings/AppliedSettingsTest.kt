/*
 * Starts MainActivity as the HOME launcher and reaches screens and settings only through the app's
 * own navigation. Each test checks that a choice takes effect on the activity, its window or
 * analytics. A Robolectric shadow stands in for FirebaseAnalytics.setAnalyticsCollectionEnabled
 * and records the last value. home() and hub() bring up the launcher and the settings hub, and
 * tap() finds rows in lazily composed lists. Every started controller is ended after the test.
 */
package com.welrovan.hype.settings

import android.content.pm.ActivityInfo
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.swipeUp
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.analytics.FirebaseAnalytics
import com.welrovan.hype.MainActivity
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.BadgeStyle
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import com.welrovan.hype.data.myApp
import com.welrovan.hype.home.FreshStores
import com.welrovan.hype.home.onIo
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.shell.navController
import com.welrovan.hype.shell.startLauncher
import com.welrovan.hype.shell.end
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Records the analytics switch, which Firebase keeps to itself (and under Robolectric drops). */
@Implements(FirebaseAnalytics::class, isInAndroidSdk = false)
class RecordingAnalytics {
    @Implementation
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collecting = enabled
    }

    companion object {
        /**
         * null means no call since the test last reset it. Being static, it keeps its value across
         * tests unless reset.
         */
        var collecting: Boolean? = null
    }
}

/** Screens that nothing opened and settings that nothing applied, reached from MainActivity. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [RecordingAnalytics::class])
class AppliedSettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val stores = FreshStores()

    /**
     * Each launched controller is kept so close can end it after the test, whether it passed or
     * failed.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun close() = started.forEach { it.end() }

    private fun string(id: Int) = myApp().getString(id)

    /** Taps the row reading [text]; the hub's list composes its rows only as they scroll in. */
    private fun tap(text: String) {
        val row = hasText(text) and hasClickAction()
        compose.until {
            // When no matching row is composed yet, the first scrollable container is asked to
            // scroll to it. runCatching absorbs the failure when that list lacks the row, and the
            // wait tries again.
            if (compose.onAllNodes(row).fetchSemanticsNodes().isEmpty()) {
                runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(row) }
            }
            compose.onAllNodes(row).fetchSemanticsNodes().isNotEmpty()
        }
        // The row may have no scrolling parent, where performScrollTo throws; the click goes ahead
        // either way.
        runCatching { compose.onNode(row).performScrollTo() }
        compose.onNode(row).performClick()
    }

    /** MainActivity started by HOME once onboarding is done, on its home pager. */
    private fun home(): MainActivity {
        Prefs.markFirstOpenComplete()
        // Waiting for the "App Widgets" text makes sure the home page has composed before the
        // caller acts on it.
        return startLauncher().also { started += it }.get().also { compose.shows("App Widgets") }
    }

    /** The settings hub, opened from the menu of the drawer with its search bar at the top. */
    private fun hub(): MainActivity {
        // The search-bar mode is written before launch, so the drawer opens with the bar on top,
        // where the menu control beside the hint is looked for.
        onIo { koin<DrawerSettingsRepository>().setDrawer2SearchBarMode("top") }
        val activity = home()
        compose.onRoot().performTouchInput { swipeUp() }
        val hint = string(R.string.drawer_search_hint_default)
        compose.shows(hint)
        // The menu control is the clickable, non-editable node next to the hint text.
        compose.onNode(hasClickAction() and !hasSetTextAction() and hasAnySibling(hasText(hint))).performClick()
        compose.onNode(hasText(string(R.string.settings_title)) and hasClickAction()).performClick()
        compose.shows(string(R.string.settings_section_appearance))
        return activity
    }

    @Test
    fun helpOpensFromTheHubsHelpSection() {
        hub()
        tap(string(R.string.help_title))
        compose.shows(string(R.string.faq_hide_apps_q))
    }

    @Test
    fun theHubsFooterShowsTheVersion() {
        hub()
        // performScrollToNode throws when no node reads "v3.6", so the scroll itself is the check.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("v3.6"))
    }

    @Test
    fun theScreenTimeTitleOpensTheUsageSummary() {
        home()
        // The control panel stands left of the home page.
        compose.onRoot().performTouchInput { swipeRight() }
        tap(string(R.string.screen_time_title))
        compose.shows(string(R.string.wrapped2025))
    }

    @Test
    fun orientationBarIconsAndCrashReportsFollowTheirSettings() {
        // Reset first, since the static field could still hold a value from an earlier test.
        RecordingAnalytics.collecting = null
        val activity = hub()
        val bars = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        // As the store starts: portrait and crash reports on.
        compose.until { RecordingAnalytics.collecting == true }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        tap(string(R.string.settings_section_misc))
        tap(string(R.string.orientation_mode))
        tap(string(R.string.orientation_landscape))
        tap(string(R.string.system_bar_icon_color))
        tap(string(R.string.light))
        tap(string(R.string.nav_bar_icon_color))
        tap(string(R.string.dark))
        // The crash-report row flips collection from its starting true to false.
        tap(string(R.string.settings_item_crashlytics_title))

        compose.until { activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE }
        // Light icons mean the status bar is not a light appearance, and dark navigation icons
        // mean the navigation bar is.
        compose.until { !bars.isAppearanceLightStatusBars && bars.isAppearanceLightNavigationBars }
        compose.until { RecordingAnalytics.collecting == false }
    }

    @Test
    fun aFreeUserIsRefusedBadgesAndOfferedPro() {
        assertFalse(Prefs.proUser)
        val activity = hub()
        tap(string(R.string.icon_customization))
        tap(string(R.string.icon_badge_style))
        tap(string(R.string.icon_badge_dot))
        // Picking the dot badge brings up the Pro offer. Accepting it must land on the Premium
        // route while the drawer's badge style stays NONE.
        tap(string(R.string.pro_let_s_go))
        compose.until { activity.navController().currentDestination?.hasRoute<Premium>() == true }
        val drawerIcons = onIo { koin<IconSettingsRepository>().getSettingsForContext(IconContext.DRAWER).first() }
        assertEquals(BadgeStyle.NONE, drawerIcons.badgeStyle)
    }
}

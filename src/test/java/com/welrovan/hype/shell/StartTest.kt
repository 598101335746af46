/*
 * Tests the launcher as a whole: first-run onboarding, the way from the home edit bar to Home
 * Settings and back with HOME, and that every route the screens use opens. Each test starts the
 * real MainActivity through startLauncher. Where a test checks the current destination it reads
 * the NavController through navController. Prefs.isFirstOpen decides between onboarding and the
 * pager, so tests that need the pager mark the first open complete first.
 */
package com.welrovan.hype.shell

import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.nav.*
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The home pager is shown: its App Widgets page stands beside the home page. */
    private fun showsPager() = compose.waitUntil(10_000) {
        // Queued main-thread work runs before each check, so the pager can appear while the test
        // waits.
        shadowOf(Looper.getMainLooper()).idle()
        // The App Widgets page exists only inside the pager, so its title is proof that the pager
        // is shown.
        compose.onAllNodesWithText("App Widgets").fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun firstStartShowsOnboardingWhichLandsOnTheHomePagerWhereTheNextStartBegins() {
        val first = startLauncher()
        val activity = first.get()
        // A fresh app starts with the first open still pending, which is why onboarding appears.
        assertTrue(Prefs.isFirstOpen)
        compose.onNodeWithText(activity.getString(R.string.onboarding_lets_start)).performClick()
        // Onboarding has five pages behind Next between its start button and Done.
        repeat(5) { compose.onNodeWithText(activity.getString(R.string.common_next)).performClick() }
        compose.onNodeWithText(activity.getString(R.string.common_done)).performClick()
        showsPager()
        // Finishing onboarding is what clears the flag.
        assertFalse(Prefs.isFirstOpen)

        // The first activity ends before a second is launched, as when the process goes away;
        // activity is still used only for its strings.
        first.end()
        launchMain()
        showsPager()
        // The new start reads the cleared flag and goes straight to the pager.
        compose.onAllNodesWithText(activity.getString(R.string.onboarding_lets_start)).assertCountEquals(0)
    }

    @Test
    fun homeSettingsOpenFromTheEditBarAndHomeGoesBackToThePager() {
        // Skips onboarding so the launcher opens on the pager.
        Prefs.markFirstOpenComplete()
        val controller = startLauncher()
        val nav = controller.get().navController()
        showsPager()
        // A long press on the home page at this point brings up the edit bar.
        compose.onRoot().performTouchInput { longClick(Offset(150f, 400f)) }
        compose.onNodeWithContentDescription("Home Settings").performClick()
        compose.waitForIdle()
        // hasRoute compares the destination with the HomeSetting route type.
        assertTrue(nav.currentDestination!!.hasRoute<HomeSetting>())
        // HOME pops the screen over the pager; on the pager it leaves the pager in place.
        repeat(2) {
            // newIntent hands HOME to the running activity, as pressing HOME does while the
            // launcher is in front.
            controller.newIntent(homeIntent())
            compose.waitForIdle()
            // The first pass pops HomeSetting; the second finds the pager already current and
            // keeps it.
            assertTrue(nav.currentDestination!!.hasRoute<PagerHost>())
        }
        showsPager()
    }

    @Test
    fun eachRouteTheScreensNavigateToOpensItsScreen() {
        Prefs.markFirstOpenComplete()
        val nav = startLauncher().get().navController()
        compose.waitForIdle()
        // ThemePresetEdit takes an id argument; 1L only has to build a valid route.
        val routes = listOf(
            Setting, HomeSetting, ThemingSettings, ThemePresetEdit(1L), IconSetting, IconPack, GesturesSetting,
            DrawerSettings, CategorySettings, Folder, CreatePin, BiometricScreen, Biometric, IgnoreApps, FocusSettings,
            FocusSettingsFromDrawer, FocusApps, DelaySettings, PermissionApp, BackupRestore, MiscSettings, Future,
            About, Licenses, Help, Premium, PremiumStatus, DevSettings, ClockSettings, SearchSettings, GridSettings,
            ScenesSettings, SpaceScheduleSettings, RadialWheelSettings, ControlPanelSettings, HiddenApps, Hide
        )
        for (route in routes) {
            nav.navigate(route)
            // Routes are compared by class, so routes with arguments match too; on failure the
            // message names the route.
            assertTrue("$route", nav.currentDestination!!.hasRoute(route::class))
            // The destination is composed here, so a screen that throws while composing fails on
            // its own route.
            compose.waitForIdle()
            // Popping back to PagerHost and keeping it means every route is opened from the same
            // starting point.
            nav.popBackStack<PagerHost>(inclusive = false)
        }
    }
}

/*
 * Walks the bottom bar's menu on the full launcher. Each entry is reached by swiping up to the
 * drawer, pressing the bar's button and choosing the entry by its string resource. Entries that
 * navigate are checked against the nav controller's current route, then popped back to PagerHost
 * so the next round starts from home. Entries that act are checked by the intent they start or by
 * the latest toast. The hidden-apps PIN is stored just before that entry is chosen.
 */
package com.welrovan.hype.drawer

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.myApp
import com.welrovan.hype.home.FreshStores
import com.welrovan.hype.home.onIo
import com.welrovan.hype.presentation.nav.Biometric
import com.welrovan.hype.presentation.nav.FocusSettingsFromDrawer
import com.welrovan.hype.presentation.nav.PagerHost
import com.welrovan.hype.presentation.nav.Setting
import com.welrovan.hype.settings.shows
import com.welrovan.hype.shell.end
import com.welrovan.hype.shell.installApp
import com.welrovan.hype.shell.navController
import com.welrovan.hype.shell.startLauncher
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class DrawerMenuTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // The settings store outlives the test in this process: the PIN set below goes with it.
    @get:Rule
    val stores = FreshStores()

    @Test
    fun theBottomBarsMenuLeadsToSettingsHiddenAppsAndFocusAndRunsItsActions() {
        // Done before startLauncher, so the launcher starts already past its first open.
        Prefs.markFirstOpenComplete()
        val controller = startLauncher()
        val activity = controller.get()
        val nav = activity.navController()
        // Swipe up, the bar's button (the default bottom bar labels it Settings), then the entry.
        val choose = { entry: Int ->
            compose.shows("App Widgets")
            compose.onRoot().performTouchInput { swipeUp() }
            val button = compose.onNodeWithContentDescription(activity.getString(R.string.settings_title))
            compose.waitUntil(5_000) { runCatching { button.assertIsDisplayed() }.isSuccess }
            button.performClick()
            compose.shows(activity.getString(entry))
            compose.onNodeWithText(activity.getString(entry)).performClick()
            compose.waitForIdle()
        }
        val opens = { entry: Int, route: KClass<*> ->
            choose(entry)
            assertTrue("$route", nav.currentDestination!!.hasRoute(route))
            nav.popBackStack<PagerHost>(inclusive = false)
        }

        opens(R.string.settings_title, Setting::class)
        // The PIN is stored before the hidden apps entry, which is then expected to lead to the
        // Biometric route.
        onIo { myApp().settingsRepository.setHiddenPin("2468") }
        opens(R.string.drawer_bottom_sheet_hidden_apps, Biometric::class)
        opens(R.string.focus_mode, FocusSettingsFromDrawer::class)

        choose(R.string.drawer_bottom_sheet_wallpaper_styles)
        // nextStartedActivity takes the intent off the shadow's queue, so the check sees the start
        // made by the entry just chosen.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).nextStartedActivity.action)
        choose(R.string.drawer_bottom_sheet_update_usage)
        assertEquals(activity.getString(R.string.toast_usage_statistics_updated), ShadowToast.getTextOfLatestToast())
        // An app installed since the launcher last looked appears once the apps are synced.
        installApp(activity, "org.example.diary", "Diary")
        choose(R.string.drawer_bottom_sheet_sync_apps)
        assertEquals(activity.getString(R.string.toast_app_list_sync_started), ShadowToast.getTextOfLatestToast())
        // The wait for Diary after the sync shows that the newly installed package reached the
        // drawer.
        compose.shows("Diary")
        controller.end()
    }
}

/*
 * Robolectric tests that compose WrappedFlowScreen inside a bare ComponentActivity and drive it
 * with clicks and taps. Each test first sets this app's usage-stats app-op through the AppOps
 * shadow, so the mode is in place before startFlow composes the screen. The first test seeds three
 * installed packages and their resume/pause events in the UsageStatsManager shadow, taps through
 * to the summary page and checks the top app and the totals. The second test leaves access at its
 * default mode and expects the flow to send the user to the usage-access settings screen.
 */
package com.welrovan.hype.wrapped

import android.app.AppOpsManager
import android.app.usage.UsageEvents.Event
import android.app.usage.UsageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.myApp
import com.welrovan.hype.presentation.wrapped.screens.WrappedFlowScreen
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class WrappedFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Opens the summary past its intro, with usage access in [mode]. */
    private fun startFlow(mode: Int): ComponentActivity {
        val app = myApp()
        // The mode is recorded for this process's uid and package, so a check of usage-stats
        // access for this app returns mode; it has to run before setContent composes the screen.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
        // setup() moves the activity through create, start and resume, so setContent runs on an
        // activity that is already showing.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { HypeLauncherTheme { WrappedFlowScreen(rememberNavController()) } }
        compose.onRoot().performClick() // past the intro
        return activity
    }

    @Test
    fun theSummaryShowsTheTopAppAndTotalsOfTheYearsUsage() {
        val app = myApp()
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        val hour = 3_600_000L
        val now = System.currentTimeMillis()
        // Maps 3 h, Chat 1 h 30, News 30 min: 5 h in all, Maps the most.
        listOf("Maps" to 3 * hour, "Chat" to 3 * hour / 2, "News" to hour / 2).forEachIndexed { index, (label, length) ->
            val pkg = "org.example.${label.lowercase()}"
            // A label set as nonLocalizedLabel is the one PackageManager returns for the app,
            // which is how the name "Maps" can appear on the summary.
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
            // Sessions start 4 h apart going back from now: Maps runs from 4 h ago to 1 h ago,
            // Chat from 8 h to 6.5 h ago, and News from 12 h to 11.5 h ago, so none overlap and
            // each ends before now.
            val start = now - (index + 1) * 4 * hour
            // Each session is a resumed event followed by a paused event length later, so the pair
            // spans exactly the intended time.
            usage.addEvent(pkg, start, Event.ACTIVITY_RESUMED)
            usage.addEvent(pkg, start + length, Event.ACTIVITY_PAUSED)
        }

        val activity = startFlow(AppOpsManager.MODE_ALLOWED)
        compose.onNodeWithText(activity.getString(R.string.skip)).performClick()
        // This polls for up to 10,000 ms until the start prompt appears; assertExists throws while
        // the prompt is missing, and runCatching turns that into false.
        compose.waitUntil(10_000) {
            runCatching { compose.onNodeWithText(activity.getString(R.string.tap_anywhere_to_start)).assertExists() }.isSuccess
        }
        compose.onRoot().performClick() // the tutorial
        // Seven taps on the right edge lead to the summary page.
        repeat(7) { compose.onRoot().performTouchInput { click(Offset(width * 0.9f, height * 0.5f)) } }

        // 5h is 3 h + 1.5 h + 0.5 h across the seeded apps, and 3 matches the number of apps that
        // were seeded.
        compose.onNodeWithText(activity.getString(R.string.stat_top_obsession)).assertExists()
        compose.onNodeWithText("Maps").assertExists()
        compose.onNodeWithText("5h").assertExists()
        compose.onNodeWithText("3").assertExists()
    }

    @Test
    fun withoutUsageAccessTheFlowAsksForIt() {
        // An app the user never allowed keeps the default mode.
        val activity = startFlow(AppOpsManager.MODE_DEFAULT)
        // MODE_DEFAULT is not MODE_ALLOWED, so the test expects the locked message instead of the
        // summary.
        compose.onNodeWithText(activity.getString(R.string.system_locked)).assertExists()
        compose.onNodeWithText(activity.getString(R.string.openSettings)).performClick()
        // nextStartedActivity is the intent the activity passed to startActivity, so this checks
        // that the settings button launched the usage-access settings action.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}

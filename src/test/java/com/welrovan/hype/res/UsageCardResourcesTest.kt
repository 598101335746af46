/*
 * Composes the drawer's usage card for a work profile in a bare activity and finds its label, icon
 * description, headings and formatted durations by their English text.
 */
package com.welrovan.hype.res

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.components.drawer.AppUsageCard
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class UsageCardResourcesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun workUsageCardShowsItsStringsPluralsAndIcon() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Dynamic colour is off, so the card draws from the theme's fixed palette and not from
            // one taken from the system.
            HypeLauncherTheme(dynamicColor = false) {
                // Entries are milliseconds, one hour and two hours. Their mean, 5,400,000, splits
                // into 1 h and 30 min, and the last entry is what the card shows for today.
                AppUsageCard(weeklyUsage = listOf(3_600_000L, 7_200_000L), isWorkProfile = true)
            }
        }
        compose.onNodeWithContentDescription("Work").assertExists()
        compose.onNodeWithText("Work").assertExists()
        compose.onNodeWithText("Weekly average").assertExists()
        compose.onNodeWithText("Used today").assertExists()
        // Average 1.5 h and today 2 h, through the compact hour and minute plurals.
        compose.onNodeWithText("1h 30m").assertExists()
        compose.onNodeWithText("2h 0m").assertExists()
    }
}

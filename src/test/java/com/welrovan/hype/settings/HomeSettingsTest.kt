/*
 * Checks the home settings screen: its switches write to HomeSettingsRepository, its cards
 * navigate, and the radial wheel order row appears only for Pro users. openHomeSettings hosts the
 * real screen next to stub pages that show fixed text, so a navigation is proved when that text
 * appears.
 */
package com.welrovan.hype.settings

import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.presentation.nav.GridSettings
import com.welrovan.hype.presentation.nav.HomeSetting
import com.welrovan.hype.presentation.nav.RadialWheelSettings
import com.welrovan.hype.presentation.settings.home.HomeSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The home screen's options, its links, and the radial wheel's order for Pro users only. */
@RunWith(AndroidJUnit4::class)
class HomeSettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun openHomeSettings() = compose.open { nav ->
        NavHost(nav, startDestination = HomeSetting) {
            composable<HomeSetting> { HomeSettings(nav) }
            composable<GridSettings> { Text("grid page") }
            composable<RadialWheelSettings> { Text("wheel order page") }
        }
    }

    @Test
    fun optionsReachTheHomeStoreCardsOpenTheirPagesAndTheWheelOrderIsPro() {
        val repo = koin<HomeSettingsRepository>()
        val store = repo.settings
        val before = store.now()
        val activity = openHomeSettings()
        val wheelOrder = activity.getString(R.string.radial_wheel_settings_desc)
        compose.click(activity.getString(R.string.settings_item_hide_folder_labels_title))
        // The background switch is clicked only when it is off, so afterwards it is on either way
        // and the wait can require that.
        if (!before.nonHomeScreenBgEnabled) compose.click(activity.getString(R.string.settings_item_non_home_bg_title))
        compose.until { store.now().let { it.hideFolderLabels != before.hideFolderLabels && it.nonHomeScreenBgEnabled } }
        // The opacity row shows only while the background is on.
        compose.shows(activity.getString(R.string.settings_item_non_home_bg_opacity_title))
        assertEquals(0, compose.onAllNodesWithText(wheelOrder).fetchSemanticsNodes().size)
        compose.click(activity.getString(R.string.home_grid))
        compose.shows("grid page")

        // setProUser goes back to false in finally, so a failing step still leaves later tests as
        // free users.
        Prefs.setProUser(true)
        try {
            // Composes the screen afresh with Pro set, and the wheel order row must now be there
            // to click.
            openHomeSettings()
            compose.click(wheelOrder)
            compose.shows("wheel order page")
        } finally {
            Prefs.setProUser(false)
        }
        // The store outlives this test's app: later tests find it as it was.
        runBlocking { repo.toggleHideFolderLabels(); if (!before.nonHomeScreenBgEnabled) repo.toggleNonHomeScreenBg() }
    }
}

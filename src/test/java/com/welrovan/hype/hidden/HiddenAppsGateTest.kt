/*
 * Checks the PIN gate in front of hidden apps. The app gets the PIN 2468 and one hidden launchable
 * app. A NavHost then holds the gate as start, the hidden list, and a home route that shows only a
 * label. A wrong PIN shows the error, and the right one opens the list. Tapping the app there
 * starts it and returns to the home route.
 */
package com.welrovan.hype.hidden

import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.awaitLaunchWork
import com.welrovan.hype.data.myApp
import com.welrovan.hype.focus.host
import com.welrovan.hype.focus.storeApp
import com.welrovan.hype.presentation.hidden.HiddenScreen
import com.welrovan.hype.presentation.hidden.biometric.BiometricScreen
import com.welrovan.hype.presentation.nav.Biometric
import com.welrovan.hype.presentation.nav.Hide
import com.welrovan.hype.presentation.nav.PagerHost
import com.welrovan.hype.presentation.settings.SettingsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.compose.viewmodel.koinViewModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class HiddenAppsGateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theRightPinOpensTheHiddenAppsAndAWrongOneIsRefused() {
        val app = myApp()
        app.awaitLaunchWork()
        runBlocking { app.settingsRepository.setHiddenPin("2468") }
        app.storeApp("org.example.diary", "Diary", launchable = true) { it.copy(isHidden = true) }
        // MainScreen's routes around the gate, as the drawer menu opens it.
        lateinit var gate: SettingsViewModel
        val activity = host {
            val navController = rememberNavController()
            NavHost(navController, startDestination = Biometric) {
                // The screen is handed the same view model the test keeps, so the test can wait on
                // the PIN that screen compares against.
                composable<Biometric> { gate = koinViewModel(); BiometricScreen(true, navController, "drawer", gate) }
                composable<Hide> { HiddenScreen(navController) }
                composable<PagerHost> { Text("home pager") }
            }
        }
        // Taps each digit by its visible text, then the Done key.
        val enter = { pin: String ->
            pin.forEach { compose.onNodeWithText(it.toString()).performClick() }
            compose.onNodeWithContentDescription("Done").performClick()
        }

        // 1357 is refused: the error string shows and the gate stays.
        enter("1357")
        compose.onNodeWithText(activity.getString(R.string.pin_error_wrong_pin)).assertExists()

        // The gate's settings and the hidden list arrive from the stores off the main thread.
        compose.waitUntil(5_000) { compose.waitForIdle(); gate.mainUiState.value.hiddenPin == "2468" }
        enter("2468")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Diary").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Diary").performClick()
        // The started intent names the package that storeApp registered as launchable.
        assertEquals("org.example.diary", shadowOf(activity).nextStartedActivity.component?.packageName)
        // After the launch the gate's navigation ends on the home route.
        compose.onNodeWithText("home pager").assertExists()
    }
}

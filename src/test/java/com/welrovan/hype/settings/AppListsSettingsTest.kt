/*
 * Robolectric and Compose tests of the settings that mark apps: the hidden-app PIN, ignored apps,
 * focus mode and launch delays. Before each test, two launcher apps, Mail and Maps, are installed
 * and synced into the app repository. Each test opens a screen through compose.open, acts on it by
 * visible text, and then waits for the stored AppEntity flags or settings to match. Tests that
 * change the pro flag or focus settings put them back at the end.
 */
package com.welrovan.hype.settings

import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.installLauncherApp
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.SettingsRepository
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.myApp
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.nav.CreatePin
import com.welrovan.hype.presentation.nav.HiddenApps
import com.welrovan.hype.presentation.settings.focus.FocusModeSelectionScreen
import com.welrovan.hype.presentation.settings.focus.FocusSettings
import com.welrovan.hype.presentation.settings.friction.DelaySettingsScreen
import com.welrovan.hype.presentation.settings.hidden.CreatePinScreen
import com.welrovan.hype.presentation.settings.hidden.HiddenScreen
import com.welrovan.hype.presentation.settings.ignoreapps.IgnoreAppsScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.annotation.GraphicsMode

/** The settings that mark apps (hidden, ignored, focus, delay) and focus mode. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AndroidJUnit4::class)
class AppListsSettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = myApp()

    @Before
    fun installTwoApps() = runBlocking {
        installLauncherApp(app, "org.example.mail", "Mail")
        installLauncherApp(app, "org.example.maps", "Maps")
        app.repository.syncInstalledAppsFromSystem(app)
    }

    /**
     * This reads the current app list and returns the first row with that name; first throws if
     * none matches yet.
     */
    private fun stored(name: String): AppEntity = app.repository.allApps.now().first { it.appName == name }

    /**
     * The wait ends only once both apps' stored rows pass the check.
     */
    private fun both(check: (AppEntity) -> Boolean) = compose.until { check(stored("Mail")) && check(stored("Maps")) }

    /**
     * The Next button is scrolled into view before the click.
     */
    private fun next() = compose.onNodeWithContentDescription("Next").performScrollTo().performClick()

    @Test
    fun aPinOfTheChosenLengthIsSetThenChangedAndAppsAreHidden() {
        // With a strong biometric enrolled, the fingerprint switch shows; turned off, it is stored off.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
            // A strong biometric that can authenticate is set up before the screen opens, so the
            // fingerprint switch is offered.
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val activity = compose.open { nav ->
            NavHost(nav, startDestination = CreatePin) {
                composable<CreatePin> { CreatePinScreen(nav) }
                composable<HiddenApps> { HiddenScreen({ nav.popBackStack() }) }
            }
        }
        compose.onNode(isToggleable()).performClick()
        // Three digits of a four-digit PIN do not go on.
        listOf("1", "2", "3").forEach { compose.click(it) }
        next()
        // The set-PIN title is still showing, so the three digits did not move the flow on.
        compose.onNodeWithText(activity.getString(R.string.pin_dialog_title_set)).assertExists()
        // The fourth digit completes 1234, Next moves to confirming, and the same four digits and
        // Next confirm it.
        listOf("4", "Next", "1", "2", "3", "4", "Next").forEach {
            if (it == "Next") next() else compose.click(it)
        }
        val main = koin<SettingsRepository>().mainSettings
        compose.until { main.now().hiddenPin == "1234" }
        assertFalse(main.now().useBiometric)

        // The text is looked up in the unmerged tree, as it may be merged into a larger clickable
        // node.
        compose.onNodeWithText(activity.getString(R.string.change_pin), useUnmergedTree = true).performClick()
        compose.onNode(hasSetTextAction() and hasText(activity.getString(R.string.pin_label_old))).performTextInput("1234")
        val newPin = compose.onNode(hasSetTextAction() and hasText(activity.getString(R.string.pin_label_new)))
        newPin.performTextInput("56")
        // With only two digits in the new PIN, Apply stays disabled.
        compose.onNodeWithText(activity.getString(R.string.common_apply)).assertIsNotEnabled()
        // Replacement leaves the field holding 5678, where typing more would give 565678.
        newPin.performTextReplacement("5678")
        compose.click(activity.getString(R.string.common_apply))
        compose.until { main.now().hiddenPin == "5678" }
        assertFalse(main.now().useBiometric)

        // Through the rows' click action: a tap at the second row's centre missed it on the default small screen.
        listOf("Mail", "Maps").forEach { compose.onNodeWithText(it).performSemanticsAction(SemanticsActions.OnClick) }
        both { it.isHidden }
    }

    @Test
    fun ignoringAppsIsForProUsers() {
        // The pro flag is reset in finally, so a failure does not leave it set for later tests.
        Prefs.setProUser(true)
        try {
            compose.open { nav -> IgnoreAppsScreen(nav) }
            // Part of a name finds the app, and the search leaves out the others.
            compose.onNode(hasSetTextAction()).performTextInput("ap")
            // Mail leaving the tree confirms the filter was applied before Maps is tapped.
            compose.until { compose.onAllNodesWithText("Mail").fetchSemanticsNodes().isEmpty() }
            compose.click("Maps")
            // Clearing the query brings Mail back so it can be tapped too.
            compose.onNode(hasSetTextAction()).performTextReplacement("")
            compose.click("Mail")
            both { it.isIgnored }
        } finally {
            Prefs.setProUser(false)
        }
    }

    @Test
    fun focusModeItsClockAndItsAllowedApps() {
        val repo = koin<FocusSettingsRepository>()
        val focus = repo.settings
        // The starting values are recorded, so the checks work whatever state the store holds.
        val before = focus.now()
        val activity = compose.open { nav ->
            NavHost(nav, startDestination = HiddenApps) {
                composable<HiddenApps> { FocusSettings(nav) }
            }
        }
        compose.click(activity.getString(R.string.focus_overlay_desc))
        compose.click(activity.getString(R.string.focus_hide_clock_title))
        // Both flags must differ from the starting values: one click each flips focus mode and
        // hide-clock.
        compose.until { focus.now().let { it.focusMode != before.focusMode && it.hideClock != before.hideClock } }

        compose.open { nav -> FocusModeSelectionScreen(nav) }
        // Tapping both apps in the selection screen marks each as allowed in focus mode.
        compose.click("Mail")
        compose.click("Maps")
        both { it.isFocusMode }
        // The store outlives this test's app: later tests start out of focus mode.
        runBlocking { repo.setFocusMode(before.focusMode); repo.toggleHideClock() }
    }

    @Test
    fun eachAppKeepsItsOwnLaunchDelay() {
        val activity = compose.open { nav -> DelaySettingsScreen({ nav.popBackStack() }) }
        mapOf("Mail" to "5", "Maps" to "12").forEach { (name, seconds) ->
            compose.click(name)
            // The seconds go into the last node that accepts text, the field of the delay editor
            // just opened.
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(seconds)
            compose.click(activity.getString(R.string.common_apply))
        }
        // Each app keeps its own value, 5 for Mail and 12 for Maps, rather than the last one
        // entered.
        compose.until { stored("Mail").frictionDelay == 5 && stored("Maps").frictionDelay == 12 }
    }
}

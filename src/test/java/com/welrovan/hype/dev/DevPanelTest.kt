/*
 * Compose tests of the dev panel against local stub servers for GitHub, LeetCode and Codeforces.
 * The stubs start when each test instance is built and stop after it. Handles are written through
 * the DevSettingsRepository that Koin provides, and then the screen is composed in a Robolectric
 * activity. shows waits up to 10 s, idling the main looper on every poll until the text appears.
 * figureAbove reads a stat's number from the semantics node just before its label.
 */
package com.welrovan.hype.dev

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.local.repository.settings.DevSettingsRepository
import com.welrovan.hype.presentation.dev.DevScreen
import com.welrovan.hype.presentation.dev.DevViewModelFactory
import com.welrovan.hype.presentation.settings.dev.DevSettingsScreen
import com.welrovan.hype.settings.now
import com.welrovan.hype.settings.open
import com.welrovan.hype.settings.until
import com.welrovan.hype.stubs.CodeforcesStub
import com.welrovan.hype.stubs.GitHubStub
import com.welrovan.hype.stubs.LeetCodeStub
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class DevPanelTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * JUnit builds a new instance for every test method, so each test gets freshly started stubs.
     */
    private val github = GitHubStub().start()
    private val stubs = listOf(github, LeetCodeStub().start(), CodeforcesStub().start())

    @After
    fun stopStubs() = stubs.forEach { it.stop() }

    /**
     * Robolectric's main looper does not advance by itself, so each poll idles it to let pending
     * work and recomposition run.
     */
    private fun shows(text: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /** The figure a stat shows just above its [label]. */
    private fun figureAbove(label: String): String {
        val node = compose.onNode(hasText(label)).fetchSemanticsNode()
        val siblings = node.parent!!.children
        // The figure is the sibling just before the label in the parent's children, for example
        // "3" just before "Streak".
        return siblings[siblings.indexOfFirst { it.id == node.id } - 1].config[SemanticsProperties.Text].joinToString()
    }

    @Test
    fun showsEachPlatformFromItsServerAndTheCacheWhenTheServerIsGone() {
        // LeetCode's calendar keys are UTC midnights; the streak must still be found away from UTC.
        val zone = TimeZone.getDefault()
        // In Asia/Kolkata (UTC+5:30) a UTC midnight falls at 05:30 local time. The finally block
        // puts back the original zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            showsEachPlatform()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    private fun showsEachPlatform() {
        val settings = GlobalContext.get().get<DevSettingsRepository>()
        runBlocking {
            settings.setLeetCodeHandle("ada")
            settings.setCodeforcesHandle("tourist_fan")
            settings.setGithubHandle("octo")
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Koin's compose default keeps the first test's Koin; this one's is handed in.
            KoinContext { HypeLauncherTheme { DevScreen(viewModel(factory = DevViewModelFactory(LocalContext.current)), rememberNavController()) } }
        }
        shows("Ada L")
        // "Rating" appears only once the LeetCode data has loaded, so the streak below is read
        // from real data.
        shows("Rating")
        // ada solved on each of the last three days.
        assertEquals("3", figureAbove("Streak"))

        compose.onNodeWithContentDescription("Codeforces").performClick()
        shows("Expert")
        // Only contests still to come are listed: the running one is left out.
        shows("Educational Round")
        compose.onNodeWithText("Codeforces Round (Div. 1)").assertDoesNotExist()

        compose.onNodeWithContentDescription("GitHub").performClick()
        shows("Octo Cat")
        shows("tiny-http")
        // The year's contributions (octo's 14 days add up to 28), not today's 3.
        assertEquals("28", figureAbove("Total"))

        // With the server gone a refresh serves what the cache holds.
        github.stop()
        compose.onNodeWithContentDescription("Settings").performClick()
        shows("Octo Cat")
    }

    @Test
    fun editingAFriendReplacesTheOldHandle() {
        val settings = GlobalContext.get().get<DevSettingsRepository>()
        runBlocking {
            settings.setCodeforcesHandle("tourist_fan")
            // The trailing comma leaves an empty item, which the check at the end filters out.
            settings.setCodeforcesFriends("petr_pal,tourist_fan,")
        }
        try {
            compose.open { DevSettingsScreen() }
            shows("petr_pal")
            // The first Edit button belongs to "petr_pal", the first friend stored.
            compose.onAllNodesWithContentDescription("Edit")[0].performClick()
            compose.onNode(hasSetTextAction() and hasText("petr_pal")).performTextReplacement("petr_new")
            compose.onNodeWithContentDescription("Submit").performClick()
            shows("petr_new")
            // The store is written asynchronously, so the test waits for it before reading. The
            // edited friend is then found at the end of the list.
            compose.until { "petr_new" in settings.settings.now().codeforcesFriends }
            assertEquals(listOf("tourist_fan", "petr_new"), settings.settings.now().codeforcesFriends.split(",").filter { it.isNotEmpty() })
        } finally {
            // The friends list is emptied even on failure, so no later test starts with it.
            runBlocking { settings.setCodeforcesFriends("") }
        }
    }
}

/*
 * Shared helpers for the settings tests. open hosts a composable in a new activity under the app
 * theme and Koin, and click acts on what it shows. shows, until and now wait for results that are
 * written off the main thread. until idles Robolectric's main looper on every poll, so queued work
 * posted to the main thread runs while the test waits.
 */
package com.welrovan.hype.settings

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Resolves a dependency by the type the caller asks for from the global Koin graph that the
 * application started.
 */
inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

/** A settings screen under the app theme and MyApp's Koin graph, with its own NavController. */
fun ComposeTestRule.open(content: @Composable (NavHostController) -> Unit): ComponentActivity {
    // setup drives the activity through create, start and resume, so it is visible before its
    // content is set.
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent {
        // Compose keeps the first test's Koin as its default; this test's is handed in.
        KoinContext { HypeLauncherTheme { content(rememberNavController()) } }
    }
    // The first composition has settled before the caller looks for nodes.
    waitForIdle()
    return activity
}

/** Runs the main looper until [done] holds; writes go through view models and DataStore on IO. */
fun ComposeTestRule.until(done: () -> Boolean) = waitUntil(10_000) {
    // Each poll first runs everything queued on the main looper; waitUntil fails the test after 10
    // seconds without success.
    shadowOf(Looper.getMainLooper()).idle()
    done()
}

/** The first value a store's flow holds now. */
fun <T> Flow<T>.now(): T = runBlocking { first() }

/** Clicks the node showing [text], scrolled into view first where it sits in a scrolling list. */
fun ComposeTestRule.click(text: String) {
    val node = onNodeWithText(text)
    // A node that is not inside a scrolling container makes performScrollTo throw; runCatching
    // drops that, and the node is clicked where it stands.
    runCatching { node.performScrollTo() }
    node.performClick()
}

/**
 * Substring matching also counts a label shown only as part of longer text.
 */
fun ComposeTestRule.shows(text: String) = until { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

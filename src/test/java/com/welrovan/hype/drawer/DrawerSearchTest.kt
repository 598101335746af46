/*
 * Types into the drawer's search field and checks which apps remain and in what order. shown
 * filters the given labels down to those visible outside the text field. The ranking is read from
 * screen positions. Later queries show that a typo still matches and that an empty query brings
 * back all four apps.
 */
package com.welrovan.hype.drawer

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.myApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AndroidJUnit4::class)
class DrawerSearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shown(vararg labels: String) = labels.filter {
        compose.onAllNodes(hasText(it) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun exactNameRanksFirstATypoStillFindsTheAppAndNoQueryShowsAll() {
        val app = myApp()
        installApps(app, "Google Maps", "Maps Go", "Maps", "Calculator")
        showDrawer(compose, "Calculator")
        val field = compose.onNode(hasSetTextAction())

        field.performTextInput("Maps")
        // Calculator disappearing shows the Maps query has been applied before positions are read.
        compose.waitUntil(5_000) { shown("Calculator").isEmpty() }
        // With the search bar at the bottom the results run upwards from it, row by row: the
        // exact name, then the prefix, then the contained match.
        val order = listOf("Google Maps", "Maps Go", "Maps").sortedBy {
            val bounds = compose.onAllNodesWithText(it).filterToOne(!hasSetTextAction()).fetchSemanticsNode().boundsInRoot
            -bounds.top * 10_000 + bounds.left
        }
        assertEquals(listOf("Maps", "Maps Go", "Google Maps"), order)

        field.performTextClearance()
        field.performTextInput("Calcuator")
        compose.waitUntil(5_000) { shown("Calculator").isNotEmpty() }
        // Maps Go stays out for the typo query, so the loose match does not bring in the other
        // apps.
        compose.onAllNodesWithText("Maps Go").assertCountEquals(0)

        field.performTextClearance()
        compose.waitUntil(5_000) { shown("Google Maps", "Maps Go", "Maps", "Calculator").size == 4 }
    }
}

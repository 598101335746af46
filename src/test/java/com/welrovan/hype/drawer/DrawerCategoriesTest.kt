/*
 * Compose test of drawer categories. Three apps are installed, categories are enabled and a
 * "Games" category exists before the drawer is shown. A "Travel" category is then created through
 * the add dialog. Maps is assigned to it from the long-press menu and the category sheet, and the
 * sheet is closed. Selecting the Travel chip must then leave Maps shown and Mail gone.
 */
package com.welrovan.hype.drawer

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.myApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AndroidJUnit4::class)
class DrawerCategoriesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Editable nodes are excluded, so text typed into a field does not count as shown.
     */
    private fun shown(label: String) = compose.onAllNodes(hasText(label) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aCreatedCategoryGetsAChipAnAssignedAppAndShowsOnlyItsApps() {
        val app = myApp()
        installApps(app, "Mail", "Maps", "Notes")
        runBlocking {
            app.categoryRepository.createCategory("Games", "play")
            com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository(app.settingsRepository.dataStore)
                .setCategoriesEnabled(true)
        }
        val activity = showDrawer(compose, "Games")

        compose.onNodeWithContentDescription("Add Category").performClick()
        // The name is typed into the last editable node on screen.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Travel")
        compose.onNodeWithText(activity.getString(R.string.create)).performClick()
        compose.waitUntil(5_000) { shown("Travel") }

        compose.onNodeWithText("Maps").performTouchInput { longClick() }
        compose.waitUntil(5_000) { shown(activity.getString(R.string.common_category)) }
        compose.onNodeWithText(activity.getString(R.string.common_category)).performClick()
        compose.waitUntil(5_000) { shown(activity.getString(R.string.category_add_sheet_title)) }
        // "Travel" also appears as a drawer chip, so the last match is taken.
        compose.onAllNodes(hasText("Travel")).onLast().performClick()
        // The wait is on the repository, so the assignment is known to be stored before the sheet
        // is closed.
        compose.waitUntil(5_000) {
            runBlocking { app.categoryRepository.getAppsInCategory("Travel").first() }.map { it.appName } == listOf("Maps")
        }
        compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }

        compose.onNodeWithText("Travel").performClick()
        // The test waits for Mail to be filtered out and then requires Maps to still be shown.
        compose.waitUntil(5_000) { !shown("Mail") }
        assertEquals(true, shown("Maps"))
    }
}

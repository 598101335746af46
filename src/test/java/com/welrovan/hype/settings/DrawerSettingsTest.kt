/*
 * Drives the drawer and category settings screens and checks what they write to
 * DrawerSettingsRepository and CategoryRepository. Each test keeps the store's starting values and
 * waits for its changes to arrive. At the end it writes the old values back, since the store is
 * shared with later tests.
 */
package com.welrovan.hype.settings

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import com.welrovan.hype.data.room.repository.CategoryRepository
import com.welrovan.hype.presentation.settings.category.CategorySettingsScreen
import com.welrovan.hype.presentation.settings.drawer.AppDrawerSettings
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The drawer's layout and behaviour, and app categories. */
@RunWith(AndroidJUnit4::class)
class DrawerSettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun drawerStyleAndBehaviourReachTheDrawersStore() {
        val repo = koin<DrawerSettingsRepository>()
        val store = repo.settings
        val before = store.now()
        val activity = compose.open { nav -> AppDrawerSettings(nav) }

        // The row under the section title of the same name opens the style choice.
        compose.onAllNodesWithText(activity.getString(R.string.drawer_style_title)).onLast().performClick()
        compose.click(activity.getString(R.string.guide_drawer_style_list))
        compose.click(activity.getString(R.string.drawer_quick_search))
        compose.click(activity.getString(R.string.drawer_close_on_launch))
        // The style must read "list". The two switches only have to differ from their starting
        // values, whichever way they began.
        compose.until {
            store.now().let {
                it.drawerStyle == "list" && it.quickSearch != before.quickSearch &&
                    it.closeDrawerOnAppLaunch != before.closeDrawerOnAppLaunch
            }
        }
        // The store outlives this test's app: later drawer tests find it as it was.
        runBlocking { repo.setDrawerStyle(before.drawerStyle); repo.setQuickSearch(before.quickSearch); repo.toggleCloseDrawerOnAppLaunch() }
    }

    @Test
    fun categoriesAreEnabledAndCreatedInTheDrawersCategories() {
        val repo = koin<DrawerSettingsRepository>()
        val drawer = repo.settings
        val wereEnabled = drawer.now().categoriesEnabled
        val categories = koin<CategoryRepository>().userCategoriesWithCount
        val activity = compose.open { nav -> CategorySettingsScreen(nav) }
        // The first toggleable on screen turns categories on. It is clicked only when they are
        // off, since a click while on would turn them off.
        if (!drawer.now().categoriesEnabled) compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.until { drawer.now().categoriesEnabled }

        listOf("Games", "Reading").forEach { name ->
            compose.onNodeWithContentDescription(activity.getString(R.string.add_category_desc)).performClick()
            // Types into the last text field on screen, then waits until the category exists
            // before adding the next one.
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(name)
            compose.onNodeWithText(activity.getString(R.string.create)).performClick()
            compose.until { categories.now().any { it.name == name } }
        }
        // Only the enabled flag is written back; the categories created here stay in
        // CategoryRepository.
        runBlocking { repo.setCategoriesEnabled(wereEnabled) }
    }
}

/*
 * Checks page and space management through PagesViewModel and WidgetListViewModel, reading results
 * back from the page and element repositories. Each step calls the view model and then settles on
 * the stored pages or the UI state, because writes land on IO. Free users' limits show up as the
 * upgrade-dialog flag, and the pro flag is switched back off after use.
 */
package com.welrovan.hype.home

import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.awaitLaunchWork
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.myApp
import com.welrovan.hype.presentation.home.pages.PagesViewModel
import com.welrovan.hype.presentation.home.pages.WidgetListViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

@RunWith(AndroidJUnit4::class)
class PagesTest {
    @get:Rule
    val stores = FreshStores()

    private val app get() = myApp()
    /**
     * Names of the Default space's pages in stored order, read fresh on each call.
     */
    private fun pageNames() = runBlocking { app.pageRepository.getPagesBySceneSnapshot("Default") }.map { it.name }

    @Test
    fun pagesAreAddedRenamedReorderedDisabledAndDeletedWithinTheFreeCap() {
        app.awaitLaunchWork()
        val vm = koin<PagesViewModel>()
        // The Default space starts with four built-in pages.
        settle { vm.pages.value.size == 4 }
        // A blank name falls back to the type's default name: Page here, and Widgets for the
        // widget list, as the assertion below checks.
        vm.addPage("freeform", " ")
        settle { vm.pages.value.size == 5 }
        vm.addPage("widget_list", "")
        settle { vm.pages.value.size == 6 }
        assertEquals(listOf("Page", "Widgets"), pageNames().takeLast(2))
        // A free user has two custom pages per space; a third opens the upgrade dialog instead.
        assertFalse(vm.tryShowAddPageDialog())
        assertTrue(vm.uiState.value.showProUpgradeDialog)

        val custom = vm.pages.value.first { it.name == "Page" }
        // The name is stored trimmed, as Notes.
        vm.rename(custom, "  Notes ")
        vm.toggleEnabled(custom)
        vm.toggleEnabled(vm.pages.value.first { it.isHome }) // the home page stays enabled
        settle { vm.pages.value.any { it.name == "Notes" && !it.enabled } }
        // sortedBy on a Boolean puts false first, so Notes moves to the front and the other pages
        // keep their order.
        vm.reorder(vm.pages.value.sortedBy { it.name != "Notes" })
        settle { pageNames().first() == "Notes" }
        assertTrue(vm.pages.value.first { it.isHome }.enabled)
        vm.requestDeletePage(vm.pages.value.first { it.isHome }) // built-in pages are not deleted
        // Nothing is pending, so a later confirm would delete nothing.
        assertEquals(null, vm.uiState.value.pendingDeletePage)
        vm.requestDeletePage(vm.pages.value.first { it.name == "Notes" })
        // Deletion takes two steps: the request stores the pending page, and the confirm removes
        // it.
        vm.confirmDeletePage()
        settle { "Notes" !in pageNames() }
    }

    @Test
    fun aSpaceIsCreatedWithItsPagesAndDeletedWithThem() {
        app.awaitLaunchWork()
        val vm = koin<PagesViewModel>()
        vm.onSceneCreated("Work")
        // Creating a space seeds it with four pages, like Default.
        settle { runBlocking { app.pageRepository.getPagesBySceneSnapshot("Work") }.size == 4 }
        assertEquals(listOf("Default", "Work"), runBlocking { app.spaceRepository.getSpacesSnapshot() }.map { it.name })
        vm.onSceneDeleted("Work")
        settle { runBlocking { app.pageRepository.getPagesBySceneSnapshot("Work") }.isEmpty() }
        assertEquals(listOf("Default"), runBlocking { app.spaceRepository.getSpacesSnapshot() }.map { it.name })
    }

    @Test
    fun aWidgetListPageHoldsFiveWidgetsForFreeUsers() {
        val page = newPage()
        // Built straight from Koin with the page and space, and tracked so FreshStores cancels it.
        val vm = GlobalContext.get().get<WidgetListViewModel> { parametersOf(page, "Default") }.also(::tracked)
        val info = AppWidgetProviderInfo().apply {
            provider = ComponentName("org.example.clock", "org.example.clock.Widget")
            providerInfo = android.content.pm.ActivityInfo().apply { packageName = "org.example.clock"; name = provider.className; nonLocalizedLabel = "Clock" }
        }
        (1..5).forEach { vm.addWidget(it, info) }
        settle { vm.uiState.value.widgets.size == 5 }
        assertFalse(vm.tryShowWidgetPicker())
        assertTrue(vm.uiState.value.showProUpgradeDialog)
        vm.addWidget(6, info)
        // The sixth add is rejected, so there is no state to settle on. A short sleep gives any
        // write time to land before the count is checked to be still 5.
        Thread.sleep(100)
        assertEquals(5, elementsOf(page).size)
        // Reordering stores the list order; deleting removes the row.
        val widgets = vm.uiState.value.widgets
        // widgets is a snapshot taken before the reorder, so its first item is the one deleted
        // below.
        vm.saveWidgetOrder(widgets.reversed())
        settle { vm.uiState.value.widgets.map { it.id } == widgets.reversed().map { it.id } }
        vm.deleteWidget(widgets.first())
        settle { vm.uiState.value.widgets.size == 4 }
        Prefs.setProUser(true)
        // With pro, the cap no longer blocks adding.
        assertTrue(vm.canAddWidget())
        Prefs.setProUser(false)
    }
}

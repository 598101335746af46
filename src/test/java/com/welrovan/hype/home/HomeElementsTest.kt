/*
 * Drives the home view model directly, with no screen, and checks what it writes to Room. Each
 * test makes a fresh page and a view model for it using helpers from this package. The cases are
 * per-type element limits, moving, resizing and locking, grid snapping, widget sizing and Pro-only
 * stacking, and placing app shortcuts. They also cover folders, app groups and merging, per-app
 * flags and categories, legacy shortcut results, and the one-time legacy defaults question. Writes
 * land asynchronously, so every step waits on stored or UI state before the next.
 */
package com.welrovan.hype.home

import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.installLauncherApp
import com.welrovan.hype.data.myApp
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.presentation.home.ModernHomeViewModel
import com.welrovan.hype.presentation.home.components.GridConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.appwidget.AppWidgetManager

@RunWith(AndroidJUnit4::class)
class HomeElementsTest {
    @get:Rule
    val stores = FreshStores()

    /**
     * A getter, so each use reads the current application object.
     */
    private val app get() = myApp()

    @Test
    fun clockAndSearchBarGoOnAPageOnceEachWhileSpacesElementsRepeat() {
        val page = newPage()
        val vm = homeViewModel(page)
        // Counts after each add are clock 1, a second clock refused (still 1), search bar 2, then
        // each spaces element 3 and 4.
        listOf("clock", "clock", "search_bar", "spaces", "spaces").forEachIndexed { i, type ->
            vm.addElement(type, 10f, 10f, 200f, 100f)
            settle { vm.uiState.value.elements.size == listOf(1, 1, 2, 3, 4)[i] }
        }
        settle { elementsOf(page).size == 4 }
        // Sorted, so the order in which the elements were stored doesn't matter.
        assertEquals(listOf("clock", "search_bar", "spaces", "spaces"), elementsOf(page).map { it.elementType }.sorted())
        // The picker then offers clock and search bar as already added.
        runBlocking { vm.updateAvailableElements() }
        // Only the last of the three offered entries stays available.
        assertEquals(listOf(false, false, true), vm.uiState.value.availableElements.map { it.isAvailable })
    }

    @Test
    fun editModeMovesResizesLocksAndSnapsToTheGrid() {
        val page = newPage()
        val vm = homeViewModel(page)
        // Placed off the grid at (13, 27), so the later snap has to move it.
        vm.addElement("clock", 13f, 27f, 300f, 150f)
        settle { elementsOf(page).isNotEmpty() }
        val id = elementsOf(page).single().id
        vm.updatePosition(id, 40f, 60f)
        // The 10 px width is raised to 100 and the 400 px height is kept.
        vm.updateSize(id, 10f, 400f) // below the 100 px minimum width
        vm.toggleLock(id)
        settle { elementsOf(page).single().isLocked }
        val moved = elementsOf(page).single()
        assertEquals(listOf(40f, 60f, 100f, 400f), listOf(moved.positionX, moved.positionY, moved.width, moved.height))

        // A locked element stays where it is; unlocked, it snaps onto the 4 x 4 grid's cells.
        var result: com.welrovan.hype.presentation.home.placement.HomeGridSnapResult? = null
        // A 4 x 4 grid over 1000 x 1000 px gives 250 px cells. The result comes back through the
        // callback.
        vm.snapSceneToGrid("Default", GridConfig(columns = 4, rows = 4), 1000f, 1000f) { result = it }
        settle { result != null }
        assertEquals(1, result!!.lockedSkippedCount)
        vm.toggleLock(id)
        settle { !elementsOf(page).single().isLocked }
        result = null
        vm.snapSceneToGrid("Default", GridConfig(columns = 4, rows = 4), 1000f, 1000f) { result = it }
        // Snapped x is a multiple of 250, e.g. 40 rounds to 0.
        settle { result != null && elementsOf(page).single().positionX % 250f == 0f }
        assertEquals(1, result!!.snappedCount)
    }

    @Test
    fun widgetsArePlacedAndStackOnlyForPro() {
        val page = newPage()
        val vm = homeViewModel(page)
        val info = AppWidgetProviderInfo().apply {
            provider = ComponentName("org.example.weather", "org.example.weather.Widget")
            providerInfo = android.content.pm.ActivityInfo().apply { packageName = "org.example.weather"; name = provider.className; nonLocalizedLabel = "Weather" }
            // A minimum of 250 x 110 px.
            minWidth = 250; minHeight = 110
        }
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info)
        // The first widget has no position and the second is placed at (0, 0), on a 1080 x 1920 px
        // area.
        vm.addWidget(41, info, null, null, 1080f, 1920f)
        vm.addWidget(42, info, 0f, 0f, 1080f, 1920f)
        settle { elementsOf(page).size == 2 }
        val (first, second) = elementsOf(page)
        // The 250 px width is kept and the 110 px height is raised to 200.
        assertEquals(listOf(250f, 200f), listOf(first.width, first.height)) // at least 200 each way
        assertEquals("org.example.weather.Widget", first.providerClassName)

        // Stacking is a Pro feature: a free user gets the upgrade dialog and nothing changes.
        vm.stackWidgetOnTarget(second, first)
        assertTrue(vm.uiState.value.showProUpgradeDialog)
        assertEquals(2, elementsOf(page).size)
        // Pro is switched on for the stack and back off afterwards, so later tests run as a free
        // user.
        Prefs.setProUser(true)
        vm.stackWidgetOnTarget(second, first)
        // The two widget elements are replaced by one stacked_widget element.
        settle { elementsOf(page).map { it.elementType } == listOf("stacked_widget") }
        val stack = runBlocking { app.stackedWidgetRepository.getStackByHomeElementIdSync(elementsOf(page).single().id) }!!
        // Sorted, because the stack's item order isn't checked.
        assertEquals(listOf(41, 42), runBlocking { app.stackedWidgetRepository.getItemsForStackSync(stack.id) }.map { it.appWidgetId }.sorted())
        Prefs.setProUser(false)
        // Removing the stack releases its widgets and deletes the element.
        vm.deleteElement(elementsOf(page).single())
        settle { elementsOf(page).isEmpty() }
    }

    @Test
    fun appsGoOnHomeOneByOneOrSeveralAtOnce() {
        val page = newPage()
        val vm = homeViewModel(page)
        // The shared ModernHomeViewModel adds the shortcut through this page's view model.
        koin<ModernHomeViewModel>().addAppToHome(vm, PhiShortcutEntity(homeElementId = 0, packageName = "org.example.mail", actionType = "APP"), 0f, 0f, 120f, 120f)
        settle { runBlocking { app.phiShortcutRepository.getAll().first() }.size == 1 }

        val apps = listOf(AppEntity(packageName = "org.example.maps", appName = "Maps"), AppEntity(packageName = "org.example.notes", appName = "Notes"))
        // The wait makes sure the view model's own state includes the mail element before more
        // apps are placed around it.
        settle { vm.uiState.value.elements.size == 1 }
        var placed = -1
        // -1 until the callback reports how many apps were placed.
        vm.placeAppsOnHomeGrid(apps, GridConfig(columns = 4, rows = 6), 1080f, 1920f) { placed = it.placedCount }
        settle { placed == 2 }
        val shortcuts = runBlocking { app.phiShortcutRepository.getAll().first() }
        assertEquals(listOf("org.example.mail", "org.example.maps", "org.example.notes"), shortcuts.map { it.packageName }.sorted())
        // Every shortcut stands on the page as a phi_shortcut element.
        assertEquals(3, elementsOf(page).count { it.elementType == "phi_shortcut" })
    }

    @Test
    fun foldersAndAppGroupsTakeAppsAndShortcutsMergeIntoAFolder() {
        val page = newPage()
        val vm = homeViewModel(page)
        val mail = AppEntity(packageName = "org.example.mail", appName = "Mail")
        // Installed as launcher apps and also stored as Room rows, so both package lookups and
        // repository reads find them.
        installLauncherApp(app, "org.example.mail", "Mail")
        installLauncherApp(app, "org.example.maps", "Maps")
        runBlocking { app.repository.upsertAll(listOf(mail, AppEntity(packageName = "org.example.maps", appName = "Maps"))) }
        // The folder starts with mail and the group starts empty.
        vm.createAndSaveFolderElement(0f, 0f, 200f, 200f, FolderEntity(homeElementId = 0, name = "Tools"), listOf(mail))
        vm.createAndSaveAppGroupElement(0f, 300f, 200f, 200f, AppGroupEntity(homeElementId = 0, name = "Daily"), emptyList())
        // Each element is written before its folder or group row.
        var folder: FolderEntity? = null
        var group: AppGroupEntity? = null
        settle {
            val elements = elementsOf(page).associateBy { it.elementType }
            folder = elements["folder"]?.let { runBlocking { app.folderRepository.getFolderByHomeElementIdSync(it.id) } }
            group = elements["app_group"]?.let { runBlocking { app.appGroupRepository.getGroupByHomeElementIdSync(it.id) } }
            folder != null && group != null
        }
        val folderElement = elementsOf(page).first { it.elementType == "folder" }
        val groupElement = elementsOf(page).first { it.elementType == "app_group" }
        // The last argument is the user serial, 0.
        vm.addAppToFolderByElementId(folderElement.id, "org.example.maps", 0L)
        vm.addAppToGroupByElementId(groupElement.id, "org.example.maps", 0L)
        // Two apps: mail from creation and maps just added.
        settle { runBlocking { app.folderRepository.getAppsInFolder(folder!!.id).first() }.size == 2 }
        val groupId = group!!.id
        settle { runBlocking { app.appGroupRepository.getGroupItemsSync(groupId) }.size == 1 }
        // Taking maps out returns the group to no items.
        vm.removeAppFromGroup(groupId, "org.example.maps", 0L)
        settle { runBlocking { app.appGroupRepository.getGroupItemsSync(groupId) }.isEmpty() }

        // Two shortcuts dropped on each other become one folder holding both apps.
        vm.placeAppsOnHomeGrid(listOf(mail, AppEntity(packageName = "org.example.maps", appName = "Maps")), GridConfig(), 1080f, 1920f) {}
        // Waits for the two new shortcuts, for mail and maps, placed on the default grid.
        settle { vm.uiState.value.elements.count { it.elementType == "phi_shortcut" } == 2 }
        // The first two shortcut elements in the view model's order.
        val (a, b) = vm.uiState.value.elements.filter { it.elementType == "phi_shortcut" }
        assertTrue(vm.isCombineValid(a.elementType, b.elementType))
        vm.mergeShortcutOntoShortcut(a, b)
        // Two folders, Tools and the one the merge created, and no shortcut is left.
        settle { elementsOf(page).count { it.elementType == "folder" } == 2 }
        assertFalse(elementsOf(page).any { it.elementType == "phi_shortcut" })
    }

    @Test
    fun appsAreHiddenIgnoredFocusedAndCategorisedFromHome() {
        val vm = homeViewModel(newPage())
        val mail = AppEntity(packageName = "org.example.mail", appName = "Mail")
        runBlocking {
            app.repository.upsertAll(listOf(mail))
            app.categoryRepository.createCategory("Office", "work")
        }
        // Each toggle flips one flag that starts off, so afterwards all three are on.
        vm.toggleHideApp("org.example.mail", 0L)
        vm.toggleIgnoreApp("org.example.mail", 0L)
        vm.toggleFocusApp("org.example.mail", 0L)
        vm.addAppToCategory(mail, "Office")
        settle {
            // Reads user serial 0. The !! fails the test if the row is gone.
            val stored = runBlocking { app.repository.getApp("org.example.mail", 0L) }!!
            stored.isHidden && stored.isIgnored && stored.isFocusMode &&
                runBlocking { app.categoryRepository.isAppInCategory(mail, "Office") }
        }
        vm.removeAppFromCategory(mail, "Office")
        settle { !runBlocking { app.categoryRepository.isAppInCategory(mail, "Office") } }
        // A visible app put on the wheel shows among the wheel's favourites.
        vm.toggleHideApp("org.example.mail", 0L)
        vm.radialApp("org.example.mail", 0L)
        settle { vm.favoriteApps.value.map { it.packageName } == listOf("org.example.mail") }
    }

    @Test
    fun aLegacyShortcutResultIsPlacedAndRenamed() {
        val page = newPage()
        val vm = homeViewModel(page)
        // The result carries the target intent and its name the way a legacy shortcut creator
        // returns them.
        val result = Intent()
            .putExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent(Intent.ACTION_VIEW).setPackage("org.example.notes"))
            .putExtra(Intent.EXTRA_SHORTCUT_NAME, "New note")
        var placed: Boolean? = null
        // Placed on a 4 x 6 grid over 1080 x 1920 px. The callback reports whether it fit.
        vm.addLegacyShortcutFromResult(result, GridConfig(columns = 4, rows = 6), 1080f, 1920f) { placed = it }
        settle { placed != null }
        assertTrue(placed!!)
        val element = elementsOf(page).single()
        assertEquals("legacy_shortcut", element.elementType)
        // The shortcut row is found through the element's id.
        val shortcut = runBlocking { app.shortcutRepository.getByHomeElementIdSync(element.id) }!!
        vm.renameLegacyShortcut(shortcut, "Quick note")
        // Renaming the shortcut row changes the label on its home element.
        settle { elementsOf(page).single().label == "Quick note" }
    }

    @Test
    fun anUpdatedInstallIsAskedOnceToKeepTheOldHomeDefaults() {
        val vm = homeViewModel(newPage())
        assertFalse(runBlocking { vm.shouldShowLegacyDefaultsDialog { false } }) // a first install has nothing to keep
        // An updated install is asked.
        assertTrue(runBlocking { vm.shouldShowLegacyDefaultsDialog { true } })
        // Keeping the old defaults clears the Prefs flag and sets the row gap back to 8.
        vm.keepLegacyDefaults()
        settle { !Prefs.showLegacyDefaultsMigrationDialog }
        assertEquals(8, runBlocking { koin<HomeSettingsRepository>().settings.first() }.gridRowGap)
        // Once answered, even an updated install is not asked again.
        assertFalse(runBlocking { vm.shouldShowLegacyDefaultsDialog { true } })
    }
}

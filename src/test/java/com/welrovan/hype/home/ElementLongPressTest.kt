/*
 * Robolectric tests that start MainActivity as the launcher, seed the home page through its view
 * model and repositories, then long-press, tap or drag at fixed pixel points on the home window
 * and check the popup, toolbar or dialog that opens, the stored data, and the app launches
 * RecordingLauncherApps recorded. Most tests seed an element first and wait with settle until the
 * store holds it, then call home(), which waits until the page shows a given text. Each press
 * point lies inside the seeded rectangle, so a shortcut seeded at 0,300 with size 100 is pressed
 * at its centre, 50,350. Controllers that home() starts are ended after each test.
 */
package com.welrovan.hype.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Process
import android.os.UserManager
import android.provider.AlarmClock
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.MainActivity
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.SettingsRepository
import com.welrovan.hype.data.myApp
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.drawer.RecordingLauncherApps
import com.welrovan.hype.presentation.nav.ClockSettings
import com.welrovan.hype.settings.until
import com.welrovan.hype.shell.navController
import com.welrovan.hype.shell.startLauncher
import com.welrovan.hype.shell.end
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A long press on each kind of home element, from MainActivity started by the HOME intent. */
@RunWith(AndroidJUnit4::class)
// The sheets and dialogs below hold text fields; apps start through LauncherApps, recorded here.
@Config(qualifiers = "w411dp-h891dp-large", shadows = [RecordingLauncherApps::class])
class ElementLongPressTest {
    /**
     * The empty rule launches nothing; it only finds the composition of the activity that
     * startLauncher starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val stores = FreshStores()

    private val app get() = myApp()
    /**
     * Every controller home() starts is kept here so that closeHome ends it and no activity
     * outlives its test.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun closeHome() = started.forEach { it.end() }

    /**
     * The id is looked up on each call, and the !! throws when the built-in home page is missing.
     */
    private fun homePage() = onIo { app.pageRepository.getBuiltinPage("Default", "HOME")!!.id }

    /** The launcher as the system starts it, onboarding done, once the home page shows [text]. */
    private fun home(text: String = "App Widgets"): ActivityController<MainActivity> {
        // The recorded launches are cleared before the start, so later assertions see only
        // launches caused by this test's input.
        Prefs.markFirstOpenComplete()
        RecordingLauncherApps.started.clear()
        // Returning only once the text shows means the presses that follow land on a composed
        // page.
        return startLauncher().also { started += it }.also { shows(text) }
    }

    /**
     * shows waits for at least one node with the text, gone for none, and named gives the count
     * both of them poll.
     */
    private fun shows(text: String) = compose.until { named(text) > 0 }

    private fun gone(text: String) = compose.until { named(text) == 0 }

    private fun named(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size

    /** The home window's root: sheets and dialogs open windows of their own. */
    private fun homeRoot() = compose.onAllNodes(isRoot()).onFirst()

    /**
     * Offsets are in the root's pixel space, which is why each test picks a point inside the
     * rectangle it seeded.
     */
    private fun longPress(x: Float, y: Float) = homeRoot().performTouchInput { longClick(Offset(x, y)) }

    /**
     * onNode needs exactly one clickable node with this text and fails when none or several match.
     */
    private fun tapText(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    private fun mailShortcut(): PhiShortcutEntity {
        // The serial of the user running the test, so the stored shortcut belongs to the same user
        // as the launcher.
        val serial = app.getSystemService(UserManager::class.java)!!.getSerialNumberForUser(Process.myUserHandle())
        return PhiShortcutEntity(homeElementId = 0, packageName = "org.example.mail", userSerial = serial, actionType = "APP")
    }

    /**
     * single() fails unless exactly one shortcut is stored.
     */
    private fun storedShortcut() = onIo { app.phiShortcutRepository.getAll().first() }.single()

    @Test
    fun anAppShortcutsLongPressOpensItsPopupWhoseEditRenamesIt() {
        // The shortcut's rectangle starts at 0,300 and is 100 by 100, so the press at 50,350 hits
        // its centre.
        homeViewModel(homePage()).addElementThenSaveShortcut(0f, 300f, 100f, 100f, mailShortcut())
        settle { elementsOf(homePage()).size == 1 }
        home()
        longPress(50f, 350f)
        shows("Launch app")
        assertEquals(emptyList<String>(), RecordingLauncherApps.started) // the press's release launched nothing
        tapText("Edit")
        compose.onNode(hasSetTextAction() and hasText("Label")).performTextReplacement("Post")
        tapText("Save")
        settle { storedShortcut().customLabel == "Post" }
    }

    private fun toolsFolder(type: String = FolderEntity.TYPE_SINGLE): FolderEntity {
        val apps = listOf(AppEntity(packageName = "org.example.mail", appName = "Mail"), AppEntity(packageName = "org.example.maps", appName = "Maps"))
        onIo { app.repository.upsertAll(apps) }
        homeViewModel(homePage()).createAndSaveFolderElement(0f, 0f, 150f, 150f, FolderEntity(homeElementId = 0, name = "Tools", folderType = type), apps)
        // folder() stays null until both the element and its folder row are stored, so both must
        // be present.
        settle { elementsOf(homePage()).isNotEmpty() && folder() != null }
        return folder()!!
    }

    /**
     * Reads the folder of the page's first element, and gives null when the page is empty or that
     * element has no folder.
     */
    private fun folder() = elementsOf(homePage()).firstOrNull()?.let { onIo { app.folderRepository.getFolderByHomeElementIdSync(it.id) } }

    @Test
    fun aFoldersLongPressOpensItsToolbarWhoseManageAppsRemovesAnApp() {
        val folder = toolsFolder()
        home()
        longPress(75f, 75f)
        tapText("Manage apps")
        assertEquals(emptyList<String>(), RecordingLauncherApps.started) // the release did not open the folder's app
        // The launch work may store the apps under the labels the system gives them: "Maps" or its package.
        val removeMaps = hasClickAction() and hasAnySibling(hasText("maps", substring = true, ignoreCase = true)) and
            SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        // onNode fails at once when nothing matches, so the test waits for the list to compose
        // before clicking.
        compose.until { compose.onAllNodes(removeMaps).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(removeMaps).performClick()
        // Only mail should remain after Maps was removed.
        settle { onIo { app.folderRepository.getAppsInFolder(folder.id).first() }.map { it.packageName } == listOf("org.example.mail") }
    }

    @Test
    fun anAppGroupsAddAppsPutsThePickedAppInTheGroup() {
        onIo { app.repository.upsertAll(listOf(AppEntity(packageName = "org.example.mail", appName = "Mail"), AppEntity(packageName = "org.example.maps", appName = "Maps"))) }
        homeViewModel(homePage()).createAndSaveAppGroupElement(0f, 0f, 150f, 150f, AppGroupEntity(homeElementId = 0, name = "Daily"),
            listOf(AppGroupItemEntity(groupId = 0, packageName = "org.example.mail")))
        var group: AppGroupEntity? = null
        // group is assigned inside the polled block, so it holds the row found on the check that
        // passed.
        settle { group = elementsOf(homePage()).firstOrNull()?.let { onIo { app.appGroupRepository.getGroupByHomeElementIdSync(it.id) } }; group != null }
        home()
        longPress(75f, 75f)
        compose.onNode(hasContentDescription("Add apps") and hasClickAction()).performClick()
        // The drawer lists the apps too; the picker is the sheet's dialog.
        val maps = hasClickAction() and hasText("maps", substring = true, ignoreCase = true) and hasAnyAncestor(isDialog())
        compose.until { compose.onAllNodes(maps).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(maps).performClick()
        tapText("Done")
        // Comparing sets makes the check ignore the order in which items are stored.
        settle { onIo { app.appGroupRepository.getGroupItemsSync(group!!.id) }.map { it.packageName }.toSet() == setOf("org.example.mail", "org.example.maps") }
    }

    @Test
    fun aFoldersLongPressOpensItsToolbarAndNotTheFolderWhoseCustomiseRenamesIt() {
        toolsFolder()
        home()
        longPress(75f, 75f)
        shows("Customise")
        assertEquals(0, named("Tools")) // the release did not open the folder, whose popup is titled with its name
        tapText("Customise")
        shows("Edit folder")
        compose.onNode(hasSetTextAction() and hasText("Tools")).performTextReplacement("Office")
        tapText("Save")
        settle { folder()?.name == "Office" }
        gone("Edit folder")
        homeRoot().performTouchInput { click(Offset(75f, 75f)) } // a plain tap still opens it
        shows("Office")
    }

    @Test
    fun aSingleAppFolderOpensOnASlowSwipeUpOverItsTile() {
        toolsFolder(FolderEntity.TYPE_SINGLE_APP)
        home()
        assertEquals(0, named("Tools")) // folder labels are hidden: the name shows only as the popup's title
        // About 1.5 px a move: only the whole drag passes 40 dp.
        homeRoot().performTouchInput { swipe(Offset(75f, 100f), Offset(75f, 10f), durationMillis = 1000) }
        // The popup's title is the only place the folder's name appears, so seeing it shows the
        // swipe opened the folder.
        shows("Tools")
        assertEquals(emptyList<String>(), RecordingLauncherApps.started) // the swipe did not launch the tile's app
    }

    @Test
    fun theClocksLongPressOpensItsPopupWhoseCustomiseOpensTheClockSettings() {
        // A 300 by 100 clock, long-pressed at its centre, 150,50.
        homeViewModel(homePage()).addElement("clock", 0f, 0f, 300f, 100f)
        settle { elementsOf(homePage()).size == 1 }
        val controller = home()
        val alarms = ComponentName("org.example.clock", "org.example.clock.Alarms") // what a tap on the clock opens
        shadowOf(app.packageManager).addActivityIfNotPresent(alarms)
        // A default-category handler for ACTION_SHOW_ALARMS gives a clock tap an activity to
        // start, so the null check at the end proves the long press started nothing, not that no
        // handler existed.
        shadowOf(app.packageManager).addIntentFilterForActivity(alarms, IntentFilter(AlarmClock.ACTION_SHOW_ALARMS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        longPress(150f, 50f)
        tapText("Customise")
        // Waits up to ten seconds for the nav controller to reach the ClockSettings destination.
        compose.waitUntil(10_000) { controller.get().navController().currentDestination?.hasRoute<ClockSettings>() == true }
        assertNull(shadowOf(controller.get()).peekNextStartedActivity()) // no alarm app from the long press
    }

    /**
     * Reads the current scene from the SettingsRepository that koin provides.
     */
    private fun currentScene() = onIo { koin<SettingsRepository>().allSettings.first().currentScene }

    @Test
    fun aSpacesLongPressOpensThePickerWhichAddsASpaceAndSwitchesToIt() {
        homeViewModel(homePage()).addElement("spaces", 0f, 0f, 150f, 150f)
        settle { elementsOf(homePage()).size == 1 }
        home("Default")
        longPress(75f, 75f)
        tapText("Add space")
        shows("Space name")
        compose.onNode(hasText("Add space") and hasClickAction()).performClick() // an empty name is refused
        shows("The name cannot be empty")
        // The settle below expects Work, so the surrounding spaces must be trimmed before the
        // space is stored.
        compose.onNode(hasSetTextAction() and hasText("Space name")).performTextReplacement(" Work ")
        compose.onNode(hasText("Add space") and hasClickAction()).performClick()
        settle { onIo { app.spaceRepository.getSpacesSnapshot() }.map { it.name } == listOf("Default", "Work") }
        assertEquals("Default", currentScene()) // the long press's release did not cycle the space
        longPress(75f, 75f)
        // A second long press reopens the picker, where tapping the new space makes it current.
        tapText("Work")
        settle { currentScene() == "Work" }
    }

    @Test
    fun aFreeUserWithTwoSpacesIsOfferedTheUpgradeInsteadOfAThird() {
        // With Work added, Default and Work give this free user two spaces, so a third, Play, is
        // refused and only the upgrade text shows.
        onIo { app.spaceRepository.addSpace("Work") }
        homeViewModel(homePage()).addElement("spaces", 0f, 0f, 150f, 150f)
        settle { elementsOf(homePage()).size == 1 }
        home("Default")
        longPress(75f, 75f)
        tapText("Add space")
        compose.onNode(hasSetTextAction() and hasText("Space name")).performTextReplacement("Play")
        compose.onNode(hasText("Add space") and hasClickAction()).performClick()
        shows(app.getString(R.string.get_pro))
        assertEquals(listOf("Default", "Work"), onIo { app.spaceRepository.getSpacesSnapshot() }.map { it.name })
    }

    @Test
    fun theEditBarStaysUsableUnderAnElementInTheBottomRow() {
        home()
        longPress(150f, 400f) // on the empty page: edit mode
        shows("Edit pages")
        // The bar's bounds let the element be placed 40 px above the bar's top with a height of
        // 120, reaching 80 px below that top so that it overlaps the bar.
        val bar = compose.onNode(hasContentDescription("Done")).fetchSemanticsNode().boundsInRoot
        homeViewModel(homePage()).addElement("spaces", 0f, bar.top - 40f, 411f, 120f)
        // Default showing means the spaces element has composed over the bar.
        shows("Default")
        tapText("Edit")
        // Add element appearing proves the Edit tap reached the bar despite the element lying
        // beneath it.
        shows("Add element")
    }

    @Test
    fun aHoldAndDragMovesAShortcutAndLeavesNoPopupToSwallowTheNextTap() {
        homeViewModel(homePage()).addElementThenSaveShortcut(0f, 300f, 100f, 100f, mailShortcut())
        settle { elementsOf(homePage()).size == 1 }
        home()
        homeRoot().performTouchInput {
            down(Offset(50f, 350f))
            // Holding 100 ms past the long-press timeout starts the hold before any movement.
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            // Ten moves of 20 px each carry the finger 200 px up, so the shortcut that began at y
            // 300 should end above 250.
            repeat(10) { moveBy(Offset(0f, -20f)) }
            up()
        }
        settle { elementsOf(homePage()).single().positionY < 250f }
        gone("Launch app")
        // The tap aims 50 px below the shortcut's new top, and the launch of mail shows that no
        // popup left over from the hold swallowed it.
        homeRoot().performTouchInput { click(Offset(50f, elementsOf(homePage()).single().positionY + 50f)) }
        compose.waitUntil(5_000) { RecordingLauncherApps.started == listOf("org.example.mail") }
    }

    @Test
    fun aSpacesHeldThenDraggedMovesAndClosesThePickerItsHoldOpened() {
        homeViewModel(homePage()).addElement("spaces", 0f, 300f, 150f, 150f)
        settle { elementsOf(homePage()).size == 1 }
        home("Default")
        homeRoot().performTouchInput {
            down(Offset(75f, 375f))
            // The hold alone, with the finger still down, must open the picker before any drag.
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
        }
        shows("Add space")
        homeRoot().performTouchInput {
            // The drag is a separate input on the same pointer, and it both moves the element and
            // closes the picker.
            repeat(10) { moveBy(Offset(0f, -20f)) }
            up()
        }
        settle { elementsOf(homePage()).single().positionY < 250f }
        gone("Add space")
    }
}

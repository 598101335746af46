/*
 * Robolectric and Compose tests that start the launcher and drive its home screen with swipes,
 * taps and gestures. Each test checks the result either as an intent recorded by the activity
 * shadows or as rows read back from the repositories. Most tests first arrange data: fake
 * activities and widget providers, and elements added through a home view model on the home page
 * id. They then call home(), which marks onboarding done and builds MainActivity. Every controller
 * home() returns is kept in started and destroyed after the test. Waits idle the main looper
 * inside their condition, so work posted to it runs while the test polls.
 */
package com.welrovan.hype.home

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import android.content.ComponentName
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.os.Binder
import androidx.compose.ui.test.swipeUp
import com.welrovan.hype.data.installLauncherApp
import com.welrovan.hype.data.local.model.SpaceScheduleSlot
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.settings.SpaceScheduleRepository
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.pin.PinItemRequestActivity
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.LocalDate
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import android.content.IntentFilter
import android.os.Process
import android.os.UserManager
import android.provider.AlarmClock
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.welrovan.hype.data.local.repository.SettingsRepository
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.MainActivity
import com.welrovan.hype.data.awaitLaunchWork
import com.welrovan.hype.data.myApp
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

@RunWith(AndroidJUnit4::class)
class HomeScreenTest {
    /**
     * An empty rule starts no activity; the activities built through Robolectric below supply the
     * Compose content it queries.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Polls for up to 10 s, idling the main looper before each check, and passes once any
     * semantics node contains text as a case-sensitive substring. It checks only that the node is
     * in the tree, not that it is on screen, so it also finds text on a page the pager holds off
     * screen.
     */
    private fun shows(text: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @get:Rule
    val stores = FreshStores()

    /**
     * MainActivity as the launcher starts it once onboarding is done: MainScreen shows the home
     * screen (FreshStores waited for MyApp's launch work to set up the pages).
     */
    private fun home(): ActivityController<MainActivity> {
        // This must come before buildActivity, because setup() runs create, start and resume at
        // once and MainActivity decides what to show while starting.
        Prefs.markFirstOpenComplete()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }
    }

    private val started = mutableListOf<ActivityController<MainActivity>>()

    /** A screen left running would go on reacting to the stores in later tests. */
    @After
    fun closeHome() = started.forEach { it.pause().stop().destroy() }

    @Test
    fun aSwipeMovesToTheNextPageAndHomeComesBack() {
        // "App Widgets" belongs to the page right of home: shows() finds it in the tree, and
        // assertIsNotDisplayed then proves home is the page in view.
        val controller = home()
        shows("App Widgets")
        compose.onNodeWithText("App Widgets").assertIsNotDisplayed()
        compose.onRoot().performTouchInput { swipeLeft() }
        // The assertion throws until the pager has settled, so runCatching turns it into a
        // condition waitUntil can poll.
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("App Widgets").assertIsDisplayed() }.isSuccess }
        // HOME reaches the running launcher as a new intent and the pager goes back to the home page.
        controller.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("App Widgets").assertIsNotDisplayed() }.isSuccess }
    }

    /** A device where the launcher may not bind widgets by itself: the id stays unbound until the user approves. */
    @Implements(AppWidgetManager::class)
    class AskingAppWidgetManager : ShadowAppWidgetManager() {
        /**
         * Returning false for every id and provider makes the launcher ask for the bind through
         * ACTION_APPWIDGET_BIND, which the test then answers.
         */
        @Implementation
        override fun bindAppWidgetIdIfAllowed(appWidgetId: Int, provider: ComponentName) = false
    }

    @Test
    @Config(shadows = [AskingAppWidgetManager::class])
    fun aWidgetWhoseBindTheUserApprovesThenOpensItsConfigureActivity() {
        val app = myApp()
        // The provider has a configure component, so once bound the launcher is expected to start
        // it with the new widget id.
        val info = AppWidgetProviderInfo().apply {
            provider = ComponentName("org.example.weather", "org.example.weather.Widget")
            configure = ComponentName("org.example.weather", "org.example.weather.Configure")
            providerInfo = ActivityInfo().apply { packageName = "org.example.weather"; name = provider.className; nonLocalizedLabel = "Weather" }
        }
        // The provider is registered before home() so the widget picker lists it when it opens.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info)
        val controller = home()
        shows("App Widgets")
        compose.onRoot().performTouchInput { swipeLeft() }
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("App Widgets").assertIsDisplayed() }.isSuccess }
        compose.onNode(hasContentDescription("Add Widget")).performClick()
        // The picker lists providers under their app, here the package's last part; a tap opens it.
        shows("weather")
        // Several nodes may hold this text; requiring a click action picks the tappable entry.
        compose.onNode(hasText("weather") and hasClickAction()).performClick()
        shows("Weather")
        compose.onNode(hasText("Weather") and hasClickAction()).performClick()
        // This takes the intent off the recorded list, so it is read only once.
        val bind = shadowOf(controller.get()).nextStartedActivityForResult.intent
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.action)
        // The shadow does not bind on its own, so the test binds the requested id itself before
        // reporting RESULT_OK, as the system would after the user approves.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(bind.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1), info.provider)
        // The result data is a copy of the bind intent, so it carries the same EXTRA_APPWIDGET_ID
        // back to the launcher.
        shadowOf(controller.get()).receiveResult(bind, Activity.RESULT_OK, Intent(bind))
        // Idling runs the result handling, which starts the configure activity.
        shadowOf(Looper.getMainLooper()).idle()
        val configure = shadowOf(app).nextStartedActivity
        assertEquals(info.configure, configure.component)
        // The two reads use different defaults, -1 and 0, so a missing extra on either intent
        // fails rather than matching by chance.
        assertEquals(bind.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1), configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
    }

    /**
     * The !! throws, failing the test, when the "Default" space has no built-in "HOME" page yet.
     */
    private fun homePage() = onIo { myApp().pageRepository.getBuiltinPage("Default", "HOME")!!.id }

    private fun tap(x: Float, y: Float) {
        // The offset is in root pixels, and the idle afterwards runs whatever the click posted to
        // the main looper.
        compose.onRoot().performTouchInput { click(Offset(x, y)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the package manager resolve [action] (or, without one, launch [pkg]) to one activity. */
    private fun installActivity(pkg: String, action: String? = null) {
        // The activity's class name is derived as "<pkg>.Main".
        val component = ComponentName(pkg, "$pkg.Main")
        val pm = shadowOf(myApp().packageManager)
        pm.addActivityIfNotPresent(component)
        // Without an action the filter is MAIN plus LAUNCHER, which a launch intent for the
        // package resolves against. With an action it is that action plus DEFAULT, the category
        // implicit startActivity calls require.
        pm.addIntentFilterForActivity(component, IntentFilter(action ?: Intent.ACTION_MAIN).apply {
            addCategory(if (action == null) Intent.CATEGORY_LAUNCHER else Intent.CATEGORY_DEFAULT)
        })
    }

    @Test
    fun theClockShortcutAndSearchBarOpenTheirApps() {
        // The launch work is awaited before homePage(), which needs the built-in home page to
        // exist.
        myApp().awaitLaunchWork()
        installActivity("org.example.clock", AlarmClock.ACTION_SHOW_ALARMS)
        installActivity("org.example.mail")
        installActivity("org.example.browser", Intent.ACTION_VIEW)
        onIo { koin<HomeSettingsRepository>().toggleGlobalSearch() } // the bar searches itself
        // The shortcut stores this user's serial number, which ties it to the current profile's
        // copy of the app.
        val serial = myApp().getSystemService(UserManager::class.java)!!.getSerialNumberForUser(Process.myUserHandle())
        // The numbers below are x, y, width and height, as the taps read them. The clock spans
        // (0,0) to (300,100), so tap(150,50) hits its centre; the search bar's centre is (150,200)
        // and the mail shortcut's is (50,350).
        val vm = homeViewModel(homePage())
        vm.addElement("clock", 0f, 0f, 300f, 100f)
        vm.addElement("search_bar", 0f, 150f, 300f, 100f)
        vm.addElementThenSaveShortcut(0f, 300f, 100f, 100f, PhiShortcutEntity(homeElementId = 0, packageName = "org.example.mail", userSerial = serial, actionType = "APP"))
        // All three elements must be stored before home(), so the screen starts with them in
        // place.
        settle { elementsOf(homePage()).size == 3 }
        val activity = home().get()
        // The search bar is rendered once its engine's content description is in the tree; the
        // taps are only meaningful after that.
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Search with google")).fetchSemanticsNodes().isNotEmpty() }

        tap(150f, 50f)
        // peek leaves the intent in place for the wait; the nextStartedActivity read after it
        // consumes it, so the next check sees only the following start.
        compose.waitUntil(5_000) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(activity).nextStartedActivity.action)
        tap(50f, 350f)
        compose.waitUntil(5_000) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("org.example.mail", shadowOf(activity).nextStartedActivity.component?.packageName)

        // A first tap enables the bar; the query goes to the chosen engine.
        tap(150f, 200f)
        val bar = hasSetTextAction() and hasImeAction(ImeAction.Search)
        compose.onNode(bar).performTextInput("kotlin")
        compose.onNode(bar).performImeAction()
        compose.waitUntil(5_000) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://www.google.com/search?q=kotlin", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aSpacesElementSwitchesToTheNextSpaceWhichAppliesItsTheme() {
        val app = myApp()
        app.awaitLaunchWork()
        // The theme preset's id is returned from onIo so the test can later compare it with the
        // selected theme.
        val theme = onIo {
            app.spaceRepository.addSpace("Work")
            app.pageRepository.ensureSceneSeeded("Work")
            app.themePresetRepository.create("Night", null).also { app.spacePropertiesRepository.setTheme("Work", it) }
        }
        val vm = homeViewModel(homePage())
        // The 150 by 150 element at the origin has its centre at (75,75), where the tap lands.
        vm.addElement("spaces", 0f, 0f, 150f, 150f)
        settle { elementsOf(homePage()).size == 1 }
        home()
        shows("Default")
        tap(75f, 75f)
        // Both checks read the stores rather than the screen: first the current space becomes
        // "Work", then the selected theme follows it to that space's preset.
        settle { onIo { koin<SettingsRepository>().allSettings.first().currentScene } == "Work" }
        settle { onIo { app.themePresetRepository.selectedThemeId.first() } == theme }
    }

    @Test
    fun homeGesturesRunTheirActions() {
        home()
        shows("App Widgets")
        // Double tap locks the screen, which needs the accessibility service: its dialog asks for it.
        compose.onRoot().performTouchInput { doubleClick(Offset(150f, 400f)) }
        shows("Accessibility required")
        // The dialog is dismissed so the long press that follows reaches the page rather than the
        // dialog.
        compose.onNodeWithText("Cancel").performClick()
        // Long press enters edit mode, whose bar offers the page overview.
        compose.onRoot().performTouchInput { longClick(Offset(150f, 400f)) }
        shows("Edit pages")
    }

    @Test
    fun theScheduleSwitchesToTheScheduledSpaceForPro() {
        val app = myApp()
        app.awaitLaunchWork()
        onIo {
            app.spaceRepository.addSpace("Work")
            app.pageRepository.ensureSceneSeeded("Work")
            val schedule = koin<SpaceScheduleRepository>()
            schedule.setEnabled(true)
            // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so minus one gives 0 to 6.
            // With minutes 0 to 24*60 the slot covers the whole of today, whatever time the test
            // runs.
            schedule.upsertSlot(SpaceScheduleSlot("all-day", LocalDate.now().dayOfWeek.value - 1, 0, 24 * 60, "Work"))
        }
        // The pro flag is set before home() so the screen starts with it on.
        Prefs.setProUser(true)
        home()
        compose.waitUntil(10_000) {
            // Each poll advances the main looper's clock by 200 ms, so delayed work posted there
            // gets to run during the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            onIo { koin<SettingsRepository>().allSettings.first().currentScene } == "Work"
        }
        Prefs.setProUser(false)
    }

    @Test
    fun aFolderOpensWithItsApps() {
        val app = myApp()
        app.awaitLaunchWork()
        installLauncherApp(app, "org.example.maps", "Maps")
        val maps = AppEntity(packageName = "org.example.maps", appName = "Maps")
        // The app row is stored before the folder is created, so the folder can list it.
        onIo { app.repository.upsertAll(listOf(maps)) }
        val vm = homeViewModel(homePage())
        vm.createAndSaveFolderElement(0f, 0f, 150f, 150f, FolderEntity(homeElementId = 0, name = "Tools"), listOf(maps))
        settle { elementsOf(homePage()).size == 1 }
        home()
        shows("App Widgets")
        // The swipe starts at y 140, inside the folder's 0 to 150 span, unlike the drawer test's
        // default swipeUp; "Maps" then shows as the folder's content.
        compose.onRoot().performTouchInput { swipeUp(startY = 140f, endY = 20f) }
        shows("Maps")
    }

    @Test
    fun aPinShortcutRequestIsAcceptedOntoTheHomePage() {
        val app = myApp()
        app.awaitLaunchWork()
        val info = ShortcutInfo.Builder(app, "compose").setShortLabel("Compose").setIntent(Intent(Intent.ACTION_SEND)).build()
        var accepted = false
        // The interface is loaded by name and answered by a proxy; accept() sets accepted, so the
        // test can see that the request was taken.
        val inner = Class.forName("android.content.pm.IPinItemRequest")
        val proxy = Proxy.newProxyInstance(inner.classLoader, arrayOf(inner)) { _, method, _ ->
            when (method.name) {
                "isValid" -> true
                "getShortcutInfo" -> info
                "accept" -> { accepted = true; true }
                "asBinder" -> Binder()
                else -> null
            }
        }
        // The constructor is reached through reflection with the proxy and REQUEST_TYPE_SHORTCUT.
        // This builds the request object the launcher reads from the intent.
        val request = ReflectionHelpers.callConstructor(
            LauncherApps.PinItemRequest::class.java,
            ClassParameter(inner, proxy), ClassParameter.from(Int::class.java, LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT),
        )
        // This activity is built directly rather than through home(), with the request in
        // EXTRA_PIN_ITEM_REQUEST.
        Robolectric.buildActivity(PinItemRequestActivity::class.java, Intent().putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request)).setup()
        shows("Compose")
        compose.onNodeWithText("Add").performClick()
        // The test needs both halves: the request was accepted, and a legacy_shortcut element is
        // stored on the home page.
        settle { accepted && elementsOf(homePage()).any { it.elementType == "legacy_shortcut" } }
    }

    @Test
    fun focusModeShowsTheMinimalHomeInPlaceOfThePage() {
        // Focus mode is turned on before home(), so the launcher starts in it.
        onIo { koin<FocusSettingsRepository>().setFocusMode(true) }
        home()
        shows(myApp().getString(R.string.focus_mode))
    }

    @Test
    fun theDrawerRisesFromBelowAndAnAppDraggedOutOfItLandsOnTheHomePage() {
        val app = myApp()
        installLauncherApp(app, "org.example.maps", "Maps")
        // Syncing stores the installed app, so the drawer lists it.
        onIo { app.repository.syncInstalledAppsFromSystem(app) }
        home()
        shows("App Widgets")
        compose.onRoot().performTouchInput { swipeUp() }
        // Its label falls back to the package name here.
        shows("org.example.maps")
        // The label's centre in root coordinates tells how far the finger must travel to reach the
        // drop zone.
        val maps = compose.onNodeWithText("org.example.maps").fetchSemanticsNode().boundsInRoot.center
        compose.onNodeWithText("org.example.maps").performTouchInput {
            down(center)
            // Holding past the long-press timeout starts the drag before any movement.
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            // Ten steps together move the finger by 40 - maps.y, which brings it to root y 40.
            repeat(10) { moveBy(Offset(0f, (40f - maps.y) / 10f)) } // onto the drop zone at the top
            // Ten more steps of 36 add 360 px, so the finger lifts at y 40 + 360 = 400.
            repeat(10) { moveBy(Offset(0f, 36f)) }
            up()
        }
        settle { elementsOf(homePage()).any { it.elementType == "phi_shortcut" } }
        // With the drop at y 400, the stored element's top is expected 60 px above it, allowing 1
        // px of error.
        assertEquals(400f - 60f, elementsOf(homePage()).single().positionY, 1f)
        assertEquals(listOf("org.example.maps"), onIo { app.phiShortcutRepository.getAll().first() }.map { it.packageName })
    }
}

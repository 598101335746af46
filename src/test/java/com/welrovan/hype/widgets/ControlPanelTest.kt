/*
 * Exercises the control panel's sections: quick note, to-dos, habits, events, finance, screen
 * time, device stats and music. host puts PhiWidgetsScreen into a fresh activity with the app
 * theme and Koin, beside a Premium route shown as plain text. Each test types or taps through the
 * tree and checks both the screen and what landed in PhiDataStore or the notes database. System
 * inputs such as usage stats, battery, memory, storage and media sessions are set on Robolectric
 * shadows before host, so the panel reads them on its first composition.
 */
package com.welrovan.hype.widgets

import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.PhiDataStore
import com.welrovan.hype.data.room.database.NotesDatabase
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.phiWidgets.PhiWidgetsScreen
import com.welrovan.hype.receivers.NotificationBadgeListener
import com.welrovan.hype.stubs.LyricsStub
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

/** The control panel as the pager shows it, with its view models from MyApp's Koin graph. */
@RunWith(AndroidJUnit4::class)
class ControlPanelTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A getter, so each use fetches the PhiDataStore from the Koin graph that is current.
     */
    private val store get() = GlobalContext.get().get<PhiDataStore>()

    /**
     * host does not wait for idle; the first compose query or until call lets the screen compose.
     */
    private fun host(): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            KoinContext {
                HypeLauncherTheme {
                    val nav = rememberNavController()
                    // The panel sits under a plain string route, while Premium keeps its typed
                    // route so the panel's navigation to it resolves.
                    NavHost(nav, startDestination = "panel") {
                        composable("panel") { PhiWidgetsScreen(nav, hideHeader = false) }
                        composable<Premium> { Text("Premium screen") }
                    }
                }
            }
        }
        return activity
    }

    private fun until(condition: () -> Boolean) = compose.waitUntil(10_000) {
        // Each poll moves the looper clock on 100 ms, so delayed callbacks such as the note's
        // debounce can fire; waitUntil gives up after 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    /**
     * Matches by substring, so a value shown inside longer text counts.
     */
    private fun shows(text: String) = until { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    // The panel's grid is the first scrolling node; sections hold lists of their own.
    private fun scrollTo(text: String) = compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text))

    /**
     * The node must be clickable, match extra and share a parent with the text; the default extra
     * adds nothing, so any clickable sibling matches.
     */
    private fun buttonBeside(text: String, extra: SemanticsMatcher = hasClickAction()) =
        compose.onNode(hasClickAction() and extra and hasAnySibling(hasText(text)))

    @Test
    fun aQuickNoteTypedJustBeforeLeavingIsStillWritten() {
        val activity = host()
        // The first text field in the tree is the quick note.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Pick up keys")
        // Leaving within the half-second debounce clears the panel's view models, as finishing the activity does.
        compose.runOnUiThread { activity.viewModelStore.clear() }
        // The note still reaches the store after its view models are cleared.
        until { runBlocking { store.quickNoteFlow.first() } == "Pick up keys" }
    }

    @Test
    fun quickNoteAndToDosAreWrittenEditedAndRemoved() {
        val activity = host()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Buy milk")
        // A typed note is stored once the debounce has passed.
        until { runBlocking { store.quickNoteFlow.first() } == "Buy milk" }
        compose.onNodeWithContentDescription("Clear Note").performClick()
        // Clearing stores an empty string rather than removing the note.
        until { runBlocking { store.quickNoteFlow.first() } == "" }

        val todo = activity.getString(R.string.control_panel_edit_dialog_todo)
        // The To-do section sits below the fold of the panel's grid.
        scrollTo(todo)
        for (task in listOf("Water plants", "Call Ana")) {
            // The add button is the clickable sibling of the section title that carries the
            // add-task description.
            buttonBeside(todo, hasContentDescription(activity.getString(R.string.todo_add_task_description))).performClick()
            // The dialog's field is found by its label, which the semantics report as text.
            compose.onNode(hasSetTextAction() and hasText(activity.getString(R.string.todo_add_dialog_textfield_label))).performTextInput(task)
            compose.onNodeWithText(activity.getString(R.string.common_save)).performClick()
            shows(task)
        }
        // Tapping a task opens its edit dialog with the title already filled in.
        compose.onNodeWithText("Call Ana").performClick()
        compose.onNode(hasSetTextAction() and hasText("Call Ana")).performTextReplacement("Call Ana at five")
        compose.onNodeWithText(activity.getString(R.string.common_save)).performClick()
        shows("Call Ana at five")
        // The unmerged tree is needed to reach the checkbox inside its row; toggling marks Water
        // plants as completed.
        compose.onNode(isToggleable() and hasAnySibling(hasText("Water plants")), useUnmergedTree = true).performClick()
        // The delete icon's parent is a sibling of the edited task's text.
        compose.onNode(
            hasContentDescription(activity.getString(R.string.common_delete)) and hasParent(hasAnySibling(hasText("Call Ana at five"))),
            useUnmergedTree = true
        ).performClick()

        // The to-dos are read straight from the notes database that the panel writes to.
        val dao = NotesDatabase.getDatabase(activity).noteDao()
        until {
            // Only these titles are compared, so other rows in the database do not matter; the
            // edit renamed Call Ana and the delete removed it, leaving Water plants, completed.
            val mine = runBlocking { dao.getAllNotesSnapshot() }.filter { it.title in setOf("Water plants", "Call Ana", "Call Ana at five") }
            mine.map { it.title to it.isCompleted } == listOf("Water plants" to true)
        }
    }

    @Test
    fun aFreeUserKeepsTwoHabitsAndEventCountdownsOpenOnlyWithPro() {
        val activity = host()
        val habits = activity.getString(R.string.habits_title)
        // The Habits section sits further down the grid.
        scrollTo(habits)
        for (name in listOf("Run", "Read", "Swim")) {
            // The third press, for Swim, is expected to show the upgrade offer, so the loop stops
            // before typing a name.
            buttonBeside(habits).performClick()
            if (name == "Swim") break
            compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput(name)
            compose.onNodeWithText("Save").performClick()
            shows(name)
        }
        // The third is refused: the upgrade offer shows instead of the dialog.
        compose.onNodeWithText(activity.getString(R.string.pro_bottom_sheet_text)).assertExists()
        compose.onNodeWithText(activity.getString(android.R.string.cancel)).performClick()
        // Cancel closes the offer, and only the two habits saved before it stay stored.
        until { JSONArray(runBlocking { store.habitsJsonFlow.first() }).length() == 2 }

        val events = activity.getString(R.string.events_title)
        scrollTo(events)
        val newEvent = hasContentDescription(activity.getString(R.string.new_event))
        // A free user's press on New event goes to Premium instead of the event dialog.
        buttonBeside(events, newEvent).performClick()
        shows("Premium screen")
        // Reaching Premium does not change the user's status.
        assertFalse(Prefs.proUser)

        // With Pro set, back returns to the panel and the same button now opens the dialog.
        Prefs.setProUser(true)
        activity.onBackPressedDispatcher.onBackPressed()
        // The panel composes again after back, so the section is scrolled into view once more.
        scrollTo(events)
        for (name in listOf("Launch day", "Trip")) {
            buttonBeside(events, newEvent).performClick()
            compose.onNode(hasSetTextAction() and hasText(activity.getString(R.string.event_name))).performTextInput(name)
            // The dialog steps through two pages with Next, then Set time saves the event.
            compose.onNodeWithText(activity.getString(R.string.common_next)).performClick()
            compose.onNodeWithText(activity.getString(R.string.common_next)).performClick()
            compose.onNodeWithText(activity.getString(R.string.set_time)).performClick()
            shows(name)
        }
        // Both events are stored, and both count as upcoming below.
        assertEquals(2, JSONArray(runBlocking { store.eventsJsonFlow.first() }).length())
        compose.onAllNodesWithText(activity.getString(R.string.event_status_upcoming)).assertCountEquals(2)
    }

    @Test
    fun editingAnEarlyMorningEventEastOfUtcKeepsItsDay() {
        // The default zone is saved here and restored in finally, so other tests run in their own
        // zone.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            // 02:30 in Tokyo is still the previous day in UTC.
            val at = Calendar.getInstance().apply { clear(); set(2031, Calendar.MARCH, 14, 2, 30) }.timeInMillis
            // The event is stored before host, so the panel loads it on its first composition.
            runBlocking { store.setEventsJson("""[{"id":"e1","title":"Dentist","timestamp":$at,"color":-12409355}]""") }
            val activity = host()
            scrollTo("Dentist")
            compose.onNodeWithText("Dentist").performClick()
            compose.onNode(hasSetTextAction() and hasText("Dentist")).performTextReplacement("Dentist early")
            compose.onNodeWithText(activity.getString(R.string.common_next)).performClick()
            compose.onNodeWithText(activity.getString(R.string.common_next)).performClick()
            compose.onNodeWithText(activity.getString(R.string.set_time)).performClick()
            // Reads the first stored event afresh on each call.
            val saved = { JSONArray(runBlocking { store.eventsJsonFlow.first() }).getJSONObject(0) }
            until { saved().getString("title") == "Dentist early" }
            // Both times are formatted in the Tokyo zone; equal strings mean the same local day,
            // hour and minute.
            val day = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
            assertEquals(day.format(Date(at)), day.format(Date(saved().getLong("timestamp"))))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun financeEntriesAreAddedTotalledAndDeleted() {
        val activity = host()
        scrollTo(activity.getString(R.string.finance_title))
        // A zero amount is refused; a comma is read as the decimal point.
        val saved = { JSONArray(runBlocking { store.financeJsonFlow.first() }.ifEmpty { "[]" }) }
        // Each entry is paired with the stored count expected after it: 0 stays 0, then 4.50 and
        // 12 make two entries.
        for ((entry, count) in listOf("0 nothing" to 0, "4,50 coffee" to 1, "12 books" to 2)) {
            compose.onNode(hasSetTextAction() and hasText(activity.getString(R.string.finance_input_hint))).performTextInput(entry)
            compose.onNodeWithContentDescription(activity.getString(R.string.add_spending)).performClick()
            // A refused entry stays in the field and is cleared, so the next one is not typed
            // after it.
            if (count == 0) compose.onNode(hasSetTextAction() and hasText(entry)).performTextReplacement("")
            until { saved().length() == count }
        }
        // The total is 4.50 + 12 = 16.50.
        shows("16.50")
        scrollTo("coffee")
        // The clickable node beside the coffee entry is its delete button.
        buttonBeside("coffee").performClick()
        // Only the books entry is left, and it is now first.
        until { saved().length() == 1 && saved().getJSONObject(0).getString("name") == "books" }
        shows("books")
        compose.onNodeWithText("coffee").assertDoesNotExist()
    }

    @Test
    fun screenTimeListsTheAppsOfTheUsageStatsLongestFirst() {
        val app = RuntimeEnvironment.getApplication()
        // Each app's usage window ends now and starts one hour earlier.
        val now = System.currentTimeMillis()
        val usage = app.getSystemService(UsageStatsManager::class.java)
        // Three apps with 95, 20 and 0 foreground minutes.
        for ((pkg, minutes) in listOf("com.example.maps" to 95L, "com.example.chat" to 20L, "com.example.gone" to 0L)) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                // The label is the last package segment in capitals: com.example.maps shows as
                // MAPS.
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = pkg.substringAfterLast('.').uppercase() }
            })
            // A launcher activity for each package makes it resolve as a launchable app.
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
            shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" }
            })
            // Foreground time is given in milliseconds: minutes × 60,000.
            shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName(pkg)
                .setFirstTimeStamp(now - 3_600_000).setLastTimeStamp(now).setTotalTimeInForeground(minutes * 60_000).build())
        }
        // Allowing the usage-stats app op gives the panel usage access.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        host()
        shows("MAPS")
        val rows = compose.onAllNodes(hasText("MAPS") or hasText("CHAT")).fetchSemanticsNodes()
        // Rows sorted by their top edge read longest first: MAPS, with 95 minutes, above CHAT.
        assertEquals(listOf("MAPS", "CHAT"), rows.sortedBy { it.boundsInRoot.top }.map { it.config[SemanticsProperties.Text].first().text })
        // 95 minutes = 1 h 35 min.
        shows("1h 35m")
        // An app with zero minutes is not listed.
        compose.onNodeWithText("GONE").assertDoesNotExist()
    }

    @Test
    fun deviceStatsReadBatteryMemoryAndStorage() {
        val app = RuntimeEnvironment.getApplication()
        // Level 37 of scale 50 is 74%; temperature comes in tenths of a degree, so 312 is 31.2°C.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD))
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            // 4 GiB total with 1 GiB free shows 3.0 GB used of 4.0 GB.
            totalMem = 4L shl 30
            availMem = 1L shl 30
        })
        // Total 2^21 blocks and 2^19 free blocks at the shadow's 4096-byte block size make 8 GiB
        // total and 2 GiB free, so 6.0 GB used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 21, 1 shl 19, 1 shl 19)
        val activity = host()
        scrollTo(activity.getString(R.string.device_stats_title))
        shows("74%")
        shows("31.2°C")
        shows(activity.getString(R.string.battery_health_good))
        shows("3.0 GB / 4.0 GB")
        shows("6.0 GB / 8.0 GB")
    }

    @Test
    fun musicFollowsTheActiveSessionAndShowsItsLyrics() {
        val app = RuntimeEnvironment.getApplication()
        // Started before the panel so the lyrics fetch reaches it; stopped at the end.
        val lyrics = LyricsStub().start()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Internet and validated capabilities on the active network make the device count as
        // online.
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        // Active media sessions can be read only by an enabled notification listener, so the app's
        // listener is listed as enabled.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, NotificationBadgeListener::class.java).flattenToString())
        val session = MediaSession(app, "player")
        val controller = MediaController(app, session.sessionToken)
        // The controller reports this track, playing at 6 seconds into it.
        shadowOf(controller).setMetadata(track("Morning Tide", "The Harbour", 200_000))
        shadowOf(controller).setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 6_000, 0f).build())
        // The session manager shadow now returns this controller as the active session.
        shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(controller)

        val activity = host()
        scrollTo(activity.getString(R.string.control_panel_edit_dialog_music))
        shows("Morning Tide")
        // A line of this track's lyrics from the lyrics server.
        shows("Gulls above the pier")
        // Once paused, the button offers Play.
        shadowOf(controller).executeOnPlaybackStateChanged(PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 7_000, 0f).build())
        compose.onNodeWithContentDescription("Play").assertExists()

        // The session moves on to a track the lyrics server does not know.
        shadowOf(controller).executeOnMetadataChanged(track("Static", "Neon Park", 180_000))
        // The new artist shows once the metadata change reaches the panel.
        shows("Neon Park")
        // The earlier track's lyrics are gone.
        compose.onNodeWithText("Gulls above the pier").assertDoesNotExist()
        lyrics.stop()
    }

    /**
     * Builds the metadata the panel reads: title, artist and duration in milliseconds.
     */
    private fun track(title: String, artist: String, durationMs: Long) = MediaMetadata.Builder()
        .putString(MediaMetadata.METADATA_KEY_TITLE, title)
        .putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
        .putLong(MediaMetadata.METADATA_KEY_DURATION, durationMs)
        .build()
}

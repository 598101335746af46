/*
 * Checks that one search field covers arithmetic, installed apps, contacts and the web. A fake
 * contacts provider answers contact queries, three launcher apps are installed and synced into the
 * repository, and GlobalSearchScreen runs in a bare activity. search() replaces the query and
 * waits until some node other than the text field shows the expected text. The web quick action
 * must then start a VIEW intent carrying the percent-encoded query.
 */
package com.welrovan.hype.globalsearch

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.myApp
import com.welrovan.hype.data.installLauncherApp
import kotlinx.coroutines.runBlocking
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreen
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import java.time.Duration
import org.junit.Assert.assertEquals
import org.koin.compose.KoinContext
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A contacts provider holding one contact, Ada Lovelace, with one number. */
class OneContactProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Builds its answer from the path alone. With a null projection the cursor has no columns, so
     * any row it holds is empty.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(projection ?: emptyArray())
        val path = uri.path.orEmpty()
        val row: Map<String, Any?> = when {
            // The first selection argument, stripped of '%' wildcards and lowercased, must be a
            // substring of the stored name. For example, "%lovelace%" becomes "lovelace", which
            // matches. A missing argument becomes "-", which never matches.
            path.startsWith("/contacts") && "ada lovelace".contains(args?.first()?.trim('%')?.lowercase() ?: "-") ->
                mapOf(ContactsContract.Contacts._ID to 7L, ContactsContract.Contacts.DISPLAY_NAME to "Ada Lovelace")
            // Every phones query gets the one mobile number, whatever its selection.
            path.startsWith("/data/phones") -> mapOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER to "+44 20 7946 0000",
                ContactsContract.CommonDataKinds.Phone.TYPE to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
            )
            else -> return cursor
        }
        // Values follow the cursor's column order, and a requested column the row doesn't hold
        // gets null.
        cursor.addRow(cursor.columnNames.map { row[it] }.toTypedArray())
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AndroidJUnit4::class)
class GlobalSearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun search(query: String, expect: String) {
        // Cleared first because performTextInput appends to whatever the field holds.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(query)
        // Each check advances the main looper by 250 ms so delayed or posted search work can run.
        // It gives up after 5 s.
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            // Nodes with a set-text action are excluded, so only results count and never the field
            // holding the query.
            compose.onAllNodes(hasText(expect, substring = true) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun arithmeticAppsContactsAndTheWebAreSearchedTogether() {
        val app = myApp()
        listOf("Mail", "Maps", "Notes").forEach { installLauncherApp(app, "org.example.${it.lowercase()}", it) }
        // Syncing reads the three shadow-installed launcher apps into the repository that app
        // search draws on.
        runBlocking { app.repository.syncInstalledAppsFromSystem(app) }
        // Granted before the provider is registered under ContactsContract.AUTHORITY, which is
        // where contact queries go.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(OneContactProvider::class.java, ContactsContract.AUTHORITY)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // KoinContext: Compose keeps the first test's Koin scope as its default.
        activity.setContent { KoinContext { HypeLauncherTheme { GlobalSearchScreen(onDismiss = {}) } } }

        // 12*3+4 is 36 + 4 = 40 with multiplication first. Strict left-to-right evaluation would
        // give 12*7 = 84.
        search("12*3+4", "= 40")
        search("maps", "Maps")
        search("lovelace", "Ada Lovelace")

        // The space in the query must come out as %20 in the URL checked below.
        search("weather today", "Google")
        compose.onNodeWithTag("quick_action_web").performClick()
        // nextStartedActivity takes the most recent recorded start off the queue.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.google.com/search?q=weather%20today", started.dataString)
    }
}

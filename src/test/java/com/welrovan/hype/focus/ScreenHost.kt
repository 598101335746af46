/*
 * Helpers that screen tests in other packages share. host puts a composable into a fresh
 * Robolectric ComponentActivity. storeApp writes an app row to Room and, when asked, registers a
 * matching launcher activity with the shadow package manager, so launch intents for that package
 * resolve.
 */
package com.welrovan.hype.focus

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Process
import android.os.UserManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.welrovan.hype.MyApp
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import kotlinx.coroutines.runBlocking
import org.koin.compose.KoinContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows a screen the way MainActivity does, under the app theme and MyApp's Koin graph. */
fun host(content: @Composable () -> Unit): ComponentActivity {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    // KoinContext: Compose keeps the first test's Koin scope as its default.
    activity.setContent { KoinContext { HypeLauncherTheme { content() } } }
    return activity
}

/** Stores an app of the current user in Room; a launchable one also gets a launcher activity. */
fun MyApp.storeApp(packageName: String, name: String, launchable: Boolean, edit: (AppEntity) -> AppEntity): AppEntity {
    val serial = getSystemService(UserManager::class.java)!!.getSerialNumberForUser(Process.myUserHandle())
    // The caller's edit runs on the filled-in entity, so it can override any default, e.g.
    // copy(isHidden = true), before the row is written.
    val app = edit(AppEntity(packageName = packageName, userSerial = serial, appName = name, isSystemApp = false))
    // Blocking, so the row is in Room before the function returns and the caller can show a screen
    // that reads it.
    runBlocking { repository.upsertApp(app) }
    if (launchable) {
        // The activity is named after the package plus ".Main", e.g. org.example.diary.Main.
        val component = ComponentName(packageName, "$packageName.Main")
        // Only added when absent, so storing the same package twice doesn't register it twice.
        shadowOf(packageManager).addActivityIfNotPresent(component)
        // A MAIN plus LAUNCHER filter makes the component show up in queries for launchable
        // activities.
        shadowOf(packageManager).addIntentFilterForActivity(
            component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
    }
    return app
}

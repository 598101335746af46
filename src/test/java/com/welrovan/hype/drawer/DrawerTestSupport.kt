/*
 * Shared setup for the drawer tests. installApps registers launcher apps and syncs them into Room.
 * showDrawer hosts Drawer2Screen in a plain activity and waits for a given label.
 * RecordingLauncherApps shadows LauncherApps so tests can read which packages were started. Its
 * list lives in a companion object shared across tests in the process, so installApps clears it
 * first.
 */
package com.welrovan.hype.drawer

import android.content.ComponentName
import android.content.pm.LauncherApps
import android.graphics.Rect
import android.os.Bundle
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.navigation.compose.rememberNavController
import com.welrovan.hype.MyApp
import com.welrovan.hype.data.installLauncherApp
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.drawer2.Drawer2Screen
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import kotlinx.coroutines.runBlocking
import org.koin.compose.KoinContext
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLauncherApps

/** Records the activities the launcher starts through LauncherApps, which Robolectric drops. */
@Implements(LauncherApps::class)
class RecordingLauncherApps : ShadowLauncherApps() {
    @Implementation
    fun startMainActivity(component: ComponentName, user: UserHandle, bounds: Rect?, opts: Bundle?) {
        // Only the package name is kept; user, bounds and options are dropped.
        started += component.packageName
    }

    companion object {
        /**
         * Kept in the companion so tests read it without the shadow instance. Only installApps
         * clears it.
         */
        val started = mutableListOf<String>()
    }
}

/** Installs one launcher app per label (package org.example.<label>) and copies them into Room. */
fun installApps(app: MyApp, vararg labels: String): Long {
    // Clearing here keeps starts from earlier tests out of this test's assertions.
    RecordingLauncherApps.started.clear()
    // The label is only lowercased, so Notes gives org.example.notes and Google Maps keeps its
    // space.
    labels.forEach { installLauncherApp(app, "org.example.${it.lowercase()}", it) }
    runBlocking { app.repository.syncInstalledAppsFromSystem(app) }
    // The current user's serial is returned for repository calls keyed by package and serial.
    return app.getSystemService(UserManager::class.java)!!.getSerialNumberForUser(Process.myUserHandle())
}

/** Opens the drawer screen in an activity, as the home screen shows it. */
fun showDrawer(
    compose: ComposeTestRule,
    waitFor: String,
    onHomeDragStart: ((AppEntity, Float, Float) -> Unit)? = null
): ComponentActivity {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent {
        // KoinContext: Compose keeps the first test's Koin scope as its default.
        KoinContext {
            HypeLauncherTheme {
                // The three empty lambdas leave those callbacks inert. onHomeDragStart stays null
                // unless a test passes one.
                Drawer2Screen(rememberNavController(), {}, {}, {}, isDrawerOpen = true, onHomeDragStart = onHomeDragStart)
            }
        }
    }
    // Waiting for an installed label ensures the app list from Room has reached the screen before
    // the test acts.
    compose.waitUntil(5_000) { compose.onAllNodes(hasText(waitFor)).fetchSemanticsNodes().isNotEmpty() }
    return activity
}

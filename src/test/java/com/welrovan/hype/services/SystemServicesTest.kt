/*
 * Runs two launcher paths against Robolectric's system services. The first resolves the double-tap
 * gesture from the stored gesture settings and executes it. The lock action must then reach a
 * connected accessibility service without the enable-service dialog. The second announces a newly
 * installed app through LauncherApps and waits for it in the repository's drawer list. Both idle
 * the main looper, because Robolectric runs posted work only when told to.
 */
package com.welrovan.hype.services

import android.accessibilityservice.AccessibilityService
import android.content.ComponentName
import android.content.pm.LauncherApps
import android.os.Looper
import android.provider.Settings
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.installLauncherApp
import com.welrovan.hype.data.local.model.GestureType
import com.welrovan.hype.data.myApp
import com.welrovan.hype.presentation.home.gestures.GestureActionExecutor
import com.welrovan.hype.presentation.home.gestures.GestureResolver
import com.welrovan.hype.presentation.home.gestures.HomeAnimations
import com.welrovan.hype.presentation.home.gestures.HomeGestureCallbacks
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AndroidJUnit4::class)
class SystemServicesTest {
    @Test
    fun doubleTapLocksTheScreenThroughTheAccessibilityService() = runBlocking {
        val app = myApp()
        val service = Robolectric.buildService(LockAccessibilityService::class.java).create().get()
        // The system connects an enabled service; the test does what it would.
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        Settings.Secure.putString(
            app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, LockAccessibilityService::class.java).flattenToString()
        )

        val gestures = app.gestureSettingsRepository.gestureSettings.first()
        val action = GestureResolver({ gestures }, { false }, { false }).resolve(GestureType.DOUBLE_TAP)
        var dialogShown = false
        val callbacks = HomeGestureCallbacks().apply { showAccessibilityDialog = { dialogShown = true } }
        val animations = HomeAnimations(Animatable(0f), { 2000f }, MainScope(), spring())
        GestureActionExecutor(app, animations, callbacks, { true }).execute(action)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).globalActionsPerformed)
        assertFalse(dialogShown)
    }

    @Test
    fun anAppInstalledAfterStartReachesTheDrawersApps() = runBlocking {
        val app = myApp()
        installLauncherApp(app, "org.example.notes", "Notes")
        shadowOf(app.getSystemService(LauncherApps::class.java)).notifyPackageAdded("org.example.notes")
        shadowOf(Looper.getMainLooper()).idle()

        var names = app.repository.drawerApps.first().map { it.appName }
        // Polls at most 50 times at 100 ms, about five seconds, since the drawer list can change
        // after the looper is idle. The list must then be exactly Notes.
        repeat(50) { if ("Notes" !in names) { Thread.sleep(100); names = app.repository.drawerApps.first().map { it.appName } } }
        assertEquals(listOf("Notes"), names)
    }
}

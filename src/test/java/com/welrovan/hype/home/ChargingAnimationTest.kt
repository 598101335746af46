/*
 * Checks that charging bubbles cover the home screen only while their setting is on. The animation
 * starts off, in opaque red at fixed intensity 20, and the device reports charging through the
 * shadow BatteryManager and a sticky battery broadcast. With the compose clock stepped by hand,
 * the launcher must draw no red after 60 frames. Once the setting is on, over 100 red pixels must
 * appear. FreshStores gives each test fresh stores, and close() restores the clock and ends the
 * activity.
 */
package com.welrovan.hype.home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.BatteryManager
import android.os.Looper
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.MainActivity
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.settings.SystemSettingsRepository
import com.welrovan.hype.data.myApp
import com.welrovan.hype.shell.startLauncher
import com.welrovan.hype.shell.end
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ChargingAnimationTest {
    // The bubbles step once per tick of a 16 ms animation; the test clock's frames are 16 ms
    // apart too, so the ticks would all land on the same value. Animations run at 3/4 scale here.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(object : MotionDurationScale {
        // 0.75 × 16 ms = 12 ms per animation tick, so a 16 ms frame covers about 1.33 ticks and
        // successive frames reach different bubble steps.
        override val scaleFactor = 0.75f
    })

    @get:Rule
    val stores = FreshStores()

    /**
     * Stays null until the launcher starts, so close() only ends an activity that was actually
     * started.
     */
    private var started: ActivityController<MainActivity>? = null

    @After
    fun close() {
        // Restored even when the test fails partway, since the rule's clock was switched to
        // manual.
        compose.mainClock.autoAdvance = true
        started?.end()
    }

    /** Pixels of the window drawn in the bubbles' red. */
    private fun redPixels(activity: MainActivity): Int {
        val decor = activity.window.decorView
        // The bitmap is the decor view's size, and native graphics mode makes the draw produce
        // real pixels.
        val image = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(image))
        val pixels = IntArray(image.width * image.height)
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        // A pixel counts when red is above 80 and green and blue are below 40. The set colour,
        // 255,0,0, passes, and white 255,255,255 doesn't.
        return pixels.count { Color.red(it) > 80 && Color.green(it) < 40 && Color.blue(it) < 40 }
    }

    /** Frames of the test clock, which runs infinite animations only while it is stepped by hand. */
    private fun frames(count: Int) = repeat(count) {
        // One 16 ms frame, then the main looper drains so the work that frame posted runs before
        // the next.
        compose.mainClock.advanceTimeByFrame()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bubblesRiseOverHomeWhileChargingOnlyWithTheAnimationOn() {
        val system = koin<SystemSettingsRepository>()
        onIo {
            system.setChargingAnimationEnabled(false)
            system.setChargingAnimationAutoIntensity(false)
            system.setChargingAnimationIntensity(20)
            // Opaque pure red, which the redPixels thresholds are built to catch.
            system.setChargingAnimationColor(0xFFFF0000)
        }
        // The charger is plugged in.
        val app = myApp()
        shadowOf(app.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
        // Sticky, so a receiver registered after this, when the launcher starts, still receives
        // the charging status.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        // Switched before the launcher starts, so its very first frames are already under manual
        // control.
        compose.mainClock.autoAdvance = false
        Prefs.markFirstOpenComplete()
        val activity = startLauncher().also { started = it }.get()
        // Home is up once "App Widgets" appears. One frame per check keeps the manual clock moving
        // while waiting.
        settle {
            frames(1)
            compose.onAllNodes(hasText("App Widgets")).fetchSemanticsNodes().isNotEmpty()
        }
        // 60 frames are about 960 ms of animation time for bubbles to appear if they were drawn
        // despite the setting.
        frames(60)
        assertEquals(0, redPixels(activity))

        onIo { system.setChargingAnimationEnabled(true) }
        // The setting reaches the screen through the store and the view model, then the bubbles rise.
        settle {
            frames(10)
            // Ten frames (160 ms) per check, until more than 100 red pixels show.
            redPixels(activity) > 100
        }
    }
}

/*
 * Checks that focus mode follows its schedule. The test resets the shared focus settings store and
 * writes a window around the current minute. It then starts MainActivity as the home screen and
 * sends minute ticks until the stored focus mode turns on. Next it moves the window an hour ahead
 * and ticks until the mode turns off. Since later tests share the store, it ends the activity and
 * disables the schedule before returning.
 */
package com.welrovan.hype.focus

import android.content.Intent
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.MainActivity
import com.welrovan.hype.data.awaitLaunchWork
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.myApp
import java.util.Calendar
import kotlinx.coroutines.flow.first
import com.welrovan.hype.home.onIo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class FocusScheduleTest {
    private val app = myApp()
    /**
     * A getter, so every use fetches the repository from whatever Koin graph is current rather
     * than holding one from an earlier test.
     */
    private val focus get() = GlobalContext.get().get<FocusSettingsRepository>()
    /**
     * Reads only the first settings value the store emits, so each call sees what is stored at
     * that moment.
     */
    private fun focusMode() = onIo { focus.settings.first().focusMode }

    /**
     * Sends the minute tick until focus mode is [on]: MainScreen reads the schedule from the store
     * and writes focus mode back to it, both off the main thread.
     */
    private fun tickUntilFocus(on: Boolean) {
        // At most 100 rounds with a 50 ms sleep each, about 5 s in all, before the final assert
        // reports the mode that never arrived.
        repeat(100) {
            app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
            // Idling the main looper delivers the broadcast and runs the main-thread work it
            // queues before the store is read.
            shadowOf(Looper.getMainLooper()).idle()
            if (focusMode() == on) return
            Thread.sleep(50)
        }
        assertEquals(on, focusMode())
    }

    @Test
    fun theMinuteTickTurnsFocusModeOnInsideTheScheduleAndOffOutsideIt() {
        app.awaitLaunchWork()
        Prefs.markFirstOpenComplete()
        val now = Calendar.getInstance().run { get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE) }
        // The store outlives earlier tests: no focus mode and no recent manual exit of theirs.
        onIo {
            focus.setFocusMode(false)
            focus.setLastManualExitTime(0)
            // With now = 600 (10:00), the start is (600 + 1410) % 1440 = 570 and the end is 630,
            // so the window runs 30 minutes either side of now. The modulo wraps it past midnight:
            // now = 1430 gives 1400 to 20.
            focus.setScheduleStartMinute((now + 1410) % 1440)
            focus.setScheduleEndMinute((now + 30) % 1440)
            focus.setScheduleEnabled(true)
        }
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup()
        tickUntilFocus(true)

        // The window moves on: a tick ends focus mode.
        onIo {
            // With now = 600 the window becomes 660 to 720, wholly after now, so the next tick
            // lies outside it.
            focus.setScheduleStartMinute((now + 60) % 1440)
            focus.setScheduleEndMinute((now + 120) % 1440)
        }
        tickUntilFocus(false)

        // Later tests find the schedule off, and no write of this screen left waiting.
        home.pause().stop().destroy()
        onIo { focus.setScheduleEnabled(false) }
    }
}

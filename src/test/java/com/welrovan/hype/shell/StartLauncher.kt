/*
 * Starts the local servers and then the launcher, lets three seconds of main-thread time pass, and
 * draws the window into a bitmap. The bitmap is written as a PNG, and the servers are stopped only
 * after the image is saved. NATIVE graphics mode gives real pixels when the view draws.
 */
package com.welrovan.hype.shell

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.stubs.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (see README): starts the stand-in servers and the launcher in its host,
 * Robolectric, and saves a screenshot of the first screen. Left out of the normal test run; run it
 * by name: `mvn -B -ntp -o test -Dtest=StartLauncher` (`-Dhype.screenshot=<file>` picks the file).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartLauncher {
    @Test
    fun start() {
        // The started servers are kept, so each can be stopped once the screenshot is written.
        val servers = StubServer.startAll()
        val activity = startLauncher().get()
        // Three seconds pass on the main thread's clock while the screen loads its data and its
        // entrance animations run.
        repeat(30) {
            // 30 steps of 100 ms make three seconds on the looper clock; the short real sleep
            // gives work on other threads time between steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // The hype.screenshot system property picks the file, and without it the image goes under
        // target.
        val file = File(System.getProperty("hype.screenshot", "target/start-screen.png")).absoluteFile
        // Missing folders are created so the write cannot fail on them; a path without a parent
        // needs none.
        file.parentFile?.mkdirs()
        // The window as it is drawn: the decor view draws itself, Compose content included.
        val decor = activity.window.decorView
        // The bitmap matches the decor view's laid-out size, with 8 bits per channel including
        // alpha.
        val image = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(image))
        // PNG is lossless, so the quality argument has no effect on the image.
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Hype launcher started; first screen saved to $file")
        servers.forEach { it.stop() }
    }
}

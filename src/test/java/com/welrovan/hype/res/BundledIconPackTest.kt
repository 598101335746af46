/*
 * Checks that the built-in Lawnicons pack maps listed apps to their drawables through
 * IconPackLoader, by package and activity or by package alone. The loader is a shared object, so
 * clear runs after each test and no loaded pack reaches the next one.
 */
package com.welrovan.hype.res

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.icon.IconPackLoader
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BundledIconPackTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun clear() = IconPackLoader.clear()

    @Test
    fun bundledPackGivesListedAppsTheirDrawable() = runBlocking {
        assertTrue(IconPackLoader.init(context, IconPackLoader.BUILT_IN_LAWNICONS))

        val settings = IconPackLoader.getIcon("com.android.settings", "com.android.settings.Settings")
        // createdFromResId on the drawable's shadow names the resource it was inflated from, so
        // the icon is matched by id and not by pixels.
        assertEquals(R.drawable.lawnicon_settings, shadowOf(settings).createdFromResId)
        // Without the activity the package alone finds it.
        val clock = IconPackLoader.getIcon("com.android.deskclock")
        assertEquals(R.drawable.lawnicon_aosp_clock, shadowOf(clock).createdFromResId)
        assertNull(IconPackLoader.getIcon("com.example.unlisted", "com.example.unlisted.Main"))

        assertEquals(
            setOf("aosp_clock", "messages", "settings"),
            IconPackLoader.getAllDrawableNames(context, IconPackLoader.BUILT_IN_LAWNICONS).toSet()
        )
    }
}

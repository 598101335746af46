/*
 * Tests the one settings DataStore that the per-screen repositories share. Values written through
 * the drawer and home repositories show up in the combined allSettings and through a second
 * SettingsRepository over the same file. The second test makes the store open again and checks
 * that its first opening moves the old "app_prefs" keys into it. Keys the store does not take over
 * stay in the old preferences.
 */
package com.welrovan.hype.data.local

import android.content.Context
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.awaitLaunchWork
import androidx.datastore.preferences.core.edit
import com.welrovan.hype.data.local.repository.SettingsRepository
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.local.repository.settings.SettingsKeys
import com.welrovan.hype.data.myApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SettingsStoresTest {
    @Test
    fun settingWrittenByOneScreenIsReadByTheOthersAndByANewRepository() = runBlocking {
        val app = myApp()
        // The screens' repositories over the application's one store, as AppModule builds them.
        val drawer = DrawerSettingsRepository(app.settingsRepository.dataStore)
        val home = HomeSettingsRepository(app.settingsRepository.dataStore)
        // The grid toggle starts from the default the screens show when nothing is stored.
        app.settingsRepository.dataStore.edit { it.remove(SettingsKeys.GRID_ENABLED) }

        drawer.setDrawerStyle("list")
        drawer.setDrawerBackground(0.6)
        home.setGridColumns(6)
        home.toggleGrid()

        val all = app.settingsRepository.allSettings.first()
        assertEquals("list", all.drawerStyle)
        // A delta of 0.0 requires the double 0.6 to come back exactly as written.
        assertEquals(0.6, all.drawerBackground, 0.0)
        assertEquals(6, all.gridColumns)
        assertFalse(all.gridEnabled)
        // A second repository over the same store must see what the screens wrote.
        val again = SettingsRepository(app)
        assertEquals("list", DrawerSettingsRepository(again.dataStore).settings.first().drawerStyle)
        val homeSettings = HomeSettingsRepository(again.dataStore).settings.first()
        assertEquals(6, homeSettings.gridColumns)
        assertFalse(homeSettings.gridEnabled)
    }

    @Test
    fun firstOpeningMovesTheOldAppPrefsKeysIntoTheStore() = runBlocking {
        val app = myApp()
        app.awaitLaunchWork()
        // The store is forgotten after the launch work so the launch does not open it again. The
        // old preferences are then written before anything reopens it.
        forgetOpenedSettingsStore()
        val old = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        old.edit().putInt("focusLockType", 2).putInt("schedule_start", 600)
            .putLong("install_time", 1234L).putBoolean("pro_user", false).commit()

        val store = SettingsRepository(app).dataStore
        val focus = FocusSettingsRepository(store).settings.first()
        assertEquals(2, focus.focusLockType)
        assertEquals(600, focus.scheduleStartMinute)
        assertEquals(1234L, HomeSettingsRepository(store).getInstallTime())
        // The moved key is removed from the old preferences. "pro_user" is kept, and reads false
        // instead of the default true.
        assertFalse(old.contains("focusLockType"))
        assertEquals(false, old.getBoolean("pro_user", true))
    }
}

package com.welrovan.hype.data.local

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.welrovan.hype.data.local.repository.SettingsRepository
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun freshProcess() = forgetOpenedDataStores()

    @Test
    fun settingWrittenByOneScreenIsReadByTheOthersAndByANewRepository() = runBlocking {
        val settings = SettingsRepository(context)
        val drawer = DrawerSettingsRepository(settings.dataStore)
        val home = HomeSettingsRepository(settings.dataStore)

        drawer.setDrawerStyle("list")
        drawer.setDrawerBackground(0.6)
        home.setGridColumns(6)
        home.toggleGrid()

        val again = SettingsRepository(context)
        val all = again.allSettings.first()
        assertEquals("list", all.drawerStyle)
        assertEquals(0.6, all.drawerBackground, 0.0)
        assertEquals(6, all.gridColumns)
        assertFalse(all.gridEnabled)
        assertEquals("list", DrawerSettingsRepository(again.dataStore).settings.first().drawerStyle)
        val homeSettings = HomeSettingsRepository(again.dataStore).settings.first()
        assertEquals(6, homeSettings.gridColumns)
        assertFalse(homeSettings.gridEnabled)
    }

    @Test
    fun firstOpeningMovesTheOldAppPrefsKeysIntoTheStore() = runBlocking {
        val old = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        old.edit().putInt("focusLockType", 2).putInt("schedule_start", 600)
            .putLong("install_time", 1234L).putBoolean("pro_user", false).commit()

        val store = SettingsRepository(context).dataStore
        val focus = FocusSettingsRepository(store).settings.first()
        assertEquals(2, focus.focusLockType)
        assertEquals(600, focus.scheduleStartMinute)
        assertEquals(1234L, HomeSettingsRepository(store).getInstallTime())
        assertEquals(setOf("pro_user"), old.all.keys)
    }
}

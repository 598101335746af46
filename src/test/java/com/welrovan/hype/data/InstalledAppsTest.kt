/*
 * Tests the app repository against Robolectric's launcher and usage shadows. A first sync copies
 * installed apps into Room, and a package-removed callback deletes an app along with its folder
 * and category links. A later sync keeps fields the user set while refreshing system ones, and
 * today's usage total adds up time across an app's activities. Each test registers apps with
 * installLauncherApp before syncing, because the sync reads LauncherApps.
 */
package com.welrovan.hype.data

import android.app.usage.UsageEvents.Event
import android.app.usage.UsageStatsManager
import android.content.pm.LauncherApps
import android.os.Looper
import android.os.Process
import android.os.UserManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder
import java.time.LocalDate
import java.time.ZoneId

// LauncherActivityInfo trims its label with Paint glyph checks, which need the native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AndroidJUnit4::class)
class InstalledAppsTest {
    @Test
    fun installedAppsAreCopiedIntoRoomAndARemovedAppLeavesIt() = runBlocking {
        val app = myApp()
        installLauncherApp(app, "org.example.mail", "Mail")
        installLauncherApp(app, "org.example.maps", "Maps")
        // Apps are keyed by package name and profile serial, so later lookups need the running
        // user's serial.
        val serial = app.getSystemService(UserManager::class.java)!!.getSerialNumberForUser(Process.myUserHandle())

        app.repository.syncInstalledAppsFromSystem(app)

        val stored = app.repository.allApps.first()
        assertEquals(listOf("Mail", "Maps"), stored.map { it.appName })
        // The ApplicationInfo built by installLauncherApp sets no flags, so neither app may come
        // out marked as a system app.
        assertTrue(stored.all { it.userSerial == serial && !it.isSystemApp })

        // The app also sits in a folder and a category, which must be emptied with it.
        val elementId = app.homeElementRepository.insertElement(
            HomeElementEntity(elementType = "folder", positionX = 0f, positionY = 0f, width = 1f, height = 1f)
        ).toInt()
        // A folder hangs off a home element, so one is inserted first to supply its id.
        val folderId = app.folderRepository.createFolder(FolderEntity(homeElementId = elementId, name = "Work"))
        app.folderRepository.addAppToFolder(folderId, "org.example.mail", serial)
        app.categoryRepository.createCategory("Office", "work")
        app.categoryRepository.addAppToCategory(stored.first { it.appName == "Mail" }, "Office")

        val launcherApps = app.getSystemService(LauncherApps::class.java)
        // The shadow delivers the removal to the app's registered LauncherApps callback; idling
        // the main looper runs that delivery.
        shadowOf(launcherApps).notifyPackageRemoved("org.example.mail")
        shadowOf(Looper.getMainLooper()).idle()

        var left = app.repository.getApp("org.example.mail", serial)
        // The row can disappear after the callback returns, so the test polls up to 50 times at
        // 100 ms before asserting it is gone.
        repeat(50) { if (left != null) { Thread.sleep(100); left = app.repository.getApp("org.example.mail", serial) } }
        assertNull(left)
        assertEquals(listOf("Maps"), app.repository.allApps.first().map { it.appName })
        // Removing the app must also empty its folder membership and category links, not only its
        // own row.
        assertEquals(0, app.folderRepository.getAppCountInFolder(folderId))
        assertEquals(emptyList<String>(), app.database.categoryDao().getAllAppCategoriesSnapshot().map { it.categoryName })
    }

    @Test
    fun aSyncKeepsTheUsersChoicesAndDropsAppsNoLongerInstalled() = runBlocking {
        val app = myApp()
        installLauncherApp(app, "org.example.maps", "Maps")
        val repo = app.repository
        // Maps is second on the radial wheel, after an app that has since been uninstalled.
        repo.upsertAll(listOf(
            AppEntity(packageName = "org.example.gone", appName = "Gone", radialOrder = 1),
            AppEntity(packageName = "org.example.maps", appName = "Old maps", radialOrder = 2, userName = "Atlas", isHidden = true)
        ))

        // The sync replaces appName with the system label and drops Gone, which LauncherApps no
        // longer lists, while keeping userName and isHidden.
        repo.syncInstalledAppsFromSystem(app)

        // single() also asserts that exactly one app remains after the sync.
        val maps = repo.allApps.first().single()
        // radialOrder goes from 2 to 1 once the uninstalled app ahead of it is dropped, so the
        // wheel has no gap.
        assertEquals(listOf("org.example.maps", "Maps", "Atlas", "true", "1"),
            listOf(maps.packageName, maps.appName, maps.userName, "${maps.isHidden}", "${maps.radialOrder}"))
    }

    @Test
    fun todaysUsageCountsBothActivitiesWhenAnAppMovesBetweenThem() = runBlocking {
        val app = myApp()
        installLauncherApp(app, "org.example.mail", "Mail")
        val serial = app.getSystemService(UserManager::class.java)!!.getSerialNumberForUser(Process.myUserHandle())
        app.repository.syncInstalledAppsFromSystem(app)

        // Inbox for 10 min, then a draft for 20 min; the inbox's stop arrives just after the draft resumed.
        val t0 = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + 60_000L
        // t0 is one minute after local midnight, so every event falls within today; t1 is ten
        // minutes after t0, and t2 is twenty minutes after t1.
        val t1 = t0 + 600_000L
        val t2 = t1 + 1_200_000L
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        // Inbox pauses at t1 and Draft resumes at t1, while Inbox's STOPPED event arrives 500 ms
        // later, inside Draft's session.
        listOf(
            Triple("Inbox", t0, Event.ACTIVITY_RESUMED), Triple("Inbox", t1, Event.ACTIVITY_PAUSED),
            Triple("Draft", t1, Event.ACTIVITY_RESUMED), Triple("Inbox", t1 + 500, Event.ACTIVITY_STOPPED),
            Triple("Draft", t2, Event.ACTIVITY_PAUSED)
        ).forEach { (activity, time, type) ->
            usage.addEvent(EventBuilder.buildEvent().setPackage("org.example.mail").setClass("org.example.mail.$activity")
                .setTimeStamp(time).setEventType(type).build())
        }

        // Reads the usage events from UsageStatsManager and stores each app's total for today in
        // its row.
        app.repository.updateAllAppsUsageStats(app)

        // The expected total is 1,800,000 ms, that is 600,000 for Inbox plus 1,200,000 for Draft;
        // the late STOPPED event adds nothing to it.
        assertEquals(t2 - t0, app.repository.getApp("org.example.mail", serial)!!.usage)
    }
}

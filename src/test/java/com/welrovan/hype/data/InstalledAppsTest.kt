package com.welrovan.hype.data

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

// LauncherActivityInfo trims its label with Paint glyph checks, which need the native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AndroidJUnit4::class)
class InstalledAppsTest {
    @Test
    fun installedAppsAreCopiedIntoRoomAndARemovedAppLeavesIt() = runBlocking {
        val app = myApp()
        installLauncherApp(app, "org.example.mail", "Mail")
        installLauncherApp(app, "org.example.maps", "Maps")
        val serial = app.getSystemService(UserManager::class.java)!!.getSerialNumberForUser(Process.myUserHandle())

        app.repository.syncInstalledAppsFromSystem(app)

        val stored = app.repository.allApps.first()
        assertEquals(listOf("Mail", "Maps"), stored.map { it.appName })
        assertTrue(stored.all { it.userSerial == serial && !it.isSystemApp })

        // The app also sits in a folder and a category, which must be emptied with it.
        val elementId = app.homeElementRepository.insertElement(
            HomeElementEntity(elementType = "folder", positionX = 0f, positionY = 0f, width = 1f, height = 1f)
        ).toInt()
        val folderId = app.folderRepository.createFolder(FolderEntity(homeElementId = elementId, name = "Work"))
        app.folderRepository.addAppToFolder(folderId, "org.example.mail", serial)
        app.categoryRepository.createCategory("Office", "work")
        app.categoryRepository.addAppToCategory(stored.first { it.appName == "Mail" }, "Office")

        val launcherApps = app.getSystemService(LauncherApps::class.java)
        shadowOf(launcherApps).notifyPackageRemoved("org.example.mail")
        shadowOf(Looper.getMainLooper()).idle()

        var left = app.repository.getApp("org.example.mail", serial)
        repeat(50) { if (left != null) { Thread.sleep(100); left = app.repository.getApp("org.example.mail", serial) } }
        assertNull(left)
        assertEquals(listOf("Maps"), app.repository.allApps.first().map { it.appName })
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

        repo.syncInstalledAppsFromSystem(app)

        val maps = repo.allApps.first().single()
        assertEquals(listOf("org.example.maps", "Maps", "Atlas", "true", "1"),
            listOf(maps.packageName, maps.appName, maps.userName, "${maps.isHidden}", "${maps.radialOrder}"))
    }
}

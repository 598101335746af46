/*
 * Checks that a database rolled back to the version 26 shape upgrades to version 32 without losing
 * rows. The app first creates a current database, and Room's handle is closed. Raw SQLite then
 * rewrites the file into the old layout, adds sample rows and stamps user_version 26. Building
 * AppDatabase again makes Room run its migrations on open. The checks read back through the DAOs:
 * the app row and its added column, the built-in pages seeded for the row's scene, and the home
 * elements tied to those pages.
 */
package com.welrovan.hype.data

import android.database.sqlite.SQLiteDatabase
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.room.database.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MigrationTest {
    /**
     * A version 26 file is made from a fresh one by taking back what migrations 26 to 32 add, and
     * holds apps, home elements in two scenes and an old basic widget.
     */
    @Test
    fun aVersion26DatabaseIsMigratedTo32WithItsRowsKept() = runBlocking {
        val app = myApp()
        // The launch work is finished before the close, so it is not still using the database
        // while the file is rewritten.
        app.awaitLaunchWork()
        // Closing Room's connection leaves the raw handle as the only writer, and the next build
        // reopens the file and reads its new version.
        app.database.close()
        // The statements run in list order. The pageId index is dropped before its column because
        // SQLite will not drop an indexed column. The old widgets table is recreated with a basic
        // widget row (isBasicWidget 1). user_version is set last, so Room sees version 26.
        SQLiteDatabase.openDatabase(app.getDatabasePath("app_database").path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            listOf(
                "DROP TABLE pages", "DROP TABLE spaces", "DROP TABLE theme_presets",
                "DROP INDEX index_home_elements_pageId", "ALTER TABLE home_elements DROP COLUMN pageId",
                "ALTER TABLE folders DROP COLUMN useHomeIconShape", "ALTER TABLE apps DROP COLUMN drawerOrder",
                "CREATE TABLE widgets (appWidgetId INTEGER NOT NULL, packageName TEXT, providerClassName TEXT, " +
                    "label TEXT NOT NULL, width REAL NOT NULL, height REAL NOT NULL, displayOrder INTEGER NOT NULL, " +
                    "minWidth INTEGER NOT NULL, minHeight INTEGER NOT NULL, createdAt INTEGER NOT NULL, " +
                    "isBasicWidget INTEGER NOT NULL, isFocusMode INTEGER NOT NULL)",
                "INSERT INTO apps (packageName, userSerial, appName, isFocusMode, isBlocked, isLimited, isHidden, isPinned, " +
                    "frictionDelay, usage, inCircle, folder, isIgnored, isSystemApp, isWorkProfile, categories, isClonedApp, " +
                    "isNew, openCount, isMusic) VALUES ('org.example.mail', 0, 'Mail', 0, 0, 0, 0, 1, 0, 42, 1, 'none', 0, 0, 0, '', 0, 0, 7, 0)",
                "INSERT INTO home_elements (elementType, label, positionX, positionY, width, height, rotation, zIndex, " +
                    "minWidth, minHeight, isLocked, createdAt, sceneName) VALUES ('clock', 'Clock', 1, 2, 3, 4, 0, 0, 100, 50, 0, 0, 'Work')",
                "INSERT INTO widgets VALUES (7, 'org.example.weather', 'Weather', 'Weather', 300, 200, 0, 100, 100, 0, 1, 0)",
                "PRAGMA user_version = 26",
            ).forEach(db::execSQL)
        }

        // Room opens lazily, so the writableDatabase access below is what opens the file and runs
        // migrations 26 to 32.
        val database = AppDatabase.build(app)

        assertEquals(32, database.openHelper.writableDatabase.version)
        val mail = database.appDao().getApp("org.example.mail", 0)!!
        // isPinned stored as 1 reads back as true, and drawerOrder, dropped above, comes back as
        // -1 from the migration that adds it again.
        assertEquals(listOf("Mail", "42", "7", "true", "-1"),
            listOf(mail.appName, "${mail.usage}", "${mail.openCount}", "${mail.isPinned}", "${mail.drawerOrder}"))
        val pageDao = database.pageDao()
        // The clock row's sceneName "Work" is enough for the migration to seed that scene's four
        // built-in pages in this order.
        assertEquals(listOf("PHI_WIDGETS", "HOME", "APP_WIDGETS", "DEV_PANEL"),
            pageDao.getPagesBySceneSnapshot("Work").map { it.builtinKey })
        val clock = database.homeElementDao().getAllElements().first().single { it.elementType == "clock" }
        assertEquals(pageDao.getBuiltinPage("Work", "HOME")!!.id, clock.pageId)
        // The old widgets row becomes a home element of type widget and keeps appWidgetId 7. It
        // lands on the Default scene's APP_WIDGETS page, since the widgets table had no scene
        // column.
        val widget = database.homeElementDao().getAllElements().first().single { it.elementType == "widget" }
        assertEquals(7, widget.appWidgetId)
        assertEquals(pageDao.getBuiltinPage("Default", "APP_WIDGETS")!!.id, widget.pageId)
    }
}

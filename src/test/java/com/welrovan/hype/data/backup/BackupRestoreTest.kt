/*
 * Drives BackupRestoreViewModel end to end. One test fills settings, Room tables and the notes
 * database, prepares a backup file, changes or deletes everything, restores from the prepared file
 * and checks each piece. Other tests cover refused restores (a file with no manifest, and a pro
 * backup restored by a free user) and the Markdown export of notes. The run helper makes the view
 * model's asynchronous work finish by advancing Robolectric's main looper until uiState holds a
 * new, finished result. Process-wide singletons are cleared before and after each test, so every
 * test opens its stores in its own directories.
 */
package com.welrovan.hype.data.backup

import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.MyApp
import com.welrovan.hype.R
import com.welrovan.hype.data.installLauncherApp
import com.welrovan.hype.data.awaitLaunchWork
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.myApp
import com.welrovan.hype.data.room.database.NotesDatabase
import com.welrovan.hype.data.room.model.AppCategoryEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.data.room.model.FolderAppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.Note
import com.welrovan.hype.presentation.settings.backup.BackupRestoreViewModel
import com.welrovan.hype.presentation.settings.backup.BackupRestoreViewModelFactory
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// Installing a launcher app trims its label with Paint glyph checks, which need the native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AndroidJUnit4::class)
class BackupRestoreTest {
    /**
     * The notes database is a process singleton, and FileProvider keeps each authority's roots for
     * the process; Robolectric gives every test new directories, so each test starts without them.
     */
    @Before
    @After
    fun forgetProcessSingletons() {
        // The private INSTANCE field is reached by reflection. The old database is closed before
        // the field is nulled, so the next getDatabase builds one in this test's directory.
        val notes = NotesDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (notes.get(null) as NotesDatabase?)?.close()
        notes.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    private fun viewModel(app: MyApp) = BackupRestoreViewModelFactory(app).create(BackupRestoreViewModel::class.java)

    /** Starts one operation and runs the main looper until it has a result. */
    private fun BackupRestoreViewModel.run(operation: BackupRestoreViewModel.() -> Unit): BackupResult {
        // The state from before is kept so that a result left by an earlier operation is not taken
        // for this one; the identity check needs a new state object.
        val before = uiState.value
        operation()
        // Up to 300 rounds: each advances the main looper by 300 ms and sleeps 10 ms of real time
        // so background threads can progress. That is about 90 s of looper time and 3 s of sleep
        // before the failure below.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val state = uiState.value
            if (state !== before && !state.isWorking && state.result != null) return state.result!!
            Thread.sleep(10)
        }
        error("the operation did not finish")
    }

    @Test
    fun settingsRoomDataAndNotesComeBackFromTheBackupFile() = runBlocking {
        val app = myApp().apply { awaitLaunchWork() }
        // The stores are process singletons that earlier tests wrote to; start from empty ones.
        app.settingsRepository.restoreBackupEntries(emptyList())
        app.iconSettingsRepository.restoreBackupEntries(emptyList())
        app.phiDataStore.restoreBackupEntries(emptyList())
        val db = app.database
        val notes = NotesDatabase.getDatabase(app).noteDao()
        val home = HomeSettingsRepository(app.settingsRepository.dataStore)
        // The app is installed and then synced from the system, so its row is built the way real
        // installs are and carries its userSerial.
        installLauncherApp(app, "org.example.mail", "Mail")
        app.repository.syncInstalledAppsFromSystem(app)
        val mail = app.repository.allApps.first().single()
        // Hidden is a non-default value, so only a restore can bring it back after it is cleared
        // below.
        db.appDao().upsertApp(mail.copy(isHidden = true))
        val pageId = app.pageRepository.getBuiltinPage("Default", "HOME")!!.id
        // The page names are recorded now to compare with the pages after the restore.
        val pageNames = db.pageDao().getAllPagesSnapshot().map { it.name }
        val elementId = db.homeElementDao().insertElement(
            HomeElementEntity(elementType = "folder", positionX = 1f, positionY = 2f, width = 1f, height = 1f, pageId = pageId)
        ).toInt()
        val folderId = db.folderDao().insertFolder(FolderEntity(homeElementId = elementId, name = "Work"))
        db.folderDao().insertFolderApp(FolderAppEntity(folderId, mail.packageName, mail.userSerial))
        db.categoryDao().insertCategories(listOf(CategoryEntity(name = "Office")))
        db.categoryDao().addAppToCategory(AppCategoryEntity(mail.packageName, mail.userSerial, "Office"))
        notes.insertNotes(listOf(Note(title = "Buy milk", content = "2 L")))
        home.setGridColumns(6)

        val viewModel = viewModel(app)
        val exported = viewModel.run { prepareBackup(BackupOptions(includePrivateData = true)) }
        assertTrue(exported.message, exported.success)
        assertTrue(viewModel.uiState.value.preparedBackupFile!!.name.endsWith(".phibackup"))

        // Every stored value is changed or deleted, so each check after the restore can pass only
        // if the restore wrote it.
        home.setGridColumns(3)
        db.appDao().upsertApp(mail.copy(isHidden = false))
        db.homeElementDao().deleteAll()
        db.pageDao().deleteAll()
        db.categoryDao().deleteAllAppCategories()
        db.categoryDao().deleteAllCategories()
        notes.deleteAll()

        val restored = viewModel.run { restoreBackup(uiState.value.preparedBackupUri!!) }
        assertTrue(restored.message, restored.success)
        assertEquals(6, app.settingsRepository.allSettings.first().gridColumns)
        assertTrue(app.repository.allApps.first().single().isHidden)
        assertEquals(pageNames, db.pageDao().getAllPagesSnapshot().map { it.name })
        val element = db.homeElementDao().getAllElementsSnapshot().single()
        assertEquals("folder", element.elementType)
        // The element is compared with the HOME page looked up after the restore, since the pages
        // were deleted and written again.
        assertEquals(app.pageRepository.getBuiltinPage("Default", "HOME")!!.id, element.pageId)
        val folder = db.folderDao().getAllFoldersSnapshot().single()
        // The folder must point at the restored element's id, not merely exist.
        assertEquals("Work" to element.id, folder.name to folder.homeElementId)
        assertEquals(listOf(mail.packageName), db.folderDao().getAllFolderAppsSnapshot().map { it.packageName })
        assertEquals(listOf("Office"), db.categoryDao().getAllAppCategoriesSnapshot().map { it.categoryName })
        assertEquals(listOf("Buy milk"), notes.getAllNotesSnapshot().map { it.title })
    }

    @Test
    fun aFileThatIsNotABackupIsRefused() {
        val app = myApp().apply { awaitLaunchWork() }
        // Plain text with no archive entries; the restore refuses it with the missing
        // "manifest.json" message.
        val notABackup = File(app.cacheDir, "notes.txt").apply { writeText("just some text") }

        val result = viewModel(app).run { restoreBackup(Uri.fromFile(notABackup)) }

        assertFalse(result.success)
        assertEquals(app.getString(R.string.backup_error_missing_entry, "manifest.json"), result.message)
    }

    @Test
    fun aFreeUserCannotRestoreAProUsersBackup() {
        val app = myApp().apply { awaitLaunchWork() }
        val viewModel = viewModel(app)
        // The backup is made as a pro user, and the user is switched to free before restoring it.
        Prefs.setProUser(true)
        assertTrue(viewModel.run { prepareBackup(BackupOptions()) }.success)
        Prefs.setProUser(false)

        val result = viewModel.run { restoreBackup(uiState.value.preparedBackupUri!!) }

        assertFalse(result.success)
        assertEquals(app.getString(R.string.backup_restore_pro_blocked), result.message)
    }

    @Test
    fun theTodoListExportsAsMarkdown() = runBlocking {
        val app = myApp().apply { awaitLaunchWork() }
        NotesDatabase.getDatabase(app).noteDao().insertNotes(
            listOf(Note(title = "Call mum", content = "after\nwork"), Note(title = "Pay rent", content = "", isCompleted = true))
        )
        val target = File(app.cacheDir, "todos.md")

        assertTrue(viewModel(app).run { exportTodoMarkdown(Uri.fromFile(target)) }.success)

        val lines = target.readLines()
        assertEquals("# ${app.getString(R.string.backup_todo_markdown_title)}", lines.first())
        val active = lines.indexOf("## ${app.getString(R.string.backup_todo_markdown_active)}")
        val completed = lines.indexOf("## ${app.getString(R.string.backup_todo_markdown_completed)}")
        // The line break in the content becomes a space, and a timestamp sits in parentheses. The
        // completed note with empty content has no " - " part.
        assertTrue(lines[active + 1].matches(Regex("""- \[ ] Call mum \(.+\) - after work""")))
        assertTrue(lines[completed + 1].matches(Regex("""- \[x] Pay rent \(.+\)""")))
    }
}

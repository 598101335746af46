/*
 * Stores a small home model through the repositories of one running app and reads it back: apps, a
 * scene's pages, elements on a page, a folder and an app group attached to elements, categories
 * and spaces. Each step uses ids made by the step before it: elements carry the user page's id,
 * and the folder and group carry element ids. The steps must therefore run in this order. The test
 * ends by deleting the page and checking that the deletion reaches down through elements to the
 * folder's entries.
 */
package com.welrovan.hype.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RepositoriesTest {
    @Test
    fun homeModelIsStoredAndReadBackThroughTheRepositories() = runBlocking {
        val app = myApp()
        app.awaitLaunchWork()
        val mail = AppEntity(packageName = "org.example.mail", appName = "Mail")
        val maps = AppEntity(packageName = "org.example.maps", appName = "Maps")
        app.repository.upsertAll(listOf(mail, maps))

        // A space's pages: the built-in four, then a user page after them.
        app.pageRepository.ensureSceneSeeded("Work")
        // addPage returns the new page's id, and because the scene was seeded first, "Tools" comes
        // fifth.
        val pageId = app.pageRepository.addPage("Work", "freeform", "Tools")
        assertEquals(listOf("Phi Widgets", "Home", "App Widgets", "Dev Panel", "Tools"),
            app.pageRepository.getPagesBySceneSnapshot("Work").map { it.name })

        // Home elements on a page, in z order.
        val home = app.homeElementRepository
        val folderElement = home.insertElement(element("folder", pageId = pageId, zIndex = 2)).toInt()
        val groupElement = home.insertElement(element("app_group", pageId = pageId, zIndex = 1)).toInt()
        // The clock goes to another page id, so it must be left out of the page's query below.
        home.insertElement(element("clock", pageId = pageId + 100))
        // The group was inserted after the folder but comes first, because its zIndex 1 is below
        // the folder's 2.
        assertEquals(listOf("app_group", "folder"), home.getElementsByPage(pageId).first().map { it.elementType })

        // A folder holds apps in pin order; the joined query returns the app rows.
        val folderId = app.folderRepository.createFolder(FolderEntity(homeElementId = folderElement, name = "Tools"))
        // Maps is added before Mail, and the query returns that pin order rather than alphabetical
        // order.
        app.folderRepository.addAppsToFolder(folderId, listOf("org.example.maps" to 0L, "org.example.mail" to 0L))
        assertEquals("Tools", app.folderRepository.getFolderByHomeElementIdSync(folderElement)!!.name)
        assertEquals(listOf("Maps", "Mail"), app.folderRepository.getAppsInFolder(folderId).first().map { it.appName })

        // An app group keeps its items, and skips an app it already holds.
        val groupId = app.appGroupRepository.createGroup(AppGroupEntity(homeElementId = groupElement, name = "Daily"))
        app.appGroupRepository.addItems(groupId, listOf(Triple("org.example.mail", 0L, null), Triple("org.example.maps", 0L, null)))
        // Mail is offered again, and the group still holds only the two items from the first call.
        app.appGroupRepository.addItems(groupId, listOf(Triple("org.example.mail", 0L, null)))
        assertEquals(listOf("org.example.mail", "org.example.maps"),
            app.appGroupRepository.getGroupItemsSync(groupId).map { it.packageName })

        // Categories count their apps.
        app.categoryRepository.createCategory("Office", "work")
        app.categoryRepository.addAppToCategory(mail, "Office")
        // single() also asserts that exactly one user category exists.
        val office = app.categoryRepository.userCategoriesWithCount.first().single()
        assertEquals("Office" to 1, office.name to office.appCount)
        assertEquals(listOf("Mail"), app.categoryRepository.getAppsInCategory("Office").first().map { it.appName })

        // Spaces keep Default first and add new ones at the end.
        app.spaceRepository.addSpace("Work")
        app.spaceRepository.addSpace("Travel")
        // Deleting Default leaves it in place, and the two added spaces follow it in the order
        // they were added.
        app.spaceRepository.deleteSpace("Default")
        assertEquals(listOf("Default", "Work", "Travel"), app.spaceRepository.spaces.first().map { it.name })

        // Deleting the page takes its elements, and with them the folder and its entries.
        app.pageRepository.deletePage(app.pageRepository.getPageById(pageId)!!)
        assertEquals(4, app.pageRepository.getPagesBySceneSnapshot("Work").size)
        assertEquals(emptyList<Any>(), home.getElementsByPage(pageId).first())
        assertEquals(null, app.folderRepository.getFolderById(folderId))
        // A count of 0 shows the folder's app entries went with it, not only the folder row.
        assertEquals(0, app.folderRepository.getAppCountInFolder(folderId))
    }

    /**
     * Builds a 100 by 100 element at the origin; only the type, page and z order vary between
     * calls.
     */
    private fun element(type: String, pageId: Long, zIndex: Int = 0) = HomeElementEntity(
        elementType = type, positionX = 0f, positionY = 0f, width = 100f, height = 100f, zIndex = zIndex, pageId = pageId
    )
}

/*
 * Inserts new elements onto one home page: plain elements by type, phi shortcut elements with
 * their shortcut row, and folder elements with their folder row. Each method launches on
 * viewModelScope with Dispatchers.IO, places the element one z-index above the current maximum and
 * inserts it. It then writes any dependent row keyed by the returned element id. Outcomes reach
 * the UI only through the three callback properties, which are called after switching to the main
 * thread; addElementThenSaveShortcut calls none of them. Singleton types are checked against the
 * page before anything is written.
 */
package com.welrovan.hype.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.PhiShortcutRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every element created here is stamped with this page's id and scene name.
 */
class HomeElementViewModel(
    val pageId: Long,
    private val pageSceneName: String,
    private val repository: HomeElementRepository,
    private val phiShortcutRepository: PhiShortcutRepository,
    private val folderRepository: FolderRepository
) : ViewModel() {

    // Invoked on the main thread; each does nothing until a caller assigns it.
    var onSingletonAlreadyExists: () -> Unit = {}
    var notifyElementAdded: () -> Unit = {}
    var notifyFolderAdded: () -> Unit = {}

    /**
     * width and height are stored as passed, while sizeX and sizeY come only from the type
     * defaults below. customData is stored unchanged and stays null when omitted.
     */
    fun addElement(
        elementType: String,
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float,
        customData: String? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val sceneName = pageSceneName

            // Singleton element types may appear only once per page
            if (elementType in HomeElementEntity.SINGLETON_TYPES) {
                // A duplicate singleton inserts nothing and only runs the callback, which happens
                // on the main thread.
                val exists = repository.existsByTypeAndPage(elementType, pageId)
                if (exists) {
                    withContext(Dispatchers.Main) {
                        onSingletonAlreadyExists()
                    }
                    // return@launch leaves only the coroutine, so nothing after this point runs,
                    // notifyElementAdded included.
                    return@launch
                }
            }

            // Places the new element above every z-index the repository reports, so a current
            // maximum of 4 gives 5.
            val maxZ = repository.getMaxZIndex() + 1
            // Folder, spaces and shortcut types default to a 120 by 120 size; every other type
            // defaults to 100 by 50.
            val defaultSizeX = when (elementType) {
                "folder",
                "spaces",
                "legacy_shortcut",
                "phi_shortcut" -> 120
                else -> 100
            }
            // Both when blocks must list the same types; otherwise a type would get a width
            // default from one group and a height default from the other.
            val defaultSizeY = when (elementType) {
                "folder",
                "spaces",
                "legacy_shortcut",
                "phi_shortcut" -> 120
                else -> 50
            }

            val entity = HomeElementEntity(
                type = elementType,
                x = positionX,
                y = positionY,
                width = width,
                height = height,
                zIndex = maxZ,
                sizeX = defaultSizeX,
                sizeY = defaultSizeY,
                customData = customData,
                sceneName = sceneName,
                pageId = pageId
            )
            // The row id returned by insertElement is not kept, since no dependent row needs it,
            // unlike the two methods below.
            repository.insertElement(entity)

            // The callback runs on the main thread, after the insert has finished on the IO
            // dispatcher.
            withContext(Dispatchers.Main) {
                notifyElementAdded()
            }
        }
    }

    /**
     * Unlike addElement and addFolderElement, it runs no callback once both rows are written, and
     * it makes no singleton check before inserting.
     */
    fun addElementThenSaveShortcut(
        positionX: Float, positionY: Float, width: Float, height: Float,
        shortcut: PhiShortcutEntity
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val sceneName = pageSceneName
            val maxZ = repository.getMaxZIndex() + 1
            // customData and label are not set, so the entity's defaults apply. The size is fixed
            // at 120 by 120, the same as the shortcut case in addElement.
            val entity = HomeElementEntity(
                type = "phi_shortcut",
                x = positionX, y = positionY, width = width, height = height,
                zIndex = maxZ, sizeX = 120, sizeY = 120,
                sceneName = sceneName, pageId = pageId
            )
            // insertElement returns the new row id as a Long, which is narrowed to Int for
            // elementId.
            val elementId = repository.insertElement(entity).toInt()
            // The incoming id is reset to 0 and the shortcut is linked to the element just
            // inserted, so the element must be written first.
            phiShortcutRepository.insert(shortcut.copy(id = 0L, elementId = elementId))
        }
    }

    /**
     * categoryName may be null and is stored on the folder as given; isCustom defaults to false.
     */
    fun addFolderElement(
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float,
        folderName: String,
        folderType: String,
        categoryName: String?,
        isCustom: Boolean = false
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val sceneName = pageSceneName
            val maxZ = repository.getMaxZIndex() + 1

            // folderName is used twice: as this element's label and as the folder's name.
            val element = HomeElementEntity(
                type = "folder",
                label = folderName,
                x = positionX,
                y = positionY,
                width = width,
                height = height,
                zIndex = maxZ,
                sizeX = 120,
                sizeY = 120,
                sceneName = sceneName,
                pageId = pageId
            )
            val elementId = repository.insertElement(element).toInt()

            // The folder references the element row by id, so it is created only after that insert
            // returns.
            val folder = FolderEntity(
                elementId = elementId,
                name = folderName,
                type = folderType,
                categoryName = categoryName,
                isCustom = isCustom
            )
            folderRepository.createFolder(folder)

            // Only notifyFolderAdded fires here, not notifyElementAdded, even though an element
            // row was inserted as well.
            withContext(Dispatchers.Main) {
                notifyFolderAdded()
            }
        }
    }

}

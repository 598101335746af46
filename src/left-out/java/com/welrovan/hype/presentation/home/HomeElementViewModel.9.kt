/*
 * Handles drag-and-drop merges of a shortcut element onto an app group, a folder or another
 * shortcut on the home screen, and clears a migration-dialog preference. Each merge runs in
 * viewModelScope on the IO dispatcher and calls the repositories' synchronous lookups in order. If
 * a needed record is missing, the merge stops without changing anything. The group and folder
 * merges add the dragged app to the target and only then delete the dragged element row. The
 * shortcut-onto-shortcut merge replaces both elements with a newly created custom folder that
 * holds both apps.
 */
package com.welrovan.hype.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.repository.AppGroupRepository
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.PhiShortcutRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// ViewModel for phi-mode home screen: manages elements, shortcuts, folders and app groups.
class HomeElementViewModel(
    val pageId: Long,
    private val repository: HomeElementRepository,
    private val phiShortcutRepository: PhiShortcutRepository,
    private val folderRepository: FolderRepository,
    private val appGroupRepository: AppGroupRepository
) : ViewModel() {

    /**
     * Writes the preference directly, so the legacy-defaults migration dialog flag reads false
     * from then on.
     */
    fun keepNewDefaults() {
        Prefs.showLegacyDefaultsMigrationDialog = false
    }

    fun mergeShortcutOntoAppGroup(draggedElement: HomeElementEntity, targetElement: HomeElementEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both lookups run before any write, so a missing shortcut or group leaves the dragged
            // element on the page.
            val shortcut = phiShortcutRepository.getByHomeElementIdSync(draggedElement.id) ?: return@launch
            val group = appGroupRepository.getGroupByHomeElementIdSync(targetElement.id) ?: return@launch
            // The app is passed as a one-item list of (package name, user serial, null) triples.
            appGroupRepository.addItems(group.id, listOf(Triple(shortcut.packageName, shortcut.userSerial, null)))
            // The dragged row is deleted only after its app has been added to the group.
            repository.deleteElement(draggedElement)
        }
    }

    fun mergeShortcutOntoFolder(draggedElement: HomeElementEntity, targetElement: HomeElementEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val shortcut = phiShortcutRepository.getByHomeElementIdSync(draggedElement.id) ?: return@launch
            val folder = folderRepository.getFolderByHomeElementIdSync(targetElement.id) ?: return@launch
            // An existing non-custom folder ends the merge here, before any write, so the dragged
            // shortcut stays where it is.
            if (!folder.isCustom) return@launch  // only custom folders accept apps
            folderRepository.addAppToFolder(folder.id, shortcut.packageName, shortcut.userSerial)
            repository.deleteElement(draggedElement)
        }
    }

    fun mergeShortcutOntoShortcut(draggedElement: HomeElementEntity, targetElement: HomeElementEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val draggedShortcut = phiShortcutRepository.getByHomeElementIdSync(draggedElement.id) ?: return@launch
            // A missing target shortcut does not stop the merge; the folder is then created with
            // only the dragged app.
            val targetShortcut = phiShortcutRepository.getByHomeElementIdSync(targetElement.id)

            // 1. Delete both element rows
            repository.deleteElement(draggedElement)
            repository.deleteElement(targetElement)

            // 2. Create a new folder at the target's position
            val maxZ = repository.getMaxZIndex()
            // The folder takes the target's position, size, scene and page, and stacks above every
            // other element: a max zIndex of 7 gives 8.
            val newFolderEl = HomeElementEntity(
                elementType = "folder",
                label = "Folder",
                positionX = targetElement.positionX,
                positionY = targetElement.positionY,
                width = targetElement.width,
                height = targetElement.height,
                zIndex = maxZ + 1,
                originalWidth = 120,
                originalHeight = 120,
                sceneName = targetElement.sceneName,
                pageId = targetElement.pageId
            )
            // The new element id returned by the insert links the folder record to this element.
            val folderHomeElementId = repository.insertElement(newFolderEl).toInt()

            val newFolder = FolderEntity(
                homeElementId = folderHomeElementId,
                name = "Folder",
                mode = "single",
                isCustom = true
            )
            folderRepository.createFolder(newFolder)

            // Look up the created folder to get its auto-generated id
            val createdFolder = folderRepository.getFolderByHomeElementIdSync(folderHomeElementId) ?: return@launch

            // 3. Add both apps to the folder
            if (targetShortcut != null && targetShortcut.packageName.isNotBlank()) {
                // A blank package name is skipped, so the target's app is added only when it names
                // a package, and before the dragged app.
                folderRepository.addAppToFolder(createdFolder.id, targetShortcut.packageName, targetShortcut.userSerial)
            }
            // The dragged shortcut passed the null check above, so its app is added whenever the
            // folder was found.
            folderRepository.addAppToFolder(createdFolder.id, draggedShortcut.packageName, draggedShortcut.userSerial)
        }
    }

}

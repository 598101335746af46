/*
 * Creates folder and app-group elements on one home page and stores them. Each create method runs
 * on the IO dispatcher. It inserts a HomeElementEntity, copies the new row id into the folder or
 * group record, saves that record, adds any pending entries, and then switches to the main
 * dispatcher for a follow-up call. The home element is inserted first because the folder or group
 * record needs its id.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.repository.AppGroupRepository
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FloatPair
import unnamed.GroupItemRef
import unnamed.ViewModel
import unnamed.viewModelScope

/**
 * Every element this view model creates is tagged with pageSceneName and pageId, so each instance
 * serves a single page.
 */
class HomeElementViewModel(
    val pageId: Long,
    private val pageSceneName: String,
    internal val repository: HomeElementRepository,
    // Folder and AppGroup repositories
    private val folderRepository: FolderRepository,
    private val appGroupRepository: AppGroupRepository
) : ViewModel() {

    fun createAndSaveAppGroupElement(
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float,
        group: AppGroupEntity,
        pendingItems: List<AppGroupItemEntity>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The z-index is one above the current maximum, so a maximum of 4 gives 5 and the new
            // group draws above every existing element.
            val element = HomeElementEntity(
                0,
                "app_group",
                null,
                null,
                null,
                group.name,
                positionX,
                positionY,
                width,
                height,
                0.0f,
                repository.getMaxZIndex().toInt() + 1,
                120,
                120,
                false,
                null,
                0L,
                pageSceneName,
                pageId
            )
            // The generated row id, narrowed to Int, is what ties the group record to this
            // element.
            val homeElementId = repository.insertElement(element).toInt()
            val appGroupWithHomeElementId = group.copy(homeElementId = homeElementId)
            appGroupRepository.createGroup(appGroupWithHomeElementId)
            if (pendingItems.isNotEmpty()) {
                // The group is read back by its home element id to learn its own generated id; if
                // the lookup returns null, the pending items are not added.
                val createdGroup = appGroupRepository.getGroupByHomeElementIdSync(homeElementId)
                if (createdGroup != null) {
                    // Each pending item keeps its package name, user serial and activity name.
                    val items = pendingItems.map { GroupItemRef(it.packageName, it.userSerial, it.activityName) }
                    appGroupRepository.addItems(createdGroup.id, items)
                }
            }
            // The main-thread call runs only after every database write above has finished.
            withContext(Dispatchers.Main) {
                createAndSaveAppGroupElementMain()
            }
        }
    }

    fun createAndSaveFolderElement(
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float,
        folder: FolderEntity,
        pendingApps: List<AppEntity>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Same layout as the app-group element but typed "folder", and it is also stacked one
            // above the current maximum z-index.
            val element = HomeElementEntity(
                0,
                "folder",
                null,
                null,
                null,
                folder.name,
                positionX,
                positionY,
                width,
                height,
                0.0f,
                repository.getMaxZIndex().toInt() + 1,
                120,
                120,
                false,
                null,
                0L,
                pageSceneName,
                pageId
            )
            val homeElementId = repository.insertElement(element).toInt()
            val folderWithHomeElementId = folder.copy(homeElementId = homeElementId)
            folderRepository.createFolder(folderWithHomeElementId)
            if (pendingApps.isNotEmpty()) {
                // The folder is looked up by home element id to get its generated id; if it is not
                // found, the pending apps are skipped.
                val createdFolder = folderRepository.getFolderByHomeElementIdSync(homeElementId)
                if (createdFolder != null) {
                    // Only the package name and user serial are passed along for each app.
                    val appsToAdd = pendingApps.map { FloatPair(it.packageName, it.userSerial) }
                    folderRepository.addAppsToFolder(createdFolder.id, appsToAdd)
                }
            }
            withContext(Dispatchers.Main) {
                createAndSaveFolderElementMain()
            }
        }
    }

}

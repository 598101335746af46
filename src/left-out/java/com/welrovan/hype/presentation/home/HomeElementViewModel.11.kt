/*
 * Forwards home-screen edits (folders, app groups, categories, stacked widgets and shortcuts) to
 * their repositories. Each public method starts a coroutine on Dispatchers.IO in viewModelScope
 * and returns at once without a result, so callers must not expect the write to be done when the
 * call returns. Pending work is cancelled when the ViewModel is cleared. Only
 * removeStackedWidgetItem runs several steps in a fixed order and catches failures; all other
 * methods make one repository call and leave exceptions uncaught.
 */
package com.welrovan.hype.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.ShortcutEntity
import com.welrovan.hype.data.room.model.StackedWidgetItemEntity
import com.welrovan.hype.data.room.repository.AppGroupRepository
import com.welrovan.hype.data.room.repository.CategoryRepository
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.ShortcutRepository
import com.welrovan.hype.data.room.repository.StackedWidgetRepository
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeElementViewModel(
    private val repository: HomeElementRepository,
    private val widgetHostManager: WidgetHostManager,
    private val folderRepository: FolderRepository,
    private val categoryRepository: CategoryRepository,
    private val appGroupRepository: AppGroupRepository,
    private val stackedWidgetRepository: StackedWidgetRepository,
    private val shortcutRepository: ShortcutRepository
) : ViewModel() {

    fun saveFolder(folder: FolderEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            folderRepository.updateFolder(folder)
        }
    }

    fun saveAppGroup(group: AppGroupEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            appGroupRepository.updateGroup(group)
        }
    }

    /**
     * The entry is addressed by groupId, packageName and userSerial together, not by package name
     * alone.
     */
    fun removeAppFromGroup(groupId: Long, packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            appGroupRepository.removeItem(groupId, packageName, userSerial)
        }
    }


    fun removeAppFromCategory(app: AppEntity, categoryName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            categoryRepository.removeAppFromCategory(app, categoryName)
        }
    }

    /**
     * Calls launched back to back may run at the same time on the IO pool, so a later reorder is
     * not guaranteed to be written last.
     */
    fun reorderGroupApps(
        groupId: Long,
        items: List<AppGroupItemEntity>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            appGroupRepository.reorderItems(groupId, items)
        }
    }

    fun removeStackedWidgetItem(
        item: StackedWidgetItemEntity,
        remainingItems: List<StackedWidgetItemEntity>
    ) {
        // The widget id is freed from the host before its row is removed and the survivors are
        // renumbered. If any step throws, the later steps are skipped and the error is only
        // printed. For example, a failed deleteAppWidgetId leaves the row in place.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                widgetHostManager.deleteAppWidgetId(item.appWidgetId)
                stackedWidgetRepository.removeItem(item.id)
                stackedWidgetRepository.reorderItems(remainingItems)

                updateWidgetCount()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * The same IO launch and unordered completion apply here as in reorderGroupApps.
     */
    fun reorderStackedWidgetItems(
        items: List<StackedWidgetItemEntity>
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            stackedWidgetRepository.reorderItems(items)
        }
    }

    /**
     * The change is handed to shortcutRepository as entity plus label; this class does not alter
     * entity itself.
     */
    fun renameLegacyShortcut(entity: ShortcutEntity, label: String) {
        viewModelScope.launch(Dispatchers.IO) {
            shortcutRepository.rename(entity, label)
        }
    }

    fun resetLegacyShortcutIcon(entity: ShortcutEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            shortcutRepository.resetCustomIcon(entity)
        }
    }

}

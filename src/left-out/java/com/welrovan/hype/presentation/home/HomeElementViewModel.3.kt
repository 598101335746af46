/*
 * Keeps one home page's element work off the main thread. It creates app group elements, routes
 * apps into categories, custom folders and groups, and publishes the page's addable element types
 * and widget count into _uiState. Nearly every method launches on viewModelScope with
 * Dispatchers.IO and returns at once, so callers see results only through onCreated or later
 * _uiState values. Group creation writes the element row first and then the group row that stores
 * its id. updateAvailableElements is the exception: it suspends and runs in whatever context its
 * caller uses.
 */
package com.welrovan.hype.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupConfig
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.repository.AppGroupRepository
import com.welrovan.hype.data.room.repository.CategoryRepository
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeElementViewModel(
    val pageId: Long,
    private val pageSceneName: String,
    private val repository: HomeElementRepository,
    private val folderRepository: FolderRepository,
    private val categoryRepository: CategoryRepository,
    private val appGroupRepository: AppGroupRepository
) : ViewModel() {
    /**
     * Starts from a default HomeElementUiState. Each writer changes only its own fields through
     * update and copy, so updateAvailableElements and updateWidgetCount can run concurrently
     * without undoing each other's fields.
     */
    private var _uiState: MutableStateFlow<HomeElementUiState> = MutableStateFlow(HomeElementUiState())

    // ============ Category/Group Element Creation ============

    fun addAppGroupElementAndEdit(
        positionX: Float, positionY: Float, width: Float, height: Float,
        groupName: String, layoutType: String,
        onCreated: (HomeElementEntity) -> Unit
    ) {
        // If viewModelScope is cancelled before this block reaches its end, onCreated is never
        // called.
        viewModelScope.launch(Dispatchers.IO) {
            val sceneName = pageSceneName
            // The new element stacks above everything already there: with a current max of 4 it
            // gets zIndex 5.
            val maxZIndex = repository.getMaxZIndex()
            // The spans are fixed at 120 by 120 whatever width and height are. groupName becomes
            // both the element's customName and the group's name.
            val newElement = HomeElementEntity(
                elementType = "app_group",
                customName = groupName,
                xPx = positionX, yPx = positionY,
                widthPx = width, heightPx = height,
                zIndex = maxZIndex + 1, elementColumnSpan = 120, elementRowSpan = 120,
                sceneName = sceneName, pageId = pageId
            )

            // The group row points at the element through this id, so the element must be inserted
            // before the group is created.
            val newElementId = repository.insertElement(newElement).toInt()

            // Each new group starts from a default AppGroupConfig serialized to JSON. layoutType
            // is stored as given, with no check here.
            val groupData = AppGroupEntity(
                homeElementId = newElementId,
                name = groupName,
                layoutType = layoutType,
                configJson = AppGroupConfig().toJson()
            )
            // onCreated runs only after both insertElement and createGroup have returned.
            appGroupRepository.createGroup(groupData)
            // Fall back to the inserted element when it cannot be read back
            val element = (repository.getElementById(newElementId) ?: newElement.copy(id = newElementId))

            // The callback is switched to the main thread so the caller may touch UI from it.
            withContext(Dispatchers.Main) {
                onCreated(element)
            }
        }
    }

    // ============ App Category Management ============

    fun addAppToCategory(app: AppEntity, categoryName: String) {
        // No checks happen here: the app and categoryName go straight to categoryRepository on the
        // IO dispatcher, and nothing reports back.
        viewModelScope.launch(Dispatchers.IO) {
            categoryRepository.addAppToCategory(app, categoryName)
        }
    }

    // ============ Folder Item Management ============

    fun addAppToFolderByElementId(homeElementId: Int, packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val folder = folderRepository.getFolderByHomeElementIdSync(homeElementId)
            // Only custom folders take apps added by hand; a missing or non-custom folder makes
            // this a silent no-op.
            if (folder != null && folder.isCustom) {
                folderRepository.addAppToFolder(folder.id, packageName, userSerial)
            }
        }
    }

    // ============ App Group Item Management ============

    fun addAppToGroupByElementId(homeElementId: Int, packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val group = appGroupRepository.getGroupByHomeElementIdSync(homeElementId)
            // If no group is linked to this element, the app is dropped without error.
            if (group != null) {
                // A single app is wrapped in a one-item list so it goes through the same addItems
                // path as addAppsToGroup.
                appGroupRepository.addItems(group.id, listOf(Triple(packageName, userSerial, null)))
            }
        }
    }

    /**
     * Each Triple is passed to addItems untouched. addAppToGroupByElementId builds its Triple as
     * packageName, userSerial and null, which is the order addItems receives.
     */
    fun addAppsToGroup(groupId: Long, apps: List<Triple<*, *, *>>) {
        viewModelScope.launch(Dispatchers.IO) {
            appGroupRepository.addItems(groupId, apps)
        }
    }

    // ============ Available Elements Update ============

    suspend fun updateAvailableElements() {
        // Runs in the caller's coroutine context, unlike the launch-based methods here.
        val existingTypes = repository.getAllExistingTypesByPage(pageId)
        // Clock and search bar are offered only while the page lacks one, which keeps at most one
        // of each per page; spaces is always offered.
        val available = listOf(
            AvailableElement("clock", R.string.clock, R.string.display_time_and_date, !existingTypes.contains("clock")),
            AvailableElement("search_bar", R.string.search_bar, R.string.quick_web_search, !existingTypes.contains("search_bar")),
            AvailableElement("spaces", R.string.scenes, R.string.element_desc_spaces, true)
        )
        // Every call replaces the whole list, so an element type removed from the page is offered
        // again on the next call.
        _uiState.update { it.copy(availableElements = available) }
    }

    fun updateWidgetCount() {
        viewModelScope.launch(Dispatchers.IO) {
            // The Long count is narrowed to Int, and both fields come from that one value, so they
            // always agree: 3 widgets give hasWidgets true and widgetCount 3, and 0 gives false
            // and 0.
            val count = repository.getWidgetCountByPage(pageId).toInt()
            _uiState.update { it.copy(hasWidgets = count > 0, widgetCount = count) }
        }
    }
}

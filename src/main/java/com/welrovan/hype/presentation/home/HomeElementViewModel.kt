/*
 * Runs one freeform home page: at construction it starts collectors on the IO dispatcher, and they
 * feed elements, shortcuts, folders, app groups and widget stacks into a single MutableStateFlow
 * of HomeElementUiState. Once all nine tracked sources have emitted, contentReady is set. User
 * actions arrive as plain calls that launch coroutines in viewModelScope and write rows through
 * the repositories; no method in this class writes the element list of the UI state directly. New
 * elements usually take the current maximum z-index plus one, and several creation paths end with
 * a main-thread helper call or a caller's callback. Placement and snapping come from the placement
 * functions; this class persists their results and uses stored Jobs to refuse overlapping runs.
 */
package com.welrovan.hype.presentation.home

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetProviderInfo
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.model.SystemSettingsData
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.local.repository.settings.SystemSettingsRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupConfig
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.data.room.model.ShortcutEntity
import com.welrovan.hype.data.room.model.StackedWidgetItemEntity
import com.welrovan.hype.data.room.repository.AppGroupRepository
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.CategoryRepository
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.PhiShortcutRepository
import com.welrovan.hype.data.room.repository.ShortcutRepository
import com.welrovan.hype.data.room.repository.StackedWidgetRepository
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.presentation.home.components.GridConfig
import com.welrovan.hype.presentation.home.placement.HomeGridSnapResult
import com.welrovan.hype.presentation.home.placement.MultiAppPlacementResult
import com.welrovan.hype.presentation.home.placement.calculateHomeGridSnap
import com.welrovan.hype.presentation.home.placement.calculateMultiAppPlacements
import com.welrovan.hype.presentation.home.placement.calculateShortcutPlacements
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel of one freeform home page: its elements, shortcuts, folders, app groups and widget
 * stacks. Every element created here is stamped with this page's id and scene name.
 */
class HomeElementViewModel(
    private val pageId: Long,
    private val pageSceneName: String,
    internal val repository: HomeElementRepository,
    internal val widgetHostManager: WidgetHostManager,
    private val phiShortcutRepository: PhiShortcutRepository,
    private val folderRepository: FolderRepository,
    private val categoryRepository: CategoryRepository,
    private val appGroupRepository: AppGroupRepository,
    internal val stackedWidgetRepository: StackedWidgetRepository,
    internal val shortcutRepository: ShortcutRepository,
    internal val homeSettingsRepository: HomeSettingsRepository,
    private val systemSettingsRepository: SystemSettingsRepository,
    private val drawerSettingsRepository: DrawerSettingsRepository,
    private val iconSettingsRepository: IconSettingsRepository,
    private val focusSettingsRepository: FocusSettingsRepository,
    private val appRepository: AppRepository
) : ViewModel() {

    /**
     * Holds the collector for this page's elements; loadElements cancels it before starting a new
     * one. It is declared above the init block on purpose: property initializers and init blocks
     * run in source order, so a declaration placed below init would reset the job to null after
     * loadElements had stored it.
     */
    private var elementsJob: Job? = null

    /**
     * Set while placeAppsOnHomeGrid is writing shortcuts. A second call made while this job is
     * active is answered at once as already running, so the same free spots are not filled twice.
     */
    private var multiAppPlacementJob: Job? = null
    /**
     * Holds the legacy shortcut collector for this page's scene; each call to loadLegacyShortcuts
     * cancels the previous job before storing a new one.
     */
    private var legacyShortcutsJob: Job? = null

    /**
     * Guards snapSceneToGrid: while this job is active, a new request gets an alreadyRunning
     * result and writes nothing. A finished job reports isActive as false, so the next request
     * runs normally.
     */
    private var snapToGridJob: Job? = null

    // Set once each data source has emitted at least once; read by checkContentReady().
    @Volatile
    internal var shortcutsEmitted = false
    @Volatile
    internal var legacyShortcutsEmitted = false
    @Volatile
    internal var foldersEmitted = false
    @Volatile
    internal var folderAppsEmitted = false
    @Volatile
    internal var categoryAppsEmitted = false
    @Volatile
    internal var appGroupsEmitted = false
    @Volatile
    internal var appGroupItemsEmitted = false
    /**
     * Stacks and their items arrive on two separate flows, so each has its own flag, and content
     * counts as ready only after both have emitted.
     */
    @Volatile
    internal var stackedWidgetsEmitted = false
    @Volatile
    internal var stackedWidgetItemsEmitted = false

    /**
     * The one mutable UI state. Every change goes through update, which applies its lambda
     * atomically against the current value, so collectors writing different fields from IO threads
     * do not lose each other's changes. It must be initialized above init, because the loaders
     * launched there update it.
     */
    internal val _uiState = MutableStateFlow(HomeElementUiState())
    val uiState: StateFlow<HomeElementUiState> = _uiState.asStateFlow()

    /**
     * Each settings flow is shared with SharingStarted.Eagerly, so collection starts in
     * viewModelScope at construction and value is current even before any UI subscribes. Until the
     * first emission, value holds the default-constructed settings object.
     */
    val homeSettings: StateFlow<HomeSettingsData> = homeSettingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.Eagerly, HomeSettingsData())

    val systemSettings: StateFlow<SystemSettingsData> = systemSettingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.Eagerly, SystemSettingsData())

    val drawerSettings: StateFlow<DrawerSettingsData> = drawerSettingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.Eagerly, DrawerSettingsData())

    /** Icon settings for the pinned context. */
    val pinnedIconSettings: StateFlow<IconSettings> = 
        iconSettingsRepository.getSettingsForContext(IconContext.PINNED)
            .stateIn(viewModelScope, SharingStarted.Eagerly, IconSettings())

    /**
     * Only the focus-mode flag is kept. It reads false until the focus settings first emit.
     */
    val focusMode: StateFlow<Boolean> = focusSettingsRepository.settings
        .map { it.focusMode }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Filled from the repository's radialApps flow; the list stays empty until that flow first
     * emits.
     */
    val favoriteApps: StateFlow<List<AppEntity>> = appRepository.radialApps
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val searchableApps: StateFlow<List<AppEntity>> = appRepository.searchableApps
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Starts every collector and the first widget count as soon as the ViewModel is built. Each
     * loader launches its own coroutine and returns at once, so the order of these calls does not
     * decide which data arrives first. userCategories is declared below this block, so it is
     * initialized only afterwards; none of the launched loaders reads it.
     */
    init {
        // Start the data collectors
        loadElements()
        loadShortcuts()
        loadFoldersAndApps()
        loadCategoryApps()
        loadAppGroups()
        loadStackedWidgets()
        loadLegacyShortcuts()
        updateWidgetCount()
    }

    val userCategories: StateFlow<List<CategoryEntity>> = categoryRepository.userCategories
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Marks the content as ready once every data source has emitted at least once. */
    internal fun checkContentReady() {
        // All nine flags must be true. The element flow started by loadElements has no flag here,
        // so contentReady can turn true before the page's elements have arrived. loadAppGroups
        // calls this after every emission; any call after the first successful one writes the same
        // true value again.
        if (shortcutsEmitted && legacyShortcutsEmitted && foldersEmitted && folderAppsEmitted && categoryAppsEmitted
            && appGroupsEmitted && appGroupItemsEmitted && stackedWidgetsEmitted && stackedWidgetItemsEmitted
        ) {
            _uiState.update { it.copy(contentReady = true) }
        }
    }

    /**
     * Runs two independent collectors, one for groups and one for their items, and each marks its
     * own flag. Groups are keyed by homeElementId through associateBy, so if two groups share a
     * home element, the one later in the list wins.
     */
    private fun loadAppGroups() {
        viewModelScope.launch(Dispatchers.IO) {
            appGroupRepository.getAllGroups().collect { groups ->
                _uiState.update { it.copy(appGroupsMap = groups.associateBy { g -> g.homeElementId }) }
                appGroupsEmitted = true
                checkContentReady()
            }
        }
        // Items arrive already grouped by the repository, and each emission replaces the whole
        // map.
        viewModelScope.launch(Dispatchers.IO) {
            appGroupRepository.getAllItemsGrouped().collect { itemsByGroup ->
                _uiState.update { it.copy(appGroupItemsMap = itemsByGroup) }
                appGroupItemsEmitted = true
                checkContentReady()
            }
        }
    }

    /**
     * Loads the available legacy shortcut providers into the UI state.
     */
    private fun loadAvailableLegacyShortcutsAsync() {
        // The loading flag is set first so the picker can show progress, and then the providers
        // are fetched on IO. On failure only the flag is cleared, and the previous
        // availableLegacyShortcuts stay as they were.
        viewModelScope.launch(Dispatchers.IO) {
            _uiState.update { it.copy(isLoadingLegacyShortcuts = true) }
            try {
                // The provider lookup runs inside the try, so an exception it throws is caught
                // below instead of cancelling viewModelScope.
                val shortcuts = shortcutRepository.getProviders()
                _uiState.update { 
                    it.copy(
                        availableLegacyShortcuts = shortcuts,
                        isLoadingLegacyShortcuts = false
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { it.copy(isLoadingLegacyShortcuts = false) }
            }
        }
    }

    companion object {
        /**
         * remainingWidgetSlots returns this value unchanged and canAddWidget returns true, so this
         * class enforces no finite widget limit.
         */
        const val MAX_WIDGETS = Int.MAX_VALUE

        /**
         * Passed as itemCount to calculateShortcutPlacements, so both shortcut paths request a
         * single spot and use only the first result.
         */
        private const val DEFAULT_SHORTCUT_LIMIT = 1

        /** Returns true if the point lies within this element's bounds. */
        private fun HomeElementEntity.containsPoint(px: Float, py: Float): Boolean =
            px in positionX..(positionX + width) && py in positionY..(positionY + height)
    }

    // ============ Loaders ============

    private fun loadAvailableWidgetsAsync() {
        // Follows the same pattern as the legacy shortcut loader: set the flag, fetch, then store
        // the list and clear the flag in one update. On failure only the flag is cleared.
        // Providers are sorted by WidgetProviderLabelComparator, which is built with this
        // ViewModel.
        viewModelScope.launch(Dispatchers.IO) {
            // 1. 标记控件加载中
            _uiState.update { it.copy(isLoadingWidgets = true) }
            try {
                // 2. 执行系统操作：拉取并排序所有可用 Widget
                val widgets = widgetHostManager.getInstalledProviders()
                    .sortedWith(WidgetProviderLabelComparator(this@HomeElementViewModel))

                // 3. 将加载好的数据同步，并把 isLoading 标志恢复为 false
                _uiState.update {
                    it.copy(
                        availableWidgets = widgets,
                        isLoadingWidgets = false
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { it.copy(isLoadingWidgets = false) }
            }
        }
    }

    // 协程集合器：拉取分类应用数据
    private fun loadCategoryApps() {
        // Collects the grouping of apps by category until the flow completes or viewModelScope is
        // cancelled; the collector object receives this ViewModel.
        viewModelScope.launch(Dispatchers.IO) {
            val flow = categoryRepository.getAllCategoryAppsGrouped()
            flow.collect(CategoryAppsEmitCollector(this@HomeElementViewModel))
        }
    }


    /**
     * Load elements of the current page（协程集合器实现）
     */
    private fun loadElements() {
        // Cancelling first means a repeated call leaves only one collector for the page. At
        // construction there is no previous job, so the cancel does nothing.
        elementsJob?.cancel()
        elementsJob = viewModelScope.launch(Dispatchers.IO) {
            // Only elements of this pageId are collected, while folders, groups, stacks and phi
            // shortcuts are loaded for every page.
            val flow = repository.getElementsByPage(pageId)
            flow.collect(ElementsEmitCollector(this@HomeElementViewModel))
        }
    }

    /**
     * Load all folders and folder apps（协程集合器实现）
     */
    private fun loadFoldersAndApps() {
        // 加载所有文件夹
        viewModelScope.launch(Dispatchers.IO) {
            // Folders and their apps are collected in two separate coroutines, so either may
            // arrive first; each has its own readiness flag.
            val foldersFlow = folderRepository.getAllFolders()
            foldersFlow.collect(FoldersEmitCollector(this@HomeElementViewModel))
        }

        // 加载所有文件夹应用（跨文件夹）
        viewModelScope.launch(Dispatchers.IO) {
            val appsFlow = folderRepository.getAllFolderAppsGrouped()
            appsFlow.collect(FolderAppsEmitCollector(this@HomeElementViewModel))
        }
    }

    private fun loadLegacyShortcuts() {
        legacyShortcutsJob?.cancel()
        // Legacy shortcuts are looked up by the scene name, not by the page id, and the value is
        // captured before the launch.
        val screenType = pageSceneName
        legacyShortcutsJob = viewModelScope.launch(Dispatchers.IO) {
            val flow = shortcutRepository.getByScreen(screenType)
            flow.collect(LegacyShortcutsEmitCollector(this@HomeElementViewModel))
        }
    }

    private fun loadShortcuts() {
        viewModelScope.launch(Dispatchers.IO) {
            // Collects phi shortcuts of every page; this job is not stored, so it ends only with
            // the flow or with viewModelScope.
            val flow = phiShortcutRepository.getAll()
            flow.collect(ShortcutsEmitCollector(this@HomeElementViewModel))
        }
    }

    /**
     * Load stacked widgets data（协程集合器实现）
     */
    private fun loadStackedWidgets() {
        // 加载所有堆叠
        viewModelScope.launch(Dispatchers.IO) {
            val stacksFlow = stackedWidgetRepository.getAllStacks()
            stacksFlow.collect(StackedWidgetsEmitCollector(this@HomeElementViewModel))
        }

        // 加载所有堆叠项目
        viewModelScope.launch(Dispatchers.IO) {
            val itemsFlow = stackedWidgetRepository.getAllItemsGrouped()
            // The items flow uses StackedWidgetsCollector, a different class from the
            // StackedWidgetsEmitCollector used for the stacks above.
            itemsFlow.collect(StackedWidgetsCollector(this@HomeElementViewModel))
        }
    }

    // ============ Category/Group Element Creation ============

    fun addAppGroupElementAndEdit(
        positionX: Float, positionY: Float, width: Float, height: Float,
        groupName: String, layoutType: String,
        onCreated: (HomeElementEntity) -> Unit
    ) {
        // Creation takes three steps in order: insert the home element, create the group row that
        // points at the new id, then read the element back. The group needs the id returned by
        // insertElement, so the first two steps cannot be swapped.
        viewModelScope.launch(Dispatchers.IO) {
            val sceneName = pageSceneName
            val maxZIndex = repository.getMaxZIndex()
            val newElement = HomeElementEntity(
                elementType = "app_group",
                label = groupName,
                positionX = positionX, positionY = positionY,
                width = width, height = height,
                zIndex = maxZIndex + 1, minWidth = 120, minHeight = 120,
                sceneName = sceneName, pageId = pageId
            )

            // The id returned by the insert is converted with toInt, because home element ids are
            // Int throughout this class.
            val newElementId = repository.insertElement(newElement).toInt()

            // The group starts with a default AppGroupConfig serialized to JSON, so every group
            // created here has a config string.
            val groupData = AppGroupEntity(
                homeElementId = newElementId,
                name = groupName,
                layoutType = layoutType,
                config = AppGroupConfig().toJson()
            )
            appGroupRepository.createGroup(groupData)
            // Fall back to the inserted element when it cannot be read back
            val element = (repository.getElementById(newElementId) ?: newElement.copy(id = newElementId))

            // The helper runs on the main thread and receives both the caller's callback and the
            // created element.
            withContext(Dispatchers.Main) {
                addAppGroupElementAndEditDone(onCreated, element)
            }
        }
    }

    // ============ App Category Management ============

    fun addAppToCategory(app: AppEntity, categoryName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            categoryRepository.addAppToCategory(app, categoryName)
        }
    }

    // ============ Folder Item Management ============

    fun addAppToFolderByElementId(homeElementId: Int, packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // The app is added only when a folder exists for this element and that folder is
            // custom. In every other case the call does nothing and gives the caller no feedback.
            val folder = folderRepository.getFolderByHomeElementIdSync(homeElementId)
            if (folder != null && folder.isCustom) {
                folderRepository.addAppToFolder(folder.id, packageName, userSerial)
            }
        }
    }

    // ============ App Group Item Management ============

    fun addAppToGroupByElementId(homeElementId: Int, packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val group = appGroupRepository.getGroupByHomeElementIdSync(homeElementId)
            if (group != null) {
                // Adds a single item whose third value is null; addAppsToGroup lets callers supply
                // that third value.
                appGroupRepository.addItems(group.id, listOf(Triple(packageName, userSerial, null)))
            }
        }
    }

    /**
     * groupId is the group's own id, not the home element id that addAppToGroupByElementId takes.
     */
    fun addAppsToGroup(groupId: Long, apps: List<Triple<String, Long, String?>>) {
        viewModelScope.launch(Dispatchers.IO) {
            appGroupRepository.addItems(groupId, apps)
        }
    }

    // ============ Available Elements Update ============

    suspend fun updateAvailableElements() {
        // Availability is worked out per page: clock and search_bar are offered only if the page
        // has none yet, and spaces is always offered. Example: on a page that already holds a
        // clock, clock gets false and search_bar gets true. This is a suspend function, so callers
        // launch it on IO.
        val existingTypes = repository.getAllExistingTypesByPage(pageId)
        val available = listOf(
            AvailableElement("clock", R.string.clock, R.string.display_time_and_date, !existingTypes.contains("clock")),
            AvailableElement("search_bar", R.string.search_bar, R.string.quick_web_search, !existingTypes.contains("search_bar")),
            AvailableElement("spaces", R.string.scenes, R.string.element_desc_spaces, true)
        )
        _uiState.update { it.copy(availableElements = available) }
    }

    fun updateWidgetCount() {
        viewModelScope.launch(Dispatchers.IO) {
            // canAddWidget returns true, so canAddMoreWidgets is always true here; only
            // widgetCount carries a value from the database.
            val count = repository.getWidgetCountByPage(pageId).toInt()
            _uiState.update { it.copy(canAddMoreWidgets = canAddWidget(), widgetCount = count) }
        }
    }

    // ============ Add elements ============

    fun addElement(
        elementType: String,
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float,
        customData: String? = null
    ) {
        // Singleton types are checked against the database, not against the UI state, so an
        // element added a moment ago still counts even if the collector has not delivered it yet.
        viewModelScope.launch(Dispatchers.IO) {
            val sceneName = pageSceneName

            // Singleton element types may appear only once per page
            if (elementType in HomeElementEntity.SINGLETON_TYPES) {
                val exists = repository.existsByTypeAndPage(elementType, pageId)
                if (exists) {
                    // A refused add still ends with a main-thread helper call, and the coroutine
                    // stops before any insert happens.
                    withContext(Dispatchers.Main) {
                        addElementHidesPicker()
                    }
                    return@launch
                }
            }

            // The new element goes above everything else: one more than the current maximum
            // z-index.
            val maxZ = repository.getMaxZIndex() + 1
            // These defaults become minWidth and minHeight, not the starting size, which comes
            // from the caller. Example: a folder gets a floor of 120 by 120 and a clock 100 by 50,
            // so updateSize can never make a clock narrower than 100.
            val defaultSizeX = when (elementType) {
                "folder",
                "spaces",
                "legacy_shortcut",
                "phi_shortcut" -> 120
                else -> 100
            }
            val defaultSizeY = when (elementType) {
                "folder",
                "spaces",
                "legacy_shortcut",
                "phi_shortcut" -> 120
                else -> 50
            }

            val entity = HomeElementEntity(
                elementType = elementType,
                positionX = positionX,
                positionY = positionY,
                width = width,
                height = height,
                zIndex = maxZ,
                minWidth = defaultSizeX,
                minHeight = defaultSizeY,
                customData = customData,
                sceneName = sceneName,
                pageId = pageId
            )
            // The id returned by the insert is not used anywhere in this path.
            repository.insertElement(entity)

            withContext(Dispatchers.Main) {
                addElementHidesPickerSecond()
            }
        }
    }

    fun addElementThenSaveShortcut(
        positionX: Float, positionY: Float, width: Float, height: Float,
        shortcut: PhiShortcutEntity
    ) {
        // The element is inserted first and then the shortcut that points at it. The shortcut's id
        // is reset to 0 so that a new row is stored rather than reusing the caller's id. No
        // main-thread callback follows.
        viewModelScope.launch(Dispatchers.IO) {
            val sceneName = pageSceneName
            val maxZ = repository.getMaxZIndex() + 1
            val entity = HomeElementEntity(
                elementType = "phi_shortcut",
                positionX = positionX, positionY = positionY, width = width, height = height,
                zIndex = maxZ, minWidth = 120, minHeight = 120,
                sceneName = sceneName, pageId = pageId
            )
            val elementId = repository.insertElement(entity).toInt()
            phiShortcutRepository.insert(shortcut.copy(id = 0L, homeElementId = elementId))
        }
    }

    /**
     * Unlike addFolderElementAndEdit, this takes a nullable categoryName, defaults isCustom to
     * false, and ends with the sheet helper instead of a callback.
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

            val element = HomeElementEntity(
                elementType = "folder",
                label = folderName,
                positionX = positionX,
                positionY = positionY,
                width = width,
                height = height,
                zIndex = maxZ,
                minWidth = 120,
                minHeight = 120,
                sceneName = sceneName,
                pageId = pageId
            )
            // The folder row is created after the element so that it can carry the element's id.
            val elementId = repository.insertElement(element).toInt()

            val folder = FolderEntity(
                homeElementId = elementId,
                name = folderName,
                folderType = folderType,
                categoryName = categoryName,
                isCustom = isCustom
            )
            folderRepository.createFolder(folder)

            withContext(Dispatchers.Main) {
                addFolderElementHidesSheet()
            }
        }
    }

    fun addFolderElementAndEdit(
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float,
        folderName: String,
        folderType: String,
        categoryName: String,
        isCustom: Boolean,
        onCreated: (HomeElementEntity) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val scene = pageSceneName
            val degree = 0f
            val z = repository.getMaxZIndex() + 1
            // HomeElementEntity is built with positional arguments here, so this call depends on
            // the constructor's parameter order. Reordering parameters of the same type in that
            // class would shift values without any compile error.
            val element =
                HomeElementEntity(
                    0,
                    "folder",
                    null,
                    null,
                    null,
                    folderName,
                    positionX,
                    positionY,
                    width,
                    height,
                    degree,
                    z,
                    120,
                    120,
                    sceneName = scene,
                    pageId = pageId
                )

            val newId = repository.insertElement(element)

            val elementId = newId.toInt()

            folderRepository
                .createFolder(
                    FolderEntity(
                        homeElementId = elementId,
                        name = folderName,
                        folderType = folderType,
                        categoryName = categoryName,
                        isCustom = isCustom
                    )
                )

            // If the row cannot be read back, the locally built element with the new id is used,
            // so the callback always receives an element.
            val createdElement = repository.getElementById(elementId) ?: element.copy(id = elementId)
            withContext(Dispatchers.Main) { addFolderElementAndEditDone(onCreated, createdElement) }
        }
    }

    fun addLegacyShortcutFromResult(
        resultData: Intent,
        gridConfig: GridConfig,
        screenWidthPx: Float,
        screenHeightPx: Float,
        onResult: (Boolean) -> Unit
    ) {
        // The placement is computed on the calling thread from the current snapshot of elements,
        // before any coroutine starts.
        val currentElements =
            _uiState.value
                .elements
        val pageScene = pageSceneName
        val placements =
            calculateShortcutPlacements(
                itemCount = DEFAULT_SHORTCUT_LIMIT,
                existingElements = currentElements,
                gridConfig = gridConfig,
                screenWidthPx = screenWidthPx,
                screenHeightPx = screenHeightPx,
                sceneName = pageScene,
            )

        // Only the first placement is used. If there is none, the widget picker is closed and the
        // caller gets false, with no database write.
        val placement = placements.firstOrNull()
        if (placement == null) {
            showWidgetPicker(show = false)
            onResult(false)
            return
        }

        // The legacy shortcut is stored through shortcutRepository with the computed position and
        // size, under both the scene name and the page id; its result goes to the done helper on
        // the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val shortcut =
                shortcutRepository.addFromResult(
                    resultData = resultData,
                    screenId = pageScene,
                    pageId = pageId,
                    positionX = placement.positionX,
                    positionY = placement.positionY,
                    width = placement.width,
                    height = placement.height,
                )

            withContext(Dispatchers.Main) { addLegacyShortcutFromResultDone(onResult, shortcut) }
        }
    }

    fun addPhiShortcutWithPlacement(
        shortcut: PhiShortcutEntity,
        gridConfig: GridConfig,
        screenWidthPx: Float,
        screenHeightPx: Float,
        onResult: (Boolean) -> Unit
    ) {
        // Uses the same placement step as the legacy path, but on failure only onResult(false)
        // runs and the picker state is left alone.
        val currentElements = _uiState.value.elements
        val pageScene = pageSceneName
        val placement =
            calculateShortcutPlacements(
                itemCount = DEFAULT_SHORTCUT_LIMIT,
                existingElements = currentElements,
                gridConfig = gridConfig,
                screenWidthPx = screenWidthPx,
                screenHeightPx = screenHeightPx,
                sceneName = pageScene,
            )
                .firstOrNull()

        if (placement == null) {
            onResult(false)
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Built positionally, as in addFolderElementAndEdit, with an empty label; the
            // shortcut's own data is stored in a separate row below.
            val z = repository.getMaxZIndex() + 1
            val element =
                HomeElementEntity(
                    0,
                    "phi_shortcut",
                    null,
                    null,
                    null,
                    "",
                    placement.positionX,
                    placement.positionY,
                    placement.width,
                    placement.height,
                    0f,
                    z,
                    120,
                    120,
                    sceneName = pageScene,
                    pageId = pageId
                )
            val id = repository.insertElement(element).toInt()
            // Stored under a fresh row id, linked to the new home element
            val toSave = shortcut.copy(0L, homeElementId = id)
            phiShortcutRepository.insert(toSave)

            // The new id joins multiAppAnimatingElementIds, the same set that multi-app placement
            // fills; consumeMultiAppPlacementAnimation is the only method here that removes ids
            // from it.
            _uiState.update {
                it.copy(multiAppAnimatingElementIds = it.multiAppAnimatingElementIds + id)
            }

            withContext(Dispatchers.Main) { notifyPhiShortcutPlacementDone(onResult) }
        }
    }

    // ============ Widgets ============

    fun addWidget(
        appWidgetId: Int, 
        providerInfo: AppWidgetProviderInfo,
        positionX: Float?, 
        positionY: Float?,
        screenWidthPx: Float,
        screenHeightPx: Float
    ) {
        // The whole add sits inside the try. Any failure closes the picker and releases the
        // allocated appWidgetId, so the id does not stay allocated without an element.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val scene = pageSceneName
                val maxZ = repository.getMaxZIndex().toInt()
                val minWidth = providerInfo.minWidth
                val minHeight = providerInfo.minHeight
                val label = widgetHostManager.loadProviderLabel(providerInfo)

                // Calculate sizes and position
                val defaultWidth = (minWidth.takeIf { it >= 200 } ?: 200).toFloat()
                // Each default side is the provider's minimum when that is at least 200, and 200
                // otherwise. Example: a minWidth of 150 and a minHeight of 320 give a 200 by 320
                // widget.
                val defaultHeight = (minHeight.takeIf { it >= 200 } ?: 200).toFloat()
                
                // Default center if no coordinates
                val center = centeredNewElementPosition(screenWidthPx, screenHeightPx, defaultWidth, defaultHeight)
                
                // Coordinates from the caller take priority, and each axis falls back to the
                // centered position on its own. Example: positionX 40 with a null positionY keeps
                // x at 40 and takes y from the center.
                val finalX = positionX ?: center.first
                val finalY = positionY ?: center.second

                // The stored minimums are floored at 100, separately from the 200 default size. A
                // provider minWidth of 60 is stored as 100 while the widget starts 200 wide.
                val widgetElement = HomeElementEntity(
                    elementType = "widget",
                    appWidgetId = appWidgetId,
                    packageName = providerInfo.provider.packageName,
                    providerClassName = providerInfo.provider.className,
                    label = label,
                    positionX = finalX,
                    positionY = finalY,
                    width = defaultWidth,
                    height = defaultHeight,
                    zIndex = maxZ + 1,
                    minWidth = minWidth.coerceAtLeast(100),
                    minHeight = minHeight.coerceAtLeast(100),
                    pageId = this@HomeElementViewModel.getPageId(),
                    sceneName = scene
                )
                repository.insertElement(widgetElement)
                // updateWidgetCount launches its own coroutine, so the count may still be
                // refreshing when the picker helper runs.
                updateWidgetCount()
                withContext(Dispatchers.Main) {
                    addWidgetHidesPicker()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // showWidgetPicker(false) also clears changingWidgetElementId.
                showWidgetPicker(false)
                deallocateAppWidgetId(appWidgetId)
            }
        }
    }

    /**
     * Ids allocated here are released by the failure branch of addWidget, by updateWidget when its
     * element is gone or is being replaced, and by deallocateAppWidgetId.
     */
    fun allocateAppWidgetId(): Int = widgetHostManager.allocateAppWidgetId()

    fun bringToFront(elementId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each call sets z to the current maximum plus one, even for an element already on
            // top, so z values only ever grow.
            val maxZ = repository.getMaxZIndex().toInt()
            repository.updateZIndex(elementId, maxZ + 1)
        }
    }

    fun canAddWidget(): Boolean = true

    fun clearChangingWidgetId() {
        _uiState.update { it.copy(changingWidgetElementId = null) }
    }

    /**
     * Removing an id that is not in the set leaves the set unchanged, so consuming the same id
     * twice has no further effect.
     */
    fun consumeMultiAppPlacementAnimation(elementId: Int) {
        _uiState.update {
            val updated = it.multiAppAnimatingElementIds - elementId
            it.copy(multiAppAnimatingElementIds = updated)
        }
    }

    fun convertShortcutToFolderWithApp(
        shortcutElement: HomeElementEntity,
        droppedPackageName: String,
        droppedUserSerial: Long,
        folderName: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The linked shortcut is read before its element is deleted, so its package is already
            // in hand for the new folder, whatever the delete does to linked rows.
            val phiShortcut = phiShortcutRepository.getByHomeElementIdSync(shortcutElement.id)
            // Delete the shortcut element first
            repository.deleteElement(shortcutElement)
            
            // The maximum z-index is read after the delete. The folder takes the shortcut's
            // position, size, page and scene rather than this ViewModel's page values.
            val maxZ = repository.getMaxZIndex().toInt()
            val folderElementId = repository.insertElement(
                HomeElementEntity(
                    elementType = "folder",
                    label = folderName,
                    positionX = shortcutElement.positionX,
                    positionY = shortcutElement.positionY,
                    width = shortcutElement.width,
                    height = shortcutElement.height,
                    zIndex = maxZ + 1,
                    minWidth = 120,
                    minHeight = 120,
                    pageId = shortcutElement.pageId,
                    sceneName = shortcutElement.sceneName
                )
            ).toInt()
            folderRepository.createFolder(
                FolderEntity(
                    homeElementId = folderElementId,
                    name = folderName,
                    folderType = "single",
                    isCustom = true
                )
            )
            // The result of createFolder is not used, so the folder's own id is looked up by its
            // home element id. If that lookup fails, the folder element stays but receives no
            // apps.
            val folder = folderRepository.getFolderByHomeElementIdSync(folderElementId) ?: return@launch
            // The shortcut's app goes in first and the dropped app second; a shortcut with a blank
            // package adds nothing. Example: dropping app B onto a shortcut for app A gives a
            // folder holding A and then B.
            if (phiShortcut != null && phiShortcut.packageName.isNotBlank()) {
                folderRepository.addAppToFolder(folder.id, phiShortcut.packageName, phiShortcut.userSerial)
            }
            folderRepository.addAppToFolder(folder.id, droppedPackageName, droppedUserSerial)
        }
    }

    // ============ Create and save ============

    fun createAndSaveAppGroupElement(
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float,
        group: AppGroupEntity,
        pendingItems: List<AppGroupItemEntity>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Every argument is positional, including the z-index read inline, and pageSceneName
            // and pageId come last, so this call depends on the constructor's parameter order.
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
            val homeElementId = repository.insertElement(element).toInt()
            val appGroupWithHomeElementId = group.copy(homeElementId = homeElementId)
            appGroupRepository.createGroup(appGroupWithHomeElementId)
            // Pending items are added only after the group row exists, using the id looked up by
            // home element. If the lookup fails, the items are not added and nothing reports it.
            if (pendingItems.isNotEmpty()) {
                val createdGroup = appGroupRepository.getGroupByHomeElementIdSync(homeElementId)
                if (createdGroup != null) {
                    // Each pending item keeps its activityName as the third value of its triple.
                    val items = pendingItems.map { Triple(it.packageName, it.userSerial, it.activityName) }
                    appGroupRepository.addItems(createdGroup.id, items)
                }
            }
            withContext(Dispatchers.Main) {
                createAndSaveAppGroupElementHidesSheet()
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
                val createdFolder = folderRepository.getFolderByHomeElementIdSync(homeElementId)
                if (createdFolder != null) {
                    // Only the package and user serial are passed on for folder apps; no other
                    // AppEntity field is used.
                    val appsToAdd = pendingApps.map { it.packageName to it.userSerial }
                    folderRepository.addAppsToFolder(createdFolder.id, appsToAdd)
                }
            }
            withContext(Dispatchers.Main) {
                createAndSaveFolderElementHidesSheet()
            }
        }
    }

    // ============ State members, delete, hit-testing ============

    val remainingWidgetSlots: Int get() = MAX_WIDGETS

    val appWidgetHost: AppWidgetHost get() = widgetHostManager.appWidgetHost

    /**
     * Runs on the default dispatcher of viewModelScope. The prompt flag is cleared only after
     * keepPre36Defaults returns, so an exception there leaves the flag set.
     */
    fun keepLegacyDefaults() {
        viewModelScope.launch {
            homeSettingsRepository.keepPre36Defaults()
            Prefs.showLegacyDefaultsMigrationDialog = false
        }
    }

    /**
     * The release happens on IO, so this call returns before the id is actually deleted.
     */
    fun deallocateAppWidgetId(appWidgetId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            widgetHostManager.deleteAppWidgetId(appWidgetId)
        }
    }

    /**
     * Unlike showWidgetPicker(false), this leaves changingWidgetElementId as it is.
     */
    fun hideWidgetPickerKeepChangeId() {
        _uiState.update {
            it.copy(
                showWidgetPicker = false
            )
        }
    }

    /**
     * Returns the page id passed to the constructor; addWidget and createFolderDraft read it
     * through this getter.
     */
    fun getPageId(): Long = pageId

    fun deSelectElement() {
        _uiState.update {
            it.copy(
                selectedElementId = null
            )
        }
    }

    /**
     * Creates the element and the folder row at once, with an empty name, type single and the
     * custom flag set; saveFolderDraft later writes the chosen name to both the folder and the
     * element label.
     */
    fun createFolderDraft(
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float,
        onCreated: (HomeElementEntity, FolderEntity) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val scene = pageSceneName
            val newZ = repository.getMaxZIndex() + 1

            val newElement = HomeElementEntity(
                elementType = "folder",
                label = "",
                positionX = positionX,
                positionY = positionY,
                width = width,
                height = height,
                zIndex = newZ,
                minWidth = 120,
                minHeight = 120,
                sceneName = scene,
                pageId = getPageId()
            )
            val elementId = repository.insertElement(newElement).toInt()

            val newFolder = FolderEntity(
                homeElementId = elementId,
                name = "",
                folderType = "single",
                isCustom = true,
            )
            folderRepository.createFolder(newFolder)
            // Fall back to the locally built entities if the stored rows cannot be read back.
            val insertedElement = repository.getElementById(elementId) ?: newElement.copy(id = elementId)
            // If the folder cannot be read back, the local FolderEntity is passed on, and it lacks
            // the id the database assigned.
            val folderSnapshot = folderRepository.getFolderByHomeElementIdSync(elementId) ?: newFolder
            withContext(Dispatchers.Main) {
                createFolderDraftDone(onCreated, insertedElement, folderSnapshot)
            }
        }
    }

    suspend fun initializeDefaultElements() {
        // This only raises the isInitialized flag and creates no elements.
        _uiState.update { it.copy(isInitialized = true) }
    }

    fun deleteElement(element: HomeElementEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // A folder's row goes first; widget ids, stacks and legacy shortcuts are released
            // before the element row is deleted last.
            if (element.elementType == "folder") {
                folderRepository.deleteFolderByHomeElementId(element.id)
            }
            deleteElementAndCleanUp(element)
        }
    }

    fun deleteSelectedElement() {
        // Both lookups use the UI-state snapshot. With no selection, or with a selected id that is
        // no longer in the list, nothing is deleted.
        val elementId = _uiState.value.selectedElementId ?: return
        val element = _uiState.value.elements.find { it.id == elementId } ?: return
        deleteElement(element)
    }

    /**
     * A widget can be stacked only onto a widget or an existing stack; isCombineValid and
     * stackWidgetOnTarget both rely on this check.
     */
    fun isStackDropTargetType(targetType: String): Boolean {
        return targetType == "widget" || targetType == "stacked_widget"
    }

    /**
     * Only two combinations are accepted: a phi shortcut onto a phi shortcut, folder or app group,
     * and, for pro users only, a widget onto a widget or a stack. Example: a folder dragged
     * anywhere gets false.
     */
    fun isCombineValid(draggedType: String, targetType: String): Boolean {
        if (draggedType == "phi_shortcut") {
            val allowedTypes = listOf("phi_shortcut", "folder", "app_group")
            return allowedTypes.contains(targetType)
        }
        // Prefs.proUser is read on every call, so a change in pro status applies from the next
        // drop on.
        if (draggedType == "widget" && Prefs.proUser && isStackDropTargetType(targetType)) {
            return true
        }
        return false
    }

    /**
     * Hit-tests against the UI-state snapshot, with edges counting as inside. The order of types
     * decides the result, not the z-index: a folder under the point beats an app group or phi
     * shortcut lying on top of it. No other type is returned. Example: a folder at x 100 with
     * width 120 is hit for any x from 100 to 220.
     */
    fun findElementAtPosition(
        x: Float,
        y: Float
    ): HomeElementEntity? {
        val elements = _uiState.value.elements

        // For folders: rectangular bounds check
        val folder = elements.firstOrNull { element ->
            if (element.elementType == "folder") {
                x >= element.positionX && x <= element.width + element.positionX &&
                    y >= element.positionY && y <= element.height + element.positionY
            } else false
        }
        if (folder != null) return folder

        // For app groups: same bounds check as folders
        val appGroup = elements.firstOrNull { element ->
            if (element.elementType == "app_group") {
                x >= element.positionX && x <= element.width + element.positionX &&
                    y >= element.positionY && y <= element.height + element.positionY
            } else false
        }
        if (appGroup != null) return appGroup

        // For Phi shortcuts: same bounds check
        val phiWidget = elements.firstOrNull { element ->
            if (element.elementType == "phi_shortcut") {
                x >= element.positionX && x <= element.width + element.positionX &&
                    y >= element.positionY && y <= element.height + element.positionY
            } else false
        }
        if (phiWidget != null) return phiWidget

        return null
    }

    /**
     * Variant of [findElementAtPosition] that excludes a specific element by ID.
     */
    fun findElementAtPositionExcluding(x: Float, y: Float, excludeId: Int): HomeElementEntity? {
        // Local helper that uses the same inclusive bounds as findElementAtPosition.
        fun containsPoint(element: HomeElementEntity, px: Float, py: Float): Boolean {
            return px >= element.positionX && px <= element.positionX + element.width &&
                py >= element.positionY && py <= element.positionY + element.height
        }

        val elements = _uiState.value.elements

        // Follows the same order of types as findElementAtPosition and skips the element whose id
        // equals excludeId.
        val folder = elements.firstOrNull { element ->
            if (element.id != excludeId && element.elementType == "folder") {
                containsPoint(element, x, y)
            } else false
        }
        if (folder != null) return folder

        val appGroup = elements.firstOrNull { element ->
            if (element.id != excludeId && element.elementType == "app_group") {
                containsPoint(element, x, y)
            } else false
        }
        if (appGroup != null) return appGroup

        val phiWidget = elements.firstOrNull { element ->
            if (element.id != excludeId && element.elementType == "phi_shortcut") {
                containsPoint(element, x, y)
            } else false
        }
        if (phiWidget != null) return phiWidget

        // Unlike findElementAtPosition, this also matches widgets and widget stacks as a last
        // step. Among overlapping ones the highest zIndex wins, and if none lies under the point
        // the result is null.
        return elements
            .filter { element ->
                if (element.id != excludeId &&
                    (element.elementType in listOf("widget", "stacked_widget"))
                ) {
                    containsPoint(element, x, y)
                } else false
            }
            .maxByOrNull { it.zIndex }
    }

    fun dismissProUpgradeDialog() {
        _uiState.update { it.copy(showProUpgradeDialog = false) }
    }

    // ============ Merges ============

    fun keepNewDefaults() {
        // Clears the same prompt flag as keepLegacyDefaults but leaves the home settings
        // untouched.
        Prefs.showLegacyDefaultsMigrationDialog = false
    }

    fun mergeShortcutOntoAppGroup(draggedElement: HomeElementEntity, targetElement: HomeElementEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both lookups must succeed or nothing changes. The app is added before the dragged
            // element is deleted, so a failing add leaves the shortcut in place.
            val shortcut = phiShortcutRepository.getByHomeElementIdSync(draggedElement.id) ?: return@launch
            val group = appGroupRepository.getGroupByHomeElementIdSync(targetElement.id) ?: return@launch
            appGroupRepository.addItems(group.id, listOf(Triple(shortcut.packageName, shortcut.userSerial, null)))
            repository.deleteElement(draggedElement)
        }
    }

    fun mergeShortcutOntoFolder(draggedElement: HomeElementEntity, targetElement: HomeElementEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // Follows the same order as the group merge: add first, delete last. A folder that is
            // not custom refuses the app, and the shortcut stays.
            val shortcut = phiShortcutRepository.getByHomeElementIdSync(draggedElement.id) ?: return@launch
            val folder = folderRepository.getFolderByHomeElementIdSync(targetElement.id) ?: return@launch
            if (!folder.isCustom) return@launch  // only custom folders accept apps
            folderRepository.addAppToFolder(folder.id, shortcut.packageName, shortcut.userSerial)
            repository.deleteElement(draggedElement)
        }
    }

    fun mergeShortcutOntoShortcut(draggedElement: HomeElementEntity, targetElement: HomeElementEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val draggedShortcut = phiShortcutRepository.getByHomeElementIdSync(draggedElement.id) ?: return@launch
            // The target's shortcut may be missing; only the dragged one is required. Both element
            // rows are removed before the folder is built.
            val targetShortcut = phiShortcutRepository.getByHomeElementIdSync(targetElement.id)

            // 1. Delete both element rows
            repository.deleteElement(draggedElement)
            repository.deleteElement(targetElement)

            // 2. Create a new folder at the target's position
            val maxZ = repository.getMaxZIndex()
            // The folder takes the target's position, size, page and scene, with the fixed label
            // and name "Folder".
            val newFolderEl = HomeElementEntity(
                elementType = "folder",
                label = "Folder",
                positionX = targetElement.positionX,
                positionY = targetElement.positionY,
                width = targetElement.width,
                height = targetElement.height,
                zIndex = maxZ + 1,
                minWidth = 120,
                minHeight = 120,
                sceneName = targetElement.sceneName,
                pageId = targetElement.pageId
            )
            val folderHomeElementId = repository.insertElement(newFolderEl).toInt()

            val newFolder = FolderEntity(
                homeElementId = folderHomeElementId,
                name = "Folder",
                folderType = "single",
                isCustom = true
            )
            folderRepository.createFolder(newFolder)

            // Look up the created folder to get its auto-generated id
            val createdFolder = folderRepository.getFolderByHomeElementIdSync(folderHomeElementId) ?: return@launch

            // 3. Add both apps to the folder
            if (targetShortcut != null && targetShortcut.packageName.isNotBlank()) {
                // The target's app goes in first and the dragged app second, the same order as in
                // convertShortcutToFolderWithApp.
                folderRepository.addAppToFolder(createdFolder.id, targetShortcut.packageName, targetShortcut.userSerial)
            }
            folderRepository.addAppToFolder(createdFolder.id, draggedShortcut.packageName, draggedShortcut.userSerial)
        }
    }

    // ============ Multi-app placement ============

    /**
     * Places [apps] on free grid spots one after another with a short delay
     * and reports the outcome through [onResult] on the main thread.
     */
    fun placeAppsOnHomeGrid(
        apps: List<AppEntity>,
        gridConfig: GridConfig,
        screenWidthPx: Float,
        screenHeightPx: Float,
        onResult: (MultiAppPlacementResult) -> Unit
    ) {
        // An empty list is answered at once with zeros, and no job is started.
        if (apps.isEmpty()) {
            onResult(MultiAppPlacementResult(0, 0, 0))
            return
        }
        if (multiAppPlacementJob?.isActive == true) {
            // A run is already active, so every app is reported as not placed, and the fourth
            // argument is true.
            onResult(MultiAppPlacementResult(apps.size, 0, apps.size, true))
            return
        }

        // Placements are computed on the calling thread from the current snapshot of elements.
        // When no spot fits, every app is reported as not placed and isPlacingApps is never set.
        val existingElements = _uiState.value.elements
        val placements = calculateMultiAppPlacements(
            apps = apps,
            existingElements = existingElements,
            gridConfig = gridConfig,
            screenWidthPx = screenWidthPx,
            screenHeightPx = screenHeightPx,
            sceneName = pageSceneName
        )
        if (placements.isEmpty()) {
            onResult(MultiAppPlacementResult(apps.size, 0, apps.size))
            return
        }

        // isPlacingApps is set before the job starts and cleared in finally, so it is reset after
        // success, failure and cancellation alike.
        _uiState.update { it.copy(isPlacingApps = true) }
        
        multiAppPlacementJob = viewModelScope.launch(Dispatchers.IO) {
            var successCount = 0
            try {
                // The maximum z-index is read once and then raised locally, so the new shortcuts
                // stack in placement order: with a current maximum of 7, three apps get 8, 9 and
                // 10.
                var currentZIndex = repository.getMaxZIndex()
                placements.forEachIndexed { index, placement ->
                    if (index > 0) {
                        // There are 55 ms between inserts and none before the first, so n
                        // placements take at least (n - 1) * 55 ms; three take at least 110 ms.
                        kotlinx.coroutines.delay(55)
                    }
                    currentZIndex++
                    
                    val newElement = HomeElementEntity(
                        elementType = "phi_shortcut",
                        positionX = placement.positionX,
                        positionY = placement.positionY,
                        width = placement.width,
                        height = placement.height,
                        zIndex = currentZIndex,
                        minWidth = 120,
                        minHeight = 120,
                        sceneName = pageSceneName,
                        pageId = pageId,
                    )
                    val insertedId = repository.insertElement(newElement).toInt()
                    
                    // The id is marked for the entry animation right after the element is
                    // inserted, before its shortcut row exists.
                    _uiState.update { currentState ->
                        currentState.copy(
                            multiAppAnimatingElementIds = currentState.multiAppAnimatingElementIds + insertedId
                        )
                    }
                    
                    // Each placed app gets a phi shortcut with action type APP and the app's name
                    // as customLabel, linked to the element just inserted.
                    phiShortcutRepository.insert(
                        PhiShortcutEntity(
                            homeElementId = insertedId,
                            packageName = placement.app.packageName,
                            userSerial = placement.app.userSerial,
                            actionType = "APP",
                            customLabel = placement.app.appName
                        )
                    )
                    
                    // An app is counted only after both of its rows are written, so a failure
                    // partway through an iteration does not count that app.
                    successCount++
                }
                
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                _uiState.update { it.copy(isPlacingApps = false) }
                
                withContext(Dispatchers.Main) {
                    // The counts come from apps.size, not from the placements. Example: five apps
                    // with three free spots and no errors report 5, 3 and 2; an error on the
                    // second insert reports 5, 1 and 4.
                    onResult(
                        MultiAppPlacementResult(
                            apps.size,
                            successCount,
                            apps.size - successCount
                        )
                    )
                }
            }
        }
    }

    fun radialApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            appRepository.radialApp(packageName, userSerial)
        }
    }

    // ============ Saves and removes ============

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

    fun reorderGroupApps(
        groupId: Long,
        items: List<AppGroupItemEntity>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The items are written in the order the caller passes them.
            appGroupRepository.reorderItems(groupId, items)
        }
    }

    fun removeStackedWidgetItem(
        item: StackedWidgetItemEntity,
        remainingItems: List<StackedWidgetItemEntity>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The steps run in order: release the host id, remove the item row, reorder the
                // remaining items, refresh the count. An exception stops the later steps, and the
                // earlier ones are not undone.
                widgetHostManager.deleteAppWidgetId(item.appWidgetId)
                stackedWidgetRepository.removeItem(item.id)
                // remainingItems comes from the caller, who sets the new order; it is written as
                // given.
                stackedWidgetRepository.reorderItems(remainingItems)

                updateWidgetCount()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    fun reorderStackedWidgetItems(
        items: List<StackedWidgetItemEntity>
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            stackedWidgetRepository.reorderItems(items)
        }
    }

    fun renameLegacyShortcut(entity: ShortcutEntity, label: String) {
        viewModelScope.launch(Dispatchers.IO) {
            shortcutRepository.rename(entity, label)
        }
    }

    /**
     * Icon changes to legacy shortcuts all go through shortcutRepository on IO and return no
     * result to the caller.
     */
    fun resetLegacyShortcutIcon(entity: ShortcutEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            shortcutRepository.resetCustomIcon(entity)
        }
    }

    // ============ Setters and show* ============

    fun setEditMode(enabled: Boolean, initialGridState: Boolean = false) {
        // Any change of edit mode drops the current selection. The grid flag is kept only while
        // edit mode is on.
        _uiState.update { 
            it.copy(
                isEditMode = enabled,
                selectedElementId = null,
                gridEnabled = if (enabled) initialGridState else false // Clear the grid when exiting edit mode
            )
        }
    }

    fun setVisible(visible: Boolean) {
        _uiState.update { it.copy(isVisible = visible) }
        // Hiding the page while editing leaves edit mode, which through setEditMode also clears
        // the selection and the grid flag.
        if (!visible && _uiState.value.isEditMode) {
            setEditMode(false)
        }
    }

    fun setFocusMode(enabled: Boolean) {
        // Runs on the default dispatcher of viewModelScope, unlike most writes in this class,
        // which run on IO.
        viewModelScope.launch {
            focusSettingsRepository.setFocusMode(enabled)
        }
    }

    fun setLegacyShortcutIconFromIconPack(entity: ShortcutEntity, iconPackPackage: String, drawableName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            shortcutRepository.setCustomIconFromIconPack(entity, iconPackPackage, drawableName)
        }
    }

    fun setLegacyShortcutIconFromImage(entity: ShortcutEntity, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            shortcutRepository.setCustomIconFromImage(entity, uri)
        }
    }

    fun showProUpgradeDialog() {
        _uiState.update {
            it.copy(
                showProUpgradeDialog = true
            )
        }
    }

    fun showAppGroupSheet(show: Boolean) {
        _uiState.update { it.copy(showAppGroupSheet = show) }
    }

    fun showShortcutSheet(show: Boolean) {
        _uiState.update { it.copy(showShortcutSheet = show) }
    }

    fun showFolderSheet(show: Boolean) {
        _uiState.update { it.copy(showFolderSheet = show) }
    }

    fun showAddSheet(show: Boolean) {
        // The element and widget lists are refreshed in the background while the sheet flag is set
        // at once, so the sheet may briefly show the previous lists.
        if (show) {
            viewModelScope.launch(Dispatchers.IO) {
                updateAvailableElements()
            }
            loadAvailableWidgetsAsync()
        }
        _uiState.update { it.copy(showAddSheet = show) }
    }

    fun showElementPicker(show: Boolean) {
        if (show) {
            viewModelScope.launch(Dispatchers.IO) {
                updateAvailableElements()
            }
        }
        _uiState.update { 
            it.copy(
                showElementPicker = show
            )
        }
    }

    /**
     * Switches to IO for the check and suspends the caller until it returns.
     */
    suspend fun shouldShowLegacyDefaultsDialog(isUpdatedInstall: () -> Boolean): Boolean =
        withContext(Dispatchers.IO) {
            legacyDefaultsDialogNeeded(isUpdatedInstall)
        }

    fun showWidgetPicker(show: Boolean) {
        // Opening or closing the picker this way always clears the changing element id, so a
        // later pick adds a new element instead of replacing one.
        _uiState.update { it.copy(
            showWidgetPicker = show,
            changingWidgetElementId = null as Int?
        ) }
        // Each opening refreshes both the widget providers and the legacy shortcut providers.
        if (show) {
            loadAvailableWidgetsAsync()
            loadAvailableLegacyShortcutsAsync()
        }
    }

    fun showWidgetPickerForChange(elementId: Int) {
        // A non-null changing element id marks the picker as replacing the given element.
        _uiState.update { it.copy(showWidgetPicker = true, changingWidgetElementId = elementId as Int?) }
        // Loads the same data as showWidgetPicker(true); only the changing element id differs.
        loadAvailableWidgetsAsync()
        loadAvailableLegacyShortcutsAsync()
    }

    /**
     * Any id is accepted, even one not in elements; deleteSelectedElement later ignores an id it
     * cannot find.
     */
    fun selectElement(elementId: Int?) {
        _uiState.update { it.copy(selectedElementId = elementId) }
    }

    /**
     * The folder is written first, and then folder.name is copied into the element label so both
     * show the same name.
     */
    fun saveFolderDraft(element: HomeElementEntity, folder: FolderEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            folderRepository.updateFolder(folder)
            repository.updateElement(element.copy(label = folder.name))
        }
    }

    fun savePhiShortcut(entity: PhiShortcutEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // An id of 0 marks an entity that is not yet stored, so it is inserted; any other id
            // is updated.
            if (entity.id == 0L) {
                phiShortcutRepository.insert(entity)
            } else {
                phiShortcutRepository.update(entity)
            }
        }
    }

    // ============ Snap, stack, toggles ============

    fun snapSceneToGrid(
        sceneName: String,
        gridConfig: GridConfig,
        screenWidthPx: Float,
        screenHeightPx: Float,
        onResult: (HomeGridSnapResult) -> Unit
    ) {
        // A snap is already running: report it as in progress without changing anything
        if (snapToGridJob?.isActive == true) {
            // totalCount counts the scene's elements in the UI-state snapshot, and every other
            // count is zero.
            onResult(
                HomeGridSnapResult(
                    sceneName = sceneName,
                    totalCount = _uiState.value.elements.count { it.sceneName == sceneName },
                    snappedCount = 0,
                    lockedSkippedCount = 0,
                    noSpaceSkippedCount = 0,
                    alreadyAlignedCount = 0,
                    updatedElements = emptyList(),
                    alreadyRunning = true
                )
            )
            return
        }
        snapToGridJob = viewModelScope.launch(Dispatchers.IO) {
            // The elements are read fresh from the repository with first, which takes a single
            // emission, rather than from the UI state, so the snap works on stored positions.
            val elements = repository.getElementsByPage(pageId).first()
            val result = calculateHomeGridSnap(
                elements = elements,
                sceneName = sceneName,
                gridConfig = gridConfig,
                screenWidthPx = screenWidthPx,
                screenHeightPx = screenHeightPx
            )
            // Nothing is written when no element moved.
            if (result.updatedElements.isNotEmpty()) {
                repository.updateElements(result.updatedElements)
            }
            withContext(Dispatchers.Main) {
                reportSnapResult(onResult, result)
            }
        }
    }

    fun stackWidgetOnTarget(
        draggedElement: HomeElementEntity,
        targetElement: HomeElementEntity
    ) {
        // Anything other than a plain widget dropped onto a widget or stack is ignored without
        // feedback, before the pro check runs.
        if (draggedElement.elementType != "widget" ||
            !isStackDropTargetType(targetElement.elementType)
        ) return
        if (!Prefs.proUser) {
            _uiState.update { it.copy(showProUpgradeDialog = true) }
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // stackWidgetOntoTarget takes the target first and the dragged element second, the
            // reverse of this method's parameter order.
            stackWidgetOntoTarget(targetElement, draggedElement)
        }
    }

    fun toggleFocusApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            appRepository.updateFocusModeStatus(packageName, userSerial)
        }
    }

    /**
     * Flips only the gridEnabled flag in the UI state; toggleGridSetting below changes the stored
     * home setting instead.
     */
    fun toggleGrid() {
        _uiState.update { it.copy(gridEnabled = !it.gridEnabled) }
    }

    fun toggleGridSetting() {
        viewModelScope.launch {
            homeSettingsRepository.toggleGrid()
        }
    }

    fun toggleHideApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            appRepository.toggleHiddenStatus(packageName, userSerial)
        }
    }

    fun toggleIgnoreApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            appRepository.updateIgnoreStatus(packageName, userSerial)
        }
    }

    fun toggleLock(elementId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val element = repository.getElementById(elementId)
            // Reads the stored row and writes the inverse of its isLocked; a missing element is
            // ignored.
            element?.let { repository.updateLocked(elementId, !it.isLocked) }
        }
    }

    fun toggleStackDirection(homeElementId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val stackedWidget = stackedWidgetRepository.getStackByHomeElementIdSync(homeElementId) ?: return@launch
            // Only the exact value vertical becomes horizontal; any other value, including an
            // unknown one, becomes vertical.
            val newDirection = if (stackedWidget.scrollDirection == "vertical") {
                "horizontal"
            } else {
                "vertical"
            }
            stackedWidgetRepository.updateDirection(homeElementId, newDirection)
        }
    }

    // ============ Updates ============

    fun updatePosition(elementId: Int, x: Float, y: Float) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updatePosition(elementId, x, y)
        }
    }

    fun updateSize(elementId: Int, width: Float, height: Float) {
        viewModelScope.launch(Dispatchers.IO) {
            val element = repository.getElementById(elementId)
            if (element != null) {
                // Never shrink below the element's minimum size
                val finalWidth = width.coerceAtLeast(element.minWidth.toFloat())
                val finalHeight = height.coerceAtLeast(element.minHeight.toFloat())
                // Example: a clock with minimums of 100 by 50 that is resized to 80 by 40 is
                // stored at 100 by 50. A missing element is ignored.
                repository.updateSize(elementId, finalWidth, finalHeight)
            }
        }
    }

    fun updateRotation(elementId: Int, rotation: Float) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateRotation(elementId, rotation)
        }
    }

    fun updateClockElementStyle(elementId: Int, styleKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val element = repository.getElementById(elementId)
            if (element != null) {
                // The style key replaces whatever customData the clock held before.
                val updated = element.copy(customData = styleKey)
                repository.updateElement(updated)
            }
        }
    }

    fun updatePhiShortcutData(elementId: Int, customData: String, label: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val element = repository.getElementById(elementId)
            if (element != null) {
                // Only the home element's label and customData change; the linked
                // PhiShortcutEntity is not touched here.
                val updated = element.copy(
                    label = label,
                    customData = customData
                )
                repository.updateElement(updated)
            }
        }
    }

    fun updateWidget(elementId: Int, newAppWidgetId: Int, providerInfo: AppWidgetProviderInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val element = repository.getElementById(elementId)
            if (element != null) {
                // Cleanup old widget id if any
                if (element.appWidgetId != null) {
                    // The old host id is released before the row is rewritten; position, size and
                    // z-index are kept from the existing element.
                    widgetHostManager.deleteAppWidgetId(element.appWidgetId)
                }
                // Update element
                val minW = providerInfo.minWidth
                val minH = providerInfo.minHeight
                val finalLabel = widgetHostManager.loadProviderLabel(providerInfo)
                // Minimums are floored at 100, as in addWidget: a provider minHeight of 40 is
                // stored as 100.
                val finalized = element.copy(
                    appWidgetId = newAppWidgetId,
                    packageName = providerInfo.provider.packageName,
                    providerClassName = providerInfo.provider.className,
                    label = finalLabel,
                    minWidth = if (minW < 100) 100 else minW,
                    minHeight = if (minH < 100) 100 else minH
                )
                repository.updateElement(finalized)
            } else {
                // With no element to update, the newly allocated id is released so it does not
                // stay allocated.
                widgetHostManager.deleteAppWidgetId(newAppWidgetId)
            }

            // Finish on the main thread
            withContext(Dispatchers.Main) {
                // Runs in both branches, so the widget UI state is reset whether or not an element
                // was updated.
                resetWidgetUiState()
            }
        }
    }
}

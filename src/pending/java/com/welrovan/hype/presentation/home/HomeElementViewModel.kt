package com.welrovan.hype.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.model.SystemSettingsData
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.local.repository.settings.SystemSettingsRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.repository.AppGroupRepository
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.CategoryRepository
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.PhiShortcutRepository
import com.welrovan.hype.data.room.repository.ShortcutRepository
import com.welrovan.hype.data.room.repository.StackedWidgetRepository
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeElementViewModel(
    private val pageId: Long,
    private val pageSceneName: String,
    private val repository: HomeElementRepository,
    private val widgetHostManager: WidgetHostManager,
    private val phiShortcutRepository: PhiShortcutRepository,
    private val folderRepository: FolderRepository,
    private val categoryRepository: CategoryRepository,
    private val appGroupRepository: AppGroupRepository,
    private val stackedWidgetRepository: StackedWidgetRepository,
    private val shortcutRepository: ShortcutRepository,
    private val homeSettingsRepository: HomeSettingsRepository,
    private val systemSettingsRepository: SystemSettingsRepository,
    private val drawerSettingsRepository: DrawerSettingsRepository,
    private val iconSettingsRepository: IconSettingsRepository,
    private val focusSettingsRepository: FocusSettingsRepository,
    private val appRepository: AppRepository
) : ViewModel() {

    private var elementsJob: Job? = null

    private var multiAppPlacementJob: Job? = null
    private var legacyShortcutsJob: Job? = null

    private var snapToGridJob: Job? = null

    // Set once each data source has emitted at least once; read by checkContentReady().
    @Volatile
    private var shortcutsEmitted = false
    @Volatile
    private var legacyShortcutsEmitted = false
    @Volatile
    private var foldersEmitted = false
    @Volatile
    private var folderAppsEmitted = false
    @Volatile
    private var categoryAppsEmitted = false
    @Volatile
    private var appGroupsEmitted = false
    @Volatile
    private var appGroupItemsEmitted = false
    @Volatile
    private var stackedWidgetsEmitted = false
    @Volatile
    private var stackedWidgetItemsEmitted = false

    private val _uiState = MutableStateFlow(HomeElementUiState())
    val uiState: StateFlow<HomeElementUiState> = _uiState.asStateFlow()

    /**
     * Eagerly starts collecting at construction and keeps going for the ViewModel's lifetime.
     * Readers see the default until the repository first emits.
     */
    private val homeSettings: StateFlow<HomeSettingsData> = homeSettingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.Eagerly, HomeSettingsData())

    private val systemSettings: StateFlow<SystemSettingsData> = systemSettingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.Eagerly, SystemSettingsData())

    private val drawerSettings: StateFlow<DrawerSettingsData> = drawerSettingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.Eagerly, DrawerSettingsData())

    /** Icon settings for the pinned context. */
    private val pinnedIconSettings: StateFlow<IconSettings> = 
        iconSettingsRepository.getSettingsForContext(IconContext.PINNED)
            .stateIn(viewModelScope, SharingStarted.Eagerly, IconSettings())

    /**
     * Only the enabled flag is kept. It reads false until the focus settings first emit.
     */
    private val focusMode: StateFlow<Boolean> = focusSettingsRepository.settings
        .map { it.enabled }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val favoriteApps: StateFlow<List<AppEntity>> = appRepository.getRadialApps()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val searchableApps: StateFlow<List<AppEntity>> = appRepository.getSearchableApps()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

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

    /**
     * Property initializers and init blocks run in declaration order, so this collector starts
     * only after the loaders in init have been launched.
     */
    val userCategories: StateFlow<List<CategoryEntity>> = categoryRepository.getUserCategories()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Marks the content as ready once every data source has emitted at least once. */
    private fun checkContentReady() {
        // Readiness only ever turns true, never back. Later emissions re-run this check and copy
        // in the same value. A source that emits an empty list still counts as loaded.
        if (shortcutsEmitted && legacyShortcutsEmitted && foldersEmitted && folderAppsEmitted && categoryAppsEmitted
            && appGroupsEmitted && appGroupItemsEmitted && stackedWidgetsEmitted && stackedWidgetItemsEmitted
        ) {
            _uiState.update { it.copy(isContentReady = true) }
        }
    }

    private fun loadAppGroups() {
        // Each flow gets its own coroutine because collect suspends until its flow completes, so a
        // second collect in the same coroutine would wait behind the first.
        viewModelScope.launch(Dispatchers.IO) {
            // update retries its lambda until its compare-and-set succeeds, so the parallel IO
            // collectors never overwrite each other's fields.
            appGroupRepository.getAllGroups().collect { groups ->
                _uiState.update { it.copy(appGroups = groups) }
                // The flag is set after the state update, so readiness is never reported before
                // this data is in the state.
                appGroupsEmitted = true
                checkContentReady()
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            appGroupRepository.getAllItemsGrouped().collect { itemsByGroup ->
                _uiState.update { it.copy(appGroupItems = itemsByGroup) }
                appGroupItemsEmitted = true
                checkContentReady()
            }
        }
    }

    /**
     * Loads the available legacy shortcut providers into the UI state.
     */
    private fun loadAvailableLegacyShortcutsAsync() {
        viewModelScope.launch(Dispatchers.IO) {
            // The loading flag is cleared on both paths. On failure, the previously loaded
            // providers stay in the state.
            _uiState.update { it.copy(isLegacyShortcutsLoading = true) }
            try {
                val shortcuts = shortcutRepository.getProviders()
                _uiState.update { 
                    it.copy(
                        availableLegacyShortcuts = shortcuts,
                        isLegacyShortcutsLoading = false
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { it.copy(isLegacyShortcutsLoading = false) }
            }
        }
    }

    companion object {
        /** Returns true if the point lies within this element's bounds. */
        private fun HomeElementEntity.containsPoint(px: Float, py: Float): Boolean =
            px in positionX..(positionX + width) && py in positionY..(positionY + height)
    }
}

/*
 * Loads everything a home page shows and merges it into one shared state flow. The page id and
 * scene name come from SavedStateHandle. Each load method launches an IO coroutine that collects a
 * repository flow into a collector object, and each collector writes its part into _uiState
 * through update. Only the element and legacy shortcut collections keep their Job, so calling
 * those loads again cancels the earlier collection. Installed widget providers are fetched once,
 * sorted, and stored.
 */
package com.welrovan.hype.presentation.home

import android.appwidget.AppWidgetProviderInfo
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.room.repository.CategoryRepository
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.PhiShortcutRepository
import com.welrovan.hype.data.room.repository.ShortcutRepository
import com.welrovan.hype.data.room.repository.StackedWidgetRepository
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// 核心集合器类（负责状态聚合）
private class StackedItemsCollector(
    private val viewModel: HomeElementViewModel
) : FlowCollector<Map<Long, List<StackedWidgetItemEntity>>> {
    /**
     * Each emission replaces the whole stackedItems map rather than merging it. The update call
     * retries its copy if the value changed meanwhile, so collectors writing other fields at the
     * same time do not overwrite each other.
     */
    override suspend fun emit(value: Map<Long, List<StackedWidgetItemEntity>>) {
        viewModel._uiState.update { currentUi ->
            currentUi.copy(stackedItems = value)
        }
    }
}

class HomeElementViewModel(
    private val repository: HomeElementRepository,
    private val folderRepository: FolderRepository,
    private val categoryRepository: CategoryRepository,
    private val stackedWidgetRepository: StackedWidgetRepository,
    private val shortcutRepository: ShortcutRepository,
    private val phiShortcutRepository: PhiShortcutRepository,
    private val widgetHostManager: WidgetHostManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing key falls back to 0L, and that value is passed as is to getElementsByPage.
     */
    val pageId: Long = savedStateHandle.get<Long>("pageId") ?: 0L

    /**
     * Kept internal so the collector classes can write to it, and they always do so through
     * update.
     */
    internal val _uiState = MutableStateFlow(HomeElementUiState())

    /**
     * Kept so loadElements can stop the running collection before it starts a new one; otherwise
     * two collections of the page would feed the state at once.
     */
    private var elementsJob: Job? = null
    private var legacyShortcutsJob: Job? = null
    /**
     * Falls back to an empty string and is used as the screen type when loading legacy shortcuts.
     */
    private val pageSceneName: String = savedStateHandle.get<String>("pageSceneName") ?: ""

    private fun loadAvailableWidgetsAsync() {
        viewModelScope.launch(Dispatchers.IO) {
            // 1. 标记控件加载中
            _uiState.update { it.copy(isLoadingWidgets = true) }
            // The loading flag is set to false on both the success path and the failure path, so a
            // failure never leaves the indicator on.
            try {
                // 2. 执行系统操作：拉取并排序所有可用 Widget
                val widgets = widgetHostManager.getInstalledProviders()
                    .sortedWith(ProviderSortComparator(this@HomeElementViewModel))

                // 3. 将加载好的数据同步，并把 isLoading 标志恢复为 false
                _uiState.update {
                    it.copy(
                        availableWidgets = widgets,
                        isLoadingWidgets = false
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure, availableWidgets keeps whatever list it held before.
                _uiState.update { it.copy(isLoadingWidgets = false) }
            }
        }
    }

    // 协程集合器：拉取分类应用数据
    private fun loadCategoryApps() {
        viewModelScope.launch(Dispatchers.IO) {
            val flow = categoryRepository.getAllCategoryAppsGrouped()
            flow.collect(CategoryAppsCollector(this@HomeElementViewModel))
        }
    }


    /**
     * Load elements of the current page（协程集合器实现）
     */
    private fun loadElements() {
        // Cancelling first makes sure only one flow for the page writes elements at a time.
        elementsJob?.cancel()
        elementsJob = viewModelScope.launch(Dispatchers.IO) {
            val flow = repository.getElementsByPage(pageId)
            flow.collect(ElementsCollector(this@HomeElementViewModel))
        }
    }

    /**
     * Load all folders and folder apps（协程集合器实现）
     */
    private fun loadFoldersAndApps() {
        // 加载所有文件夹
        viewModelScope.launch(Dispatchers.IO) {
            val foldersFlow = folderRepository.getAllFolders()
            foldersFlow.collect(FoldersCollector(this@HomeElementViewModel))
        }

        // 加载所有文件夹应用（跨文件夹）
        viewModelScope.launch(Dispatchers.IO) {
            val appsFlow = folderRepository.getAllFolderAppsGrouped()
            appsFlow.collect(FolderAppsCollector(this@HomeElementViewModel))
        }
    }

    private fun loadLegacyShortcuts() {
        legacyShortcutsJob?.cancel()
        // The scene name is read once, before launch, and the new collection replaces the
        // cancelled one.
        val screenType = pageSceneName
        legacyShortcutsJob = viewModelScope.launch(Dispatchers.IO) {
            val flow = shortcutRepository.getByScreen(screenType)
            flow.collect(LegacyShortcutsCollector(this@HomeElementViewModel))
        }
    }

    private fun loadShortcuts() {
        viewModelScope.launch(Dispatchers.IO) {
            val flow = phiShortcutRepository.getAll()
            flow.collect(ShortcutsCollector(this@HomeElementViewModel))
        }
    }

    /**
     * Load stacked widgets data（协程集合器实现）
     */
    private fun loadStackedWidgets() {
        // 加载所有堆叠
        viewModelScope.launch(Dispatchers.IO) {
            // Stacks and their items are collected in two separate coroutines, so for a moment the
            // state can hold stacks whose items have not arrived yet, or the other way round.
            val stacksFlow = stackedWidgetRepository.getAllStacks()
            stacksFlow.collect(StackedWidgetsCollector(this@HomeElementViewModel))
        }

        // 加载所有堆叠项目
        viewModelScope.launch(Dispatchers.IO) {
            val itemsFlow = stackedWidgetRepository.getAllItemsGrouped()
            // Items arrive grouped by stack id, and StackedItemsCollector stores that map directly
            // as stackedItems.
            itemsFlow.collect(StackedItemsCollector(this@HomeElementViewModel))
        }
    }

}

/*
 * Backs one home page's widget list by collecting the page's elements from the repository, keeping
 * only widget rows, and publishing them as sorted list items in uiState, alongside settings read
 * from three settings repositories. Adding a widget runs in order: tryShowWidgetPicker checks the
 * limit and opens the picker, which loads the installed providers; the caller gets an id from
 * allocateAppWidgetId; addWidget then stores a new element or releases the id. Users who are not
 * pro can hold fewer than five widgets. Size changes, reordering and deletion write to the
 * repository, and the list refreshes through the same collection.
 */
package com.welrovan.hype.presentation.home.pages

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetProviderInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.local.repository.settings.SystemSettingsRepository
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * pageId ties every query, insert and the stored sceneName to this single page.
 */
class WidgetListViewModel(
    val pageId: Long,
    private val pageSceneName: String,
    private val repository: HomeElementRepository,
    private val widgetHostManager: WidgetHostManager,
    focusRepo: FocusSettingsRepository,
    systemRepo: SystemSettingsRepository,
    homeRepo: HomeSettingsRepository
) : ViewModel() {

    // 订阅 FocusMode 配置
    val focusMode: StateFlow<Boolean> = focusRepo.settings
        .map { it.focusMode }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Each settings flow holds its default value until the repository emits, and keeps its
     * upstream running for five seconds after the last collector leaves.
     */
    val focusWallpaperOpacity: StateFlow<Float> = focusRepo.settings
        .map { it.focusWallpaperOpacity }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1f)

    val hideStatusBar: StateFlow<Boolean> = systemRepo.settings
        .map { it.hideStatusBar }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val widgetCornerRadius: StateFlow<Int> = homeRepo.settings
        .map { it.widgetCornerRadius }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 16)

    private val _uiState = MutableStateFlow(WidgetListUiState())
    val uiState: StateFlow<WidgetListUiState> = _uiState.asStateFlow()

    init {
        // 1. 获取会员状态
        _uiState.update { it.copy(isProUser = Prefs.proUser) }
        
        // 2. 异步监听 Widget 数据，不阻塞主线程
        viewModelScope.launch(Dispatchers.IO) {
            // Collects for the ViewModel's lifetime; each emission replaces the whole widgets
            // list, so the list always reflects the database rather than local edits.
            repository.getElementsByPage(pageId)
                .collect { entities ->
                    val widgetList = entities
                        .filter { it.elementType == "widget" && it.appWidgetId != null }
                        .map { it.toListItem() }
                        .sortedBy { it.displayOrder }

                    _uiState.update { it.copy(widgets = widgetList) }
                }
        }
    }

    /**
     * The loading flag is raised before the query; on failure it is lowered and availableWidgets
     * keeps its previous value.
     */
    private fun loadAvailableWidgetsAsync() {
        viewModelScope.launch(Dispatchers.IO) {
            _uiState.update { it.copy(isLoadingWidgets = true) }
            try {
                val providers = widgetHostManager.getInstalledProviders()
                _uiState.update { it.copy(isLoadingWidgets = false, availableWidgets = providers) }
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.update { it.copy(isLoadingWidgets = false) }
            }
        }
    }

    private fun HomeElementEntity.toListItem(): WidgetListItem {
        val info = appWidgetId?.let { widgetHostManager.getAppWidgetInfo(it) }
        // 获取最大尺寸，取不到时不限制
        val (maxW, maxH) = info?.let { widgetHostManager.getMaxResizeDimensions(it) } ?: (Int.MAX_VALUE to Int.MAX_VALUE)

        return WidgetListItem(
            id = id,
            appWidgetId = appWidgetId ?: 0,
            label = label,
            width = width,
            height = height,
            minWidth = minWidth,
            minHeight = minHeight,
            maxWidth = maxW,
            maxHeight = maxH,
            displayOrder = zIndex
        )
    }

    /**
     * 添加 Widget（数据库操作）
     */
    fun addWidget(appWidgetId: Int, providerInfo: AppWidgetProviderInfo) {
        // The caller has already allocated this id, so it is released here before the upgrade
        // dialog opens.
        if (!canAddWidget()) {
            deallocateAppWidgetId(appWidgetId)
            showProUpgradeDialog(true)
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The new widget goes above every other element on the page: if the page's highest
                // zIndex is 3, it gets 4.
                val maxZIndex = repository.getMaxZIndexByPage(pageId)
                // 获取最小尺寸，用于数据库存储
                val (minW, minH) = widgetHostManager.getMinResizeDimensions(providerInfo)

                // 默认宽高：至少为 200
                val defaultWidth = maxOf(providerInfo.minWidth, 200).toFloat()
                // A provider minimum of 110 gives a default of 200, and a minimum of 250 gives
                // 250.
                val defaultHeight = maxOf(providerInfo.minHeight, 200).toFloat()

                val label = widgetHostManager.loadProviderLabel(providerInfo)

                val entity = HomeElementEntity(
                    elementType = "widget",
                    appWidgetId = appWidgetId,
                    packageName = providerInfo.provider.packageName,
                    providerClassName = providerInfo.provider.className,
                    label = label,
                    positionX = 0f,
                    positionY = 0f,
                    width = defaultWidth,
                    height = defaultHeight,
                    zIndex = maxZIndex + 1,
                    minWidth = minW,
                    minHeight = minH,
                    sceneName = pageSceneName,
                    pageId = pageId
                )
                repository.insertElement(entity)

                // The picker closes on success and on failure alike.
                withContext(Dispatchers.Main) {
                    _uiState.update { it.copy(showWidgetPicker = false) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Releases the id so a failed insert does not leave it allocated with no stored
                // element.
                widgetHostManager.deleteAppWidgetId(appWidgetId)
                withContext(Dispatchers.Main) {
                    _uiState.update { it.copy(showWidgetPicker = false) }
                }
            }
        }
    }

    /**
     * 申请 AppWidgetId
     */
    fun allocateAppWidgetId(): Int {
        return widgetHostManager.allocateAppWidgetId()
    }

    /**
     * 取消申请（在 IO 线程执行）
     */
    fun deallocateAppWidgetId(appWidgetId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            widgetHostManager.deleteAppWidgetId(appWidgetId)
        }
    }

    fun getAppWidgetHost(): AppWidgetHost {
        return widgetHostManager.appWidgetHost
    }

    fun canAddWidget(): Boolean {
        if (Prefs.proUser) return true
        // Counts the list as the repository last emitted it; Prefs is read directly here, not the
        // cached isProUser.
        return _uiState.value.widgets.size < 5
    }

    fun tryShowWidgetPicker(): Boolean {
        if (canAddWidget()) {
            showWidgetPicker(true)
            return true
        } else {
            showProUpgradeDialog(true)
            return false
        }
    }

    fun deleteWidget(widget: WidgetListItem) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // If releasing the id throws, deleteById is skipped; the id is removed from the
                // editing set either way.
                widgetHostManager.deleteAppWidgetId(widget.appWidgetId)
                repository.deleteById(widget.id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            withContext(Dispatchers.Main) {
                // 确保从编辑集合中也移除
                _uiState.update { it.copy(editingWidgetIds = it.editingWidgetIds - widget.id) }
            }
        }
    }

    fun setEditingWidget(widgetId: Int?) {
        _uiState.update {
            val current = it.editingWidgetIds
            // A null id clears every edit selection; any other id toggles its own membership.
            val newSet = when {
                widgetId == null -> emptySet()
                current.contains(widgetId) -> current - widgetId
                else -> current + widgetId
            }
            it.copy(editingWidgetIds = newSet)
        }
    }

    fun toggleGlobalEditMode() {
        _uiState.update {
            // Acts as a switch: if even one widget is in edit mode, the call clears them all
            // rather than selecting all.
            if (it.editingWidgetIds.isEmpty()) {
                val allIds = it.widgets.map { w -> w.id }.toSet()
                it.copy(editingWidgetIds = allIds)
            } else {
                it.copy(editingWidgetIds = emptySet())
            }
        }
    }

    fun updateWidgetSize(widgetId: Int, newWidth: Float, newHeight: Float) {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the current state, so an id not in the list is ignored without writing
            // anything.
            val widget = _uiState.value.widgets.find { it.id == widgetId } ?: return@launch

            // 先按最小值、再按最大值限制
            val clampedWidth = newWidth.coerceAtLeast(widget.minWidth.toFloat()).coerceAtMost(widget.maxWidth.toFloat())
            // With min 100 and max 400, a request of 50 becomes 100 and 500 becomes 400; if min
            // exceeds max, the max wins because it is applied last.
            val clampedHeight = newHeight.coerceAtLeast(widget.minHeight.toFloat()).coerceAtMost(widget.maxHeight.toFloat())

            repository.updateSize(widgetId, clampedWidth, clampedHeight)
        }
    }

    fun saveWidgetOrder(widgets: List<WidgetListItem>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The list position becomes the new order, and only changed rows are written: [A(0),
            // C(2), B(1)] updates C to 1 and B to 2.
            widgets.forEachIndexed { index, widget ->
                if (widget.displayOrder != index) {
                    repository.updateZIndex(widget.id, index)
                }
            }
        }
    }

    fun showWidgetPicker(show: Boolean) {
        _uiState.update { it.copy(showWidgetPicker = show) }
        // Hiding the picker leaves availableWidgets in place; each opening reloads them.
        if (show) {
            loadAvailableWidgetsAsync()
        }
    }

    fun showProUpgradeDialog(show: Boolean) {
        _uiState.update { it.copy(showProUpgradeDialog = show) }
    }

    fun refreshProUserStatus() {
        // isProUser is read once in init, so this re-reads it after the stored status changes.
        _uiState.update { it.copy(isProUser = Prefs.proUser) }
    }
}

/*
 * Exposes the active scene's pages, the list of Spaces and per-page element previews as
 * StateFlows, and turns user actions into repository writes on the IO dispatcher. The scene name
 * from settings drives the page list through flatMapLatest, so a scene switch swaps the observed
 * page query. Dialog flags and the page awaiting deletion live in one MutableStateFlow the UI
 * reads. Deleting takes requestDeletePage followed by confirmDeletePage, and adding is gated by
 * checkAddPageAllowed before addPage runs. Previews are built by looking up each element's linked
 * record according to its element type.
 */
package com.welrovan.hype.presentation.home.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.SettingsRepository
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.PageEntity
import com.welrovan.hype.data.room.model.SpaceEntity
import com.welrovan.hype.data.room.repository.AppGroupRepository
import com.welrovan.hype.data.room.repository.CategoryRepository
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.PageRepository
import com.welrovan.hype.data.room.repository.PhiShortcutRepository
import com.welrovan.hype.data.room.repository.ShortcutRepository
import com.welrovan.hype.data.room.repository.SpaceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Backs the Pages customization screen: page list management — move,
 * rename, enable/disable, add, delete custom.
 */
class PagesViewModel(
    val pageRepository: PageRepository,
    private val settingsRepository: SettingsRepository,
    private val homeElementRepository: HomeElementRepository,
    private val phiShortcutRepository: PhiShortcutRepository,
    private val shortcutRepository: ShortcutRepository,
    private val folderRepository: FolderRepository,
    private val appGroupRepository: AppGroupRepository,
    private val categoryRepository: CategoryRepository,
    private val spaceRepository: SpaceRepository,
) : ViewModel() {

    /**
     * distinctUntilChanged stops unrelated settings updates from re-emitting the same scene, which
     * would otherwise restart the flatMapLatest page query. The value is "Default" until settings
     * first emit.
     */
    val currentScene: StateFlow<String> = settingsRepository.allSettings
        .map { it.currentScene }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, "Default")

    /** All Spaces. */
    val spaces: StateFlow<List<SpaceEntity>> = spaceRepository.spaces
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Pages of the active scene (observes scene switches). */
    val pages: StateFlow<List<PageEntity>> = currentScene
        .flatMapLatest { pageRepository.getPagesByScene(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Keyed by page id and never pruned while the view model lives, so repeated calls for one page
     * share a single flow instead of opening a new query each time.
     */
    private val pagePreviewFlows = mutableMapOf<Long, StateFlow<List<ElementPreview>>>()

    /** Cached per-page preview flows. */
    fun previewsForPage(pageId: Long): StateFlow<List<ElementPreview>> {
        // With WhileSubscribed(5000), the upstream query stops 5 seconds after the last collector
        // leaves. The cached StateFlow keeps its last list and restarts the query on the next
        // subscriber.
        return pagePreviewFlows.getOrPut(pageId) {
            homeElementRepository.getElementsByPage(pageId)
                .map { elements -> elements.map { resolvePreview(it) } }
                .flowOn(Dispatchers.IO)
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
        }
    }

    /**
     * Resolves an element's identity into a visual preview (icon packages with their
     * user serials, or an icon path). Folders and app groups show at most 4 apps.
     */
    private suspend fun resolvePreview(element: HomeElementEntity): ElementPreview = when (element.elementType) {
        "phi_shortcut" -> {
            // A shortcut with a blank package name is treated as absent, so the preview gets an
            // empty icon list.
            val shortcut = phiShortcutRepository.getByHomeElementIdSync(element.id)
                ?.takeIf { it.packageName.isNotBlank() }
            ElementPreview(element, shortcut?.let { listOf(it.packageName to it.userSerial) } ?: emptyList())
        }
        "legacy_shortcut" -> {
            // Here the package name may be null. iconPath is still passed so the preview can show
            // a stored icon when no package is known.
            val shortcut = shortcutRepository.getByHomeElementIdSync(element.id)
            ElementPreview(
                element,
                shortcut?.let { s -> s.packageName?.let { listOf(it to s.userSerial) } } ?: emptyList(),
                shortcut?.iconPath,
            )
        }
        "folder" -> {
            val folder = folderRepository.getFolderByHomeElementIdSync(element.id)
            if (folder == null) {
                ElementPreview(element, emptyList())
            } else {
                // The category branch needs both the flag and a non-null categoryName. Otherwise
                // it reads the folder's own apps. first() takes one snapshot, so the preview
                // changes only when the page's element list re-emits, not when folder contents
                // change.
                val items = if (folder.isCategoryFolder && folder.categoryName != null) {
                    categoryRepository.getAppsInCategory(folder.categoryName).first()
                } else {
                    folderRepository.getAppsInFolder(folder.id).first()
                }
                // Caps the preview at four icons. For example, a folder of 7 apps yields its first
                // 4 package/serial pairs.
                ElementPreview(element, items.take(4).map { it.packageName to it.userSerial })
            }
        }
        "app_group" -> {
            val group = appGroupRepository.getGroupByHomeElementIdSync(element.id)
            // A missing group, or a group with no items, yields an empty preview.
            val items = group?.let { appGroupRepository.getGroupItemsSync(it.id) } ?: emptyList()
            ElementPreview(element, items.take(4).map { it.packageName to it.userSerial })
        }
        else -> ElementPreview(element)
    }

    private val _uiState = MutableStateFlow(PagesUiState())
    val uiState: StateFlow<PagesUiState> = _uiState.asStateFlow()

    /**
     * Whether a new page may be added. Free users are capped at 2 custom pages;
     * beyond that the upgrade dialog is shown instead.
     */
    fun checkAddPageAllowed(): Boolean {
        // Counts non-builtin pages in the current snapshot. A free user with 2 custom pages gets 2
        // >= 2, so the upgrade dialog flag is set and false is returned. Pro users always pass.
        val customCount = pages.value.count { !it.isBuiltin }
        if (!Prefs.proUser && customCount >= 2) {
            _uiState.update { it.copy(showProUpgradeDialog = true) }
            return false
        }
        return true
    }

    /** Opens the add-page type picker dialog when Pro allowance permits. */
    fun tryShowAddPageDialog(): Boolean {
        if (!checkAddPageAllowed()) return false
        _uiState.update { it.copy(showAddPageDialog = true) }
        return true
    }

    fun dismissAddPageDialog() {
        _uiState.update { it.copy(showAddPageDialog = false) }
    }

    fun showProUpgradeDialog(show: Boolean) {
        _uiState.update { it.copy(showProUpgradeDialog = show) }
    }

    /** Adds a new page of [type] with [name] to the current scene. */
    fun addPage(type: String, name: String) {
        // Blank or whitespace names fall back by type. For example, "  " with type "widget_list"
        // becomes "Widgets", and with any other type it becomes "Page".
        val finalName = name.trim().ifBlank {
            if (type == "widget_list") "Widgets" else "Page"
        }
        // The insert runs in the background while the dialog is closed right away, without waiting
        // for the write to finish.
        viewModelScope.launch(Dispatchers.IO) {
            pageRepository.addPage(currentScene.value, type, finalName)
        }
        _uiState.update { it.copy(showAddPageDialog = false) }
    }

    /** Called after a Space is created in Settings - adds it and seeds its pages. */
    fun onSceneCreated(sceneName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both calls run in order in one coroutine, so the Space row exists before its pages
            // are seeded.
            spaceRepository.addSpace(sceneName)
            pageRepository.ensureSceneSeeded(sceneName)
        }
    }

    /** Called after a Space is deleted in Settings - removes it and its pages. */
    fun onSceneDeleted(sceneName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            spaceRepository.deleteSpace(sceneName)
            pageRepository.deleteScenePages(sceneName)
        }
    }

    fun toggleEnabled(page: PageEntity) {
        // The new value is the inverse of enabled in the passed snapshot, not a fresh read from
        // the database.
        if (page.isHome) return // Home can't be disabled
        viewModelScope.launch(Dispatchers.IO) {
            pageRepository.setEnabled(page.id, !page.enabled)
        }
    }

    fun rename(page: PageEntity, name: String) {
        // Blank names are ignored; other names are stored trimmed.
        if (name.isBlank()) return
        viewModelScope.launch(Dispatchers.IO) { pageRepository.rename(page.id, name.trim()) }
    }

    fun reorder(newOrder: List<PageEntity>) {
        // The whole new list is handed to the repository, which decides how positions are stored.
        viewModelScope.launch(Dispatchers.IO) { pageRepository.reorder(newOrder) }
    }

    fun requestDeletePage(page: PageEntity) {
        // Builtin pages are never queued, so confirmDeletePage cannot delete one through this
        // path.
        if (!page.isBuiltin) _uiState.update { it.copy(pendingDeletePage = page) }
    }

    fun dismissDeletePage() {
        _uiState.update { it.copy(pendingDeletePage = null) }
    }

    /** Confirms deletion of the pending custom page. */
    fun confirmDeletePage() {
        // The pending page is cleared before the delete launches. The dialog closes at once, and a
        // second confirm finds null and returns early.
        val page = _uiState.value.pendingDeletePage ?: return
        _uiState.update { it.copy(pendingDeletePage = null) }
        viewModelScope.launch(Dispatchers.IO) { pageRepository.deletePage(page) }
    }
}

/*
 * Manages one home-screen page's elements. It picks the page from saved preferences, keeps a live
 * copy of that page's elements in _uiState, and adds folders, legacy shortcuts and phi shortcuts
 * to it. Each folder or phi shortcut add first inserts a HomeElementEntity, then uses the returned
 * row id to link its own record, so the element insert must come first. Shortcut adds find a free
 * grid slot on the calling thread from the current element snapshot. They then write on
 * Dispatchers.IO and report back through a callback on Dispatchers.Main.
 */
package com.welrovan.hype.presentation.home

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.room.AppDatabase
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.PhiShortcutRepository
import com.welrovan.hype.data.room.repository.ShortcutRepository
import com.welrovan.hype.presentation.home.components.GridConfig
import com.welrovan.hype.presentation.home.placement.calculateShortcutPlacements
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class HomeElementViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * Passed as the id of every new element; the id actually used afterwards is the value
         * insertElement returns.
         */
        private const val IGNORED_ID = 0
        /**
         * Each shortcut add asks calculateShortcutPlacements for this many slots and uses only the
         * first one returned.
         */
        private const val DEFAULT_SHORTCUT_LIMIT = 1
    }

    private val db = AppDatabase.getInstance(application)

    /**
     * Falls back to SCENE_ELEMENTS both when the key is absent and when the stored value reads
     * back as null.
     */
    private val pageSceneName =
        application
            .getSharedPreferences(PREFS_LAUNCHER_HOME, Context.MODE_PRIVATE)
            .getString(PREF_POS_PAGE_SCENE_NAME, SCENE_ELEMENTS) ?: SCENE_ELEMENTS
    /**
     * Takes the text after the last underscore as the page number, so a scene named "elements_3"
     * gives 3. With no underscore the whole name is parsed, and any non-numeric result gives page
     * 0.
     */
    val pageId = pageSceneName.substringAfterLast("_").toLongOrNull() ?: 0L
    private val repository = HomeElementRepository(db.homeElementDao(), pageSceneName, pageId)
    private val phiShortcutRepository = PhiShortcutRepository(db.phiShortcutDao())
    /**
     * Gets the element repository and the same scene and page, so folder writes target the page
     * this view model shows.
     */
    private val folderRepository =
        FolderRepository(
            db.folderDao(),
            repository,
            pageSceneName,
            pageId
        )
    private val shortcutRepository = ShortcutRepository(db.legacyShortcutDao())
    /**
     * Written by the collector in init and by the phi shortcut add; read as a snapshot whenever
     * placements are computed.
     */
    private val _uiState = MutableStateFlow(HomeElementUiState())

    init {
        // Placement reads the page's elements from the state, so they are kept current here.
        viewModelScope.launch(Dispatchers.IO) {
            repository.getElementsByPage(pageId).collect { elements -> _uiState.update { it.copy(elements = elements) } }
        }
    }

    /**
     * Only flips the flag; a failed legacy shortcut placement also calls this to close the picker.
     */
    fun showWidgetPicker(show: Boolean) {
        _uiState.update { it.copy(showWidgetPicker = show) }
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
            // One above the current highest z index, so the new folder draws over every existing
            // element.
            val z = repository.getMaxZIndex() + 1
            val element =
                HomeElementEntity(
                    IGNORED_ID,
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

            // Narrowed to Int because FolderEntity.elementId and getElementById both take an Int
            // element id.
            val elementId = newId.toInt()

            folderRepository
                .createFolder(
                    FolderEntity(
                        elementId = elementId,
                        label = folderName,
                        category = folderType,
                        customCategory = categoryName,
                        isCustom = isCustom
                    )
                )

            // Re-reads the saved row so the callback gets what was stored; if that lookup returns
            // null, the in-memory entity with the new id is used instead.
            val createdElement = repository.getElementById(elementId) ?: element.copy(id = elementId)
            // The callback runs on the main thread, only after both the element row and the folder
            // row are written.
            withContext(Dispatchers.Main) { onCreated(createdElement) }
        }
    }

    fun addLegacyShortcutFromResult(
        resultData: Intent,
        gridConfig: GridConfig,
        screenWidthPx: Float,
        screenHeightPx: Float,
        onResult: (Boolean) -> Unit
    ) {
        // Taken on the calling thread before any write, so it holds only what the init collector
        // has delivered so far.
        val currentElements =
            _uiState.value
                .elements
        val pageScene = pageSceneName
        val placements =
            calculateShortcutPlacements(
                count = DEFAULT_SHORTCUT_LIMIT,
                existingElements = currentElements,
                gridConfig = gridConfig,
                screenWidth = screenWidthPx,
                screenHeight = screenHeightPx,
                pageSceneName = pageScene,
            )

        val placement = placements.firstOrNull()
        // No free slot: the widget picker is closed and the caller gets false without any database
        // write.
        if (placement == null) {
            showWidgetPicker(show = false)
            onResult(false)
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val shortcut =
                shortcutRepository.addFromResult(
                    resultData = resultData,
                    sceneName = pageScene,
                    pageId = pageId,
                    x = placement.positionX,
                    y = placement.positionY,
                    width = placement.width,
                    height = placement.height,
                )

            // Success means addFromResult returned a shortcut; a null result reports false.
            withContext(Dispatchers.Main) { onResult(shortcut != null) }
        }
    }

    fun addPhiShortcutWithPlacement(
        shortcut: PhiShortcutEntity,
        gridConfig: GridConfig,
        screenWidthPx: Float,
        screenHeightPx: Float,
        onResult: (Boolean) -> Unit
    ) {
        val currentElements = _uiState.value.elements
        val pageScene = pageSceneName
        val placement =
            calculateShortcutPlacements(
                count = DEFAULT_SHORTCUT_LIMIT,
                existingElements = currentElements,
                gridConfig = gridConfig,
                screenWidth = screenWidthPx,
                screenHeight = screenHeightPx,
                pageSceneName = pageScene,
            )
                .firstOrNull()

        // Unlike the legacy path, a missing slot leaves the widget picker flag unchanged.
        if (placement == null) {
            onResult(false)
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Same stacking rule as folders: the new shortcut goes one z level above everything on
            // the page.
            val z = repository.getMaxZIndex() + 1
            val element =
                HomeElementEntity(
                    IGNORED_ID,
                    "phi_shortcut",
                    null,
                    null,
                    null,
                    null,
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
            val toSave = shortcut.copy(0L, elementId = id)
            phiShortcutRepository.insert(toSave)

            // Runs only after both the element and the phi shortcut rows are saved, adding the new
            // element id to multiAppAnimatingElementIds.
            _uiState.update {
                it.copy(multiAppAnimatingElementIds = it.multiAppAnimatingElementIds + id)
            }

            // Reaching this point always reports true; unlike the legacy path there is no null
            // result to check.
            withContext(Dispatchers.Main) { onResult(true) }
        }
    }

}

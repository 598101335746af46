/*
 * Keeps home-screen UI state in one MutableStateFlow and changes it through copy-based updates,
 * while saving shortcuts, folders, icons and focus mode runs in viewModelScope, mostly on the IO
 * dispatcher. Sheet and picker toggles set their flag at once. Opening the add sheet, element
 * picker or widget picker also starts background loads, and their results arrive after the flag
 * has changed. Edit mode and selection are linked: entering or leaving edit mode clears the
 * selected element, and hiding the view while editing turns edit mode off.
 */
package com.welrovan.hype.presentation.home

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.data.room.model.ShortcutEntity
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.PhiShortcutRepository
import com.welrovan.hype.data.room.repository.ShortcutRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This excerpt shows one part of HomeElementViewModel: the methods that save home elements,
// shortcuts and folders, set shortcut icons, and change the visibility of its sheets and pickers.
// Members used here but declared elsewhere in the class:
//   private fun loadAvailableLegacyShortcutsAsync()
//   private fun loadAvailableWidgetsAsync()
//   suspend fun updateAvailableElements()
@HiltViewModel
class HomeElementViewModel @Inject constructor(
    private val repository: HomeElementRepository,
    private val phiShortcutRepository: PhiShortcutRepository,
    private val folderRepository: FolderRepository,
    private val shortcutRepository: ShortcutRepository,
    private val focusSettingsRepository: FocusSettingsRepository
) : ViewModel() {

    /**
     * Every mutation below goes through update, which applies the copy atomically, so concurrent
     * callers do not lose each other's field changes.
     */
    private val _uiState = MutableStateFlow(HomeElementUiState())

    /**
     * Example: setEditMode(true, true) gives isEditMode=true and gridState=true, while
     * setEditMode(false, true) still gives gridState=false. selectedElementId is cleared in both
     * cases.
     */
    fun setEditMode(enabled: Boolean, initialGridState: Boolean = false) {
        _uiState.update { 
            it.copy(
                isEditMode = enabled,
                selectedElementId = null,
                gridState = if (enabled) initialGridState else false // Clear gridState when exiting edit mode
            )
        }
    }

    fun setVisible(visible: Boolean) {
        _uiState.update { it.copy(isVisible = visible) }
        // Reads value after the update, so the check sees the new isVisible. Hiding the view while
        // editing also leaves edit mode and drops the selection.
        if (!visible && _uiState.value.isEditMode) {
            setEditMode(false)
        }
    }

    fun setFocusMode(enabled: Boolean) {
        // Fire-and-forget: nothing is returned and _uiState is not touched, so a focus-mode change
        // only shows up through whatever reads the repository.
        viewModelScope.launch {
            focusSettingsRepository.setFocusMode(enabled)
        }
    }

    fun setLegacyShortcutIconFromIconPack(entity: ShortcutEntity, iconPackPackage: String, drawableName: String) {
        // The icon is stored through the repository on IO, and _uiState is not updated here.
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
        // The refresh is launched but not awaited, so the sheet flag becomes true before the
        // available elements have been reloaded.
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
     * Runs the supplied check on the IO dispatcher and returns its result, so callers must be
     * inside a coroutine.
     */
    suspend fun shouldShowLegacyDefaultsDialog(isUpdatedInstall: () -> Boolean): Boolean =
        withContext(Dispatchers.IO) {
            isUpdatedInstall()
        }

    fun showWidgetPicker(show: Boolean) {
        // Opening from here always clears changingElementId, while showWidgetPickerForChange sets
        // it to the chosen element instead.
        _uiState.update { it.copy(
            showWidgetPicker = show,
            changingElementId = null as Int?
        ) }
        if (show) {
            loadAvailableWidgetsAsync()
            loadAvailableLegacyShortcutsAsync()
        }
    }

    fun showWidgetPickerForChange(elementId: Int) {
        _uiState.update { it.copy(showWidgetPicker = true, changingElementId = elementId as Int?) }
        loadAvailableWidgetsAsync()
        loadAvailableLegacyShortcutsAsync()
    }

    fun selectElement(elementId: Int?) {
        _uiState.update { it.copy(selectedElementId = elementId) }
    }

    fun saveFolderDraft(element: HomeElementEntity, folder: FolderEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // The folder is saved first, then the element's label is set to the folder name. Both
            // steps run in order within one coroutine.
            folderRepository.updateFolder(folder)
            repository.updateElement(element.copy(label = folder.name))
        }
    }

    fun savePhiShortcut(entity: PhiShortcutEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            // An id of 0L goes to insert, and any other id goes to update.
            if (entity.id == 0L) {
                phiShortcutRepository.insert(entity)
            } else {
                phiShortcutRepository.update(entity)
            }
        }
    }
}

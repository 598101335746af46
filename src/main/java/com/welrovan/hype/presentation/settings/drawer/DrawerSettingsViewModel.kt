/*
 * Connects a drawer settings screen to DrawerSettingsRepository: it reads settings from the
 * repository's flow and writes each change back through the repository. The repository's settings
 * flow is held as a StateFlow so the screen always has a current DrawerSettingsData to render,
 * starting from the class defaults. Every public method launches a coroutine in viewModelScope and
 * returns at once. A change reaches uiState only when the repository's flow emits the new data.
 */
package com.welrovan.hype.presentation.settings.drawer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The repository is the only source of settings and the only place they are written; this class
 * keeps no other state.
 */
class DrawerSettingsViewModel(
    private val repo: DrawerSettingsRepository
): ViewModel() {
    /**
     * Eagerly starts collecting when the ViewModel is built and keeps collecting until
     * viewModelScope is cancelled, so uiState.value stays current even with no UI subscriber;
     * before the first emission it holds a default DrawerSettingsData().
     */
    val uiState: StateFlow<DrawerSettingsData> = repo.settings.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = DrawerSettingsData()
    )

    /**
     * Each setter hands its argument to the repository unchanged, with no range or format check
     * here. The launched write is cancelled if the ViewModel is cleared first.
     */
    fun setCategoriesEnabled(enabled: Boolean) {
        viewModelScope.launch {
            repo.setCategoriesEnabled(enabled)
        }
    }

    fun setCategoryChipSize(value: Int) {
        viewModelScope.launch {
            repo.setCategoryChipSize(value)
        }
    }

    fun setCategoryChipSpacing(value: Int) {
        viewModelScope.launch {
            repo.setCategoryChipSpacing(value)
        }
    }

    fun setDrawer2ChipsPosition(position: String) {
        viewModelScope.launch {
            repo.setDrawer2ChipsPosition(position)
        }
    }

    fun setDrawer2SearchBarBottom(bottom: Boolean) {
        viewModelScope.launch {
            repo.setDrawer2SearchBarBottom(bottom)
        }
    }

    fun setDrawer2SearchBarMode(mode: String) {
        viewModelScope.launch {
            repo.setDrawer2SearchBarMode(mode)
        }
    }

    fun setDrawerAppOrder(order: String) {
        viewModelScope.launch {
            repo.setDrawerAppOrder(order)
        }
    }

    fun setDrawerBackground(value: Double) {
        viewModelScope.launch {
            repo.setDrawerBackground(value)
        }
    }

    fun setDrawerEnabled(enabled: Boolean) {
        viewModelScope.launch {
            repo.setDrawerEnabled(enabled)
        }
    }

    fun setDrawerHeightFraction(value: Float) {
        viewModelScope.launch {
            repo.setDrawerHeightFraction(value)
        }
    }

    fun setDrawerStyle(value: String) {
        viewModelScope.launch {
            repo.setDrawerStyle(value)
        }
    }

    fun setIconLabelMaxLines(value: Int) {
        viewModelScope.launch {
            repo.setIconLabelMaxLines(value)
        }
    }

    fun setIconLabelScale(value: Float) {
        viewModelScope.launch {
            repo.setIconLabelScale(value)
        }
    }

    fun setListAlignment(value: Int) {
        viewModelScope.launch {
            repo.setListAlignment(value)
        }
    }

    /**
     * Passes no value; what gets stored is decided entirely inside the repository.
     */
    fun setOpenKeyboard() {
        viewModelScope.launch {
            repo.setOpenKeyboard()
        }
    }

    fun setPagerColumns(value: Int) {
        viewModelScope.launch {
            repo.setPagerColumns(value)
        }
    }

    fun setPagerShowIndicator(enabled: Boolean) {
        viewModelScope.launch {
            repo.setPagerShowIndicator(enabled)
        }
    }

    fun setRowInGrid(value: Int) {
        viewModelScope.launch {
            repo.setRowsInGrid(value)
        }
    }

    fun setScrollBarHeightFraction(value: Float) {
        viewModelScope.launch {
            repo.setScrollBarHeightFraction(value)
        }
    }

    fun setScrollBarType(type: String) {
        viewModelScope.launch {
            repo.setScrollBarType(type)
        }
    }

    fun setScrollPos(pos: String) {
        viewModelScope.launch {
            repo.setScrollPos(pos)
        }
    }

    fun setTileHeight(height: String) {
        viewModelScope.launch {
            repo.setTileHeight(height)
        }
    }

    fun setTileIconBackground(enabled: Boolean) {
        viewModelScope.launch {
            repo.setTileIconBackground(enabled)
        }
    }

    fun setTilesPerRow(value: Int) {
        viewModelScope.launch {
            repo.setTilesPerRow(value)
        }
    }

    /**
     * The toggle methods that send no value leave the inversion to the repository, which flips its
     * own stored flag.
     */
    fun toggleCategoryChipIconOnly() {
        viewModelScope.launch {
            repo.toggleCategoryChipIconOnly()
        }
    }

    fun toggleCloseDrawerOnAppLaunch() {
        viewModelScope.launch {
            repo.toggleCloseDrawerOnAppLaunch()
        }
    }

    fun toggleDrawerDragDropEnabled() {
        viewModelScope.launch {
            repo.toggleDrawerDragDropEnabled()
        }
    }

    fun toggleHideAddCategoryFab() {
        viewModelScope.launch {
            repo.toggleHideAddCategoryFab()
        }
    }

    fun toggleHideAppsInOtherCategoriesFromPersonal() {
        viewModelScope.launch {
            repo.toggleHideAppsInOtherCategoriesFromPersonal()
        }
    }

    fun toggleHidePersonalCategory() {
        viewModelScope.launch {
            repo.toggleHidePersonalCategory()
        }
    }

    fun toggleHideWorkProfile() {
        viewModelScope.launch {
            repo.toggleHideWorkProfile()
        }
    }

    fun toggleIconLabelBackground() {
        viewModelScope.launch {
            repo.toggleIconLabelBackground()
        }
    }

    fun toggleIconLabelInvertedBackground() {
        viewModelScope.launch {
            repo.toggleIconLabelInvertedBackground()
        }
    }

    fun toggleIconLabels() {
        viewModelScope.launch {
            repo.toggleShowIconLabels()
        }
    }

    /**
     * The new value is computed here from the cached state: if uiState.value.reverseLayout is
     * true, false is written. The flag is read when the coroutine starts, so before the first
     * emission the default from DrawerSettingsData() is the value that gets flipped.
     */
    fun toggleLayout() {
        viewModelScope.launch {
            repo.setReverseLayout(!uiState.value.reverseLayout)
        }
    }

    /**
     * Same read-and-negate pattern as toggleLayout: quickSearch false in the cached state leads to
     * setQuickSearch(true).
     */
    fun toggleQuickSearch() {
        viewModelScope.launch {
            repo.setQuickSearch(!uiState.value.quickSearch)
        }
    }

    fun toggleScreenTime() {
        viewModelScope.launch {
            repo.toggleScreenTime()
        }
    }

    fun toggleSearchResultsAtBottom() {
        viewModelScope.launch {
            repo.toggleSearchResultsAtBottom()
        }
    }

    fun toggleShowDrawerMoreButton() {
        viewModelScope.launch {
            repo.toggleShowDrawerMoreButton()
        }
    }

    /**
     * Negates the cached showIcons value and writes it through setShowIcons, like toggleLayout,
     * rather than calling a repository toggle.
     */
    fun toggleShowIcons() {
        viewModelScope.launch {
            repo.setShowIcons(!uiState.value.showIcons)
        }
    }

    fun toggleShowRecentlyInstalled() {
        viewModelScope.launch {
            repo.toggleShowRecentlyInstalled()
        }
    }

    /**
     * This is the last of the toggles that delegate the flip to the repository; like every method
     * here, it returns before the write completes.
     */
    fun toggleSortSearchByFrequency() {
        viewModelScope.launch {
            repo.toggleSortSearchByFrequency()
        }
    }
}

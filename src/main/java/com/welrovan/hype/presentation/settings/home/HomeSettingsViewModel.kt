/*
 * Exposes the home-screen settings held by HomeSettingsRepository as a StateFlow and forwards
 * every UI action to the matching repository call. Each setter or toggle launches a coroutine on
 * viewModelScope and returns at once, so a change shows in uiState only when repo.settings emits
 * again. The ViewModel keeps no copy of the settings beyond that flow. seedInstallTimeIfAbsent is
 * the one method with its own logic: it stores an install time once, on the IO dispatcher.
 */
package com.welrovan.hype.presentation.settings.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HomeSettingsViewModel(
    private val repo: HomeSettingsRepository
) : ViewModel() {

    /**
     * SharingStarted.Eagerly starts collecting as soon as the ViewModel is built. Until
     * repo.settings first emits, readers see the defaults of HomeSettingsData() rather than the
     * stored values.
     */
    val uiState: StateFlow<HomeSettingsData> = repo.settings.stateIn(
        viewModelScope, SharingStarted.Eagerly, HomeSettingsData()
    )

    /**
     * Each of these one-line methods starts its own coroutine in viewModelScope. That scope is
     * cancelled when the ViewModel is cleared, so a write still suspended at that moment may not
     * complete.
     */
    fun toggleHideFolderLabels() { viewModelScope.launch { repo.toggleHideFolderLabels() } }
    fun toggleHideFolderPopupLabels() { viewModelScope.launch { repo.toggleHideFolderPopupLabels() } }
    fun toggleHidePinnedAppLabel() { viewModelScope.launch { repo.toggleHidePinnedAppLabel() } }
    fun toggleHidePinnedAppIcon() { viewModelScope.launch { repo.toggleHidePinnedAppIcon() } }
    fun setWidgetCornerRadius(value: Int) { viewModelScope.launch { repo.setWidgetCornerRadius(value) } }
    fun toggleHidePhiShortcutLabel() { viewModelScope.launch { repo.toggleHidePhiShortcutLabel() } }
    fun toggleFolderUseHomeIconShape() { viewModelScope.launch { repo.toggleFolderUseHomeIconShape() } }
    fun setHomeLabelColor(color: Int) { viewModelScope.launch { repo.setHomeLabelColor(color) } }
    fun resetHomeLabelColor() { viewModelScope.launch { repo.resetHomeLabelColor() } }
    fun toggleNonHomeScreenBg() { viewModelScope.launch { repo.toggleNonHomeScreenBg() } }
    fun setNonHomeScreenBgOpacity(value: Double) { viewModelScope.launch { repo.setNonHomeScreenBgOpacity(value) } }
    fun toggleGrid() { viewModelScope.launch { repo.toggleGrid() } }
    fun toggleGridCornersOnly() { viewModelScope.launch { repo.toggleGridCornersOnly() } }
    fun toggleGridSnap() { viewModelScope.launch { repo.toggleGridSnap() } }
    fun toggleEnableBlurs() { viewModelScope.launch { repo.toggleEnableBlurs() } }
    fun setSearchBarOpacity(value: Float) { viewModelScope.launch { repo.setSearchBarOpacity(value) } }
    fun setAlarmClock(packageName: String) { viewModelScope.launch { repo.setAlarmClock(packageName) } }
    fun setClock(clock: String) { viewModelScope.launch { repo.setClock(clock) } }
    fun setTextColor(color: Int) { viewModelScope.launch { repo.setTextColor(color) } }
    fun setIsThemedClock() { viewModelScope.launch { repo.setIsThemedClock() } }
    fun setSearchBarScale(scale: Float) { viewModelScope.launch { repo.setSearchBarScale(scale) } }
    fun setClockScale(scale: Float) { viewModelScope.launch { repo.setClockScale(scale) } }
    fun togglePinAppInCircle() { viewModelScope.launch { repo.togglePinnedAppsInCircle() } }
    fun setSearchBarCorner(value: Int) { viewModelScope.launch { repo.setSearchBarCorner(value) } }
    fun toggleGlobalSearch() { viewModelScope.launch { repo.toggleGlobalSearch() } }
    fun toggleCleanPhiWidgetsScreen() { viewModelScope.launch { repo.toggleCleanPhiWidgetsScreen() } }
    fun toggleSwipeDownGlobalSearch() { viewModelScope.launch { repo.toggleSwipeDownGlobalSearch() } }
    fun setSearchEngine(engine: String) { viewModelScope.launch { repo.setSearchEngine(engine) } }
    fun setCustomSearchEngineUrl(url: String) { viewModelScope.launch { repo.setCustomSearchEngineUrl(url) } }
    fun setGridRows(value: Int) { viewModelScope.launch { repo.setGridRows(value) } }
    fun setGridColumns(value: Int) { viewModelScope.launch { repo.setGridColumns(value) } }
    fun setGridPadding(top: Int, bottom: Int, start: Int, end: Int) { viewModelScope.launch { repo.setGridPadding(top, bottom, start, end) } }

    fun setWheelVisibleApps(value: Int) { viewModelScope.launch { repo.setWheelVisibleApps(value) } }

    /**
     * Runs on Dispatchers.IO because both the repository read and the PackageManager lookup happen
     * inside the coroutine, off the main thread.
     */
    fun seedInstallTimeIfAbsent(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // A stored value of 0L counts as "not yet set". Any non-zero time already saved is
            // left alone, so repeated calls write at most once.
            if (repo.getInstallTime() == 0L) {
                // Falls back to the current time when the package info can't be read
                val flhInstall = try {
                    // firstInstallTime is in epoch milliseconds, the same unit as the
                    // System.currentTimeMillis() fallback, so the stored value has one unit
                    // whichever branch runs.
                    context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
                } catch (e: Exception) {
                    System.currentTimeMillis()
                }
                repo.setInstallTime(flhInstall)
            }
        }
    }

    /**
     * Sets a single gap; setGridLayout below writes the gaps together with the size and padding.
     */
    fun setGridColumnGap(value: Int) { viewModelScope.launch {repo.setGridColumnGap(value)} }
    fun setGridRowGap(value: Int) { viewModelScope.launch {repo.setGridRowGap(value)} }

    /**
     * Passes all eight grid values in one repository call instead of chaining setGridColumns,
     * setGridRows, setGridPadding and the gap setters. Callers must keep the argument order:
     * columns before rows, and the two gaps last with rowGap ahead of columnGap.
     */
    fun setGridLayout(
        columns: Int,
        rows: Int,
        paddingTop: Int,
        paddingBottom: Int,
        paddingStart: Int,
        paddingEnd: Int,
        rowGap: Int,
        columnGap: Int
    ) { viewModelScope.launch { repo.setGridLayout(columns, rows, paddingTop, paddingBottom, paddingStart, paddingEnd, rowGap, columnGap)
        } }

    fun toggleOnlyIconsHome() { viewModelScope.launch { repo.toggleOnlyIconsHome() } }
}

/*
 * Exposes focus and system settings and the Phi widget data as StateFlows for the UI, and writes
 * edits back through PhiDataStore in viewModelScope. Settings flows run only while collected; Phi
 * data flows start eagerly, so they begin loading when the ViewModel is created. Quick-note saves
 * are debounced, and the other saves are written at once.
 */
package com.welrovan.hype.presentation.phiWidgets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.repository.PhiDataStore
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.local.repository.settings.SystemSettingsRepository
import com.welrovan.hype.presentation.settings.phiWidgets.ControlPanelSection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The settings flows keep their upstream for 5000 ms after the last collector leaves, so a brief
 * unsubscribe such as a configuration change does not restart them.
 */
class PhiViewModel(
    private val phiDataStore: PhiDataStore,
    private val focusRepo: FocusSettingsRepository,
    private val systemRepo: SystemSettingsRepository,
    private val homeRepo: HomeSettingsRepository
) : ViewModel() {

    // ── Focus / system settings ───────────────────────────────────────────────

    val focusMode = focusRepo.settings.map { it.focusMode }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val clearFocusModeNotifications = focusRepo.settings.map { it.clearFocusModeNotifications }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * 1f is reported until the repository first emits.
     */
    val focusWallpaperOpacity = focusRepo.settings.map { it.focusWallpaperOpacity }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1f)

    val hideStatusBar = systemRepo.settings.map { it.hideStatusBar }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // ── Phi data ──────────────────────────────────────────────────────────────

    val quickNote = phiDataStore.quickNoteFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /**
     * Holds the pending debounced write so that the next call can cancel it.
     */
    private var quickNoteJob: Job? = null

    /**
     * Typing "a", "ab" and "abc" within 500 ms cancels the first two jobs, so only "abc" is
     * written.
     */
    fun saveQuickNote(note: String) {
        quickNoteJob?.cancel()
        quickNoteJob = viewModelScope.launch {
            try {
                delay(500) // debounce: only the last note within 500 ms is written
            } catch (e: CancellationException) {
                // A newer edit supersedes this note; when the ViewModel is cleared it is still written.
                if (viewModelScope.isActive) throw e
            }
            // The coroutine may already be cancelled here when the ViewModel was cleared, and
            // without NonCancellable the suspending write would throw instead of saving.
            withContext(NonCancellable) { phiDataStore.setQuickNote(note) }
        }
    }

    /**
     * orEmpty turns a null stored value into "", so collectors always get a non-null string.
     */
    val habitsJson = phiDataStore.habitsJsonFlow.map { it.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    fun saveHabitsJson(json: String) {
        viewModelScope.launch { phiDataStore.setHabitsJson(json) }
    }

    val eventsJson = phiDataStore.eventsJsonFlow.map { it.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    fun saveEventsJson(json: String) {
        viewModelScope.launch { phiDataStore.setEventsJson(json) }
    }

    val financeJson = phiDataStore.financeJsonFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    fun saveFinanceJson(json: String) {
        viewModelScope.launch { phiDataStore.setFinanceJson(json) }
    }

    // ── Control panel section order ──────────────────────────────────────────

    val controlPanelOrder = phiDataStore.controlPanelOrderFlow
        .map { raw ->
            val saved = raw.orEmpty().ifBlank { ControlPanelSection.getDefaultOrderString() }
            // A blank or null value falls back to the default order before it is split into ids.
            val savedIds = saved.split(",").toSet()
            // Saved ids keep their order and new sections are appended. With saved ids A and B and
            // a section C in entries, the result is "A,B,C". Saved ids that are not in entries are
            // kept.
            val missing = ControlPanelSection.entries.map { it.id }.filter { it !in savedIds }
            if (missing.isNotEmpty()) {
                saved + "," + missing.joinToString(",")
            } else {
                saved
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ControlPanelSection.getDefaultOrderString())

    /**
     * The order is stored as given, and any section missing from it is appended again when it is
     * read back.
     */
    fun saveControlPanelOrder(order: String) {
        viewModelScope.launch { phiDataStore.setControlPanelOrder(order) }
    }

    /**
     * This map is empty until the data store first emits.
     */
    val sectionSpans = phiDataStore.sectionSpansFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Each call writes one section's flag.
     */
    fun saveSectionSpan(sectionId: String, isFullSpan: Boolean) {
        viewModelScope.launch { phiDataStore.setSectionSpan(sectionId, isFullSpan) }
    }

    val sectionVisibility = phiDataStore.sectionVisibilityFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Each call writes one section's visibility flag.
     */
    fun saveSectionVisibility(sectionId: String, visible: Boolean) {
        viewModelScope.launch { phiDataStore.setSectionVisibility(sectionId, visible) }
    }
}

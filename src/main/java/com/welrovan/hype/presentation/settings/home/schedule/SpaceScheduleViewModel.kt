/*
 * Exposes the schedule's on/off flag, its slots and all space names as StateFlows, which keep
 * sharing for five seconds after the last collector leaves. Each edit goes to the schedule
 * repository on the IO dispatcher. An upsert is first checked against the slots held in memory,
 * and a clash is reported through a one-shot event instead of being saved.
 */
package com.welrovan.hype.presentation.settings.home.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.SpaceScheduleSlot
import com.welrovan.hype.data.local.repository.settings.SpaceScheduleRepository
import com.welrovan.hype.data.room.repository.SpaceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SpaceScheduleViewModel(
    private val scheduleRepository: SpaceScheduleRepository,
    spaceRepository: SpaceRepository,
) : ViewModel() {

    val enabled: StateFlow<Boolean> = scheduleRepository.enabled
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val slots: StateFlow<List<SpaceScheduleSlot>> = scheduleRepository.slots
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** All space names. */
    val spaces: StateFlow<List<String>> = spaceRepository.spaces
        .map { list -> list.map { it.name } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Emits when an upsert would overlap an existing slot. */
    private val _overlapRejected = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val overlapRejected: SharedFlow<Unit> = _overlapRejected

    fun setEnabled(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { scheduleRepository.setEnabled(enabled) }
    }

    fun upsertSlot(slot: SpaceScheduleSlot) {
        // Leaving out the slot's own id means an edited slot is not rejected for overlapping its
        // earlier version.
        val others = slots.value.filter { it.id != slot.id }
        if (others.any { it.overlaps(slot) }) {
            // tryEmit does not suspend. The one-slot buffer lets a single rejection wait for a
            // slow collector, and an event sent while nobody collects is dropped.
            _overlapRejected.tryEmit(Unit)
            return
        }
        viewModelScope.launch(Dispatchers.IO) { scheduleRepository.upsertSlot(slot) }
    }

    fun deleteSlot(id: String) {
        viewModelScope.launch(Dispatchers.IO) { scheduleRepository.deleteSlot(id) }
    }

    fun copyDay(fromDay: Int, toDays: Set<Int>) {
        viewModelScope.launch(Dispatchers.IO) { scheduleRepository.copyDay(fromDay, toDays) }
    }
}

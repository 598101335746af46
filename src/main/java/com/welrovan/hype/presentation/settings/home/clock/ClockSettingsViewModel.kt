/*
 * Exposes the repository's app list as a StateFlow. It starts as an empty list and keeps
 * collecting upstream for 5000 ms after the last subscriber leaves.
 */
package com.welrovan.hype.presentation.settings.home.clock

import androidx.lifecycle.ViewModel
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.AppRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope

class ClockSettingsViewModel(
    private val appRepository: AppRepository,

    ) : ViewModel() {

    val allApps: StateFlow<List<AppEntity>> = appRepository.allApps
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

}

/*
 * Turns two repository flows into StateFlows that the minimal focus screen can read: the
 * focus-mode apps and the icon settings for the pinned context.
 */
package com.welrovan.hype.presentation.focus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.AppRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * ViewModel for Minimal Screen.
 * Provides focus mode apps and home icon settings flows.
 */
class MinimalScreenViewModel(
    repository: AppRepository,
    iconSettingsRepository: IconSettingsRepository
) : ViewModel() {

    /**
     * WhileSubscribed(5000) keeps collecting upstream for five seconds after the last subscriber
     * leaves, so a quick configuration change does not restart it. An empty list is shown until
     * the first emission.
     */
    val focusApps: StateFlow<List<AppEntity>> = repository.focusModeApps
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Until the repository emits for the PINNED context, subscribers see a default IconSettings().
     */
    val homeIconSettings: StateFlow<IconSettings> =
        iconSettingsRepository.getSettingsForContext(IconContext.PINNED)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), IconSettings())
}

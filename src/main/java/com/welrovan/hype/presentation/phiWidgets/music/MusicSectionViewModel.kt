/*
 * Exposes all apps and the set of music-app package names as StateFlows for the music section, and
 * flips an app's music mark through the repository.
 */
package com.welrovan.hype.presentation.phiWidgets.music

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.AppRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The apps whose media sessions the music section follows. They are the apps marked as music apps
 * in the app table; with none marked, the section follows every session.
 */
class MusicSectionViewModel(private val appRepository: AppRepository) : ViewModel() {

    /**
     * Keeps the upstream subscribed for five seconds after the last collector leaves.
     */
    val allApps: StateFlow<List<AppEntity>> = appRepository.allApps
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Started eagerly, so the set exists before the section collects it. It stays empty until the
     * repository's first emission.
     */
    val musicPackages: StateFlow<Set<String>> = appRepository.musicApps
        .map { apps -> apps.map { it.packageName }.toSet() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    fun toggleMusicApp(app: AppEntity) {
        viewModelScope.launch { appRepository.toggleMusicStatus(app.packageName, app.userSerial) }
    }
}

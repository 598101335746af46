/*
 * Screen state holding all apps, a filtered list, a loading flag that defaults to true, and an
 * optional error.
 */
package com.welrovan.hype.presentation.settings.ignoreapps

import com.welrovan.hype.data.room.model.AppEntity

data class FocusModeUiState(
    val allApps: List<AppEntity> = emptyList(),
    val filteredApps: List<AppEntity> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null
)

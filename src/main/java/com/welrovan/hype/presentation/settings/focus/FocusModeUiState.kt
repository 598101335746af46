/*
 * Snapshot the focus app screens render: every app, the search-filtered subset, a loading flag and
 * an error.
 */
package com.welrovan.hype.presentation.settings.focus

import com.welrovan.hype.data.room.model.AppEntity

data class FocusModeUiState(
    val allApps: List<AppEntity> = emptyList(),
    val filteredApps: List<AppEntity> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null
)

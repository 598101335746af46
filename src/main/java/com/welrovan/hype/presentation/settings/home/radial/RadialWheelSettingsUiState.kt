/*
 * Holds the radial wheel settings screen state; it starts loading, with empty lists and query.
 */
package com.welrovan.hype.presentation.settings.home.radial

import com.welrovan.hype.data.room.model.AppEntity

data class RadialWheelSettingsUiState(
    val radialApps: List<AppEntity> = emptyList(),
    val availableApps: List<AppEntity> = emptyList(),
    val radialCount: Int = 0,
    val searchQuery: String = "",
    val isLoading: Boolean = true
)

/*
 * Immutable snapshot of the hidden-apps screen: full, hidden and filtered app lists, a loading
 * flag and optional error text.
 */
package com.welrovan.hype.presentation.settings.hidden

import com.welrovan.hype.data.room.model.AppEntity

data class HiddenAppsUiState(
    val allApps: List<AppEntity> = emptyList(),
    val hiddenApps: List<AppEntity> = emptyList(),
    val filteredApps: List<AppEntity> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null
) {
    // Keys of hidden apps in the form "packageName:userSerial"
    val hiddenPackageNames: Set<String> by lazy {
        // Built once per instance, on first read.
        hiddenApps.map { app ->
            "${app.packageName}:${app.userSerial}"
        }.toSet()
    }
}

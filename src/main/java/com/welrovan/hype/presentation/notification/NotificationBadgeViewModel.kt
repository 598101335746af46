/*
 * Exposes per-app badge counts from the repository as lifecycle-scoped state and forwards clear
 * requests to it. Callers address a badge by package name and user serial, which are joined into a
 * single key.
 */
package com.welrovan.hype.presentation.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.notification.NotificationBadgeRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class NotificationBadgeViewModel(
    private val repository: NotificationBadgeRepository
) : ViewModel() {

    /**
     * WhileSubscribed(5000) keeps the upstream collected for 5 s after the last subscriber leaves,
     * so a quick reattach avoids a restart. Until the first emission the value is an empty map.
     */
    val badgeCounts: StateFlow<Map<String, Int>> = repository.badgeCounts
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    fun clearAll() {
        repository.clear()
    }

    fun clearBadge(packageName: String, userSerial: Long) {
        // The key format is "package:serial", for example "com.example:0". It must match the key
        // format used for lookups in getCount.
        repository.clearBadge("$packageName:$userSerial")
    }

    /**
     * Reads the current snapshot only. With no collector attached, the value may be the initial
     * empty map, so the method returns 0.
     */
    fun getCount(packageName: String, userSerial: Long): Int {
        return badgeCounts.value["$packageName:$userSerial"] ?: 0
    }
}

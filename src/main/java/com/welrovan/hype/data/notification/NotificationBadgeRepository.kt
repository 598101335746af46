/*
 * Keeps badge counts by string key as observable state, with a separate signal that asks
 * collectors to recompute them. Callers replace the whole map, drop one key or empty it.
 */
package com.welrovan.hype.data.notification

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NotificationBadgeRepository {

    private val _badgeCounts = MutableStateFlow<Map<String, Int>>(emptyMap())
    val badgeCounts: StateFlow<Map<String, Int>> = _badgeCounts.asStateFlow()

    /**
     * One spare buffer slot lets tryEmit return without suspending; if that slot is still full,
     * tryEmit fails and the request is dropped.
     */
    private val _refreshSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val refreshSignal: SharedFlow<Unit> = _refreshSignal.asSharedFlow()

    fun requestRefresh() {
        _refreshSignal.tryEmit(Unit)
    }

    fun updateAll(counts: Map<String, Int>) {
        _badgeCounts.update { counts }
    }

    /**
     * Returns the same map when the key is absent, so collectors see no change; otherwise swaps in
     * a copy without the key.
     */
    fun clearBadge(key: String) {
        _badgeCounts.update { current ->
            if (key !in current) current else LinkedHashMap(current).apply { remove(key) }
        }
    }

    fun clear() {
        _badgeCounts.update { emptyMap() }
    }
}

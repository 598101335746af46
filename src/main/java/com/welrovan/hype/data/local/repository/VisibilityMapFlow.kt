package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Per-section visibility map — maps a section ID to `true` (visible) or
 * `false` (hidden). Defaults to `true` for sections the user never explicitly toggled.
 */
class VisibilityMapFlow(
    private val flow: Flow<Preferences>,
) : Flow<Map<String, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Boolean>>) {
        // Each upstream emission yields one full map; no deduplication, so equal maps can repeat.
        flow.collect(VisibilityMapCollector(collector))
    }
}

/*
 * Adapts Preferences snapshots into section-id visibility maps for each VisibilityMapFlow
 * collection.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Collects [Preferences] and emits a [Map] of section-id → visible boolean. */
internal class VisibilityMapCollector(
    private val collector: FlowCollector<Map<String, Boolean>>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Every section id in CP_VIS_KEY_BY_SECTION_ID appears; an unset key yields true, a stored
        // false hides it.
        collector.emit(
            PhiDataStore.CP_VIS_KEY_BY_SECTION_ID.mapValues { (_, key) -> value[key] ?: true }
        )
    }
}

package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Collects [Preferences] and emits the stored PRO-verified flag, defaulting to `false`. */
internal class ProVerifiedCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits once per upstream Preferences value, repeating unchanged flags; nothing is
        // filtered.
        collector.emit(value[PhiDataStore.IS_PRO_VERIFIED] ?: false)
    }
}

/*
 * Turns each upstream mi4 into one complete map of phi_span_ flags, so downstream gets a fresh
 * whole map per source emission.
 */
package com.welrovan.hype.data.local.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.mi4

class PhiSpanFlowCollector(
    private val downstream: FlowCollector<Map<String, Boolean>>
) : FlowCollector<mi4> {
    override suspend fun emit(prefs: mi4) {
        // Every boolean entry stored under "phi_span_", keyed by its name without that prefix
        val map = prefs.a()
            .filter { it.key.a.startsWith("phi_span_") && it.value is Boolean }
            .mapNotNull { entry ->
                val key = entry.key.a
                // The filter above already kept only Boolean values, so this null branch drops
                // nothing.
                val value = entry.value as? Boolean ?: return@mapNotNull null
                // For example, key phi_span_focus holding true becomes the pair focus to true.
                key.removePrefix("phi_span_") to value
            }
            .toMap()
        // The map is emitted even when empty, that is, when no entry matched.
        downstream.emit(map)
    }
}

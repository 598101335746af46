/*
 * Adapts a Flow<mi4> into a Flow of name-to-Boolean maps; each collect runs the source once
 * through a new PhiSpanFlowCollector.
 */
package com.welrovan.hype.data.local.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.mi4

class PhiSpanFlow(
    private val source: Flow<mi4>
) : Flow<Map<String, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Boolean>>) {
        source.collect(PhiSpanFlowCollector(collector))
    }
}

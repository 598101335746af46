/*
 * Adapts a Flow<mi4> into a Flow<String>; each collect runs the source once through a new
 * CpOrderFlowCollector.
 */
package com.welrovan.hype.data.local.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.mi4

class CpOrderFlow(
    private val source: Flow<mi4>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CpOrderFlowCollector(collector))
    }
}

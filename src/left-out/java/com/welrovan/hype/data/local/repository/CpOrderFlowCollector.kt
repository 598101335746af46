/*
 * Maps each upstream mi4 to one String read under PhiDataStore.CP_ORDER_KEY.
 */
package com.welrovan.hype.data.local.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.mi4

class CpOrderFlowCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<mi4> {
    override suspend fun emit(prefs: mi4) {
        // A non-null value that is not a String makes this cast throw ClassCastException; null
        // becomes an empty string below.
        val value = prefs.b(PhiDataStore.CP_ORDER_KEY) as String?
        downstream.emit(value ?: "")
    }
}

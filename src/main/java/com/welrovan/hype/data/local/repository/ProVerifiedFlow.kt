/*
 * Exposes the stored PRO-verified flag as a cold Flow of booleans.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProVerifiedFlow(
    private val flow: Flow<Preferences>,
) : Flow<Boolean> {
    /**
     * Each emitted Preferences snapshot becomes one boolean, false when unset.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(ProVerifiedCollector(collector))
}

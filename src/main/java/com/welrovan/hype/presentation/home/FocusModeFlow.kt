/*
 * Exposes a settings flow as a Boolean flow. Each collect call collects the upstream anew through
 * a FocusModeCollector that wraps the caller's collector, so only focusMode values arrive.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.local.model.FocusSettingsData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FocusModeFlow(
    private val upstream: Flow<FocusSettingsData>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FocusModeCollector(collector))
    }
}

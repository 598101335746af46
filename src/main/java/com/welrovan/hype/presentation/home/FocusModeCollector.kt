/*
 * Adapts a collector of focus settings into a Boolean collector that forwards only the focusMode
 * flag of each emitted value.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.local.model.FocusSettingsData

import kotlinx.coroutines.flow.FlowCollector

internal class FocusModeCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<FocusSettingsData> {
    override suspend fun emit(value: FocusSettingsData) {
        downstream.emit(value.focusMode)
    }
}

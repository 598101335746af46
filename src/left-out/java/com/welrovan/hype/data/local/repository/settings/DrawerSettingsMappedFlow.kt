/*
 * Adapts a flow of Preferences into a flow of DrawerSettingsData. Each collect starts its own
 * collection of the upstream and wraps the caller's collector in a fresh mapping collector.
 */
package com.welrovan.hype.data.local.repository.settings

import com.welrovan.hype.data.local.model.DrawerSettingsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class DrawerSettingsMappedFlow(
    private val upstream: Flow<Preferences>,
    private val repository: DrawerSettingsRepository
) : Flow<DrawerSettingsData> {
    override suspend fun collect(collector: FlowCollector<DrawerSettingsData>) {
        upstream.collect(DrawerSettingsMappedFlowCollector(collector, repository))
    }
}

/*
 * Exposes the drawer app order setting. Each collection collects the settings flow and emits
 * drawerAppOrder for every settings value, repeated values included.
 */
package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.data.local.model.DrawerSettingsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Inlined map from DrawerViewModel2: map { settings -> settings.drawerAppOrder }.
 */
class SpecialMapFlow(private val upstream: Flow<DrawerSettingsData>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(object:FlowCollector<DrawerSettingsData>{
            override suspend fun emit(value: DrawerSettingsData) {
                collector.emit(value.drawerAppOrder)
            }

        })
    }
}

/*
 * Persists the order after it passes through DrawerAppOrder.sanitize, so DRAWER_APP_ORDER holds
 * that result rather than the raw input.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.edit
import com.welrovan.hype.data.local.model.DrawerAppOrder

suspend fun DrawerSettingsRepository.setDrawerAppOrder(order: String) {
    dataStore.edit { settings ->
        settings[SettingsKeys.DRAWER_APP_ORDER] = DrawerAppOrder.sanitize(order)
    }
}

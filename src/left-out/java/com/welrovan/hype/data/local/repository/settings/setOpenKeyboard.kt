package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.edit

suspend fun DrawerSettingsRepository.setOpenKeyboard() {
    // Reading and writing inside one edit means concurrent toggles never lose a flip.
    dataStore.edit { settings ->
        // Toggles the flag; a missing value counts as false.
        val currentOrder = settings[SettingsKeys.OPEN_KEYBOARD_DRAWER] ?: false
        settings[SettingsKeys.OPEN_KEYBOARD_DRAWER] = !currentOrder
    }
}

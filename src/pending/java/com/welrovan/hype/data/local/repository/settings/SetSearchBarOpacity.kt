package com.welrovan.hype.data.local.repository.settings

import unnamed.MutableSettings

/**
 * Opacity is stored unchanged; no range check happens in this setter.
 */
suspend fun MutableSettings.setSearchBarOpacity(opacity: Float) {
    set(SettingsKeys.SEARCH_BAR_OPACITY, opacity)
}

package com.welrovan.hype.data.local.repository.settings

import unnamed.MutableSettings

/**
 * Scale is stored exactly as passed, with no bounds check.
 */
suspend fun MutableSettings.setSearchBarScale(scale: Float) {
    set(SettingsKeys.SEARCH_BAR_SCALE, scale)
}

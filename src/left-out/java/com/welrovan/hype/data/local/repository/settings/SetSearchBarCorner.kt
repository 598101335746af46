package com.welrovan.hype.data.local.repository.settings

import unnamed.MutableSettings

/**
 * Unlike the widget corner radius, this value is stored without clamping.
 */
suspend fun MutableSettings.setSearchBarCorner(value: Int) {
    this[SettingsKeys.SEARCH_BAR_CORNER] = value
}

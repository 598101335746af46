package com.welrovan.hype.data.local.repository.settings

import unnamed.MutableSettings

/**
 * The Int color goes through the same integer helper as other Int settings.
 */
suspend fun MutableSettings.setTextColor(color: Int) {
    this[SettingsKeys.TEXT_COLOR] = color
}

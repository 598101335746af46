package com.welrovan.hype.data.local.repository.settings

import unnamed.MutableSettings

/**
 * Count is not clamped; zero or negative values pass through unchanged.
 */
suspend fun MutableSettings.setWheelVisibleApps(value: Int) {
    this[SettingsKeys.WHEEL_VISIBLE_APPS] = value
}

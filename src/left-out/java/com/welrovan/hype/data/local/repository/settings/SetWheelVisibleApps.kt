/*
 * Stores the number of apps visible on the wheel in mutable settings, using the integer helper.
 */
package com.welrovan.hype.data.local.repository.settings

import unnamed.MutableSettings
import unnamed.TextAndHashHelpers

suspend fun MutableSettings.setWheelVisibleApps(value: Int) {
    TextAndHashHelpers.setWithInteger(value, this, SettingsKeys.WHEEL_VISIBLE_APPS)
}

/*
 * Stores the text color as an integer in mutable settings, using the shared integer-setting
 * helper.
 */
package com.welrovan.hype.data.local.repository.settings

import unnamed.MutableSettings
import unnamed.TextAndHashHelpers

suspend fun MutableSettings.setTextColor(color: Int) {
    TextAndHashHelpers.setWithInteger(color, this, SettingsKeys.TEXT_COLOR)
}

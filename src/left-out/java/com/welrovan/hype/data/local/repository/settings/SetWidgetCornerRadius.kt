/*
 * Saves the widget corner radius through the shared integer-setting helper after clamping it to
 * the range 0 to 50.
 */
package com.welrovan.hype.data.local.repository.settings

import unnamed.MutableSettings
import unnamed.TextAndHashHelpers

suspend fun MutableSettings.setWidgetCornerRadius(value: Int) {
    // Out-of-range input is clamped, so 80 is stored as 50 and -3 as 0.
    TextAndHashHelpers.setWithInteger(value.coerceIn(0, 50), this, SettingsKeys.WIDGET_CORNER_RADIUS)
}

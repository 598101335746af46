/*
 * Stores the search bar corner value in mutable settings through the shared integer-setting
 * helper.
 */
package com.welrovan.hype.data.local.repository.settings

import unnamed.MutableSettings
import unnamed.TextAndHashHelpers

suspend fun MutableSettings.setSearchBarCorner(value: Int) {
    TextAndHashHelpers.setWithInteger(value, this, SettingsKeys.SEARCH_BAR_CORNER)
}

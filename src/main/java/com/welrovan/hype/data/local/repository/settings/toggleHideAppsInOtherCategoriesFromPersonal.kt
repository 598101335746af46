/*
 * Inverts this stored boolean flag in place.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Toggle HIDE_APP_IN_OTHER_CATEGORIES_FROM_PERSONAL (Default OFF)
 */
internal fun MutablePreferences.toggleHideAppsInOtherCategoriesFromPersonal() {
    // An unset key counts as false, so the first call writes true.
    val current = this[SettingsKeys.HIDE_APP_IN_OTHER_CATEGORIES_FROM_PERSONAL] ?: false
    this[SettingsKeys.HIDE_APP_IN_OTHER_CATEGORIES_FROM_PERSONAL] = !current
}

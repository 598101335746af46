package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/** Whether the pager indicator is shown. */
suspend fun MutablePreferences.setPagerShowIndicator(enabled: Boolean) { this[SettingsKeys.PAGER_SHOW_INDICATOR] = enabled }

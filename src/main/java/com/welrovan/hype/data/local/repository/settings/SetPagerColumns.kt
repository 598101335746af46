package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/** Columns per page, clamped to 2..10. */
suspend fun MutablePreferences.setPagerColumns(value: Int) { this[SettingsKeys.PAGER_COLUMNS] = value.coerceIn(2, 10) }

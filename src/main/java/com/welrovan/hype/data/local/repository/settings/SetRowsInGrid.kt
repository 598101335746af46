package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/** Rows per page, clamped to 2..10. */
suspend fun MutablePreferences.setRowsInGrid(rows: Int) { this[SettingsKeys.ROWS_IN_GRID] = rows.coerceIn(2, 10) }

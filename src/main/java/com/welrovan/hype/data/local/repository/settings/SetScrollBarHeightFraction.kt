package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/** Scroll indicator height fraction (0.3..1.0). */
suspend fun MutablePreferences.setScrollBarHeightFraction(value: Float) { this[SettingsKeys.SCROLLBAR_HEIGHT_FRACTION] = value.coerceIn(0.3f, 1.0f) }

package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/** Scroll indicator style. */
suspend fun MutablePreferences.setScrollBarType(type: String) { this[SettingsKeys.SCROLL_BAR_TYPE] = type }

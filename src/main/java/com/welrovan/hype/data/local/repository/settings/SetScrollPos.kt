package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.preferences.core.MutablePreferences

/** Scroll indicator position. */
suspend fun MutablePreferences.setScrollPos(pos: String) { this[SettingsKeys.SCROLL_POS] = pos }

package com.welrovan.hype.data.local.repository.settings

import unnamed.MutableSettings

/**
 * Engine string is stored unvalidated; empty or unknown names are accepted here.
 */
suspend fun MutableSettings.setSearchEngine(engine: String) {
    set(SettingsKeys.SEARCH_ENGINE, engine)
}

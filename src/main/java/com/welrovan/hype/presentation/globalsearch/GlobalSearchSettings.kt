/*
 * Bundles the global search preferences with defaults, so the custom engine URL starts empty.
 */
package com.welrovan.hype.presentation.globalsearch

import com.welrovan.hype.data.local.model.IconSettings

data class GlobalSearchSettings(
    val searchEngine: String = "google",
    val customSearchEngineUrl: String = "",
    val searchBarCorner: Int = 40,
    val iconSettings: IconSettings = IconSettings()
)

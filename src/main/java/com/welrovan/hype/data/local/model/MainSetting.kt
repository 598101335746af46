package com.welrovan.hype.data.local.model

/**
 * sceneListJson is a JSON array string; by default it holds the single scene "Default".
 */
data class MainSetting(
    val hiddenPin: String = "Default",
    // The fingerprint choice made when the PIN was set; the PIN pad is always offered as well.
    val useBiometric: Boolean = true,
    val sceneListJson: String = "[\"Default\"]"  // JSON list of scene names
)

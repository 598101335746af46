package com.welrovan.hype.data.local.model

/**
 * sceneListJson is a JSON array string; by default it holds the single scene "Default".
 */
data class MainSetting(
    val hiddenPin: String = "Default",
    val sceneListJson: String = "[\"Default\"]"  // JSON list of scene names
)

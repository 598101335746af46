/*
 * Holds coding-profile handles, friend lists and screen display options; every field has a
 * default, so DevSettingsData() builds a complete baseline.
 */
package com.welrovan.hype.data.local.model

data class DevSettingsData(
    val codeforcesHandle: String = "",
    val codeforcesFriends: String = "",
    val leetCodeHandle: String = "",
    val leetCodeFriends: String = "",
    val githubUsername: String = "",
    val nonHomeScreenBgEnabled: Boolean = false,
    val nonHomeScreenBgOpacity: Double = 0.3,
    val focusWallpaperOpacity: Float = 1.0f,
    val hideStatusBar: Boolean = false,
    val focusMode: Boolean = false
)

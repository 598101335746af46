/*
 * Holds system-bar, orientation, font, theme colour, scene, gesture and charging-animation
 * settings as one immutable value that kotlinx.serialization can encode and decode.
 */
package com.welrovan.hype.data.local.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a no-argument constructor exists and decoding fills any field
 * absent from the input with its default. The three custom theme colours are null until set.
 * chargingAnimationColor is a Long because the literal 0xFFFFFFFF exceeds Int range.
 */
@Serializable
data class SystemSettingsData(
    val hideStatusBar: Boolean = false,
    val hideNavigationBar: Boolean = false,
    val iconsForStatusBar: Int = 0,
    val iconsForNavBar: Int = 0,
    val orientationMode: String = "portrait",
    val selectedFont: String = "default",
    val analyticsEnabled: Boolean = true,
    val customThemePrimaryColor: Int? = null,
    val customThemeSecondaryColor: Int? = null,
    val customThemeTertiaryColor: Int? = null,
    val currentScene: String = "Default",
    val settingScene: String = "Default",
    val doubleTapAppLaunch: String = "",
    val doubleTapToLock: Boolean = false,
    val chargingAnimationEnabled: Boolean = true,
    val chargingAnimationAutoIntensity: Boolean = true,
    val chargingAnimationIntensity: Int = 10,
    val chargingAnimationColor: Long = 0xFFFFFFFF,
    val isOldRadialWheel: Boolean = false,
    val drawerDragDropEnabled: Boolean = true
)

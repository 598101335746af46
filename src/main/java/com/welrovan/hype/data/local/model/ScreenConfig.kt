/*
 * Serializable pair of a screen type and its enabled flag.
 */
package com.welrovan.hype.data.local.model

import kotlinx.serialization.Serializable

@Serializable
data class ScreenConfig(
    val screenType: ScreenType,
    val isEnabled: Boolean,
)

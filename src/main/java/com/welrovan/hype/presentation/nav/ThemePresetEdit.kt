/*
 * Serializable route value whose only argument is a Long id.
 */
package com.welrovan.hype.presentation.nav

import kotlinx.serialization.Serializable

@Serializable
data class ThemePresetEdit(val id: Long)

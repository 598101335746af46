/*
 * Describes an element type by string-resource title and description, plus whether it is
 * available.
 */
package com.welrovan.hype.presentation.home

import androidx.annotation.StringRes

data class AvailableElement(
    val type: String,
    @StringRes val title: Int,
    @StringRes val description: Int,
    val isAvailable: Boolean
)

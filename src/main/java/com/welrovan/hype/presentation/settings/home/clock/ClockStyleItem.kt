/*
 * Pairs a clock style key with the string resource id of its display name.
 */
package com.welrovan.hype.presentation.settings.home.clock

data class ClockStyleItem(val key: String, val nameRes: Int)

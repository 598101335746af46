/*
 * Immutable pair of a millisecond timestamp and screen time in minutes.
 */
package com.welrovan.hype.components.home

data class ClockState(
	val currentTimeMillis: Long,
	val screenTimeMinutes: Long
)

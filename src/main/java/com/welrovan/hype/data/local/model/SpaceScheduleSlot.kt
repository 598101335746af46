package com.welrovan.hype.data.local.model

import kotlinx.serialization.Serializable

/**
 * One placed block on the bar: a day, and start/end in minutes from midnight.
 * The end is exclusive.
 */
@Serializable
data class SpaceScheduleSlot(
    val id: String,
    val day: Int,
    val startMinutes: Int,
    val endMinutes: Int,
    val space: String
) {
    val durationMinutes: Int get() = endMinutes - startMinutes

    fun contains(minuteOfDay: Int): Boolean =
        minuteOfDay in startMinutes until endMinutes

    /**
     * Half-open ranges, so back-to-back slots (one ends at 600, the next starts at 600) don't
     * overlap; different days never do.
     */
    fun overlaps(other: SpaceScheduleSlot): Boolean =
        day == other.day && startMinutes < other.endMinutes && other.startMinutes < endMinutes

    companion object {
        const val SNAP_MINUTES = 30
        /**
         * Half a snap step, so 15 minutes.
         */
        const val MIN_DURATION = SNAP_MINUTES / 2
        const val DAY_MINUTES = 24 * 60
    }
}

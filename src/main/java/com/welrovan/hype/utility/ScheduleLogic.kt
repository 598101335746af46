/*
 * Decides whether something scheduled should switch on or off, from a daily window given in
 * minutes since midnight, a seven-bit weekday mask and the current Calendar time. Both
 * shouldTurnOff and shouldTurnOn compute the current minute of day, test it against the window
 * (which may wrap past midnight), and test the weekday the window started on against the mask.
 * shouldTurnOn also holds off for twenty minutes after a manual exit made inside the current
 * window. A mask with no day bits counts as every day.
 */
package com.welrovan.hype.utility

import java.util.Calendar

object ScheduleLogic {
    /**
     * Bit 0 is Sunday through bit 6 for Saturday, matching dayMask.
     */
    const val ALL_DAYS_MASK = 0b1111111
    private const val TWENTY_MINUTES_MILLIS = 20L * 60L * 1000L

    fun dayMask(dayOfWeek: Int): Int {
        // Calendar.SUNDAY is 1 and SATURDAY is 7, so TUESDAY (3) gives 1 shl 2 = 0b100;
        // out-of-range input gives 0, which no mask matches.
        if (dayOfWeek !in Calendar.SUNDAY..Calendar.SATURDAY) return 0
        return 1 shl (dayOfWeek - Calendar.SUNDAY)
    }

    fun isDaySelected(mask: Int, dayOfWeek: Int): Boolean {
        val normalizedMask = normalizeDaysMask(mask)
        return normalizedMask and dayMask(dayOfWeek) != 0
    }

    fun normalizeDaysMask(mask: Int): Int {
        val daysMask = mask and ALL_DAYS_MASK
        // Bits above the seven days are dropped first, and a mask left empty is read as all days.
        return if (daysMask == 0) ALL_DAYS_MASK else daysMask
    }

    private fun isInsideScheduleWindow(startMins: Int, endMins: Int, currentMins: Int): Boolean {
        // A window where start is not below end wraps midnight: for 22:00 to 06:00 (1320, 360),
        // 23:00 (1380) and 05:00 (300) are inside while 12:00 (720) is not; equal start and end
        // covers the whole day.
        return if (startMins < endMins) {
            currentMins in startMins until endMins
        } else {
            currentMins >= startMins || currentMins < endMins
        }
    }

    private fun getScheduleStartDay(now: Calendar, startMins: Int, endMins: Int, currentMins: Int): Int {
        val scheduleCal = now.clone() as Calendar
        // In the after-midnight part of a wrapping window the window began the previous day, so
        // Monday 02:00 in a 22:00 to 06:00 window is checked as Sunday.
        if (startMins >= endMins && currentMins < endMins) {
            scheduleCal.add(Calendar.DAY_OF_YEAR, -1)
        }
        return scheduleCal.get(Calendar.DAY_OF_WEEK)
    }

    private fun getScheduleStartMillis(startMins: Int, now: Calendar): Long {
        val scheduleCal = now.clone() as Calendar
        scheduleCal.set(Calendar.HOUR_OF_DAY, startMins / 60)
        scheduleCal.set(Calendar.MINUTE, startMins % 60)
        scheduleCal.set(Calendar.SECOND, 0)
        scheduleCal.set(Calendar.MILLISECOND, 0)
        // If today's start time is still ahead, the window now running began yesterday.
        if (scheduleCal.timeInMillis > now.timeInMillis) {
            scheduleCal.add(Calendar.DAY_OF_YEAR, -1)
        }
        return scheduleCal.timeInMillis
    }

    private fun isSelectedScheduleDay(
        scheduleDaysMask: Int,
        now: Calendar,
        startMins: Int,
        endMins: Int,
        currentMins: Int
    ): Boolean {
        val scheduleStartDay = getScheduleStartDay(now, startMins, endMins, currentMins)
        return isDaySelected(scheduleDaysMask, scheduleStartDay)
    }

    fun shouldTurnOff(
        isScheduleEnabled: Boolean,
        isCurrentlyActive: Boolean,
        startMins: Int,
        endMins: Int,
        scheduleDaysMask: Int = ALL_DAYS_MASK,
        now: Calendar = Calendar.getInstance()
    ): Boolean {
        // Only an enabled schedule that is currently active can be turned off.
        if (!isScheduleEnabled || !isCurrentlyActive) return false

        val currentMins = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val isInsideTime = isInsideScheduleWindow(startMins, endMins, currentMins)
        val isSelectedDay = isSelectedScheduleDay(scheduleDaysMask, now, startMins, endMins, currentMins)

        // Leaving the time window or being on an unselected start day is each enough to turn off.
        return !isInsideTime || !isSelectedDay
    }

    fun shouldTurnOn(
        isScheduleEnabled: Boolean,
        isCurrentlyActive: Boolean,
        startMins: Int,
        endMins: Int,
        lastManualExitTime: Long,
        scheduleDaysMask: Int = ALL_DAYS_MASK,
        now: Calendar = Calendar.getInstance()
    ): Boolean {
        // Only an enabled schedule that is not already active can be turned on.
        if (!isScheduleEnabled || isCurrentlyActive) return false

        val currentMins = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val isInsideTime = isInsideScheduleWindow(startMins, endMins, currentMins)
        val isSelectedDay = isSelectedScheduleDay(scheduleDaysMask, now, startMins, endMins, currentMins)

        if (!isInsideTime || !isSelectedDay) return false

        // Zero means no manual exit has been recorded.
        if (lastManualExitTime == 0L) return true

        val scheduleStartMillis = getScheduleStartMillis(startMins, now)
        // An exit made before this window's start belongs to an earlier window and does not block
        // turning on.
        if (lastManualExitTime < scheduleStartMillis) return true

        // Strictly more than twenty minutes: after an exit at 22:05, now 22:20 (15 minutes) stays
        // off and 22:26 (21 minutes) turns on.
        val hasPassedCooldown = now.timeInMillis - lastManualExitTime > TWENTY_MINUTES_MILLIS
        return hasPassedCooldown
    }
}

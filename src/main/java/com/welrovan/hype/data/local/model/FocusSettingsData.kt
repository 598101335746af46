/*
 * Groups the focus settings into one immutable value where every field has a default, so callers
 * can build it without arguments and change fields through the generated copy.
 */
package com.welrovan.hype.data.local.model

/**
 * The default schedule bounds are 20*60 = 1200 and 23*60 = 1380, and the default days mask of 127
 * has its seven low bits set.
 */
data class FocusSettingsData(
    val focusMode: Boolean = false,
    val clearFocusModeNotifications: Boolean = false,
    val focusApp1: String = "",
    val focusApp1Icon: String? = "phone",
    val focusApp2: String = "",
    val focusApp2Icon: String? = "phone",
    val scheduleAuto: Boolean = false,
    val focusLockType: Int = 1,
    val customFocusModePassword: String = "",
    val focusWallpaperOpacity: Float = 1.0f,
    val timeFocusMode: Long = 0,
    val isScheduleEnabled: Boolean = false,
    val scheduleStartMinute: Int = 20 * 60,
    val scheduleEndMinute: Int = 23 * 60,
    val scheduleDaysMask: Int = 127,
    val lastManualExitTime: Long = 0L,
    val hideClock: Boolean = false,
    val clockScale: Float = 1.0f,
    val clock: String = "style11"
)

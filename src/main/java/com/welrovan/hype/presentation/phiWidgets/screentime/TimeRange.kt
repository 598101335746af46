package com.welrovan.hype.presentation.phiWidgets.screentime

// Time range enum
enum class TimeRange {
    LAST_24_HOURS,
    LAST_7_DAYS,
    /**
     * A fixed 30-day window, not a calendar month.
     */
    LAST_MONTH
}

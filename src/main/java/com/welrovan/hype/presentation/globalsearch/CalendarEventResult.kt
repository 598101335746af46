package com.welrovan.hype.presentation.globalsearch

/**
 * A calendar event instance found by [CalendarSearchRepository]; times are epoch milliseconds.
 */
data class CalendarEventResult(
    override val id: String,
    override val displayName: String,
    override val matchScore: Int,
    val eventId: Long,
    val startTime: Long,
    val endTime: Long,
    val isAllDay: Boolean,
    val location: String?,
    val color: Int,
    val calendarDisplayName: String?
) : SearchResult

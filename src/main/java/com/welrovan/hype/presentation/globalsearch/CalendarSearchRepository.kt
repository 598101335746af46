/*
 * Looks up calendar event instances whose titles contain a search query and emits them as a single
 * ranked list of CalendarEventResult items. The search flow first checks query length and
 * READ_CALENDAR permission through hasPermission, then reads the CalendarContract.Instances
 * provider over a window from now to one year ahead. Rows are deduplicated by event ID, scored
 * with SearchScoring.calculateScore, then ranked with SearchScoring.sortByScore and cut to the
 * limit. The provider query runs on Dispatchers.IO through flowOn, so collectors may gather
 * results from any dispatcher.
 */
package com.welrovan.hype.presentation.globalsearch

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import androidx.core.content.ContextCompat

/**
 * Repository for searching calendar events from CalendarContract.
 */
class CalendarSearchRepository {

    /**
     * Checks for READ_CALENDAR permission.
     */
    fun hasPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Searches calendar events for the given query.
     *
     * Uses CalendarContract.Instances to query both single events and recurring instances.
     * Searches within a [upcoming year] window for relevance.
     * Scores results using SearchScoring.calculateScore.
     */
    fun search(context: Context, query: String, limit: Int = 5): Flow<List<CalendarEventResult>> = flow {
        // Queries shorter than two characters emit an empty list without touching the provider.
        if (query.length < 2) {
            emit(emptyList())
            return@flow
        }

        // Without the permission the flow emits an empty list instead of querying.
        if (!hasPermission(context)) {
            emit(emptyList())
            return@flow
        }

        val results = mutableListOf<CalendarEventResult>()
        
        // Any exception thrown inside this block, including from the provider query, leads to one
        // empty-list emission instead of a partial result.
        try {
            val startMillis = System.currentTimeMillis()
            // The window runs from the current time to 365 days later, with no adjustment for leap
            // years.
            val endMillis = startMillis + (ONE_YEAR_MILLIS)

            val uri = CalendarContract.Instances.CONTENT_URI.buildUpon()
            // The Instances URI takes the window start and end as two path segments, in this
            // order.
            ContentUris.appendId(uri, startMillis)
            ContentUris.appendId(uri, endMillis)

            val projection = arrayOf(
                CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.TITLE,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Instances.ALL_DAY,
                CalendarContract.Instances.DISPLAY_COLOR,
                CalendarContract.Instances.EVENT_LOCATION,
                CalendarContract.Instances.CALENDAR_ID,
                CalendarContract.Instances.CALENDAR_DISPLAY_NAME
            )

            val selection = "${CalendarContract.Instances.TITLE} LIKE ?"
            // The query is passed as a bound argument wrapped in percent signs, so it can appear
            // anywhere in the title; for example "lunch" matches "Team lunch Friday".
            val selectionArgs = arrayOf("%$query%")
            // Ascending start time means the first row seen for a recurring event is its earliest
            // instance in the window, and that instance is the one kept.
            val sortOrder = "${CalendarContract.Instances.BEGIN} ASC"

            val cursor = context.contentResolver.query(
                uri.build(),
                projection,
                selection,
                selectionArgs,
                sortOrder
            )

            cursor?.use { c ->
                // Column indices are looked up once, outside the loop
                val idxEventId = c.getColumnIndex(CalendarContract.Instances.EVENT_ID)
                val idxTitle = c.getColumnIndex(CalendarContract.Instances.TITLE)
                val idxBegin = c.getColumnIndex(CalendarContract.Instances.BEGIN)
                val idxEnd = c.getColumnIndex(CalendarContract.Instances.END)
                val idxAllDay = c.getColumnIndex(CalendarContract.Instances.ALL_DAY)
                val idxColor = c.getColumnIndex(CalendarContract.Instances.DISPLAY_COLOR)
                val idxLocation = c.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION)
                val idxCalendarName = c.getColumnIndex(CalendarContract.Instances.CALENDAR_DISPLAY_NAME)

                // Use a set to track seen event IDs for deduplication
                val seenEventIds = mutableSetOf<Long>()

                // Limit iterations
                while (c.moveToNext() && results.size < limit * 2) {
                    val id = if (!c.isNull(idxEventId)) c.getLong(idxEventId) else null
                    
                    // Skip if event ID not present or already seen (deduplication)
                    if (id == null || !seenEventIds.add(id)) continue

                    val title = if (!c.isNull(idxTitle)) c.getString(idxTitle) else null
                    if (title == null) continue

                    val begin = if (!c.isNull(idxBegin)) c.getLong(idxBegin) else null
                    if (begin == null) continue

                    val end = if (!c.isNull(idxEnd)) c.getLong(idxEnd) else null
                    // A missing end time falls back to the start time, giving a zero-length event.
                    val effectiveEnd = end ?: begin

                    val isAllDay = if (!c.isNull(idxAllDay)) c.getInt(idxAllDay) == 1 else false
                    // A missing display color becomes 0.
                    val color = if (!c.isNull(idxColor)) c.getInt(idxColor) else 0
                    val location = if (!c.isNull(idxLocation)) c.getString(idxLocation) else null
                    val calendarName = if (!c.isNull(idxCalendarName)) c.getString(idxCalendarName) else null

                    val score = SearchScoring.calculateScore(query, title)
                    
                    // Only titles with a positive score are kept.
                    if (score > 0) {
                        results.add(CalendarEventResult(
                            id = "calendar_$id",
                            displayName = title,
                            matchScore = score,
                            eventId = id,
                            startTime = begin,
                            endTime = effectiveEnd,
                            isAllDay = isAllDay,
                            location = location,
                            color = color,
                            calendarDisplayName = calendarName
                        ))
                    }
                }
            }
            
            // Sort by score and limit
            val sorted = SearchScoring.sortByScore(
                results,
                getDisplayName = { it.displayName },
                getMatchScore = { it.matchScore }
            ).take(limit)
            
            // The ranked list is cut to limit, so at most limit results are emitted.
            emit(sorted)
            
        } catch (e: Exception) {
            // Don't crash; report no results
            emit(emptyList())
        }
    }.flowOn(Dispatchers.IO)

    companion object {
        // 365 × 24 × 60 × 60 × 1000 = 31,536,000,000 milliseconds.
        private const val ONE_YEAR_MILLIS: Long = 365L * 24 * 60 * 60 * 1000
    }
}

/*
 * Shows a card of event countdowns, lets a Pro user add, rename, reschedule or delete events, and
 * stores them as one JSON string through PhiViewModel. Data flows one way: the view model's JSON
 * is parsed into EventModel values, the card lists them by time, and every change builds a whole
 * new list that saveEvents turns back into JSON, so nothing is edited in place. EventDialog walks
 * through name, date and time in three steps and hands back a title and an epoch-millisecond
 * instant. timeDiff and formatDiff turn the span between now and that instant into the short text
 * a countdown shows.
 */
package com.welrovan.hype.presentation.phiWidgets.event

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.phiWidgets.PhiViewModel
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONObject

/**
 * Five ARGB colours written as Long literals. A new event takes the one at the list size modulo
 * five, so the sixth event reuses the first colour. The value is narrowed with toInt() before it
 * is stored.
 */
private val eventColors = listOf(0xFF42A5F5, 0xFFEF5350, 0xFF66BB6A, 0xFFFFA726, 0xFFAB47BC)

/**
 * Event countdowns are a Pro feature: a free user who taps add is sent on through [onLocked].
 * Events are kept as one JSON array in the phi store. [sectionState] gives the focus-mode look,
 * [editMode] the compact one.
 */
@Composable
fun EventCountdownSection(editMode: Boolean, viewModel: PhiViewModel, sectionState: Boolean, onLocked: () -> Unit) {
    val eventsJson by viewModel.eventsJson.collectAsState()
    // Keyed on the JSON string, so the once-a-second ticks recompose without parsing again.
    val events = remember(eventsJson) { parseEvents(eventsJson) }
    // Tick counter that the loop below bumps and that every item receives.
    val forceUpdate = remember { mutableIntStateOf(0) }
    // The event being edited. A non-null value opens the edit dialog at the end of the section,
    // and setting it back to null closes that dialog. Each item receives this holder.
    val eventToEdit = remember { mutableStateOf<EventModel?>(null) }
    var adding by remember { mutableStateOf(false) }
    // The countdowns move on once a second.
    LaunchedEffect(Unit) {
        // The loop has no exit of its own. It ends when the section leaves the composition and the
        // effect's coroutine is cancelled.
        while (true) {
            delay(1000)
            forceUpdate.intValue++
        }
    }
    val textColor = if (sectionState) Color.White else MaterialTheme.colorScheme.onSurface
    val containerColor =
        if (sectionState) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest
    val border = if (sectionState) BorderStroke(1.dp, Color.Transparent)
    else BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(if (editMode) 16.dp else 20.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        border = border
    ) {
        Column(modifier = Modifier.padding(horizontal = if (editMode) 12.dp else 20.dp, vertical = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.events_title),
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    style = if (editMode) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.titleLarge
                )
                // Only a Pro user opens the add dialog. For anyone else the tap goes to onLocked
                // and nothing is added.
                IconButton(onClick = { if (Prefs.proUser) adding = true else onLocked() }) {
                    Icon(
                        painter = painterResource(R.drawable.add),
                        contentDescription = stringResource(R.string.new_event),
                        tint = if (sectionState) Color.White else MaterialTheme.colorScheme.primary
                    )
                }
            }
            if (events.isEmpty()) {
                Text(
                    text = stringResource(R.string.events_empty_hint),
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = textColor.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The sort is for display only. The soonest instants come first, so events that
                // have already passed, having the smallest timestamps, sit at the top. The stored
                // list keeps the order it was saved in.
                events.sortedBy { it.timestamp }.forEach { event ->
                    EventCountdownItemContent(event, sectionState, editMode, forceUpdate, eventToEdit)
                }
            }
        }
    }

    if (adding) {
        EventDialog(
            event = null,
            onDismiss = { adding = false },
            onSave = { title, timestamp ->
                val color = eventColors[events.size % eventColors.size].toInt()
                saveEvents(viewModel, events + EventModel(UUID.randomUUID().toString(), title, timestamp, color))
                adding = false
            }
        )
    }
    // Edit and delete both match on id, so title and time change while id and colour stay.
    // Clearing eventToEdit after each one closes the dialog.
    eventToEdit.value?.let { event ->
        EventDialog(
            event = event,
            onDismiss = { eventToEdit.value = null },
            onSave = { title, timestamp ->
                saveEvents(viewModel, events.map { if (it.id == event.id) it.copy(title = title, timestamp = timestamp) else it })
                eventToEdit.value = null
            },
            onDelete = {
                saveEvents(viewModel, events.filter { it.id != event.id })
                eventToEdit.value = null
            }
        )
    }
}

/** One countdown: a colour dot, the title and the time left, or "arrived" once it has passed. */
@Composable
fun eventCard(
    title: String,
    timestamp: Long,
    eventColor: Color,
    isMinimal: Boolean,
    isEditMode: Boolean,
    forceUpdate: Int,
    isHalfWidth: Boolean,
    onClick: () -> Unit
) {
    // Computed from the clock at every recomposition, so the text is only as fresh as the last
    // recomposition.
    val diff = timeDiff(System.currentTimeMillis(), timestamp)
    val textColor = if (isMinimal) Color.White else MaterialTheme.colorScheme.onSurface
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = isEditMode, onClick = onClick)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.size(10.dp).background(if (isMinimal) Color.White else eventColor, CircleShape))
        Spacer(modifier = Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = textColor, fontWeight = FontWeight.Bold, maxLines = 1)
            Text(
                text = stringResource(if (diff.isPast) R.string.event_status_arrived else R.string.event_status_upcoming),
                color = textColor.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // A past event shows only the arrived status, with no time figure.
        if (!diff.isPast) {
            Text(
                text = formatDiff(diff, isHalfWidth),
                color = if (isMinimal) Color.White else eventColor,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

/** Splits the span between two instants into calendar units. */
fun timeDiff(now: Long, target: Long): TimeDiff {
    // Ordering the two instants first gives the same split whichever one is earlier. Only isPast
    // records the direction.
    val start = minOf(now, target)
    val end = maxOf(now, target)
    // Adds n months to start in the default time zone. Calendar clamps to the month's last day, so
    // one month after 31 January is 28 or 29 February.
    fun plusMonths(n: Int) = Calendar.getInstance().apply { timeInMillis = start; add(Calendar.MONTH, n) }.timeInMillis
    var months = 0
    // Counts whole months by stepping from start until the next step would pass end. Example, from
    // 31 January 10:00 to 1 March 10:00 in a non-leap year: one month lands on 28 February 10:00,
    // and two months land on 31 March, which is too late, so months = 1.
    while (plusMonths(months + 1) <= end) months++
    var rest = (end - plusMonths(months)) / 1000
    // The rest after the months is split in plain seconds. In the example, 28 February to 1 March
    // leaves 86,400 s, so days = 1 and hours, minutes and seconds are 0.
    val days = (rest / 86_400).toInt(); rest %= 86_400
    val hours = (rest / 3_600).toInt(); rest %= 3_600
    // Months past twelve roll into years, so 14 months gives 1 year and 2 months. isPast also
    // holds when the two instants are equal.
    return TimeDiff(months / 12, months % 12, days, hours, (rest / 60).toInt(), (rest % 60).toInt(), target <= now)
}

private fun formatDiff(d: TimeDiff, short: Boolean): String {
    // Leading zero units are dropped, but zeros after the first non-zero unit stay. A span of 2
    // months, 0 days and 3 hours starts "2mo 0d 3h".
    val parts = listOf(d.years to "y", d.months to "mo", d.days to "d", d.hours to "h", d.minutes to "m", d.seconds to "s")
        .dropWhile { it.first == 0 }
    // Keeps two units when short and three otherwise, so the example above becomes "2mo 0d" or
    // "2mo 0d 3h". A span with every unit zero prints 0s.
    return parts.take(if (short) 2 else 3).joinToString(" ") { "${it.first}${it.second}" }.ifEmpty { "0s" }
}

/** Name first, then the day, then the time of day. Editing offers Delete as well. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EventDialog(
    event: EventModel?,
    onDismiss: () -> Unit,
    onSave: (String, Long) -> Unit,
    onDelete: (() -> Unit)? = null
) {
    // 0 asks for the name, 1 for the date, and any other value for the time. The step only moves
    // forward, and dismissing at any step calls onDismiss.
    var step by remember { mutableIntStateOf(0) }
    var name by remember { mutableStateOf(event?.title ?: "") }
    // The start instant is the edited event's time, or one hour from now for a new event. It is
    // rebuilt on every recomposition, but the picker states take it only as their first value.
    // Adding the zone and daylight offsets makes the UTC date equal the local date. For example,
    // 00:30 on 5 May at UTC+2 is 22:30 on 4 May in UTC, and adding two hours gives 00:30 on 5 May
    // UTC.
    val start = Calendar.getInstance().apply { timeInMillis = event?.timestamp ?: (System.currentTimeMillis() + 3_600_000L) }
    // The date picker works in UTC midnights.
    val dateState = rememberDatePickerState(
        initialSelectedDateMillis = start.timeInMillis + start.get(Calendar.ZONE_OFFSET) + start.get(Calendar.DST_OFFSET)
    )
    val timeState = rememberTimePickerState(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE))
    when (step) {
        0 -> AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(stringResource(if (event == null) R.string.new_event else R.string.edit_event)) },
            text = { OutlinedTextField(value = name, onValueChange = { name = it }, label = eventNameLambda, singleLine = true) },
            confirmButton = { TextButton(onClick = { if (name.isNotBlank()) step = 1 }, content = nextButtonLambda) },
            dismissButton = {
                Row {
                    // Delete shows only when onDelete is given. The edit dialog passes it and the
                    // add dialog does not.
                    if (onDelete != null) IconButton(onClick = onDelete, content = deleteLambda)
                    TextButton(onClick = onDismiss, content = cancelLambda)
                }
            }
        )
        1 -> DatePickerDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = { step = 2 }, content = nextButtonLambda) },
            dismissButton = { TextButton(onClick = onDismiss, content = cancelDialogButtonLambda) }
        ) { DatePicker(state = dateState) }
        else -> AlertDialog(
            onDismissRequest = onDismiss,
            text = { TimePicker(state = timeState) },
            confirmButton = {
                TextButton(onClick = {
                    val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                        // The selection is read in UTC because the picker stores UTC midnights, so
                        // the year, month and day fields match the day that was picked.
                        timeInMillis = dateState.selectedDateMillis ?: start.timeInMillis
                    }
                    val at = Calendar.getInstance().apply {
                        // clear() zeroes every field first, so seconds and milliseconds are 0 and
                        // the saved instant falls on a whole minute of local time. The dialog
                        // never closes itself; the caller closes it inside onSave.
                        clear()
                        set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), timeState.hour, timeState.minute)
                    }
                    onSave(name.trim(), at.timeInMillis)
                }, content = setTimeButtonLambda)
            },
            dismissButton = { TextButton(onClick = onDismiss, content = cancelFooterButtonLambda) }
        )
    }
}

private fun parseEvents(json: String): List<EventModel> {
    if (json.isBlank()) return emptyList()
    return try {
        val array = JSONArray(json)
        (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            // All four keys must be present with the right types. saveEvents writes exactly these
            // keys.
            EventModel(o.getString("id"), o.getString("title"), o.getLong("timestamp"), o.getInt("color"))
        }
    } catch (e: Exception) {
        // Any bad element or key empties the whole list, not just that entry.
        emptyList()
    }
}

private fun saveEvents(viewModel: PhiViewModel, events: List<EventModel>) {
    // Always writes the full list in the order given.
    val array = JSONArray()
    events.forEach { e ->
        array.put(JSONObject().put("id", e.id).put("title", e.title).put("timestamp", e.timestamp).put("color", e.color))
    }
    viewModel.saveEventsJson(array.toString())
}

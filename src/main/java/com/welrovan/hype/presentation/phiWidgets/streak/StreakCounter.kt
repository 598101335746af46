/*
 * Shows a card of daily habits that the user can add, check in, edit and delete, and stores them
 * as one JSON string held by PhiViewModel. HabitTrackerSection owns the working list in local
 * Compose state. It parses the view model's JSON through parseHabitsJson until real data has
 * arrived. After that, every change builds a new list, assigns it to that state and writes it back
 * through saveHabits. HabitChip draws one row and reports taps and check-ins upward, while
 * HabitDetailDialog and AddHabitDialog collect edits and return them through callbacks, so no
 * dialog touches storage itself. Streak numbers come from calculateStreak, which the row and the
 * detail dialog both call on each composition with the habit's date history.
 */
package com.welrovan.hype.presentation.phiWidgets.streak

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.phiWidgets.PhiViewModel
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Counts consecutive checked-in days that end today, or that end yesterday when today has no entry
 * yet, so a streak survives until a whole day is missed. Example with today T and history [T-1,
 * T-2, T-4]: T is absent but T-1 is present, so counting starts at T-1. T-1 and T-2 match in turn,
 * T-3 is missing, and T-4 can never equal the cursor, so the result is 2.
 */
fun calculateStreak(history: List<LocalDate>): Int {
    // An empty history returns 0 here without sorting. The today-or-yesterday check below would
    // also return 0 for it.
    if (history.isEmpty()) return 0
    // Newest-first order lets one pass walk backward from the cursor. Dates later than the cursor,
    // such as future entries, are passed over, and after the first missing day every remaining
    // date is older than the cursor and never matches, so no explicit break is needed.
    val sorted = history.sortedDescending()
    // LocalDate.now() reads the system clock in the default time zone, so the same history can
    // give a different streak after local midnight.
    var current = LocalDate.now()
    val yesterday = current.minusDays(1)

    // check if the most recent streak is valid (today or yesterday)
    if (!sorted.contains(current) && !sorted.contains(yesterday)) return 0

    // start checking from today if checked, otherwise yesterday
    if (!sorted.contains(current)) current = yesterday

    // Each match adds one and steps the cursor back a day. A duplicated date counts once, because
    // when its second copy is reached the cursor has already moved past it.
    var streak = 0
    for (d in sorted) {
        if (d.isEqual(current)) {
            streak++
            current = current.minusDays(1)
        }
    }
    return streak
}

// ── Persistence Helpers ───────────────────────────────────────────────────────

private fun parseHabitsJson(json: String): List<Habit> {
    // Blank input, as before anything was ever saved, gives an empty list without calling the JSON
    // parser.
    if (json.isBlank()) return emptyList()
    val list = mutableListOf<Habit>()
    // Expects an array of objects with the keys id, title, color (packed ARGB int) and history
    // (array of ISO date strings), the same shape that saveHabits writes. A missing key, a wrong
    // type or a malformed date throws and ends the loop. The caller then gets the habits read
    // before the failing entry, and that entry and all later ones are dropped.
    try {
        val array = JSONArray(json)
        for (i in 0 until array.length()) {
            val obj = array.getJSONObject(i)
            val id = obj.getString("id")
            val title = obj.getString("title")
            // Color(Int) reads the number as packed ARGB, which reverses the toArgb call in
            // saveHabits.
            val color = Color(obj.getInt("color"))
            
            // parse history string list
            val history = mutableListOf<LocalDate>()
            val histArray = obj.getJSONArray("history")
            for (j in 0 until histArray.length()) {
                // LocalDate.parse accepts the ISO year-month-day form that LocalDate.toString
                // produces on save, so stored dates round-trip unchanged.
                history.add(LocalDate.parse(histArray.getString(j)))
            }
            // Entries are added in array order, so the on-screen order matches the saved order.
            list.add(Habit(id, title, color, history))
        }
    } catch (e: Exception) {
        // invalid json
        e.printStackTrace()
    }
    return list
}

/**
 * Serializes the whole list, not just the changed habit, and hands the string to the view model,
 * which replaces what was stored before. Every caller passes the same list it has just assigned to
 * UI state, so the stored copy matches the screen.
 */
private fun saveHabits(viewModel: PhiViewModel, habits: List<Habit>) {
    val array = JSONArray()
    habits.forEach { habit ->
        val obj = JSONObject()
        obj.put("id", habit.id)
        obj.put("title", habit.title)
        // Stored as a plain JSON number. parseHabitsJson turns it back into a Color with the
        // Color(Int) constructor.
        obj.put("color", habit.colorValue.toArgb())
        
        val hArray = JSONArray()
        // Dates keep their list order, and duplicates are written as they are. Each date uses its
        // ISO string form.
        habit.history.forEach { hArray.put(it.toString()) }
        obj.put("history", hArray)
        
        array.put(obj)
    }
    // The view model receives the complete JSON array text. An empty habit list is written as an
    // empty array, not as a blank string.
    viewModel.saveHabitsJson(array.toString())
}

// ── Components ────────────────────────────────────────────────────────────────

@Composable
fun AddHabitDialog(
    onDismiss: () -> Unit,
    onSubmit: (String, Color) -> Unit,
    isDark: Boolean
) {
    // This state lives only while the dialog is composed. The caller removes the dialog on submit
    // and on dismiss, so each opening starts with an empty title and the first swatch.
    var title by remember { mutableStateOf("") }
    // Six preset swatches. HabitDetailDialog repeats the same values, so a color chosen here shows
    // as selected when the habit is edited there.
    val colors = listOf(
        Color(0xFFE46962), Color(0xFF4CC2C0), Color(0xFF4CB3E6),
        Color(0xFFE89A42), Color(0xFF9B7BD0), Color(0xFF6AC583),
    )
    var selectedColor by remember { mutableStateOf(colors[0]) }
    // Dark mode forces white text. Otherwise the theme's onSurface color is used.
    val textColor = if (isDark) Color.White else MaterialTheme.colorScheme.onSurface

    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(24.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(24.dp)
            ) {
                Text(
                    text = stringResource(R.string.habit_new_title),
                    color = textColor,
                    style = MaterialTheme.typography.headlineSmall
                )

                Spacer(Modifier.height(16.dp))

                // Title Input
                OutlinedTextField(
                    value = title,
                    onValueChange = { title = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Name") },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )

                Spacer(Modifier.height(16.dp))

                // Color Picker
                Text(stringResource(R.string.habit_color), color = textColor, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // take(6) covers the whole list as it stands. Colors compare by value, so only
                    // the swatch equal to selectedColor gets the 1dp ring in the text color, and
                    // the others get a zero-width transparent border.
                    colors.take(6).forEach { color ->
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(color)
                                .clickable { selectedColor = color }
                                .border(
                                    width = if (selectedColor == color) 1.dp else 0.dp,
                                    color = if (selectedColor == color) textColor else Color.Transparent,
                                    shape = CircleShape
                                )
                        )
                    }
                }

                Spacer(Modifier.height(24.dp))

                // Actions
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Cancel only calls onDismiss. Nothing typed in the dialog is reported back.
                    TextButton(onClick = onDismiss) {
                        Text(
                            stringResource(R.string.common_cancel),
                            color = textColor.copy(alpha = 0.7f)
                        )
                    }
                    Spacer(Modifier.width(8.dp))
                    // The button is disabled while the title is empty, and onClick checks again
                    // before calling onSubmit. isNotEmpty does not trim, so a title made only of
                    // spaces is accepted.
                    Button(
                        onClick = {
                            if (title.isNotEmpty()) onSubmit(title, selectedColor)
                        },
                        enabled = title.isNotEmpty()
                    ) {
                        Text("Save")
                    }
                }
            }
        }
    }
}

/**
 * Draws one habit as a card. Tapping the card body calls onClick, and the round check-in control
 * has its own clickable that calls onCheckIn instead. isCompact picks a tighter layout: the streak
 * is a bare number and the check control shows only an icon. The full layout adds a fire icon to
 * the streak pill and shows a text label on the button until today is checked.
 */
@Composable
fun HabitChip(
    habit: Habit,
    isDark: Boolean,
    isCompact: Boolean,
    onClick: () -> Unit,
    onCheckIn: () -> Unit
) {
    // The checked state is derived from the history on every composition, not stored. It flips as
    // soon as the parent passes in a habit whose history has gained or lost today.
    val isCheckedToday = habit.history.contains(LocalDate.now())
    val streak = calculateStreak(habit.history)
    // The card background is pure black in dark mode and the theme's high surface container
    // otherwise.
    val containerColor = if (isDark) Color.Black else MaterialTheme.colorScheme.surfaceContainerHigh
    // the check-in button shrinks slightly until today is checked
    val scale by animateFloatAsState(if (isCheckedToday) 1f else 0.95f, label = "scale")
    // In dark mode every accent is white, so pills and filled buttons carry black content. In
    // light mode they use the habit's own color with white content.
    val accentColor = if (isDark) Color.White else habit.colorValue

    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor)
    ) {
        if (isCompact) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // streak count
                    if (streak > 0) {
                        // The streak pill and the spacer after it are left out entirely while the
                        // streak is 0, for example on a new habit or one that missed yesterday and
                        // today.
                        Row(
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(accentColor)
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = streak.toString(),
                                color = if (isDark) Color.Black else Color.White,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        Spacer(Modifier.width(6.dp))
                    }

                    // text
                    Text(
                        habit.title,
                        color = if (isDark) Color.White else MaterialTheme.colorScheme.onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.labelLarge
                    )
                    // Takes all leftover width in the row, which pushes the check control to the
                    // right edge.
                    Spacer(Modifier.weight(1f))

                    // Checkbox
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .scale(scale)
                            .clip(CircleShape)
                            .background(if (isCheckedToday) accentColor else Color.Transparent)
                            .border(
                                1.dp,
                                if (isCheckedToday) Color.Transparent else accentColor.copy(alpha = 0.3f),
                                CircleShape
                            )
                            .clickable { onCheckIn() },
                        contentAlignment = Alignment.Center
                    ) {
                        // The done icon shows in both states. Unchecked, it is drawn at 40% alpha
                        // inside a transparent circle with a faint accent ring. Checked, it sits
                        // on a filled accent circle.
                        Icon(
                            painter = painterResource(R.drawable.done),
                            contentDescription = if (isCheckedToday) "Done" else "Check In",
                            modifier = Modifier.size(12.dp),
                            tint = if (isCheckedToday) {
                                if (isDark) Color.Black else Color.White
                            } else {
                                if (isDark) Color.White.copy(alpha = 0.4f)
                                else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
                            }
                        )
                    }
                }
            }
        } else {
            // The full layout uses a single row: streak and title on the left, and a 100dp by 36dp
            // check-in pill on the right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the streak and title whatever width the pill and spacer leave.
                // A long title is then cut with an ellipsis instead of pushing the pill off the
                // row.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // streak count
                    if (streak > 0) {
                        Row(
                            modifier = Modifier
                                .padding(top = 2.dp)
                                .clip(CircleShape)
                                .background(accentColor)
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The fire icon has no content description, so screen readers announce
                            // only the number beside it.
                            Icon(
                                painter = painterResource(R.drawable.fire),
                                contentDescription = null,
                                modifier = Modifier.size(12.dp).padding(bottom = 1.dp),
                                tint = if (isDark) Color.Black else Color.White
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text = streak.toString(),
                                color = if (isDark) Color.Black else Color.White,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        Spacer(Modifier.width(12.dp))
                    }

                    // text
                    Text(
                        habit.title,
                        color = if (isDark) Color.White else MaterialTheme.colorScheme.onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                Spacer(Modifier.width(8.dp))

                // Checkbox
                Box(
                    modifier = Modifier
                        .width(100.dp)
                        .height(36.dp)
                        .scale(scale)
                        .clip(RoundedCornerShape(50))
                        .background(if (isCheckedToday) accentColor else Color.Transparent)
                        .border(
                            1.dp,
                            if (isCheckedToday) Color.Transparent else accentColor.copy(alpha = 0.3f),
                            RoundedCornerShape(50)
                        )
                        .clickable { onCheckIn() },
                    contentAlignment = Alignment.Center
                ) {
                    // RoundedCornerShape(50) means 50 percent corners, which gives the 36dp-high
                    // pill fully round ends. Checked, the pill is filled and shows only the done
                    // icon. Unchecked, it is outlined and shows the check-in label.
                    if (isCheckedToday) {
                        Icon(
                            painter = painterResource(R.drawable.done),
                            contentDescription = "Done",
                            modifier = Modifier.size(16.dp),
                            tint = if (isDark) Color.Black else Color.White
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.habit_check_in),
                            color = if (isDark) Color.White else MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}

// ── Habit Detail Dialog ───────────────────────────────────────────────────────
@Composable
fun HabitDetailDialog(
    habit: Habit,
    onDismiss: () -> Unit,
    onDelete: () -> Unit,
    onSave: (String, Color) -> Unit,
    isDark: Boolean
) {
    // Stats are computed from the habit passed in, so they refresh when the parent supplies an
    // updated habit after a save. total counts every history entry, including any that fall
    // outside the one-year heatmap.
    val streak = calculateStreak(habit.history)
    val total = habit.history.size

    // remember has no key, so this edit state survives when the parent passes a changed habit. The
    // edit button therefore reloads editTitle and editColor from the current habit before
    // switching modes, which discards any leftover edits.
    var isEditing by remember { mutableStateOf(false) }
    var editTitle by remember { mutableStateOf(habit.title) }
    var editColor by remember { mutableStateOf(habit.colorValue) }

    val colors = listOf(
        Color(0xFFE46962), Color(0xFF4CC2C0), Color(0xFF4CB3E6),
        Color(0xFFE89A42), Color(0xFF9B7BD0), Color(0xFF6AC583),
    )

    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(24.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(24.dp)
            ) {
                // ── Header
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Edit mode replaces the habit's title with a fixed heading and hides the edit
                    // and delete buttons.
                    if (isEditing) {
                        Text(stringResource(R.string.habit_edit_title), style = MaterialTheme.typography.headlineSmall)
                    } else {
                        Text(
                            habit.title,
                            modifier = Modifier.weight(1f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.headlineSmall
                        )
                    }

                    if (!isEditing) {
                        Row {
                            // Resets the fields to the habit as it is now and then enters edit
                            // mode. Without the reset, values left over from a cancelled edit
                            // would reappear.
                            IconButton(
                                onClick = {
                                    editTitle = habit.title
                                    editColor = habit.colorValue
                                    isEditing = true
                                },
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .clip(CircleShape)
                                    .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                                    .size(40.dp)
                            ) {
                                Icon(painterResource(R.drawable.edit), contentDescription = stringResource(R.string.common_edit))
                            }
                            // Calls onDelete before onDismiss. In HabitTrackerSection both
                            // callbacks clear the selected habit, so the second call finds it
                            // already null. No confirmation step comes first.
                            IconButton(
                                onClick = {
                                    onDelete()
                                    onDismiss()
                                },
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .background(MaterialTheme.colorScheme.errorContainer)
                                    .size(40.dp)
                            ) {
                                Icon(painterResource(R.drawable.delete), contentDescription = stringResource(R.string.common_delete))
                            }
                        }
                    }
                }

                Spacer(Modifier.height(16.dp))

                // Edit mode swaps the stats and heatmap for a title field and color swatches. The
                // habit is only changed when Save is pressed.
                if (isEditing) {
                    Column {
                        OutlinedTextField(
                            value = editTitle,
                            onValueChange = { editTitle = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(stringResource(R.string.common_task_name)) },
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp)
                        )
                        Spacer(Modifier.height(16.dp))
                        Text(stringResource(R.string.habit_color), style = MaterialTheme.typography.bodyMedium)
                        Spacer(Modifier.height(8.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The same swatch list as AddHabitDialog. Here the selected swatch
                            // gets a thicker 2dp ring in onSurface.
                            colors.take(6).forEach { color ->
                                Box(
                                    modifier = Modifier
                                        .size(36.dp)
                                        .clip(CircleShape)
                                        .background(color)
                                        .clickable { editColor = color }
                                        .border(
                                            if (editColor == color) 2.dp else 0.dp,
                                            if (editColor == color) MaterialTheme.colorScheme.onSurface else Color.Transparent,
                                            CircleShape
                                        )
                                )
                            }
                        }
                    }
                } else {
                    Column {
                        // ── Stats Row
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Both tiles get weight(1f), so they split the row evenly. They show
                            // the current streak and the total check-in count in the habit's
                            // color.
                            StatItem(Modifier.weight(1f), stringResource(R.string.habit_stat_streak), streak.toString(), R.drawable.fire, habit.colorValue)
                            StatItem(Modifier.weight(1f), stringResource(R.string.habit_stat_total), total.toString(), R.drawable.calendar, habit.colorValue)
                        }

                        Spacer(Modifier.height(20.dp))

                        // one year of days, grouped by month
                        val today = LocalDate.now()
                        // Covers one year up to and including today: startDate is the day after
                        // today's date one year earlier. Between them, dayCount comes to 365, or
                        // 366 when a leap day falls inside the range.
                        val startDate = today.minusYears(1).plusDays(1)
                        val dayCount = ChronoUnit.DAYS.between(startDate, today).toInt() + 1
                        val days = List(dayCount) { startDate.plusDays(it.toLong()) }
                        // Days are grouped under the first day of their month. groupBy keeps
                        // first-seen order, so groups run from oldest to newest with their days in
                        // order. The oldest and newest groups are usually partial months.
                        val months = days.groupBy { it.withDayOfMonth(1) }

                        Text(
                            stringResource(R.string.habit_activity_history),
                            modifier = Modifier.padding(bottom = 8.dp),
                            style = MaterialTheme.typography.bodyMedium
                        )

                        // ── Heatmap ───────────────────────────────────────────────────────────
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(20.dp),
                            colors = CardDefaults.cardColors().copy(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh)
                        ) {
                            // reverseLayout places the first item at the right edge. Because
                            // months are added newest first, the current month sits at the right,
                            // older months extend to the left, and the row opens on the current
                            // month without any scrolling.
                            LazyRow(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 12.dp),
                                reverseLayout = true,
                                horizontalArrangement = Arrangement.spacedBy(16.dp)
                            ) {
                                // Edge padding spacer. Under reverseLayout this first item sits at
                                // the far right, and the matching spacer added last sits at the
                                // far left.
                                item { Spacer(Modifier.width(4.dp)) }
                                for ((month, monthDays) in months.toList().reversed()) {
                                    item {
                                        Column(
                                            modifier = Modifier.padding(horizontal = 2.dp),
                                            horizontalAlignment = Alignment.CenterHorizontally
                                        ) {
                                            // The short month name uses the device's default
                                            // locale.
                                            Text(
                                                month.month.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                                                modifier = Modifier.padding(bottom = 4.dp),
                                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                                style = MaterialTheme.typography.bodySmall
                                            )
                                            Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                                                // chunked(7) splits each month into rows of seven
                                                // starting from its first listed day, so rows do not
                                                // line up with weekdays. A full 31-day month gives
                                                // rows of 7, 7, 7, 7 and 3. A partial first month
                                                // starts on whatever day the range begins.
                                                monthDays.chunked(7).forEach { week ->
                                                    Row(horizontalArrangement = Arrangement.spacedBy(3.dp)) {
                                                        week.forEach { day ->
                                                            val isChecked = habit.history.contains(day)
                                                            // Checked days fill with the habit's color. Other
                                                            // days use a faint white in dark mode or the theme's
                                                            // highest surface tone.
                                                            val emptyColor = if (isDark) Color.White.copy(alpha = 0.06f)
                                                            else MaterialTheme.colorScheme.surfaceContainerHighest
                                                            Box(
                                                                Modifier
                                                                    .size(12.dp)
                                                                    .background(
                                                                        if (isChecked) habit.colorValue else emptyColor,
                                                                        RoundedCornerShape(3.dp)
                                                                    )
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                item { Spacer(Modifier.width(4.dp)) }
                            }
                        }
                    }
                }

                Spacer(Modifier.height(24.dp))

                // ── Actions
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // Cancel leaves edit mode and discards the edits. Save is disabled while the
                    // edited title is empty.
                    if (isEditing) {
                        TextButton(onClick = { isEditing = false }) {
                            Text(stringResource(R.string.common_cancel))
                        }
                        Spacer(Modifier.width(8.dp))
                        // Reports the edited values and leaves edit mode. The parent saves them
                        // and passes an updated habit back in, so view mode then shows the new
                        // title, color and streak.
                        Button(
                            onClick = {
                                if (editTitle.isNotEmpty()) { onSave(editTitle, editColor); isEditing = false }
                            },
                            enabled = editTitle.isNotEmpty()
                        ) {
                            Text(stringResource(R.string.common_save))
                        }
                    } else {
                        // View mode offers only Close, which calls the same onDismiss as tapping
                        // outside the dialog.
                        Button(onClick = onDismiss) {
                            Text("Close")
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a small rounded stat tile. icon is a drawable resource id tinted with color, and value
 * appears in large type above label. Callers pass a weight modifier so that two tiles can share a
 * row.
 */
@Composable
fun StatItem(modifier: Modifier, label: String, value: String, icon: Int, color: Color) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = color)
        Spacer(Modifier.width(12.dp))
        Column {
            Text(value, style = MaterialTheme.typography.titleMedium)
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

// ── Main Entry Point ──────────────────────────────────────────────────────────

@Composable
fun HabitTrackerSection(
    navController: NavController,
    isDark: Boolean,
    phiViewModel: PhiViewModel,
    isCompact: Boolean = false
) {
    // This local list is the working copy of all habits. The rendered rows, the dialogs and every
    // save are built from it rather than read back from the view model's JSON.
    var habits by remember { mutableStateOf<List<Habit>>(emptyList()) }
    var habitsLoaded by remember { mutableStateOf(false) }

    // Load habits once from the view model's JSON
    val habitsJson by phiViewModel.habitsJson.collectAsState()
    // Re-runs for each new JSON value until a non-blank value has been parsed. While the JSON
    // stays blank, the list is reset to empty on each emission. Once real data arrives, it is
    // parsed and habitsLoaded is set, so later emissions are ignored, including those caused by
    // this section's own saveHabits calls.
    LaunchedEffect(habitsJson) {
        if (!habitsLoaded) {
            habits = parseHabitsJson(habitsJson)
            if (habitsJson.isNotBlank()) habitsLoaded = true
        }
    }

    // The first callback only closes the dialog. The second closes it and then navigates to the
    // Premium destination.
    var showPremiumDialog by remember { mutableStateOf(false) }
    if (showPremiumDialog) {
        PremiumDialog(
            { showPremiumDialog = false },
            {
                showPremiumDialog = false
                navController.navigate(Premium)
            }
        )
    }

    // A non-null selectedHabit opens HabitDetailDialog below, and showAddDialog opens
    // AddHabitDialog below.
    var selectedHabit by remember { mutableStateOf<Habit?>(null) }
    var showAddDialog by remember { mutableStateOf(false) }

    // Read during composition. The add button's click handler uses it for the free-user limit
    // check.
    val isPremium = Prefs.proUser

    val containerColor = if (isDark) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest
    val textColor = if (isDark) Color.White else MaterialTheme.colorScheme.onSurface
    val secondaryTextColor = textColor.copy(alpha = 0.7f)
    val accentColor = if (isDark) Color.White else MaterialTheme.colorScheme.primary
    // Dark mode still gets a 1dp border, only transparent, so the card keeps the same size in both
    // modes.
    val border = if (isDark) BorderStroke(1.dp, Color.Transparent)
    else BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(if (isCompact) 16.dp else 20.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        border = border
    ) {
        Column(modifier = Modifier.padding(vertical = 12.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.habits_title),
                    modifier = Modifier
                        .padding(start = if (isCompact) 16.dp else 20.dp)
                        .weight(1f),
                    color = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = if (isCompact) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.titleLarge
                )
                // A free user with two or more habits gets the premium dialog instead of the add
                // dialog. For example, with isPremium false, a tap at 2 habits shows
                // PremiumDialog, while a tap at 1 habit opens AddHabitDialog. Premium users have
                // no limit.
                IconButton(
                    onClick = {
                        // free users are limited to two habits
                        if (!isPremium && habits.size >= 2) {
                            showPremiumDialog = true
                        } else {
                            showAddDialog = true
                        }
                    },
                    modifier = Modifier.padding(end = if (isCompact) 4.dp else 20.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.add),
                        contentDescription = stringResource(R.string.todo_add_task_description),
                        modifier = Modifier.size(if (isCompact) 20.dp else 24.dp),
                        tint = accentColor
                    )
                }
            }

            Spacer(Modifier.height(8.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The hint appears both before any habits are loaded and after the last habit is
                // deleted.
                if (habits.isEmpty()) {
                    Text(
                        text = stringResource(R.string.habits_empty_hint),
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = secondaryTextColor,
                        style = MaterialTheme.typography.bodyMedium
                    )
                } else {
                    // heightIn caps the list at 220dp, so longer lists scroll inside the card
                    // instead of growing it.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = if (isCompact) 12.dp else 20.dp)
                            .clip(RoundedCornerShape(24.dp))
                            .heightIn(max = 220.dp),
                        verticalArrangement = Arrangement.spacedBy(3.dp)
                    ) {
                        // Rows are not keyed, so Compose matches them by position. Each row's
                        // callbacks capture the habit for that position.
                        items(habits) { habit ->
                            HabitChip(
                                habit = habit,
                                isDark = isDark,
                                isCompact = isCompact,
                                onClick = { selectedHabit = habit },
                                onCheckIn = {
                                    val today = LocalDate.now()
                                    val updated = habits.map {
                                        // Toggles today for the tapped habit only, matching by id.
                                        // If today is already present, List minus removes its
                                        // first equal entry. Otherwise today is appended. The
                                        // rebuilt list replaces state and is saved in the same
                                        // step.
                                        if (it.id == habit.id) {
                                            val newHistory = if (it.history.contains(today)) it.history - today
                                            else it.history + today
                                            // Only history changes here, so the habit keeps its
                                            // id, title and color.
                                            it.copy(history = newHistory)
                                        } else it
                                    }
                                    habits = updated
                                    saveHabits(phiViewModel, updated)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    // Dialogs
    selectedHabit?.let { habit ->
        HabitDetailDialog(
            habit = habit,
            onDismiss = { selectedHabit = null },
            onDelete = {
                val updated = habits.filter { it.id != habit.id }
                habits = updated
                saveHabits(phiViewModel, updated)
                selectedHabit = null
            },
            onSave = { title, color ->
                val updated = habits.map {
                    // Replaces title and color by id and keeps the history. The updated list is
                    // saved, and selectedHabit is pointed at a copy with the new values so the
                    // open dialog shows them. The delete path above instead drops the habit by id,
                    // saves and closes the dialog.
                    if (it.id == habit.id) it.copy(title = title, colorValue = color) else it
                }
                habits = updated
                saveHabits(phiViewModel, updated)
                selectedHabit = habit.copy(title = title, colorValue = color)
            },
            isDark = isDark
        )
    }

    // Submitting builds a habit with an empty history and an id taken from the current time in
    // milliseconds. The habit is appended to the end of the list, the new list is saved, and the
    // dialog closes.
    if (showAddDialog) {
        AddHabitDialog(
            onDismiss = { showAddDialog = false },
            onSubmit = { title, color ->
                val newHabit = Habit(
                    id = System.currentTimeMillis().toString(),
                    title = title,
                    colorValue = color,
                    history = emptyList()
                )
                val newList = habits + newHabit
                habits = newList
                saveHabits(phiViewModel, newList)
                showAddDialog = false
            },
            isDark = isDark
        )
    }
}

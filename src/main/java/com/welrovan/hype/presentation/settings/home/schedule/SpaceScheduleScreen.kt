/*
 * Edits a weekly schedule of slots, where each slot assigns a space to a time range on one day.
 * The screen collects enabled, slots and spaces from SpaceScheduleViewModel. It sends changes back
 * through setEnabled, upsertSlot, deleteSlot and copyDay, and it toasts whenever overlapRejected
 * emits. Screen-local state drives the dialogs: editing opens SlotEditorDialog, which can open
 * TimePickerDialog on top, and copyFromDay opens CopyDayDialog. Times are minutes from midnight,
 * and an end of DAY_MINUTES stands for midnight at the close of the day.
 */
package com.welrovan.hype.presentation.settings.home.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTimePickerState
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.data.local.model.SpaceScheduleSlot
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import java.util.UUID
import org.koin.compose.viewmodel.koinViewModel

/**
 * Day 0 maps to DayOfWeek.of(1), which is MONDAY, and day 6 maps to SUNDAY. Values outside 0..6
 * make DayOfWeek.of throw DateTimeException.
 */
private fun dayName(day: Int): String =
    DayOfWeek.of(day + 1).getDisplayName(TextStyle.FULL, Locale.getDefault())

/**
 * For example, 570 formats as "09:30". The hour wraps at 24, so 1440 formats as "00:00".
 */
private fun minutesText(minutes: Int): String =
    String.format(Locale.getDefault(), "%02d:%02d", minutes / 60 % 24, minutes % 60)

/**
 * Weekly slots, Monday (day 0) to Sunday (day 6): each day lists its slots, adds one, or copies
 * its slots to other days. A slot that would overlap another is refused with a toast.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpaceScheduleScreen(
    navController: NavController,
    viewModel: SpaceScheduleViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val enabled by viewModel.enabled.collectAsState()
    val slots by viewModel.slots.collectAsState()
    val spaces by viewModel.spaces.collectAsState()
    // The same scroll behavior goes to the top bar and to the list's nestedScroll, so the large
    // bar collapses as the list scrolls.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // The message is resolved during composition because stringResource can only be called there,
    // and it is handed to the collector.
    val overlapMessage = stringResource(R.string.space_schedule_overlap)
    // Keyed on the view model, so collection lasts for the screen's lifetime and restarts only
    // when a different view model is passed. The context and message are the ones captured at
    // launch.
    LaunchedEffect(viewModel) {
        viewModel.overlapRejected.collect(OverlapToastCollector(context, overlapMessage))
    }

    // The slot being edited (a new one has an id no stored slot has); null when no editor is open.
    val selectedId = remember { mutableStateOf<String?>(null) }
    // The slot the editor opened with; the editor works on its own draft copy.
    var editing by remember { mutableStateOf<SpaceScheduleSlot?>(null) }
    // The day whose slots are being copied; null while the copy dialog is closed.
    var copyFromDay by remember { mutableStateOf<Int?>(null) }

    // Saving and dismissing both clear editing and selectedId, so day ordering falls back to start
    // time. The editor closes after upsertSlot even when the view model refuses an overlap; the
    // refusal shows up only as the toast.
    editing?.let { slot ->
        SlotEditorDialog(
            slot = slot,
            spaces = spaces,
            onDismiss = { editing = null; selectedId.value = null },
            onSave = {
                viewModel.upsertSlot(it)
                editing = null
                selectedId.value = null
            }
        )
    }
    // The dialog closes right after copyDay is called with the chosen target days.
    copyFromDay?.let { from ->
        CopyDayDialog(
            fromDay = from,
            onDismiss = { copyFromDay = null },
            onCopy = { targets ->
                viewModel.copyDay(from, targets)
                copyFromDay = null
            }
        )
    }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(R.string.space_schedule_title)) },
                navigationIcon = {
                    IconButton(
                        onClick = { navController.popBackStack() },
                        content = ComposableSingletonsSpaceScheduleScreenKt.getLambda1197906179()
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 12.dp)
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            // The switch callback and a tap on the card both set enabled; the card tap toggles the
            // last collected value.
            item {
                FeatureCard(
                    FeatureItem(
                        "space_schedule",
                        stringResource(R.string.space_schedule),
                        stringResource(R.string.space_schedule_subtitle),
                        R.drawable.clock,
                        isSwitch = true,
                        isChecked = enabled,
                        onChecked = { viewModel.setEnabled(it) }
                    )
                ) { viewModel.setEnabled(!enabled) }
            }
            // One item per day, with a stable key so each day's card keeps its identity as slots
            // change.
            for (day in 0..6) {
                item(key = "day_$day") {
                    // Kotlin's sortedWith is stable, so slots that SelectedIdComparator treats as
                    // equal keep the start-time order from the first sort.
                    val daySlots = slots.filter { it.day == day }
                        .sortedBy { it.startMinutes }
                        .sortedWith(SelectedIdComparator(selectedId))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 9.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(MaterialTheme.colorScheme.surfaceContainer)
                            .padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        Text(dayName(day), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
                        // Tapping a row records its id in selectedId and opens the editor on that
                        // slot.
                        daySlots.forEach { slot ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(6.dp))
                                    .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                                    .clickable { selectedId.value = slot.id; editing = slot }
                                    .padding(start = 12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // For example, start 540, end 1020 and space "Work" show as "09:00
                                // – 17:00  Work".
                                Text(
                                    text = "${minutesText(slot.startMinutes)} \u2013 ${minutesText(slot.endMinutes)}  ${slot.space}",
                                    modifier = Modifier.weight(1f),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    style = MaterialTheme.typography.bodyLarge
                                )
                                // Deletes by id right away, with no confirmation step.
                                IconButton(
                                    onClick = { viewModel.deleteSlot(slot.id) },
                                    content = ComposableSingletonsSpaceScheduleScreenKt.getLambda645258871()
                                )
                            }
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // A new slot gets a fresh random UUID, so saving it inserts rather
                            // than replaces. It defaults to 540–1020, which is 09:00–17:00, and to
                            // the first space, or "Default" when there are none. Nothing is stored
                            // until the editor saves.
                            OutlinedButton(
                                onClick = {
                                    val newSlot = SpaceScheduleSlot(
                                        id = UUID.randomUUID().toString(),
                                        day = day,
                                        startMinutes = 9 * 60,
                                        endMinutes = 17 * 60,
                                        space = spaces.firstOrNull() ?: "Default"
                                    )
                                    selectedId.value = newSlot.id
                                    editing = newSlot
                                }
                            ) { Text(stringResource(R.string.common_add)) }
                            // Copying is offered only for a day that has slots.
                            if (daySlots.isNotEmpty()) {
                                OutlinedButton(
                                    onClick = { copyFromDay = day },
                                    content = ComposableSingletonsSpaceScheduleScreenKt.getLambda806479545()
                                )
                            }
                        }
                    }
                }
            }
            item { Spacer(Modifier.height(24.dp)) }
        }
    }
}

/**
 * Edits a draft copy of the slot; changes reach the caller only through onSave. The start and end
 * buttons open TimePickerDialog over this dialog, and chips pick the space. Save is disabled while
 * the draft is shorter than MIN_DURATION.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SlotEditorDialog(
    slot: SpaceScheduleSlot,
    spaces: List<String>,
    onDismiss: () -> Unit,
    onSave: (SpaceScheduleSlot) -> Unit
) {
    // Keyed on slot.id, so opening a different slot resets the draft, while recompositions for the
    // same slot keep the edits.
    var draft by remember(slot.id) { mutableStateOf(slot) }
    // Which end the time picker edits: true for the start, false for the end, null when closed.
    var pickingStart by remember { mutableStateOf<Boolean?>(null) }
    // The end is passed modulo DAY_MINUTES, so a stored end-of-day value opens the picker at 00:00
    // instead of an hour out of range. The picker returns values below DAY_MINUTES, which is why a
    // confirmed end of 0 is turned back into DAY_MINUTES. A start of 0 stays 0.
    pickingStart?.let { start ->
        TimePickerDialog(
            initialMinutes = if (start) draft.startMinutes else draft.endMinutes % SpaceScheduleSlot.DAY_MINUTES,
            onDismiss = { pickingStart = null },
            onConfirm = { minutes ->
                draft = if (start) draft.copy(startMinutes = minutes)
                // An end at midnight closes the day.
                else draft.copy(endMinutes = if (minutes == 0) SpaceScheduleSlot.DAY_MINUTES else minutes)
                pickingStart = null
            }
        )
    }
    // The title follows the draft's day, which this editor never changes.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(dayName(draft.day)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = { pickingStart = true }) {
                        Text("${stringResource(R.string.common_start)} ${minutesText(draft.startMinutes)}")
                    }
                    OutlinedButton(onClick = { pickingStart = false }) {
                        Text("${stringResource(R.string.common_end)} ${minutesText(draft.endMinutes)}")
                    }
                }
                // A chip is selected only when draft.space equals its name exactly. A space
                // missing from spaces, such as the "Default" fallback, leaves every chip
                // unselected.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    spaces.forEach { space ->
                        FilterChip(
                            selected = draft.space == space,
                            onClick = { draft = draft.copy(space = space) },
                            label = { Text(space) }
                        )
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                // A slot shorter than the minimum length is not saved.
                enabled = draft.durationMinutes >= SpaceScheduleSlot.MIN_DURATION,
                onClick = { onSave(draft) },
                content = ComposableSingletonsSpaceScheduleScreenKt.getLambda681497159()
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsSpaceScheduleScreenKt.getLambda2041906885())
        }
    )
}

/**
 * Collects a set of target days, excluding the source day, and passes it to onCopy. The confirm
 * button is disabled while the set is empty.
 */
@Composable
private fun CopyDayDialog(fromDay: Int, onDismiss: () -> Unit, onCopy: (Set<Int>) -> Unit) {
    // Keyed on fromDay, so opening the dialog for another day starts with no targets.
    var targets by remember(fromDay) { mutableStateOf(emptySet<Int>()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.space_schedule_copy_to, dayName(fromDay))) },
        text = {
            Column {
                (0..6).filter { it != fromDay }.forEach { day ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { targets = if (day in targets) targets - day else targets + day },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onCheckedChange is null, so the checkbox only displays the state; the
                        // surrounding row handles the toggle.
                        Checkbox(checked = day in targets, onCheckedChange = null)
                        Text(dayName(day), color = MaterialTheme.colorScheme.onSurface)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                enabled = targets.isNotEmpty(),
                onClick = { onCopy(targets) },
                content = ComposableSingletonsSpaceScheduleScreenKt.getLambda806479545()
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsSpaceScheduleScreenKt.getLambda104500731())
        }
    )
}

/**
 * Picks a time of day; [onConfirm] gets it as minutes from midnight, rounded to the schedule's
 * snap step.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TimePickerDialog(initialMinutes: Int, onDismiss: () -> Unit, onConfirm: (Int) -> Unit) {
    // The picker runs in 24-hour mode. initialMinutes is expected to be below one day, which the
    // editor ensures for the end time.
    val state = rememberTimePickerState(initialHour = initialMinutes / 60, initialMinute = initialMinutes % 60, is24Hour = true)
    // Confirm rounds half up to the nearest multiple of SNAP_MINUTES using integer division. With
    // a step of 15, 547 (09:07) gives (547 + 7) / 15 * 15 = 540, and 548 gives 555. The modulo
    // folds a value rounded up to a full day back to 0.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { TimePicker(state = state) },
        confirmButton = {
            TextButton(
                onClick = {
                    val minutes = state.hour * 60 + state.minute
                    val snap = SpaceScheduleSlot.SNAP_MINUTES
                    onConfirm((minutes + snap / 2) / snap * snap % SpaceScheduleSlot.DAY_MINUTES)
                },
                content = ComposableSingletonsSpaceScheduleScreenKt.getLambda681497159()
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsSpaceScheduleScreenKt.getLambda2041906885())
        }
    )
}

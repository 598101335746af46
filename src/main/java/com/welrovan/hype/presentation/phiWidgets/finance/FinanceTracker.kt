/*
 * Keeps a list of spends that the user types as an amount followed by a name, shows the newest
 * five with a running total, and opens a sheet that lists every spend grouped by day.
 * FinanceTrackerSection holds the list in local Compose state and fills it from the view model's
 * stored JSON only until a non-blank value has arrived. After that, adds and deletes change the
 * local list first and then write the whole list back as a JSON array through saveFinance.
 * parseInput turns the field text into an amount and a name, and parseFinanceJson and saveFinance
 * convert between the list and its JSON text. groupByDate, with dateKey and isSameDay, orders and
 * labels the day groups for the sheet, and every amount shown passes through formatAmount.
 */
package com.welrovan.hype.presentation.phiWidgets.finance

import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.presentation.phiWidgets.PhiViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import androidx.compose.foundation.lazy.LazyItemScope

val spacerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.size(32.dp)) }

private val crossIconLambda: @Composable () -> Unit = { Icon(painter = painterResource(id = R.drawable.cross), contentDescription = null, modifier = Modifier.padding(4.dp), tint = MaterialTheme.colorScheme.primary) }

/**
 * Full-height sheet of every spend. The sheet opens fully expanded because the partially expanded
 * stop is skipped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AllSpendsDialog(list: List<SpendingEntry>, onEntryClick: (SpendingEntry) -> Unit, onDismiss: () -> Unit) {

    val todayKey = stringResource(R.string.finance_date_today)
    val yesterdayKey = stringResource(R.string.finance_date_yesterday)

    // The two label strings are keys along with the list, so a change in either string regroups.
    // The today and yesterday Calendars are taken when grouping runs, so the labels stay as
    // computed until the list or a string changes.
    val groupedEntries: List<Pair<String, List<SpendingEntry>>> = remember(list, todayKey, yesterdayKey) {
        groupByDate(list, todayKey, yesterdayKey)
    }

    // Recomputed only when a new list object arrives, which every add and delete produces.
    val totalAll = remember(list) { list.sumOf { it.amount } }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    phiModalBottomSheet(
        onDismiss,
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        content = { AllSpendsDialogContent(groupedEntries, onEntryClick, totalAll) }
    )
}

/**
 * Header with the grand total, then either an empty message or, for each day group, one header
 * item and one card item. Each row's cross button hands its entry to onEntryClick, which deletes
 * it in FinanceTrackerSection.
 */
@Composable
private fun AllSpendsDialogContent(
    groupedEntries: List<Pair<String, List<SpendingEntry>>>,
    onEntryClick: (SpendingEntry) -> Unit,
    totalAll: Double,
) {
    // The sheet fills the screen, so the content pads itself for both the status bar and the
    // navigation bar.
    Column(modifier = Modifier.navigationBarsPadding().statusBarsPadding()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.quick_spends_all),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleLarge,
            )
            // Every stored amount is above zero, so a total of zero means the list is empty, and
            // then no total is shown.
            if (totalAll > 0.0) {
                Text(
                    formatAmount(totalAll),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        }
        // The sheet is opened only with a non-empty list, so this branch shows when the last spend
        // is deleted while the sheet is still open.
        if (groupedEntries.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    stringResource(R.string.quick_spends_empty),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
            ) {
                // Lazy item keys must be unique. Each day has one group, and its label is today,
                // yesterday or a full date that includes the year, so labels differ between
                // groups. The header_ and card_ prefixes keep the two items of a group apart.
                groupedEntries.forEach { (label, items) ->
                    val groupTotal = items.sumOf { it.amount }
                    item(key = "header_$label") {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp, bottom = 12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                label,
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                            Text(
                                formatAmount(groupTotal),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    }
                    // All rows of one day sit inside a single card item rather than one lazy item
                    // each, so a whole day is laid out together.
                    item(key = "card_$label") {
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(20.dp),
                            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                        ) {
                            Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                                items.forEach { entry ->
                                    DialogSpendingRow(entry) { onEntryClick(entry) }
                                }
                            }
                        }
                    }
                }
                item { Spacer(Modifier.height(16.dp)) }
            }
        }
    }
}

/**
 * Row for the sheet, showing the name, the time of day as h:mm a in the default locale, and the
 * amount. The time string is formatted once per timestamp, and the cross button calls onClick,
 * which deletes the entry.
 */
@Composable
private fun DialogSpendingRow(entry: SpendingEntry, onClick: () -> Unit) {
    val timeFormatted = remember(entry.timestamp) {
        SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(entry.timestamp))
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                entry.name,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                timeFormatted,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Text(
            formatAmount(entry.amount),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium,
        )
        IconButton(onClick = onClick, modifier = Modifier.size(24.dp)) {
            CrossIcon()
        }
    }
}

/**
 * Finance tracker content: total, quick-add input, spending list, all-spends dialog.
 * Data from [PhiViewModel.financeJson]. Add/delete write to [PhiViewModel.saveFinanceJson].
 */
@Composable
fun FinanceTrackerSection(
    showEdit: Boolean,
    viewModel: PhiViewModel,
    standalone: Boolean = false,
) {
    // Holds an empty string until the flow emits, and parseFinanceJson maps that empty string to
    // an empty list.
    val financeJson by viewModel.financeJson.collectAsState(initial = "")
    var entries by remember { mutableStateOf<List<SpendingEntry>>(emptyList()) }
    // Set once the first non-blank JSON has been parsed and never cleared while the composable
    // stays composed. From then on, only addEntry and deleteSpending change entries.
    var lastLoadedRaw by remember { mutableStateOf(false) }
    var inputValue by remember { mutableStateOf("") }
    // Set by a failed parse; cleared by the next keystroke or a successful add.
    var inputError by remember { mutableStateOf(false) }
    // Drives the IME padding of the card.
    var isFocused by remember { mutableStateOf(false) }
    var showAllDialog by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Recomputed only when entries is replaced, which every add and delete does.
    val total = remember(entries) { entries.sumOf { it.amount } }
    // addEntry puts each new spend first, so the list is newest first and the card shows the five
    // most recently added spends. The sheet shows them all.
    val listEntry = entries.take(5)

    // Keep parsing the stored value until a non-blank one has been loaded once, so later saves aren't overwritten
    LaunchedEffect(financeJson) {
        if (!lastLoadedRaw) {
            entries = parseFinanceJson(financeJson)
            // A blank emission parses to an empty list but leaves the flag down, so a later
            // non-blank value can still load.
            if (financeJson.isNotBlank()) {
                lastLoadedRaw = true
            }
        }
    }

    // showEdit switches the whole palette to white on a translucent background; otherwise the
    // theme's surface colors apply.
    val containerColor = if (showEdit) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest
    val textColor = if (showEdit) Color.White else MaterialTheme.colorScheme.onSurface
    val accentColor = if (showEdit) Color.White else MaterialTheme.colorScheme.primary
    val border = if (showEdit) {
        BorderStroke(1.dp, Color.Transparent)
    } else {
        BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
    }
    val hintColor = textColor.copy(alpha = 0.5f)
    val errorColor = if (showEdit) Color.White.copy(alpha = 0.6f) else MaterialTheme.colorScheme.error
    val inputBackground = if (showEdit) Color.White.copy(alpha = 0.1f) else MaterialTheme.colorScheme.surfaceContainerHigh

    // standalone shrinks the paddings, corners, text and field height. It also hides the date in
    // each row and the button that opens the full list.
    val horizontalPadding = if (standalone) 12.dp else 20.dp
    // While the field has focus, the card takes IME padding so it moves above the keyboard;
    // without focus, no inset is applied.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (isFocused) Modifier.imePadding() else Modifier),
        shape = RoundedCornerShape(if (standalone) 16.dp else 20.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        border = border,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = horizontalPadding, vertical = 14.dp),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.finance_title),
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    maxLines = 1,
                    style = if (standalone) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.titleLarge,
                )

                if (total > 0) Text(
                    formatAmount(total),
                    color = accentColor,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Spacer(Modifier.height(10.dp))

            val fieldHeight = if (standalone) 36.dp else 42.dp
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The pill's border turns to errorColor after a failed parse and back to
                // transparent once the error flag clears.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(fieldHeight)
                        .clip(CircleShape)
                        .background(inputBackground)
                        .border(1.dp, if (inputError) errorColor else Color.Transparent, CircleShape)
                        .padding(horizontal = 10.dp)
                        .padding(start = 6.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Any edit clears the error. The Done action runs addEntry with the current
                    // text and then hides the keyboard. For example, "12,5 lunch" adds 12.5 named
                    // lunch, while a single word or a zero amount only raises the error and keeps
                    // the text.
                    BasicTextField(
                        value = inputValue,
                        onValueChange = {
                            inputValue = it
                            inputError = false
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged { isFocused = it.isFocused },
                        textStyle = TextStyle(color = textColor, fontSize = if (standalone) 12.sp else 13.sp),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Words,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            addEntry(viewModel, inputValue, { inputValue = it }, { inputError = it }, { entries = it }, entries)
                            keyboardController?.hide()
                        }),
                        singleLine = true,
                        cursorBrush = SolidColor(accentColor),
                        decorationBox = { innerTextField ->
                            if (inputValue.isEmpty()) {
                                // The hint is drawn behind the inner field only while the text is
                                // empty.
                                Text(
                                    stringResource(if (standalone) R.string.finance_input_hint_compact else R.string.finance_input_hint),
                                    color = hintColor,
                                    fontSize = if (standalone) 11.sp else 12.sp,
                                )
                            }
                            innerTextField()
                        },
                    )
                }
                // Runs the same addEntry path as the Done action, but the keyboard stays open.
                IconButton(
                    onClick = {
                        addEntry(viewModel, inputValue, { inputValue = it }, { inputError = it }, { entries = it }, entries)
                    },
                    modifier = Modifier.size(fieldHeight),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.add),
                        contentDescription = stringResource(R.string.add_spending),
                        modifier = Modifier.size(if (standalone) 16.dp else 18.dp),
                        tint = if (inputError) errorColor else accentColor,
                    )
                }
            }
            if (listEntry.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp)),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // Each row's showEdit receives standalone, so the compact card drops the date
                    // column. Delete filters the full entries list, not only the five rows shown.
                    listEntry.forEach { entry ->
                        SpendingRow(
                            entry = entry,
                            showEdit = standalone,
                            fontColor = textColor,
                            dividerColor = hintColor,
                            onDelete = { deleteSpending(viewModel, entries, { entries = it }, entry) },
                        )
                    }
                }
            }
            // The full list is offered only in the non-standalone card, and only when there is at
            // least one spend.
            if (entries.isNotEmpty() && !standalone) {
                TextButton(
                    onClick = { showAllDialog = true },
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                ) {
                    Text(
                        text = stringResource(R.string.quick_spends_all),
                        color = accentColor,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }

    // The sheet shares the same entries state and delete path, so a delete there also updates the
    // card and the stored JSON.
    if (showAllDialog) {
        AllSpendsDialog(
            list = entries,
            onEntryClick = { deleteSpending(viewModel, entries, { entries = it }, it) },
            onDismiss = { showAllDialog = false }
        )
    }
}

/** Applies bar colors to the hosting dialog window and restores the previous colors on dispose. */
@Composable
private fun DialogEdgeToEdge(
    statusBarColor: Color = Color.Transparent,
    navigationBarColor: Color = Color.Transparent,
) {
    val view = LocalView.current
    val darkTheme = isSystemInDarkTheme()
    val statusBarArgb = statusBarColor.toArgb()
    val navigationBarArgb = navigationBarColor.toArgb()
    DisposableEffect(view, darkTheme, statusBarArgb, navigationBarArgb) {
        val dialogWindow = (view.parent as? DialogWindowProvider)?.window
        if (dialogWindow != null) {
            val previousStatusBar = dialogWindow.statusBarColor
            val previousNav = dialogWindow.navigationBarColor
            dialogWindow.statusBarColor = statusBarArgb
            dialogWindow.navigationBarColor = navigationBarArgb
            WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dialogWindow.isStatusBarContrastEnforced = false
                dialogWindow.isNavigationBarContrastEnforced = false
            }
            WindowInsetsControllerCompat(dialogWindow, view).isAppearanceLightStatusBars = !darkTheme
            onDispose {
                dialogWindow.statusBarColor = previousStatusBar
                dialogWindow.navigationBarColor = previousNav
            }
        } else {
            onDispose { }
        }
    }
}

// ---------- Helpers ----------
private fun addEntry(
    model: PhiViewModel,
    input: String,
    clearInput: (String) -> Unit,
    error: (Boolean) -> Unit,
    setEntries: (List<SpendingEntry>) -> Unit,
    entries: List<SpendingEntry>,
) {
    // On a failed parse, only the error flag is raised, and the input is left as typed for
    // correction.
    val parsed = parseInput(input) ?: run { error(true); return }

    // The new spend gets a random UUID and the current wall-clock time, and it goes first so the
    // list stays newest first.
    val updated = listOf(SpendingEntry(UUID.randomUUID().toString(), parsed.first, parsed.second, System.currentTimeMillis())) + entries

    // Local state is set before the write, so the spend shows without waiting for the stored value
    // to change.
    setEntries(updated)
    saveFinance(model, updated)
    clearInput("")
    error(false)
}

/**
 * Removes every entry whose id matches and then writes the shortened list. entries is the list as
 * it was when the calling callback was composed.
 */
private fun deleteSpending(
    viewModel: PhiViewModel,
    entries: List<SpendingEntry>,
    setEntries: (List<SpendingEntry>) -> Unit,
    entry: SpendingEntry,
) {
    val updated = entries.filter { it.id != entry.id }
    setEntries(updated)
    saveFinance(viewModel, updated)
}

/**
 * Expects a JSON array of objects with id, amount, name and timestamp. An object is dropped when
 * its id or name is blank or missing, or when its amount or timestamp is not above zero. Any
 * exception, such as text that is not an array or an element that is not an object, turns the
 * whole result into an empty list.
 */
private fun parseFinanceJson(json: String): List<SpendingEntry> {
    if (json.isBlank()) return emptyList()
    return try {
        val arr = JSONArray(json)
        (0 until arr.length()).mapNotNull { i ->
            val o = arr.getJSONObject(i)
            val id = o.optString("id").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // The fallback of -1.0 makes a missing or non-numeric amount fail the above-zero test.
            // optLong's fallback of 0 does the same for the timestamp.
            val amount = o.optDouble("amount", -1.0).takeIf { it > 0 } ?: return@mapNotNull null
            val name = o.optString("name").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val timestamp = o.optLong("timestamp").takeIf { it > 0 } ?: return@mapNotNull null
            SpendingEntry(id, amount, name, timestamp)
        }
    } catch (_: Exception) {
        emptyList()
    }
}

/**
 * Always writes the full list, in list order, as a JSON array using the four keys that
 * parseFinanceJson reads back.
 */
private fun saveFinance(model: PhiViewModel, entries: List<SpendingEntry>) {
    val json = JSONArray().apply {
        entries.forEach { e ->
            put(JSONObject().apply {
                put("id", e.id)
                put("amount", e.amount)
                put("name", e.name)
                put("timestamp", e.timestamp)
            })
        }
    }
    model.saveFinanceJson(json.toString())
}

/**
 * Compact row for the card. Here showEdit means the standalone layout and hides the MMM d date.
 * dividerColor, the text color at half alpha, tints both the date and the cross.
 */
@Composable
private fun SpendingRow(
    entry: SpendingEntry,
    showEdit: Boolean,
    fontColor: Color,
    dividerColor: Color,
    onDelete: () -> Unit,
) {

    val dateFormatted = remember(entry.timestamp) {
        SimpleDateFormat("MMM d", Locale.getDefault()).format(Date(entry.timestamp))
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            entry.name,
            modifier = Modifier.weight(1f),
            color = fontColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall,
        )
        if (!showEdit) {
            Text(
                dateFormatted,
                color = dividerColor,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.width(3.dp))
        }
        Text(
            formatAmount(entry.amount),
            color = fontColor,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
        IconButton(onClick = onDelete, modifier = Modifier.size(20.dp)) {
            CrossIcon(dividerColor)
        }
    }
}

/**
 * By default the tint follows the surrounding content color, which inside an IconButton is the
 * button's content color.
 */
@Composable
private fun CrossIcon(fontColor: Color = LocalContentColor.current) {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = fontColor
    )
}

/**
 * From 10000 up, the amount is divided by 1000 and truncated, so 12345.6 gives 12k. Below that,
 * whole values print without decimals (25.0 gives 25) and others print with two decimals (25.5
 * gives 25.50), using the default locale's decimal sign.
 */
private fun formatAmount(total: Double): String =
    if (total >= 10000) "${(total / 1000).toInt()}k"
    else if (total == total.toLong().toDouble()) total.toLong().toString() else "%.2f".format(total)

private fun groupByDate(
    entries: List<SpendingEntry>,
    todayKey: String,
    yesterdayKey: String
): List<Pair<String, List<SpendingEntry>>> {
    if (entries.isEmpty()) return emptyList()

    val today = Calendar.getInstance()
    val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }

    // Sorting by timestamp first means groupBy, which keeps first-seen order, already yields each
    // day's spends newest first. The later sort then orders the days newest first by key.
    return entries
        .sortedByDescending { it.timestamp }
        .groupBy { entry -> dateKey(entry.timestamp) }
        .entries
        .sortedByDescending { it.key } // newest first
        .map { (_, items) ->
            val ts = items.first().timestamp
            // Every spend in a group falls on the same day, so the first one's timestamp decides
            // the label: today, yesterday, or a weekday date with the year in the default locale.
            val label = when {
                isSameDay(ts, today) -> todayKey
                isSameDay(ts, yesterday) -> yesterdayKey
                else -> SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault())
                    .format(Date(ts))
            }
            Pair(label, items)
        }
}

/**
 * Builds a fixed-width key of four-digit year, two-digit month and two-digit day in the default
 * time zone, so comparing keys as strings orders days in time. Calendar.MONTH counts from zero,
 * which changes neither the order nor the uniqueness of the keys.
 */
private fun dateKey(ts: Long): String {
    val cal = Calendar.getInstance().apply { timeInMillis = ts }
    return "%04d%02d%02d".format(
        cal.get(Calendar.YEAR),
        cal.get(Calendar.MONTH),
        cal.get(Calendar.DAY_OF_MONTH)
    )
}

/**
 * Compares year, month and day of month in the default time zone; the time of day is ignored.
 */
private fun isSameDay(ts: Long, target: Calendar): Boolean {
    val cal = Calendar.getInstance().apply { timeInMillis = ts }
    return cal.get(Calendar.YEAR) == target.get(Calendar.YEAR) &&
            cal.get(Calendar.MONTH) == target.get(Calendar.MONTH) &&
            cal.get(Calendar.DAY_OF_MONTH) == target.get(Calendar.DAY_OF_MONTH)
}


/**
 * Splits on runs of whitespace. The first token is the amount, with a comma read as a decimal
 * point, and the remaining tokens joined by single spaces form the name. For example, "  12,50
 * coffee  beans " gives 12.5 and "coffee beans", while a single token or an unparseable amount
 * gives null.
 */
private fun parseInput(input: String): Pair<Double, String>? {
    val trimmed = input.trim()
    val parts = trimmed.split(Regex("\\s+")).filter { it.isNotEmpty() }
    if (parts.size < 2) return null
    val amount = parts[0].replace(",", ".").toDoubleOrNull() ?: return null
    // The negated comparison rejects zero, negative amounts and NaN, since NaN fails every
    // comparison.
    if (!(amount > 0)) return null
    val name = parts.drop(1).joinToString(" ")
    return Pair(amount, name)
}

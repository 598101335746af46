/*
 * Builds the focus mode settings page and its dialogs from one FocusSettingsViewModel state, while
 * a FocusModeViewModel supplies the app list for the quick-app picker. FocusSettings keeps local
 * UI state that decides which overlay is open: the picker sheet, the lock-type dialog, the
 * password dialog or the time picker. Each overlay is composed ahead of the Scaffold while its
 * flag is set, and its confirm action writes through a model setter and then clears the flag. The
 * sections below only read state and either call a setter or set one of those flags. Private
 * composables draw the quick-app rows, the schedule card, the wallpaper slider and the picker
 * sheet.
 */
package com.welrovan.hype.presentation.settings.focus

import androidx.compose.runtime.Composable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.navigation.NavController
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.data.local.model.FocusSettingsData
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.nav.ClearedNotifications
import com.welrovan.hype.presentation.nav.FocusApps
import com.welrovan.hype.presentation.settings.dialogs.FocusModePasswordDialog
import com.welrovan.hype.presentation.settings.dialogs.MinimalTimePickerDialog
import com.welrovan.hype.presentation.settings.drawer.SettingsSection
import com.welrovan.hype.utility.ScheduleLogic
import java.util.Calendar
import java.util.Locale
import java.text.DateFormatSymbols
import org.koin.compose.viewmodel.koinViewModel
import com.welrovan.hype.R
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.foundation.background
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.rotate
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier

/**
 * Back icon for the app bar: the arrow drawable turned a quarter turn counter-clockwise.
 */
@Composable
internal fun arrowIcon() {
    Icon(
        painter = painterResource(R.drawable.arrow),
        contentDescription = null,
        modifier = Modifier.rotate(-90f)
    )
}

/**
 * The RowScope receiver lets it fill a button's content slot; code outside this file reaches it
 * only through changeText.
 */
@Composable
private fun RowScope.changeButton() {
    Text(
        text = stringResource(R.string.common_change)
    )
}

/**
 * Exposed as a receiver lambda so callers can pass it to a RowScope slot while changeButton
 * stays private.
 */
internal val changeText: @Composable RowScope.() -> Unit = { changeButton() }

/**
 * Card under the quick apps that tells the user about the long press. The top padding comes before
 * the clip, so it is a margin outside the tint. The 16dp clip supplies the rounded corners even
 * though the background uses a rectangle. The final 16dp padding sits inside the tinted area.
 */
@Composable
internal fun longPressHint() {
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(
                color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f),
                shape = RectangleShape,
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.double_tap),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(R.string.focus_long_press_hint),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Cancel label for dialog dismiss buttons, wrapped by cancelText below in the same way as
 * changeText.
 */
@Composable
private fun RowScope.cancelButton() {
    Text(
        text = stringResource(R.string.common_cancel),
    )
}

internal val cancelText: @Composable RowScope.() -> Unit = { cancelButton() }

/**
 * Confirm label; okText wraps it for the lock dialog's OK button.
 */
@Composable
private fun RowScope.okButton() {
    Text(
        text = stringResource(R.string.common_ok),
    )
}

internal val okText: @Composable RowScope.() -> Unit = { okButton() }

/**
 * Draws a 24dp square with 6dp rounded corners in the primary colour; WallpaperOpacityRow uses it
 * as the slider thumb.
 */
@Composable
internal fun Divider() {
    Box(
        modifier = Modifier
            .size(24.dp).background(
                color = MaterialTheme.colorScheme.primary,
                shape = RoundedCornerShape(6.dp),
            ),
    )
}

/**
 * How focus mode is left: slide to confirm, the custom password, or type a random text; the
 * numbers the store keeps (1 by default) and MinimalScreen's exit reads.
 */
internal const val FOCUS_LOCK_SLIDE = 1
internal const val FOCUS_LOCK_PASSWORD = 2
internal const val FOCUS_LOCK_RANDOM = 3

/**
 * Splits a minute count into hours and minutes, each with two digits: 545 gives 545 / 60 = 9 and
 * 545 % 60 = 5, shown as 09:05. The schedule's start and end buttons use it.
 */
private fun minuteText(minute: Int) = String.format(Locale.getDefault(), "%02d:%02d", minute / 60, minute % 60)

/**
 * Focus mode: on/off, the allowed apps, two quick apps, how it is left, its schedule, and what
 * the home screen hides while it is on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FocusSettings(
    navController: NavController,
    model: FocusSettingsViewModel = koinViewModel(),
    appsModel: FocusModeViewModel = koinViewModel()
) {
    // Every section reads this one state, so a setter's effect appears once the view model emits
    // again.
    val state by model.uiState.collectAsState()
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Which quick app (1 or 2) the picker sheet edits; null while closed.
    var pickingSlot by remember { mutableStateOf<Int?>(null) }
    // Open flag for the lock-type dialog; tapping the lock card sets it.
    var showLockDialog by remember { mutableStateOf(false) }
    // Open flag for the password dialog. The lock dialog's OK sets it when a password lock has no
    // password yet, and so does the password card.
    var showPasswordDialog by remember { mutableStateOf(false) }
    // Which schedule end the time picker edits: true for the start, false for the end.
    var pickingStart by remember { mutableStateOf<Boolean?>(null) }

    // The sheet exists only while a slot is set. Saving routes slot 1 to saveFocusApp1 and any
    // other value to saveFocusApp2, then clears the slot. Clearing it removes the sheet, which
    // also drops the app and icon picked in it.
    pickingSlot?.let { slot ->
        FocusAppPickerSheet(
            appsModel = appsModel,
            onDismiss = { pickingSlot = null },
            onSave = { packageName, iconKey ->
                if (slot == 1) model.saveFocusApp1(packageName, iconKey) else model.saveFocusApp2(packageName, iconKey)
                pickingSlot = null
            }
        )
    }
    if (showLockDialog) {
        // Seeded from the stored lock type each time the dialog opens, because this remember sits
        // inside the if and leaves composition when the dialog closes. Changes stay local until
        // OK, so Cancel or an outside dismiss stores nothing.
        var choice by remember { mutableStateOf(state.focusLockType) }
        // OK closes the dialog and stores the choice. It opens the password dialog only when a
        // password lock is chosen and no password is stored, so choosing password again keeps an
        // existing one.
        AlertDialog(
            onDismissRequest = { showLockDialog = false },
            title = { Text(stringResource(R.string.focus_lock_type_title)) },
            text = {
                Column {
                    // Shown in the order slide, random, password, which differs from the numeric
                    // order of the constants; selection compares by constant, so this order can
                    // change without side effects.
                    listOf(
                        FOCUS_LOCK_SLIDE to R.string.focus_slide_to_confirm,
                        FOCUS_LOCK_RANDOM to R.string.focus_enter_random_string,
                        FOCUS_LOCK_PASSWORD to R.string.common_password
                    ).forEach { (type, label) ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { choice = type },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The radio button and the whole row set the same local choice.
                            RadioButton(selected = choice == type, onClick = { choice = type })
                            Text(stringResource(label), color = MaterialTheme.colorScheme.onSurface)
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showLockDialog = false
                        model.setFocusLockType(choice)
                        // A password lock needs a password first.
                        if (choice == FOCUS_LOCK_PASSWORD && state.customFocusModePassword.isEmpty()) showPasswordDialog = true
                    },
                    content = okText
                )
            },
            dismissButton = { TextButton(onClick = { showLockDialog = false }, content = cancelText) }
        )
    }
    // Always composed, with visibility following showPasswordDialog. It receives the stored
    // password, and confirming stores the new one and then closes the dialog.
    FocusModePasswordDialog(
        visible = showPasswordDialog,
        currentPassword = state.customFocusModePassword,
        onDismiss = { showPasswordDialog = false },
        onConfirm = {
            model.setCustomFocusModePassword(it)
            showPasswordDialog = false
        }
    )
    // The time picker edits the start when pickingStart is true and the end when it is false. It
    // opens at the stored minute for that end, and confirming stores the picked minute through the
    // matching setter. The title switches between the start and end strings.
    pickingStart?.let { start ->
        MinimalTimePickerDialog(
            initialMinute = if (start) state.scheduleStartMinute else state.scheduleEndMinute,
            onDismiss = { pickingStart = null },
            onConfirm = { minute ->
                if (start) model.setScheduleStartMinute(minute) else model.setScheduleEndMinute(minute)
                pickingStart = null
            },
            title = { Text(stringResource(if (start) R.string.focus_schedule_start else R.string.dialog_title_select_end_time)) }
        )
    }

    // Only the Scaffold's top inset is applied to the column. nestedScroll sits before
    // verticalScroll, so scrolling the column collapses the large bar.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(R.string.focus_mode)) },
                navigationIcon = { IconButton(onClick = { navController.popBackStack() }) { arrowIcon() } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(top = padding.calculateTopPadding())
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            SettingsSection(stringResource(R.string.focus_mode), R.drawable.focus) {
                Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    // The switch passes its new value, while a card tap sets the opposite of the
                    // stored value; both paths give the same result.
                    FeatureCard(
                        FeatureItem(
                            "focus_mode", stringResource(R.string.focus_mode), stringResource(R.string.focus_overlay_desc),
                            R.drawable.focus, isSwitch = true, isChecked = state.focusMode,
                            onChecked = { model.setFocusMode(it) }
                        )
                    ) { model.setFocusMode(!state.focusMode) }
                    FeatureCard(
                        FeatureItem(
                            "focus_apps", stringResource(R.string.focus_mode_apps_title),
                            stringResource(R.string.focus_mode_apps_desc), R.drawable.grid
                        )
                    ) { navController.navigate(FocusApps) }
                }
            }
            SettingsSection(stringResource(R.string.focus_quick_apps), R.drawable.phone) {
                Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    // Each row opens the picker sheet for its slot. Removing saves an empty
                    // package and a null icon, so the row then shows the none text and no remove
                    // button.
                    QuickAppRow(1, state.focusApp1, state.focusApp1Icon, { pickingSlot = 1 }) { model.saveFocusApp1("", null) }
                    QuickAppRow(2, state.focusApp2, state.focusApp2Icon, { pickingSlot = 2 }) { model.saveFocusApp2("", null) }
                    longPressHint()
                }
            }
            // The drop text maps the stored lock type to its label; any value other than random or
            // password, including the default 1, shows the slide label.
            SettingsSection(stringResource(R.string.focus_lock_type_title), R.drawable.focus_lock) {
                Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    FeatureCard(
                        FeatureItem(
                            "focus_lock", stringResource(R.string.focus_lock_type_title), "", R.drawable.focus_lock,
                            isDrop = true,
                            drop = stringResource(
                                when (state.focusLockType) {
                                    FOCUS_LOCK_RANDOM -> R.string.focus_enter_random_string
                                    FOCUS_LOCK_PASSWORD -> R.string.common_password
                                    else -> R.string.focus_slide_to_confirm
                                }
                            )
                        )
                    ) { showLockDialog = true }
                    // The password card appears only for a password lock. Its title reads set
                    // while no password is stored, and change once one is.
                    if (state.focusLockType == FOCUS_LOCK_PASSWORD) {
                        FeatureCard(
                            FeatureItem(
                                "focus_password",
                                stringResource(
                                    if (state.customFocusModePassword.isEmpty()) R.string.focus_password_dialog_title_set
                                    else R.string.focus_password_dialog_title_change
                                ),
                                "", R.drawable.password
                            )
                        ) { showPasswordDialog = true }
                    }
                }
            }
            SettingsSection(stringResource(R.string.focus_schedule_title), R.drawable.clock) {
                // The card reports which end to edit; setting pickingStart opens the time picker
                // above.
                FocusScheduleCard(state, model) { pickingStart = it }
            }
            SettingsSection(stringResource(R.string.focus_while_on_title), R.drawable.hide) {
                Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    // Here the switch and the card do different things: the switch toggles
                    // clearing and ignores the value it is given, while a card tap opens the
                    // ClearedNotifications route.
                    FeatureCard(
                        FeatureItem(
                            "clear_notifications", stringResource(R.string.focus_clear_notifications_title),
                            stringResource(R.string.automatically_hides_notifications_view_them_anytime_in_your_notification_history),
                            R.drawable.notification, isSwitch = true, isChecked = state.clearFocusModeNotifications,
                            onChecked = { model.toggleClearFocusModeNotifications() }
                        )
                    ) { navController.navigate(ClearedNotifications) }
                    // The switch and the card both toggle, so the value passed to onChecked is not
                    // used.
                    FeatureCard(
                        FeatureItem(
                            "hide_clock", stringResource(R.string.focus_hide_clock_title), "", R.drawable.clock,
                            isSwitch = true, isChecked = state.hideClock, onChecked = { model.toggleHideClock() }
                        )
                    ) { model.toggleHideClock() }
                    // Only a finished drag reaches the setter, because WallpaperOpacityRow reports
                    // just once per drag.
                    WallpaperOpacityRow(state.focusWallpaperOpacity) { model.setFocusWallpaperOpacity(it) }
                }
            }
            // Bottom gap, needed because the Scaffold's bottom inset is not applied to this
            // column.
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * One quick-app slot. It shows the icon for the stored key, the slot number formatted into the
 * title, and the package name as subtitle, or the none string when the package is empty.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun QuickAppRow(slot: Int, packageName: String, iconKey: String?, onPick: () -> Unit, onRemove: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            // A tap and a long press both pick the app; the hint below says so.
            .combinedClickable(onClick = onPick, onLongClick = onPick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null icon key becomes an empty string, which matches no key, so the fallback icon is
        // shown.
        Icon(
            painter = painterResource(FocusIconOptions.getIcon(iconKey ?: "")),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(16.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.focus_quick_app, slot), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
            // Shows the raw package name, not an app label.
            Text(
                text = packageName.ifEmpty { stringResource(R.string.focus_quick_app_none) },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The remove button appears only when a package is set.
        if (packageName.isNotEmpty()) IconButton(onClick = onRemove, content = removeShortcut)
    }
}

/**
 * Schedule controls: the on/off card, the start and end buttons, one chip per weekday, and the
 * auto card. The time buttons only report which end to edit; FocusSettings owns the picker.
 */
@Composable
private fun FocusScheduleCard(state: FocusSettingsData, model: FocusSettingsViewModel, onPickTime: (Boolean) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
        FeatureCard(
            FeatureItem(
                "schedule", stringResource(R.string.focus_schedule_title), "", R.drawable.clock,
                isSwitch = true, isChecked = state.isScheduleEnabled, onChecked = { model.setScheduleEnabled(it) }
            )
        ) { model.setScheduleEnabled(!state.isScheduleEnabled) }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(6.dp))
                .background(MaterialTheme.colorScheme.surfaceContainer)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // true asks for the start time; the button below passes false for the end time.
                OutlinedButton(onClick = { onPickTime(true) }) {
                    Text("${stringResource(R.string.common_start)} ${minuteText(state.scheduleStartMinute)}")
                }
                OutlinedButton(onClick = { onPickTime(false) }) {
                    Text("${stringResource(R.string.common_end)} ${minuteText(state.scheduleEndMinute)}")
                }
            }
            // The chips read and write this normalized mask, so a toggle saves the normalized
            // value with one bit flipped, even if the stored mask was different.
            val mask = ScheduleLogic.normalizeDaysMask(state.scheduleDaysMask)
            // shortWeekdays is indexed by the Calendar day constants, SUNDAY as 1 through SATURDAY
            // as 7, with index 0 unused, so dayNames[day] matches the loop below; names follow the
            // default locale.
            val dayNames = DateFormatSymbols.getInstance().shortWeekdays
            // Days run Sunday to Saturday whatever the locale's first day of the week; FlowRow
            // wraps the chips onto more lines when they don't fit.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                (Calendar.SUNDAY..Calendar.SATURDAY).forEach { day ->
                    val bit = ScheduleLogic.dayMask(day)
                    // A chip is selected when its day's bit is set in the mask. A tap flips only
                    // that bit with xor and stores the whole mask, so the other days keep their
                    // state.
                    FilterChip(
                        selected = mask and bit != 0,
                        onClick = { model.setScheduleDaysMask(mask xor bit) },
                        label = { Text(dayNames[day]) }
                    )
                }
            }
        }
        // Same pattern as the schedule switch: the switch passes its value, and a card tap negates
        // the stored one.
        FeatureCard(
            FeatureItem(
                "schedule_auto", stringResource(R.string.focus_schedule_auto_title),
                stringResource(R.string.focus_schedule_auto_desc), R.drawable.refresh,
                isSwitch = true, isChecked = state.scheduleAuto, onChecked = { model.setScheduleAuto(it) }
            )
        ) { model.setScheduleAuto(!state.scheduleAuto) }
    }
}

/**
 * Opacity slider on the Slider's default 0 to 1 range. The local value is keyed on the incoming
 * opacity, so a new stored value replaces it. While dragging, only the local value changes, and
 * onChange fires once when the drag ends.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WallpaperOpacityRow(opacity: Float, onChange: (Float) -> Unit) {
    var value by remember(opacity) { mutableFloatStateOf(opacity) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(stringResource(R.string.focus_wallpaper_opacity_title), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
        Slider(
            value = value,
            onValueChange = { value = it },
            onValueChangeFinished = { onChange(value) },
            thumb = { Divider() }
        )
    }
}

/**
 * Picks one visible app and an icon for a quick app of focus mode.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FocusAppPickerSheet(appsModel: FocusModeViewModel, onDismiss: () -> Unit, onSave: (String, String?) -> Unit) {
    // Search state lives in appsModel, not in this sheet, and nothing here clears it on close, so
    // reopening the sheet shows the last filter.
    val uiState by appsModel.uiState.collectAsState()
    val query by appsModel.searchQuery.collectAsState()
    // chosen and iconKey start fresh each time the sheet opens, because the sheet leaves
    // composition while pickingSlot is null. No app is picked and the phone icon is preselected,
    // whatever the slot held before.
    var chosen by remember { mutableStateOf<AppEntity?>(null) }
    var iconKey by remember { mutableStateOf("phone") }
    // skipPartiallyExpanded opens the sheet fully at once, with no half-height stop.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = sheetHandle
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            TextField(
                value = query,
                onValueChange = appsModel::updateSearchQuery,
                modifier = Modifier.fillMaxWidth(),
                label = { searchAppsLabel() },
                leadingIcon = { searchIcon() },
                trailingIcon = {
                    if (query.isNotEmpty()) IconButton(onClick = { appsModel.updateSearchQuery("") }) { clearIcon() }
                },
                singleLine = true,
                shape = RoundedCornerShape(20.dp)
            )
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // One chip per key, in the map's declaration order; the key also serves as the
                // icon's content description.
                items(FocusIconOptions.icons.keys.toList()) { key ->
                    FilterChip(
                        selected = iconKey == key,
                        onClick = { iconKey = key },
                        label = { Icon(painterResource(FocusIconOptions.getIcon(key)), contentDescription = key, modifier = Modifier.size(20.dp)) }
                    )
                }
            }
            // A fixed 320dp height bounds the list inside the sheet's column.
            LazyColumn(modifier = Modifier.height(320.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                // Uses the same package-and-serial key as the focus app list; the row equal to
                // chosen is highlighted.
                items(uiState.filteredApps, key = { "${it.packageName}_${it.userSerial}" }) { app ->
                    Text(
                        text = app.userName ?: app.appName,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(6.dp))
                            .background(
                                if (chosen == app) MaterialTheme.colorScheme.secondaryContainer
                                else MaterialTheme.colorScheme.surfaceContainer
                            )
                            .clickable { chosen = app }
                            .padding(16.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
            // Disabled until an app is picked, and the null check in onClick repeats that guard.
            // Saving passes the package and the icon key, and the caller closes the sheet.
            Button(
                onClick = { chosen?.let { onSave(it.packageName, iconKey) } },
                enabled = chosen != null,
                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                content = saveShortcut
            )
        }
    }
}

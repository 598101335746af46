/*
 * Builds the clock section of the home settings screen in Jetpack Compose. Two Koin view models
 * supply the data: HomeSettingsViewModel holds the saved clock choices, and ClockSettingsViewModel
 * supplies the installed apps that can serve as the alarm clock. A pager of clock styles shares
 * its PagerState with a LaunchedEffect, so swiping to a page saves that style. Feature rows open
 * an alarm-app dialog, toggle theming and open a bottom sheet with a scale slider. Every change is
 * written to the view model at once, and each dialog or sheet stays visible only while its
 * remembered flag is true.
 */
package com.welrovan.hype.presentation.settings.home.clock

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.components.settings.InfoCard
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.settings.dialogs.AlarmClockSelectionDialog
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import kotlinx.collections.immutable.toImmutableList
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SliderState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate

/**
 * Reads both view models as state, so any change they publish recomposes the whole screen,
 * including the pager's initial index, the alarm name and the slider's starting value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClockSettings(
    navigator: NavController,
    homeVm: HomeSettingsViewModel = koinViewModel(),
    clockModel: ClockSettingsViewModel = koinViewModel()
){
    // homeState carries the saved clock key, alarm clock id, theming flag and scale; the pager
    // effect and every row below compare against it.
    val homeState by homeVm.uiState.collectAsState()
    val clockSettingsUiState by clockModel.allApps.collectAsState()
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    // The saved alarm clock is stored as "packageName:userSerial"
    val alarmSelectedApp = clockSettingsUiState.firstOrNull {
        "${it.packageName}:${it.userSerial}" == homeState.alarmClock
    }
    // The label falls back from the user name to the app name to the "none" string, so a saved id
    // that matches no listed app, or an empty app list, shows "none" rather than failing.
    val selectedAlarmName = alarmSelectedApp?.userName
        ?: alarmSelectedApp?.appName
        ?: stringResource(R.string.shortcuts_item_none)

    // These flags use remember, not rememberSaveable, so an open dialog or sheet closes again when
    // the activity is recreated.
    val isAlarmDialogVisible = remember { mutableStateOf(false) }
    val isClockTuneSheetVisible = remember { mutableStateOf(false) }
    val isPremiumDialogVisible = remember { mutableStateOf(false) }

    // indexOfFirst returns -1 for an unknown or empty saved key, and takeIf turns that into null
    // so the pager starts at page 0; a key matching the third style gives 2.
    val initialIndex = clockStyles.indexOfFirst { it.key == homeState.clock }.takeIf { it >= 0 } ?: 0
    // pageCount is a lambda, so the pager reads clockStyles.size each time it needs the count.
    val pagerState = rememberPagerState(initialPage = initialIndex, pageCount = { clockStyles.size })

    if (isPremiumDialogVisible.value) {
        // On upgrade the dialog flag is cleared before navigating, so the dialog is gone if the
        // user comes back from the Premium screen.
        PremiumDialog(
            onDismiss = { isPremiumDialogVisible.value = false },
            onUpgrade = {
                isPremiumDialogVisible.value = false
                navigator.navigate(Premium)
            }
        )
    }

    // Runs again each time the current page changes. The key comparison skips redundant writes; on
    // first launch the only write happens when the saved key was unknown, in which case page 0's
    // key gets saved.
    LaunchedEffect(pagerState.currentPage) {
        val selectedClockStyleKey = clockStyles[pagerState.currentPage].key
        if (selectedClockStyleKey != homeState.clock) {
            homeVm.setClock(selectedClockStyleKey)
        }
    }

    // The scroll behavior is shared between the top bar and the content column, so scrolling the
    // column collapses the large bar.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.clock_settings),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) {
                            // While the bar is less than half collapsed the title uses the large
                            // headline style; past that it switches to titleLarge.
                            MaterialTheme.typography.headlineLarge
                        } else {
                            MaterialTheme.typography.titleLarge
                        }
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = { navigator.navigateUp() },
                    ) {
                        // The back icon has no content description, so accessibility services
                        // announce only the button.
                        Icon(
                            painter = painterResource(R.drawable.ic_back),
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.largeTopAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(top = padding.calculateTopPadding())
                .padding(horizontal = 12.dp)
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The column applies only the Scaffold's top padding. nestedScroll sits outside
            // verticalScroll so the column's scroll deltas reach the app bar's collapse behavior.
            Spacer(modifier = Modifier.height(16.dp))
            InfoCard(stringResource(R.string.default_clock_focus_hint), R.drawable.clock)
            Spacer(modifier = Modifier.height(16.dp))
            // Passing the same pagerState lets a swipe inside the picker trigger the
            // LaunchedEffect above, which saves the style.
            ClockPickerSection(pagerState, clockStyles.toImmutableList(), homeState)
            Spacer(modifier = Modifier.height(16.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent)
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    // The arguments are positional; the last one passes the resolved alarm app
                    // name into the item, and a tap only raises the selection dialog.
                    FeatureCard(
                        item = FeatureItem(
                            "appClock",
                            stringResource(R.string.shortcut_name_clock),
                            stringResource(R.string.open_app_on_clock_tap),
                            R.drawable.icon,
                            false,
                            false,
                            false,
                            null,
                            true,
                            selectedAlarmName
                        ),
                        onClick = { isAlarmDialogVisible.value = true }
                    )
                    // Both the item's own lambda and the card's onClick call setIsThemedClock with
                    // no argument, so the view model decides the new value;
                    // homeState.isClockThemed is passed in as the current value.
                    FeatureCard(
                        item = FeatureItem(
                            "clockTheme",
                            stringResource(R.string.themed_clock),
                            stringResource(R.string.use_theming_in_clock),
                            R.drawable.theme,
                            false,
                            true,
                            homeState.isClockThemed,
                            { homeVm.setIsThemedClock() }
                        ),
                        onClick = {
                            homeVm.setIsThemedClock()
                        }
                    )
                    // Only the key, texts and icon are given, so the item's remaining parameters
                    // keep their defaults.
                    FeatureCard(
                        item = FeatureItem(
                            "clockTune",
                            stringResource(R.string.clock_scale),
                            stringResource(R.string.adjust_scale_of_clock),
                            R.drawable.clock_size
                        ),
                        onClick = {
                            isClockTuneSheetVisible.value = true
                        }
                    )
                }
            }
        }
    }

    // The sheet and its local state exist only while the flag is true.
    if (isClockTuneSheetVisible.value) {
        // Because this remember sits inside the if, closing the sheet drops it, and each reopening
        // starts again from the saved clockScale.
        var scale by remember { mutableFloatStateOf(homeState.clockScale) }
        ModalBottomSheet(
            onDismissRequest = { isClockTuneSheetVisible.value = false },
            containerColor = MaterialTheme.colorScheme.surface
        ) {
            Column(
                modifier = Modifier.padding(20.dp)
            ) {
                Text(
                    text = stringResource(R.string.clock_scale),
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.height(24.dp))
                Row {
                    Text(text = stringResource(R.string.clock_scale))
                    Spacer(modifier = Modifier.weight(1f))
                    // Shows the scale as a whole percent; toInt truncates, so 0.75 reads 75%.
                    Text(text = "${(scale * 100f).toInt()}%")
                }
                // Nine steps across 0.5..1.5 give eleven stops 0.1 apart (0.5, 0.6, … 1.5). Each
                // change updates the local value and the view model together, so the clock scale
                // is saved live while dragging.
                Slider(
                    value = scale,
                    onValueChange = {
                        scale = it
                        homeVm.setClockScale(it)
                    },
                    modifier = Modifier.padding(vertical = 8.dp),
                    steps = 9,
                    thumb = {
                        SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
                    },
                    valueRange = 0.5f..1.5f
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Done only hides the sheet, because every slider change has already been written
                // to the view model.
                Button(
                    onClick = { isClockTuneSheetVisible.value = false },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = stringResource(R.string.done))
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

    // The dialog is called on every composition and receives its visibility as the first argument.
    // It also gets the app list and the saved id to mark the current choice, and the chosen app
    // goes straight to setAlarmClock.
    AlarmClockSelectionDialog(
        isAlarmDialogVisible.value,
        clockSettingsUiState,
        homeState.alarmClock,
        { isAlarmDialogVisible.value = false },
        { selectedApp ->
            homeVm.setAlarmClock(selectedApp)
        }
    )
}

/**
 * Reuses the arrow drawable turned -90 degrees as a back glyph, with "Back" as its fixed spoken
 * label.
 */
val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.arrow),
        contentDescription = "Back",
        modifier = Modifier.rotate(-90f)
    )
}

/**
 * Declared with a RowScope receiver so it fits content slots such as a Button's, showing the
 * shared "done" string.
 */
val doneButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_done)) }

// Slider thumb drawn as a rounded pill in the primary color
@OptIn(ExperimentalMaterial3Api::class)
val spacer: @Composable (SliderState) -> Unit = {
    val primary = MaterialTheme.colorScheme.primary
    Box(
        modifier = Modifier
            .height(30.dp)
            .width(20.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(primary)
    )
}

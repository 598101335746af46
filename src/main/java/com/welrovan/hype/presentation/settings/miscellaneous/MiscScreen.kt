/*
 * Builds a settings screen for system-bar hiding and icon colours, screen orientation, analytics,
 * font, drawer drag and drop, charging animation, widget corner radius and blurs. Values come from
 * two view models' state flows and are turned into switch states or text labels on FeatureCard
 * rows. A tap either calls a view-model setter directly or sets a remembered local flag that shows
 * a dialog or sheet. That overlay writes the chosen value back and clears its own flag. The flags
 * live only in composition, so leaving the screen closes every overlay.
 */
package com.welrovan.hype.presentation.settings.miscellaneous

import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.home.AppModelBottomSheet
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.components.settings.FontPickerDialog
import com.welrovan.hype.components.settings.StatusBarIconColorDialog
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.settings.drawer.SettingsSection
import com.welrovan.hype.presentation.settings.home.ChargingAnimationBottomSheet
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel
import com.welrovan.hype.ui.theme.appFontOptions
import org.koin.compose.viewmodel.koinViewModel
import kotlin.math.roundToInt

/**
 * Screen entry point; both view models default to Koin-provided instances, so a caller only needs
 * the NavController, which is used for the back arrow and for the premium upgrade route.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MiscSettings(
    navController: NavController,
    systemSettingsViewModel: SystemSettingsViewModel = koinViewModel(),
    homeSettingsViewModel: HomeSettingsViewModel = koinViewModel()
) {
    // Each new emission of either state flow recomposes the screen, so every label, switch and
    // dialog below always shows the latest stored value.
    val uiState by systemSettingsViewModel.uiState.collectAsState()
    val homeUiState by homeSettingsViewModel.uiState.collectAsState()
    val context = LocalContext.current
    // One scroll behaviour is shared by the top bar and the content column's nestedScroll, and its
    // collapsedFraction also picks the title's text style.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    // These four strings are resolved once at the top and reused by the two hide-bar cards.
    val hideStatusBarTitle = stringResource(R.string.look_feel_item_hide_status_bar_title)
    val hideStatusBarDesc  = stringResource(R.string.look_feel_item_hide_status_bar_desc)
    val hideNavBarTitle    = stringResource(R.string.look_feel_item_hide_navigation_bar_title)
    val hideNavBarDesc     = stringResource(R.string.look_feel_item_hide_navigation_bar_desc)

    // Each flag gates exactly one overlay below; setting it true shows the overlay and every
    // dismiss or select path sets it back to false.
    var showChargingAnimationSheet  by remember { mutableStateOf(false) }
    var showFontPickerDialog by remember { mutableStateOf(false) }
    var showPremiumDialog    by remember { mutableStateOf(false) }
    var showOrientationPickerDialog by remember { mutableStateOf(false) }
    var showCornerRadiusSheet   by remember { mutableStateOf(false) }
    var showBlurDialog          by remember { mutableStateOf(false) }

    // Dialogs
    if (showFontPickerDialog) {
        // A picked font is saved first and then the dialog closes; the premium callback only
        // raises the premium flag and leaves this dialog's flag as it is, so both can be on screen
        // together.
        FontPickerDialog(
            currentFont = uiState.selectedFont,
            onDismiss   = { showFontPickerDialog = false },
            onFontSelected = {
                systemSettingsViewModel.setSelectedFont(it)
                showFontPickerDialog = false
            },
            onNavigateToPremium = { showPremiumDialog = true })
    }

    // Upgrade clears the premium flag before navigating, so the dialog is not still shown if this
    // screen is composed again after returning.
    if (showPremiumDialog) {
        PremiumDialog(
            onDismiss = { showPremiumDialog = false },
            onUpgrade = {
                showPremiumDialog = false
                navController.navigate(Premium)
            }
        )
    }

    // The orientation is saved as one of the strings listed in OrientationPickerDialog, and the
    // picker closes on the same tap.
    if (showOrientationPickerDialog) {
        OrientationPickerDialog(
            currentMode = uiState.orientationMode,
            onDismiss = { showOrientationPickerDialog = false },
            onModeSelected = {
                systemSettingsViewModel.setOrientationMode(it)
                showOrientationPickerDialog = false
            }
        )
    }

    // Asks for confirmation before blurs are switched on
    if (showBlurDialog) {
        // This confirmation is the only path that turns blurs on: the view-model toggle runs from
        // the OK button, while Cancel or dismissing it leaves the setting unchanged.
        AlertDialog(
            onDismissRequest = { showBlurDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    homeSettingsViewModel.toggleEnableBlurs()
                    showBlurDialog = false
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showBlurDialog = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.enable_blurs_title)) },
            text = { Text(stringResource(R.string.enable_blurs_desc)) }
        )
    }

    // The first argument repeats the flag, which is always true inside this branch; selecting an
    // option saves the integer icon mode and closes the dialog.
    var showStatusBarColorsSheet by remember { mutableStateOf(false) }
    if (showStatusBarColorsSheet) {
        StatusBarIconColorDialog(
            showStatusBarColorsSheet,
            icons       = uiState.iconsForStatusBar,
            onDismiss   = { showStatusBarColorsSheet = false },
            onSelect    = {
                systemSettingsViewModel.setIconsForStatusBar(it)
                showStatusBarColorsSheet = false
            }
        )
    }

    var showNavBarColorsSheet by remember { mutableStateOf(false) }
    if (showNavBarColorsSheet) {
        // The same dialog is reused for the navigation bar, fed the nav-bar value and setter, with
        // an explicit title; the status-bar use above relies on the dialog's own default title.
        StatusBarIconColorDialog(
            showNavBarColorsSheet,
            icons       = uiState.iconsForNavBar,
            onDismiss   = { showNavBarColorsSheet = false },
            onSelect    = {
                systemSettingsViewModel.setIconsForNavBar(it)
                showNavBarColorsSheet = false
            },
            title       = stringResource(R.string.nav_bar_icon_color)
        )
    }

    // Unlike the other overlays, this sheet is always composed and gets its visibility as a
    // parameter, together with the whole system UI state as its data.
    ChargingAnimationBottomSheet(
        visible = showChargingAnimationSheet,
        onDismiss = { showChargingAnimationSheet = false },
        data      = uiState
    )

    if (showCornerRadiusSheet) {
        // Because this state is remembered inside the if, it is created each time the sheet opens,
        // seeded from the stored radius, and thrown away when the sheet closes, so reopening
        // always starts from the saved value.
        var sliderValue by remember { mutableFloatStateOf(homeUiState.widgetCornerRadius.toFloat()) }

        AppModelBottomSheet(
            onDismissRequest = { showCornerRadiusSheet = false },
            containerColor   = MaterialTheme.colorScheme.surface,
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header row puts the title on the left and the live value on the right, with
                // the weighted Spacer taking all the width between them.
                Row {
                    Text(
                        text  = stringResource(R.string.widget_corner_radius_title),
                        style = MaterialTheme.typography.titleLarge
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // The label truncates the float with toInt, while the value sent to the view
                    // model is rounded.
                    Text(
                        text = "${sliderValue.toInt()} dp",
                        style = MaterialTheme.typography.titleLarge
                    )
                }

                // Every change while dragging is saved at once, so there is no separate commit
                // step. With 24 steps over 0 to 50 there are 26 positions, 2 dp apart: 0, 2, 4 and
                // so on up to 50.
                Slider(
                    value         = sliderValue,
                    onValueChange = {
                        sliderValue = it
                        homeSettingsViewModel.setWidgetCornerRadius(it.roundToInt())
                    },
                    modifier      = Modifier.padding(vertical = 16.dp),
                    steps         = 24,
                    thumb         = {
                        SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
                    },
                    valueRange    = 0f..50f,
                )

                // OK only closes the sheet, since the radius was already saved during the drag;
                // dismissing the sheet any other way keeps the change as well.
                Button(
                    onClick = { showCornerRadiusSheet = false },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(stringResource(android.R.string.ok))
                }

                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

    // The Scaffold's background comes from the theme, while the top bar is transparent, so the bar
    // shows the screen background behind it.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.miscellaneous_settings),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) {
                            // While the bar is less than half collapsed the title uses
                            // headlineLarge, and past that point it switches to titleLarge; for
                            // example, a fraction of 0.3 gives headlineLarge and 0.7 gives
                            // titleLarge.
                            MaterialTheme.typography.headlineLarge
                        } else {
                            MaterialTheme.typography.titleLarge
                        }
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // The back arrow pops this screen off the back stack and has no content
                        // description.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The column uses only the top inset as padding and applies nestedScroll before
            // verticalScroll, so scrolling the list collapses the top bar first.
            Spacer(modifier = Modifier.height(4.dp))

            // The first section holds system-level options.
            SettingsSection(stringResource(R.string.system_behavior_title), R.drawable.only_icons) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent)
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                        // Both the switch and the row tap call the same toggle, so either one
                        // flips the hide-status-bar setting.
                        FeatureCard(
                            item = FeatureItem(
                                id = "statusBar",
                                title = hideStatusBarTitle,
                                description = hideStatusBarDesc,
                                icon = R.drawable.hide,
                                isSwitch = true,
                                isChecked = uiState.hideStatusBar,
                                onChecked = { systemSettingsViewModel.toggleHideStatusBar() }
                            ),
                            onClick = { systemSettingsViewModel.toggleHideStatusBar() }
                        )
                        FeatureCard(
                            item = FeatureItem(
                                id = "navigationBar",
                                title = hideNavBarTitle,
                                description = hideNavBarDesc,
                                icon = R.drawable.hide,
                                isSwitch = true,
                                isChecked = uiState.hideNavigationBar,
                                onChecked = { systemSettingsViewModel.toggleHideNavigationBar() }
                            ),
                            onClick = { systemSettingsViewModel.toggleHideNavigationBar() }
                        )

                        // The stored icon mode maps as 0 to auto and 1 to light; every other
                        // value, such as 2 or -1, is shown as dark.
                        val statusIconsLabel = when (uiState.iconsForStatusBar) {
                            0 -> stringResource(R.string.auto)
                            1 -> stringResource(R.string.light)
                            else -> stringResource(R.string.dark)
                        }
                        // The row shows the current mode as its drop-down text, and a tap opens
                        // the status-bar icon colour dialog rather than changing anything
                        // directly.
                        FeatureCard(
                            item = FeatureItem(
                                id = "statusBarIcon",
                                title = stringResource(R.string.system_bar_icon_color),
                                description = stringResource(R.string.change_system_bar_icon_colors),
                                icon = R.drawable.status_icons,
                                isDrop = true,
                                drop = statusIconsLabel
                            ),
                            onClick = { showStatusBarColorsSheet = true },
                        )

                        // The navigation bar uses the same integer mapping as the status bar: 0 is
                        // auto, 1 is light, and anything else is dark.
                        val navIconsLabel = when (uiState.iconsForNavBar) {
                            0 -> stringResource(R.string.auto)
                            1 -> stringResource(R.string.light)
                            else -> stringResource(R.string.dark)
                        }
                        FeatureCard(
                            item = FeatureItem(
                                id = "navBarIcon",
                                title = stringResource(R.string.nav_bar_icon_color),
                                description = stringResource(R.string.change_nav_bar_icon_colors),
                                icon = R.drawable.status_icons,
                                isDrop = true,
                                drop = navIconsLabel
                            ),
                            onClick = { showNavBarColorsSheet = true }
                        )
                        // Only "landscape" and "auto" get their own labels; any other stored
                        // string, including an empty or unknown one, is shown as portrait.
                        val orientationLabel = when (uiState.orientationMode) {
                            "landscape" -> stringResource(R.string.orientation_landscape)
                            "auto" -> stringResource(R.string.orientation_auto)
                            else -> stringResource(R.string.orientation_portrait)
                        }

                        FeatureCard(
                            item = FeatureItem(
                                id = "orientationMode",
                                title = stringResource(R.string.orientation_mode),
                                description = stringResource(R.string.orientation_mode_desc),
                                icon = R.drawable.rotate,
                                isDrop = true,
                                drop = orientationLabel
                            ),
                            onClick = { showOrientationPickerDialog = true }
                        )
                        // Instead of a toggle method, this sends the negation of the value read at
                        // the last composition, so switch and row tap both write the opposite of
                        // what is displayed.
                        FeatureCard(
                            item = FeatureItem(
                                id = "firebase_analytics",
                                title = stringResource(R.string.settings_item_crashlytics_title),
                                description = stringResource(R.string.settings_item_crashlytics_desc),
                                icon = R.drawable.fire,
                                isSwitch = true,
                                isChecked = uiState.analyticsEnabled,
                                onChecked = { systemSettingsViewModel.setAnalyticsEnabled(!uiState.analyticsEnabled) }
                            ),
                            onClick = { systemSettingsViewModel.setAnalyticsEnabled(!uiState.analyticsEnabled) }
                        )
                    }
                }
            }

            // The second section holds launcher extras that mix both view models: font and drag
            // and drop come from system settings, while radius and blurs come from home settings.
            SettingsSection(stringResource(R.string.launcher_extras_title), R.drawable.only_icons) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent)
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                        // The selected font key is matched against appFontOptions; when no option
                        // has that key, the label falls back to the default font name.
                        val currentFontName = appFontOptions.find { it.key == uiState.selectedFont }?.nameResId?.let { stringResource(it) } ?: stringResource(R.string.font_default)
                        FeatureCard(
                            item = FeatureItem(
                                id = "font_picker",
                                title = stringResource(R.string.font_picker_title),
                                description = stringResource(R.string.font_picker_desc),
                                icon = R.drawable.scrolltype,
                                isDrop = true,
                                drop = currentFontName
                            ),
                            onClick = { showFontPickerDialog = true }
                        )
                        // Drag and drop in the drawer flips through the same toggle from both the
                        // switch and the row.
                        FeatureCard(
                            item = FeatureItem(
                                id = "drawerDragDrop",
                                title = stringResource(R.string.drawer_drag_drop_title),
                                description = stringResource(R.string.drawer_drag_drop_desc),
                                icon = R.drawable.add,
                                isSwitch = true,
                                isChecked = uiState.drawerDragDropEnabled,
                                onChecked = { systemSettingsViewModel.toggleDrawerDragDropEnabled() }
                            ),
                            onClick = { systemSettingsViewModel.toggleDrawerDragDropEnabled() }
                        )
                        // This row has neither a switch nor a drop-down value and only opens the
                        // charging animation sheet.
                        FeatureCard(
                            item = FeatureItem(
                                id = "charging_animation",
                                title = stringResource(R.string.manage_charging_animation),
                                description = stringResource(R.string.customise_animation_for_charging),
                                icon = R.drawable.charging,
                            ),
                            onClick = { showChargingAnimationSheet = true }
                        )

                        // The drop-down shows the stored integer radius in dp, and a tap opens the
                        // slider sheet.
                        FeatureCard(
                            item = FeatureItem(
                                id = "widgetCornerRadius",
                                title = stringResource(R.string.widget_corner_radius_title),
                                description = "",
                                icon = R.drawable.animate,
                                isDrop = true,
                                drop = "${homeUiState.widgetCornerRadius} dp"
                            ),
                            onClick = { showCornerRadiusSheet = true }
                        )

                        // The blur row is composed only on API level 31 and above, so on older
                        // devices blurs can be neither turned on nor off from this screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            FeatureCard(
                                item = FeatureItem(
                                    id = "enableBlurs",
                                    title = stringResource(R.string.enable_blurs_title),
                                    description = stringResource(R.string.enable_blurs_desc),
                                    icon = R.drawable.opacity,
                                    isSwitch = true,
                                    isChecked = homeUiState.enableBlurs,
                                    onChecked = {
                                        if (homeUiState.enableBlurs) {
                                            // Turning blurs off happens at once, while turning
                                            // them on only raises the confirmation dialog; the
                                            // switch and the row tap follow the same rule.
                                            homeSettingsViewModel.toggleEnableBlurs()
                                        } else {
                                            showBlurDialog = true
                                        }
                                    }
                                ),
                                onClick = {
                                    if (homeUiState.enableBlurs) {
                                        homeSettingsViewModel.toggleEnableBlurs()
                                    } else {
                                        showBlurDialog = true
                                    }
                                }
                            )
                        }
                    }
                }
            }

            // The bottom inset is added as a trailing Spacer inside the scrolling column rather
            // than as padding, so the last card can scroll clear of the bottom bar.
            Spacer(modifier = Modifier.height(paddingValues.calculateBottomPadding()))
        }
    }
}

/**
 * Shows the three orientation modes as radio rows; it reports a tap through onModeSelected and
 * leaves closing the dialog to the caller.
 */
@Composable
private fun OrientationPickerDialog(
    currentMode: String,
    onDismiss: () -> Unit,
    onModeSelected: (String) -> Unit
) {
    // Values and labels are paired by index, so both lists must keep the same order and length;
    // labelling relies on that.
    val orientationValues = listOf("portrait", "landscape", "auto")
    val orientationLabels = listOf(
        stringResource(R.string.orientation_portrait),
        stringResource(R.string.orientation_landscape),
        stringResource(R.string.orientation_auto)
    )
    // There is no confirm button: choosing a row is the selection itself, and Cancel or an outside
    // tap only calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.orientation_mode)) },
        text = {
            Column {
                // The whole row and its radio button both report the same value. A row is marked
                // only when currentMode equals its string exactly, so an unknown mode shows no
                // radio selected.
                orientationValues.forEachIndexed { index, value ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onModeSelected(value) }
                            .padding(vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = currentMode == value,
                            onClick = { onModeSelected(value) }
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // The label is looked up by the current index from the parallel list of
                        // resolved strings.
                        Text(text = orientationLabels[index])
                    }
                }
            }
        }
    )
}

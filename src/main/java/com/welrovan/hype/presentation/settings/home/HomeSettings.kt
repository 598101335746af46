/*
 * Builds the home-screen settings page as a scrolling list of grouped cards under a collapsing
 * large top bar. Screen state comes from HomeSettingsViewModel's uiState flow, collected with
 * lifecycle awareness. Each switch row reads its checked value from that state and calls a
 * matching toggle on the model, which then emits the new state back. Rows that open deeper pages
 * navigate through the NavController, while a few rows flip remembered local flags that show a
 * pages sheet, an opacity sheet, a colour picker or a premium dialog. Some rows appear only for
 * pro users or while another setting is switched on.
 */
package com.welrovan.hype.presentation.settings.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import com.welrovan.hype.R
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.home.pages.PagesSettingsSheet
import com.welrovan.hype.presentation.nav.ClockSettings
import com.welrovan.hype.presentation.nav.ControlPanelSettings
import com.welrovan.hype.presentation.nav.DevSettings
import com.welrovan.hype.presentation.nav.GesturesSetting
import com.welrovan.hype.presentation.nav.GridSettings
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.nav.RadialWheelSettings
import com.welrovan.hype.presentation.nav.ScenesSettings
import com.welrovan.hype.presentation.nav.SearchSettings
import com.welrovan.hype.presentation.settings.bottomsheets.DrawerOpacityBottomSheet
import com.welrovan.hype.presentation.settings.drawer.SettingsSection
import com.welrovan.hype.utility.ColorPickerDialog

import org.koin.compose.viewmodel.koinViewModel

/**
 * Back arrow drawn from the generic arrow drawable turned -90 degrees, with the shared back string
 * as its content description.
 */
@Composable
private fun backButtonContent() {
    Icon(
        painter = painterResource(id = R.drawable.arrow),
        contentDescription = stringResource(R.string.common_back),
        modifier = Modifier
            .rotate(-90f),
    )
}

/**
 * Entry composable for the page; the model defaults to the Koin-provided instance, so callers pass
 * only the NavController unless they supply their own model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeSettings(
    navController: NavController,
    model: HomeSettingsViewModel = koinViewModel()
) {
    // Re-read on every emission while the lifecycle is at least started; all switch states and the
    // conditional rows below depend on this value.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Shared by the top bar and by the column's nestedScroll, so scrolling the list collapses the
    // large bar before the content itself moves.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // These local flags survive recomposition through remember, and each one is cleared by its own
    // dialog or sheet callback.
    var showColorPicker by remember { mutableStateOf(false) }
    var showPremiumDialog by remember { mutableStateOf(false) }
    var showOpacitySheet by remember { mutableStateOf(false) }
    var showPagesSheet by remember { mutableStateOf(false) }
    // Read directly from Prefs at composition time rather than from uiState; it gates the radial
    // wheel ordering row.
    val isPro = Prefs.proUser

    // Composed outside the Scaffold, so while the flag is set the dialog overlays the whole page.
    if (showPremiumDialog) {
        PremiumDialog(
            { showPremiumDialog = false },
            {
                // The flag is cleared before navigating, so the dialog is not shown again when the
                // user comes back to this page.
                showPremiumDialog = false
                navController.navigate(Premium)
            },
        )
    }

    // The Scaffold supplies the insets used below: the top padding goes on the column, and the
    // bottom padding becomes a trailing spacer.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = stringResource(id = R.string.settings_section_home_screen),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) {
                            // The title style follows the collapse. Below half collapsed, for
                            // example at a collapsedFraction of 0.3, the big headline style is
                            // used. At 0.5 or more, for example at 0.7, it switches to the smaller
                            // title style.
                            MaterialTheme.typography.headlineLarge
                        } else {
                            MaterialTheme.typography.titleLarge
                        }
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // Tapping pops this page off the back stack; the icon has no content
                        // description.
                        Icon(painter = painterResource(id = R.drawable.back_icon), contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.largeTopAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(top = padding.calculateTopPadding())
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Small gap before the first section, added on top of the 12 dp spacing the column
            // already puts between its children.
            Spacer(modifier = Modifier.height(4.dp))

            // Screens section: the first row opens the pages sheet through a local flag, and the
            // second navigates to the scenes settings route.
            SettingsSection(
                stringResource(id = R.string.settings_header_screens),
                R.drawable.home,
            ) {
                // Each section uses this same transparent card with 20 dp corners, so only the
                // feature rows inside draw a surface; the rows are spaced 3 dp apart.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent),
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                        // Screens Management
                        FeatureCard(
                            FeatureItem(
                                "screenOrder",
                                stringResource(id = R.string.settings_item_screen_order),
                                stringResource(id = R.string.settings_desc_screen_order),
                                R.drawable.search_position
                            ),
                            { showPagesSheet = true }
                        )

                        // Opens the scenes settings route through the NavController; no local
                        // state changes.
                        FeatureCard(
                            FeatureItem(
                                "scenes",
                                stringResource(id = R.string.scenes),
                                stringResource(id = R.string.scenes_desc),
                                R.drawable.home
                            ),
                            { navController.navigate(ScenesSettings) }
                        )
                    }
                }
            }

            // Home Items
            SettingsSection(
                stringResource(id = R.string.settings_header_home_items),
                R.drawable.grid,
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent),
                ) {
                    // Plain rows here navigate to their routes, while the switch rows further down
                    // change settings in place.
                    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                        // App Grid of items
                        FeatureCard(
                            FeatureItem(
                                "gridSetting",
                                stringResource(id = R.string.home_grid),
                                stringResource(id = R.string.home_grid_desc),
                                R.drawable.grid
                            ),
                            { navController.navigate(GridSettings) }
                        )

                        FeatureCard(
                            FeatureItem(
                                "homeClock",
                                stringResource(id = R.string.settings_item_home_clock_title),
                                stringResource(id = R.string.settings_item_home_clock_desc),
                                R.drawable.clock
                            ),
                            { navController.navigate(ClockSettings) }
                        )

                        FeatureCard(
                            FeatureItem(
                                "homeSearch",
                                stringResource(id = R.string.settings_item_home_search_title),
                                stringResource(id = R.string.settings_item_home_search_desc),
                                R.drawable.search
                            ),
                            { navController.navigate(SearchSettings) }
                        )

                        // Switch rows pass the same toggle both as onChecked and as the row click,
                        // so tapping either the switch or the row body calls it. isChecked only
                        // mirrors uiState and is never changed locally.
                        FeatureCard(
                            FeatureItem(
                                "hideFolderLabels",
                                stringResource(id = R.string.settings_item_hide_folder_labels_title),
                                stringResource(id = R.string.settings_item_hide_folder_labels_desc),
                                R.drawable.folder,
                                isSwitch = true,
                                isChecked = uiState.hideFolderLabels,
                                onChecked = { model.toggleHideFolderLabels() }
                            ),
                            { model.toggleHideFolderLabels() }
                        )

                        // Same pattern as the folder label row: checked from
                        // hideFolderPopupLabels, with one toggle shared by the switch and the row.
                        FeatureCard(
                            FeatureItem(
                                "hideFolderPopupLabels",
                                stringResource(id = R.string.settings_item_hide_folder_popup_labels_title),
                                stringResource(id = R.string.settings_item_hide_folder_popup_labels_desc),
                                R.drawable.folder,
                                isSwitch = true,
                                isChecked = uiState.hideFolderPopupLabels,
                                onChecked = { model.toggleHideFolderPopupLabels() }
                            ),
                            { model.toggleHideFolderPopupLabels() }
                        )

                        // Bound to uiState.folderUseHomeIconShape and toggled through the model
                        // like the other switch rows.
                        FeatureCard(
                            FeatureItem(
                                "folderUseHomeIconShape",
                                stringResource(id = R.string.folder_use_home_icon_shape),
                                stringResource(id = R.string.folder_use_home_icon_shape_desc),
                                R.drawable.folder,
                                isSwitch = true,
                                isChecked = uiState.folderUseHomeIconShape,
                                onChecked = { model.toggleFolderUseHomeIconShape() }
                            ),
                            { model.toggleFolderUseHomeIconShape() }
                        )

                        // Uses the shortcut drawable, but otherwise follows the same switch-row
                        // pattern, bound to hidePhiShortcutLabel.
                        FeatureCard(
                            FeatureItem(
                                "hidePhiShortcutLabel",
                                stringResource(id = R.string.settings_item_hide_phi_shortcut_label_title),
                                stringResource(id = R.string.settings_item_hide_phi_shortcut_label_desc),
                                R.drawable.shortcut,
                                isSwitch = true,
                                isChecked = uiState.hidePhiShortcutLabel,
                                onChecked = { model.toggleHidePhiShortcutLabel() }
                            ),
                            { model.toggleHidePhiShortcutLabel() }
                        )
                    }
                }
            }

            // Widgets and panels section: one switch followed by two navigation rows.
            SettingsSection(
                stringResource(id = R.string.settings_section_widgets_panels),
                R.drawable.phi_widget,
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent),
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                        // The row key is minimalWidgets, but the row reads and toggles the
                        // cleanPhiWidgetsScreen state.
                        FeatureCard(
                            FeatureItem(
                                "minimalWidgets",
                                stringResource(id = R.string.minimalist_widgets),
                                stringResource(id = R.string.minimal_widget_desc),
                                R.drawable.focus,
                                isSwitch = true,
                                isChecked = uiState.cleanPhiWidgetsScreen,
                                onChecked = { model.toggleCleanPhiWidgetsScreen() }
                            ),
                            { model.toggleCleanPhiWidgetsScreen() }
                        )
                        // Control Panel
                        FeatureCard(
                            FeatureItem(
                                "showControlPanel",
                                stringResource(id = R.string.show_control_panel),
                                stringResource(id = R.string.manage_phi_widgets),
                                R.drawable.phi_widget
                            ),
                            { navController.navigate(ControlPanelSettings) }
                        )

                        // Dev Panel
                        FeatureCard(
                            FeatureItem(
                                "devPanel",
                                stringResource(id = R.string.settings_item_dev_panel_title_settings),
                                stringResource(id = R.string.settings_item_dev_panel_desc_settings),
                                R.drawable.dev
                            ),
                            { navController.navigate(DevSettings) }
                        )
                    }
                }
            }

            // Backgrounds section: a switch, plus an opacity row that exists only while that
            // switch is on.
            SettingsSection(
                stringResource(id = R.string.settings_section_backgrounds),
                R.drawable.wallpaper,
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent),
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                        FeatureCard(
                            FeatureItem(
                                "nonHomeBg",
                                stringResource(id = R.string.settings_item_non_home_bg_title),
                                stringResource(id = R.string.settings_item_non_home_bg_desc),
                                R.drawable.wallpaper,
                                isSwitch = true,
                                isChecked = uiState.nonHomeScreenBgEnabled,
                                onChecked = { model.toggleNonHomeScreenBg() }
                            ),
                            { model.toggleNonHomeScreenBg() }
                        )

                        // Turning the switch off removes the opacity row from composition; the
                        // stored opacity in uiState is not touched here.
                        if (uiState.nonHomeScreenBgEnabled) {
                            // The drop label turns the stored fraction into a whole percentage by
                            // truncation. For example, 0.456 times 100 is 45.6, which becomes 45
                            // and shows as 45%. Tapping the row opens the opacity sheet composed
                            // after the column.
                            FeatureCard(
                                FeatureItem(
                                    "nonHomeBgOpacity",
                                    stringResource(id = R.string.settings_item_non_home_bg_opacity_title),
                                    stringResource(id = R.string.settings_item_non_home_bg_opacity_desc),
                                    R.drawable.opacity,
                                    isDrop = true,
                                    drop = "${(uiState.nonHomeScreenBgOpacity * 100).toInt()}%"
                                ),
                                { showOpacitySheet = true }
                            )
                        }
                    }
                }
            }

            // Radial wheel section: the main switch, a pro-only ordering row, and a label switch
            // that depends on the main switch.
            SettingsSection(
                stringResource(id = R.string.settings_header_radial_wheel),
                R.drawable.wheel,
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent),
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                        // The row key is radialWheel, but the row is bound to the pinnedAppsCircle
                        // state and to togglePinAppInCircle.
                        FeatureCard(
                            FeatureItem(
                                "radialWheel",
                                stringResource(id = R.string.settings_item_radial_wheel_title),
                                stringResource(id = R.string.settings_item_radial_wheel_desc),
                                R.drawable.wheel,
                                isSwitch = true,
                                isChecked = uiState.pinnedAppsCircle,
                                onChecked = { model.togglePinAppInCircle() }
                            ),
                            { model.togglePinAppInCircle() }
                        )

                        // Ordering of the radial wheel is only offered to pro users
                        if (isPro) {
                            // Uses the isPro value read at the top; when it is false the row is
                            // simply absent, and no premium dialog is offered in its place.
                            FeatureCard(
                                FeatureItem(
                                    "radialWheelOrder",
                                    stringResource(id = R.string.radial_wheel_settings_title),
                                    stringResource(id = R.string.radial_wheel_settings_desc),
                                    R.drawable.icon
                                ),
                                { navController.navigate(RadialWheelSettings) }
                            )
                        }

                        // The hide-label switch is composed only while pinnedAppsCircle is true,
                        // so switching the wheel off removes it from the list.
                        if (uiState.pinnedAppsCircle) {
                            FeatureCard(
                                FeatureItem(
                                    "radialWheelHideLabel",
                                    stringResource(id = R.string.settings_item_hide_label_title),
                                    stringResource(id = R.string.hide_app_labels_in_radial_wheel),
                                    R.drawable.rename,
                                    isSwitch = true,
                                    isChecked = uiState.hidePinnedAppLabel,
                                    onChecked = { model.toggleHidePinnedAppLabel() }
                                ),
                                { model.toggleHidePinnedAppLabel() }
                            )
                        }
                    }
                }
            }

            // Gestures section holds a single row that opens the gesture settings route.
            SettingsSection(
                stringResource(id = R.string.settings_header_gestures),
                R.drawable.gestures,
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent),
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                        FeatureCard(
                            FeatureItem(
                                "gestures",
                                stringResource(id = R.string.gesture_settings_title),
                                stringResource(id = R.string.gesture_settings_desc),
                                R.drawable.swipe_down
                            ),
                            { navController.navigate(GesturesSetting) }
                        )
                    }
                }
            }

            // The Scaffold's bottom inset is added as trailing space because the column applies
            // only the top padding; without it the last card could sit under the bottom inset.
            Spacer(modifier = Modifier.height(padding.calculateBottomPadding()))
        }

        // Bottom sheets
        if (showPagesSheet) {
            // The sheets and dialogs below are still inside the Scaffold content lambda. The pages
            // sheet is composed only while its flag is set and closes through its callback. The
            // opacity sheet that follows is always composed and receives its visibility flag
            // instead. Its value callback divides by 100.0 because it reports a percentage, so 45
            // reaches the model as 0.45.
            PagesSettingsSheet(
                { showPagesSheet = false },
                navController
            )
        }

        // Opacity sheet
        DrawerOpacityBottomSheet(
            showOpacitySheet,
            uiState.nonHomeScreenBgOpacity,
            { showOpacitySheet = false },
            { model.setNonHomeScreenBgOpacity(it / 100.0) },
            stringResource(id = R.string.settings_item_non_home_bg_opacity_title)
        )

        // Color picker
        if (showColorPicker) {
            // A stored textColor of -1 is swapped for white's ARGB int as the picker's starting
            // colour; any other value is used as is.
            val initialColor = if (uiState.textColor == -1) Color.White.toArgb() else uiState.textColor
            // The second lambda forwards a picked colour to setTextColor as an int, and the third
            // only clears the local flag.
            ColorPickerDialog(
                initialColor,
                { model.setTextColor(it) },
                { showColorPicker = false }
            )
        }
    }
}

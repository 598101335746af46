/*
 * Builds the app drawer settings screen: a live preview of the drawer, then sections of rows that
 * read from DrawerSettingsViewModel's state and write back through its setters and toggles. Two
 * nullable state values pick what floats above the list: at most one choice dialog and at most one
 * slider bottom sheet. The choice dialogs share one AlertDialog built from three parts chosen by
 * the open dialog: the option pairs, the current key and a choose callback that saves the key and
 * closes the dialog. Each bottom sheet is composed on every pass and shown only while its flag
 * matches the open sheet. Rows are FeatureCard items built by small helpers, and many dialog slots
 * are the composable values declared at the top of the file.
 */
package com.welrovan.hype.presentation.settings.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.data.local.model.DrawerAppOrder
import com.welrovan.hype.data.local.model.DrawerChipsPosition
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.settings.DrawerSearchBarMode
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.drawer.DrawerViewModel
import com.welrovan.hype.presentation.settings.bottomsheets.DrawerOpacityBottomSheet
import com.welrovan.hype.presentation.settings.bottomsheets.GridColumnBottomSheet
import com.welrovan.hype.presentation.settings.bottomsheets.IconLabelScaleBottomSheet
import com.welrovan.hype.presentation.settings.bottomsheets.PagerColumnsBottomSheet
import com.welrovan.hype.presentation.settings.bottomsheets.TilesPerRowBottomSheet
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.draw.rotate
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState

/**
 * Arrow icon rotated by -90 degrees.
 */
internal val arrowIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.arrow),
        null,
        Modifier.rotate(-90f)
    )
}

/**
 * "Turn off" button label.
 */
internal val turnOffButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.turn_off))
}

/**
 * "Cancel" button label.
 */
internal val cancelButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
}

/** Title text for the more-button warning dialog. */
internal val moreButtonWarningTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.show_drawer_more_button_warning_title))
}

/** Body text for the more-button warning dialog. */
internal val moreButtonWarningBody: @Composable () -> Unit = {
    Text(stringResource(R.string.show_drawer_more_button_warning_body))
}

/**
 * Cross icon tinted with the theme's icon colour.
 */
internal val crossIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = "",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * Cross icon tinted with the theme's icon colour.
 */
internal val crossIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = "",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * Cross icon tinted with the theme's icon colour.
 */
internal val crossIconAlt: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = "",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * "Close" button label.
 */
internal val closeButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_close))
}

/**
 * Title text for the app alignment dialog.
 */
internal val appAlignmentTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.dialog_title_choose_app_alignment))
}

/**
 * "Close" button label.
 */
internal val closeButtonAlt: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_close))
}

/**
 * Title text for the scrollbar position setting.
 */
internal val scrollbarPositionTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.scrollbar_position_title))
}

/**
 * "Close" button label.
 */
internal val closeButtonWithLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_close))
}

/**
 * Title text for the app order dialog.
 */
internal val appOrderTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.drawer_app_order_title))
}


/**
 * "Close" button label.
 */
internal val closeButtonPd: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_close))
}

/**
 * Title text for the scrollbar type setting.
 */
internal val scrollbarTypeTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.scrollbar_type_title))
}

/**
 * "Close" button label.
 */
internal val closeAction: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_close))
}
/**
 * Title text for the tile height setting.
 */
internal val tileHeightTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.drawer_style_tile_height))
}

/**
 * 24dp rounded square filled with the theme's accent colour.
 */
internal val iconSpacer: @Composable SliderState.() -> Unit = {
    Box(
        modifier = Modifier
            .size(24.dp)
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(6.dp))
    )
}

/**
 * "Done" button label.
 */
internal val doneButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_done))
}
/**
 * 24dp rounded square filled with the theme's accent colour.
 */
internal val paddedSpacer: @Composable SliderState.() -> Unit = {
    Box(
        modifier = Modifier
            .size(24.dp)
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(6.dp))
    )
}

/**
 * "Done" button label.
 */
internal val confirmButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_done))
}

/**
 * A titled group of settings: the header (icon and title in the accent colour) above [content].
 */
@Composable
fun SettingsSection(title: String, icon: Int, content: @Composable () -> Unit) {
    // The header row sits above the caller's content, which is drawn directly under it with no
    // extra padding.
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(start = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(Modifier.width(8.dp))
            Text(title, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
        }
        // The content lambda supplies its own layout, usually a drawerSettingsPanel of rows.
        content()
    }
}

/** Which choice dialog is open. */
private enum class DrawerDialog { STYLE, ALIGNMENT, ORDER, SCROLL_TYPE, SCROLL_POSITION, TILE_HEIGHT, SEARCH_BAR, MORE_BUTTON }

/** Which slider sheet is open. */
private enum class DrawerSheet { COLUMNS, PAGER_COLUMNS, TILES, LABEL_SCALE, OPACITY }

/**
 * The drawer's look and behaviour: a preview of the chosen style, the style and its layout,
 * labels, background, order, scrollbar, search and the drawer itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppDrawerSettings(
    navController: NavController,
    model: DrawerSettingsViewModel = koinViewModel(),
    drawerModel: DrawerViewModel = koinViewModel()
) {
    // collectAsState recomposes the screen on each new settings emission, so every row, switch and
    // dialog reflects the latest stored value.
    val stored by model.uiState.collectAsState()
    // The drawer's grid takes 2 to 8 columns, whatever the store holds (0 until set).
    val data = stored.copy(rowsInGrid = stored.rowsInGrid.coerceIn(2, 8))
    // The drawer's apps and icon settings are read only to draw the preview at the top.
    val apps by drawerModel.drawerApps.collectAsState()
    val iconSettings by drawerModel.drawerIconSettings.collectAsState()
    // The large top bar is wired to the column through nestedScroll below, so it collapses as the
    // list scrolls up and expands again at the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Null means no dialog is open. Because a single value holds it, opening one dialog replaces
    // any other.
    var dialog by remember { mutableStateOf<DrawerDialog?>(null) }
    // Null means no sheet is open. Each sheet below receives a flag comparing this value with its
    // own entry, so only one can show at a time.
    var sheet by remember { mutableStateOf<DrawerSheet?>(null) }

    // These keys are the values compared with data.drawerStyle in the style row, the
    // style-specific rows and the preview. The list is rebuilt on every composition.
    val styles = arrayListOf(
        DrawerOption("grid", stringResource(R.string.guide_drawer_style_grid), description = ""),
        DrawerOption("list", stringResource(R.string.guide_drawer_style_list), description = ""),
        DrawerOption("pager", stringResource(R.string.guide_drawer_style_pager), description = ""),
        DrawerOption("tiles", stringResource(R.string.guide_drawer_style_tiles), description = ""),
    )
    // Each pair is a stored key and its shown label. The keys are the same strings handed to
    // choose and compared with current. MORE_BUTTON and null produce an empty list, because
    // MORE_BUTTON uses its own dialog and null shows none.
    val dialogOptions: List<Pair<String, String>> = when (dialog) {
        DrawerDialog.STYLE -> styles.map { it.key to it.title }
        // Alignment is stored as an Int, but the list works on strings. The keys are "0", "1" and
        // "2": current converts the stored Int with toString, and choose converts the chosen key
        // back with toInt.
        DrawerDialog.ALIGNMENT -> listOf(
            "0" to stringResource(R.string.align_left), "1" to stringResource(R.string.align_center),
            "2" to stringResource(R.string.align_right)
        )
        // The keys are the DrawerAppOrder constants, so they match data.drawerAppOrder directly
        // when the current choice is marked.
        DrawerDialog.ORDER -> listOf(
            DrawerAppOrder.ALPHABETICAL to stringResource(R.string.drawer_order_alphabetical),
            DrawerAppOrder.MOST_USED to stringResource(R.string.drawer_order_most_used),
            DrawerAppOrder.RANDOM to stringResource(R.string.drawer_order_random),
            DrawerAppOrder.CUSTOM to stringResource(R.string.drawer_order_custom)
        )
        DrawerDialog.SCROLL_TYPE -> listOf(
            "minimal" to stringResource(R.string.drawer_scrollbar_minimal),
            "alphabet" to stringResource(R.string.drawer_scrollbar_alphabet)
        )
        DrawerDialog.SCROLL_POSITION -> listOf(
            "left" to stringResource(R.string.align_left), "right" to stringResource(R.string.align_right)
        )
        DrawerDialog.TILE_HEIGHT -> listOf(
            "compact" to stringResource(R.string.drawer_tile_compact), "normal" to stringResource(R.string.drawer_tile_normal),
            "large" to stringResource(R.string.drawer_tile_large)
        )
        // The keys are DrawerSearchBarMode constants. Choosing one also sets the separate bottom
        // flag in choose.
        DrawerDialog.SEARCH_BAR -> listOf(
            DrawerSearchBarMode.TOP to stringResource(R.string.common_top),
            DrawerSearchBarMode.BOTTOM to stringResource(R.string.common_bottom),
            DrawerSearchBarMode.COMPACT to stringResource(R.string.drawer_search_compact),
            DrawerSearchBarMode.NONE to stringResource(R.string.shortcuts_item_none)
        )
        else -> emptyList()
    }

    // The more-button warning gets its own confirm or cancel dialog, and every other non-null
    // value shares the single-choice dialog.
    when (dialog) {
        null -> {}
        // The warning opens only while the button is shown, so the confirm toggle turns it off.
        // Cancel, or dismissing outside the dialog, only closes it.
        DrawerDialog.MORE_BUTTON -> AlertDialog(
            onDismissRequest = { dialog = null },
            title = moreButtonWarningTitle,
            text = moreButtonWarningBody,
            confirmButton = {
                TextButton(onClick = { model.toggleShowDrawerMoreButton(); dialog = null }, content = turnOffButton)
            },
            dismissButton = { TextButton(onClick = { dialog = null }, content = cancelButton) }
        )
        else -> {
            // This is the stored value as a key, so the matching radio button is marked. The else
            // branch can only be SEARCH_BAR here, since null and MORE_BUTTON are handled above.
            val current = when (dialog) {
                DrawerDialog.STYLE -> data.drawerStyle
                DrawerDialog.ALIGNMENT -> data.listAlignment.toString()
                DrawerDialog.ORDER -> data.drawerAppOrder
                DrawerDialog.SCROLL_TYPE -> data.scrollBarType
                DrawerDialog.SCROLL_POSITION -> data.scrollPos
                DrawerDialog.TILE_HEIGHT -> data.tileHeight
                else -> data.drawer2SearchBarMode
            }
            // STYLE and SEARCH_BAR use inline title lambdas. The other dialogs reuse the top-level
            // title values.
            val title: @Composable () -> Unit = when (dialog) {
                DrawerDialog.STYLE -> { { Text(stringResource(R.string.drawer_style_title)) } }
                DrawerDialog.ALIGNMENT -> appAlignmentTitle
                DrawerDialog.ORDER -> appOrderTitle
                DrawerDialog.SCROLL_TYPE -> scrollbarTypeTitle
                DrawerDialog.SCROLL_POSITION -> scrollbarPositionTitle
                DrawerDialog.TILE_HEIGHT -> tileHeightTitle
                else -> { { Text(stringResource(R.string.drawer_search_bar_title)) } }
            }
            // The key is saved through the setter that matches the open dialog, then the dialog
            // closes. A single tap on an option both saves it and dismisses the dialog.
            val choose: (String) -> Unit = { key ->
                when (dialog) {
                    DrawerDialog.STYLE -> model.setDrawerStyle(key)
                    // toInt cannot fail here, because the only keys offered are "0", "1" and "2".
                    DrawerDialog.ALIGNMENT -> model.setListAlignment(key.toInt())
                    DrawerDialog.ORDER -> model.setDrawerAppOrder(key)
                    DrawerDialog.SCROLL_TYPE -> model.setScrollBarType(key)
                    DrawerDialog.SCROLL_POSITION -> model.setScrollPos(key)
                    DrawerDialog.TILE_HEIGHT -> model.setTileHeight(key)
                    else -> {
                        // The mode is stored, and so is a separate bottom flag.
                        model.setDrawer2SearchBarMode(key)
                        // The flag is true for every mode except TOP. For example, COMPACT gives
                        // true, NONE gives true and TOP gives false.
                        model.setDrawer2SearchBarBottom(key != DrawerSearchBarMode.TOP)
                    }
                }
                dialog = null
            }
            // The confirm button only closes the dialog. Changes are saved by choosing an option,
            // not by this button.
            AlertDialog(
                onDismissRequest = { dialog = null },
                title = title,
                text = { drawerOptionList(dialogOptions, choose, current) },
                confirmButton = { TextButton(onClick = { dialog = null }, content = closeButton) }
            )
        }
    }

    // Each sheet takes a visibility flag, its current value, a close callback that clears sheet,
    // and a save callback. The grid sheet gets the value already clamped to 2–8.
    GridColumnBottomSheet(sheet == DrawerSheet.COLUMNS, data.rowsInGrid, { sheet = null }) { model.setRowInGrid(it) }
    PagerColumnsBottomSheet(sheet == DrawerSheet.PAGER_COLUMNS, data.pagerColumns, { sheet = null }) { model.setPagerColumns(it) }
    TilesPerRowBottomSheet(sheet == DrawerSheet.TILES, data.tilesPerRow, { sheet = null }) { model.setTilesPerRow(it) }
    IconLabelScaleBottomSheet(sheet == DrawerSheet.LABEL_SCALE, data.iconLabelScale, { sheet = null }) { model.setIconLabelScale(it) }
    // The sheet's value is divided by 100 before it is saved, so 75 becomes 0.75. This is the
    // fraction that the opacity row multiplies by 100 for display.
    DrawerOpacityBottomSheet(
        sheet == DrawerSheet.OPACITY,
        data.drawerBackground,
        { sheet = null },
        { model.setDrawerBackground(it / 100.0) }
    )

    // The back arrow pops the navigation back stack. The bar is transparent, so it takes the
    // screen background colour.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(R.string.settings_section_app_drawer)) },
                navigationIcon = { IconButton(onClick = { navController.popBackStack() }, content = arrowIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        DrawerSettingsColumn(
            modifier = Modifier
                .padding(top = padding.calculateTopPadding())
                .nestedScroll(scrollBehavior.nestedScrollConnection)
        ) {
            // The preview comes first and redraws whenever style, opacity or other settings
            // change.
            drawerAppListSection(data, apps, iconSettings)
            SettingsSection(stringResource(R.string.drawer_style_title), R.drawable.grid) {
                drawerSettingsPanel {
                    // An unknown stored style has no matching option, so the raw key is shown
                    // instead of a title.
                    val styleTitle = styles.firstOrNull { it.key == data.drawerStyle }?.title ?: data.drawerStyle
                    drawerRow("drawer_style", R.string.drawer_style_title, R.drawable.grid, drop = styleTitle) { dialog = DrawerDialog.STYLE }
                    // Only the current style's own rows appear. The else branch covers "grid" and
                    // any unknown value, both of which get the columns row.
                    when (data.drawerStyle) {
                        "list" -> drawerRow("alignment", R.string.alignment, R.drawable.row, drop = dialogLabel(data.listAlignment)) { dialog = DrawerDialog.ALIGNMENT }
                        "pager" -> {
                            drawerRow("pager_columns", R.string.drawer_style_pager_columns, R.drawable.column, drop = data.pagerColumns.toString()) { sheet = DrawerSheet.PAGER_COLUMNS }
                            // The new value is the negation of the current one, read from this
                            // composition's data.
                            drawerSwitch("pager_indicator", R.string.drawer_pager_indicator, R.drawable.more_vert, data.pagerShowIndicator) { model.setPagerShowIndicator(!data.pagerShowIndicator) }
                        }
                        "tiles" -> {
                            drawerRow("tiles_per_row", R.string.drawer_style_tiles_per_row, R.drawable.column, drop = data.tilesPerRow.toString()) { sheet = DrawerSheet.TILES }
                            drawerRow("tile_height", R.string.drawer_style_tile_height, R.drawable.height, drop = data.tileHeight) { dialog = DrawerDialog.TILE_HEIGHT }
                            drawerSwitch("tile_icon_bg", R.string.drawer_tile_icon_background, R.drawable.icon, data.tileIconBackground) { model.setTileIconBackground(!data.tileIconBackground) }
                        }
                        else -> drawerRow("columns", R.string.drawer_columns, R.drawable.column, drop = data.rowsInGrid.toString()) { sheet = DrawerSheet.COLUMNS }
                    }
                }
            }
            SettingsSection(stringResource(R.string.drawer_labels_title), R.drawable.icon) {
                drawerSettingsPanel {
                    drawerSwitch("show_icons", R.string.show_icon, R.drawable.icon, data.showIcons) { model.toggleShowIcons() }
                    drawerSwitch("show_labels", R.string.show_label, R.drawable.rename, data.showIconLabels) { model.toggleIconLabels() }
                    // The scale is shown as a truncated percentage. For example, 1.0 shows 100%
                    // and 0.855 shows 85%.
                    drawerRow("label_scale", R.string.icon_label_scale, R.drawable.size, drop = "${(data.iconLabelScale * 100).toInt()}%") { sheet = DrawerSheet.LABEL_SCALE }
                    // Tapping alternates between one and two lines: any value of 2 or more saves
                    // 1, and anything lower, including 0, saves 2.
                    drawerRow("label_lines", R.string.drawer_label_lines, R.drawable.rename, drop = data.iconLabelMaxLines.toString()) {
                        model.setIconLabelMaxLines(if (data.iconLabelMaxLines >= 2) 1 else 2)
                    }
                    drawerSwitch("label_bg", R.string.drawer_label_background, R.drawable.shape, data.iconLabelBackground) { model.toggleIconLabelBackground() }
                    // The inverted option appears only while the label background is on.
                    if (data.iconLabelBackground) {
                        drawerSwitch("label_bg_inverted", R.string.drawer_label_background_inverted, R.drawable.shape, data.iconLabelInvertedBackground) { model.toggleIconLabelInvertedBackground() }
                    }
                }
            }
            SettingsSection(stringResource(R.string.drawer_background_title), R.drawable.opacity) {
                drawerSettingsPanel {
                    // The stored fraction is shown as a truncated percent. For example, 0.4 shows
                    // 40%.
                    drawerRow("opacity", R.string.opacity_dialog_title_wallpaper, R.drawable.opacity, drop = "${(data.drawerBackground * 100).toInt()}%") { sheet = DrawerSheet.OPACITY }
                    // Drawer height is a fraction limited to 0.5–1 by the slider and saved only
                    // when the finger lifts.
                    drawerSlider(R.string.drawer_height, data.drawerHeightFraction, 0.5f..1f, iconSpacer) { model.setDrawerHeightFraction(it) }
                }
            }
            SettingsSection(stringResource(R.string.drawer_behaviour_title), R.drawable.settings) {
                drawerSettingsPanel {
                    drawerRow("app_order", R.string.drawer_app_order_title, R.drawable.sort_search, drop = data.drawerAppOrder) { dialog = DrawerDialog.ORDER }
                    drawerSwitch("reverse", R.string.drawer_reverse_layout, R.drawable.rotate, data.reverseLayout) { model.toggleLayout() }
                    drawerRow("scroll_type", R.string.scrollbar_type_title, R.drawable.scrolltype, drop = data.scrollBarType) { dialog = DrawerDialog.SCROLL_TYPE }
                    drawerRow("scroll_pos", R.string.scrollbar_position_title, R.drawable.scrolltype, drop = data.scrollPos) { dialog = DrawerDialog.SCROLL_POSITION }
                    // The scrollbar height fraction can go as low as 0.3.
                    drawerSlider(R.string.drawer_scrollbar_height, data.scrollBarHeightFraction, 0.3f..1f, paddedSpacer) { model.setScrollBarHeightFraction(it) }
                    drawerSwitch("screen_time", R.string.screen_time_title, R.drawable.screen_time, data.screenTime) { model.toggleScreenTime() }
                    drawerSwitch("recent", R.string.recently_installed, R.drawable.news, data.showRecentlyInstalled) { model.toggleShowRecentlyInstalled() }
                    drawerSwitch("close_on_launch", R.string.drawer_close_on_launch, R.drawable.close, data.closeDrawerOnAppLaunch) { model.toggleCloseDrawerOnAppLaunch() }
                    drawerSwitch("drag_drop", R.string.drawer_drag_drop_title, R.drawable.drag_handle, data.drawerDragDropEnabled) { model.toggleDrawerDragDropEnabled() }
                    drawerSwitch("more_button", R.string.drawer_more_button, R.drawable.more_vert, data.showDrawerMoreButton) {
                        // Turning it off first warns how the menu is reached without it.
                        if (data.showDrawerMoreButton) dialog = DrawerDialog.MORE_BUTTON else model.toggleShowDrawerMoreButton()
                    }
                    // The new value is the negation of the current one, read from this
                    // composition's data.
                    drawerSwitch("drawer_enabled", R.string.drawer_enabled, R.drawable.grid, data.drawerEnabled) { model.setDrawerEnabled(!data.drawerEnabled) }
                }
            }
            SettingsSection(stringResource(R.string.drawer_search_title), R.drawable.search) {
                drawerSettingsPanel {
                    drawerSwitch("quick_search", R.string.drawer_quick_search, R.drawable.search, data.quickSearch) { model.toggleQuickSearch() }
                    drawerSwitch("keyboard", R.string.drawer_open_keyboard, R.drawable.search, data.openKeyboard) { model.setOpenKeyboard() }
                    drawerSwitch("results_bottom", R.string.drawer_results_at_bottom, R.drawable.search_position, data.searchResultsAtBottom) { model.toggleSearchResultsAtBottom() }
                    drawerSwitch("sort_frequency", R.string.drawer_sort_by_frequency, R.drawable.sort_search, data.sortSearchByFrequency) { model.toggleSortSearchByFrequency() }
                    drawerRow("search_bar", R.string.drawer_search_bar_title, R.drawable.search_position, drop = data.drawer2SearchBarMode) { dialog = DrawerDialog.SEARCH_BAR }
                    // The switch is on only when the chips sit at TOP. Toggling flips TOP to
                    // BOTTOM, and any other value to TOP.
                    drawerSwitch("chips_top", R.string.drawer_chips_on_top, R.drawable.other, data.drawer2ChipsPosition == DrawerChipsPosition.TOP) {
                        model.setDrawer2ChipsPosition(
                            if (data.drawer2ChipsPosition == DrawerChipsPosition.TOP) DrawerChipsPosition.BOTTOM else DrawerChipsPosition.TOP
                        )
                    }
                }
            }
            // Leaves room after the last section so it can scroll clear of the screen edge.
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Maps the stored alignment to a label: 0 gives left, 2 gives right, and anything else, such as 1
 * or 5, gives center.
 */
@Composable
private fun dialogLabel(alignment: Int): String = stringResource(
    when (alignment) {
        0 -> R.string.align_left
        2 -> R.string.align_right
        else -> R.string.align_center
    }
)

/** The screen's scrolling column: sections 12 dp apart inside a 12 dp side margin. */
@Composable
internal fun DrawerSettingsColumn(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The caller's modifier comes first, including the nestedScroll link. The scroll comes before
    // the side padding, so the margins scroll with the content.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) { content() }
}

/** One section's rows, 3 dp apart with rounded outer corners. */
@Composable
internal fun drawerSettingsPanel(content: @Composable () -> Unit) {
    // Clipping the whole column rounds only the panel's outer corners. The rows keep the 3 dp gaps
    // between them.
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.spacedBy(3.dp)
    ) { content() }
}

/** A preview of the drawer in its chosen style, drawn from the first apps. */
@Composable
internal fun drawerAppListSection(data: DrawerSettingsData, apps: List<AppEntity>, iconSettings: IconSettings) {
    // The background alpha is 0.4 plus 0.6 times the stored opacity. For example, 0 gives 0.4, 0.5
    // gives 0.7 and 1 gives 1.0, so the preview never fully disappears.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer.copy(alpha = (0.4 + data.drawerBackground * 0.6).toFloat()))
            .padding(vertical = 8.dp)
    ) {
        // The grid preview always uses 2 columns, whatever column count is stored.
        when (data.drawerStyle) {
            "list" -> PreviewListDrawer(apps, data, iconSettings)
            "pager" -> PreviewPagerDrawer(apps, data, iconSettings)
            "tiles" -> PreviewTilesDrawer(apps, data, iconSettings)
            else -> PreviewGridDrawer(apps, data, iconSettings, columns = 2)
        }
    }
}

/** The options of a choice dialog, the [selected] key marked. */
@Composable
internal fun drawerOptionList(options: List<Pair<String, String>>, onSelect: (String) -> Unit, selected: String) {
    // Both the whole row and its radio button call onSelect. If no key equals selected, no option
    // is marked.
    Column {
        // Options keep the list's order, and duplicate keys would mark more than one radio button.
        options.forEach { (key, label) ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onSelect(key) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = key == selected, onClick = { onSelect(key) })
                Text(label, color = MaterialTheme.colorScheme.onSurface)
            }
        }
    }
}

/**
 * Builds a drop-style FeatureCard that shows drop as the current value, with an empty description.
 * The card's click runs onClick.
 */
@Composable
private fun drawerRow(id: String, title: Int, icon: Int, drop: String, onClick: () -> Unit) {
    FeatureCard(FeatureItem(id, stringResource(title), "", icon, isDrop = true, drop = drop), onClick)
}

@Composable
private fun drawerSwitch(id: String, title: Int, icon: Int, checked: Boolean, onToggle: () -> Unit) {
    // Both the card click and the switch run onToggle. The new checked value is ignored, so the
    // callback must work out the new state from the old one.
    FeatureCard(FeatureItem(id, stringResource(title), "", icon, isSwitch = true, isChecked = checked, onChecked = { onToggle() }), onToggle)
}

/** A fraction slider saved when the finger lifts. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun drawerSlider(
    title: Int,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    thumb: @Composable SliderState.() -> Unit,
    onChange: (Float) -> Unit
) {
    // The local value is reset whenever the stored value changes. In between, dragging updates
    // only this local copy.
    var current by remember(value) { mutableFloatStateOf(value) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // The percentage follows the local value, so it changes live while dragging. For example,
        // 0.75 shows 75%.
        Text(
            "${stringResource(title)}  ${(current * 100).toInt()}%",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        // onValueChange only updates the local copy, and onValueChangeFinished saves once on
        // release. The thumb slot is called with the slider's state as its receiver.
        Slider(
            value = current,
            onValueChange = { current = it },
            onValueChangeFinished = { onChange(current) },
            valueRange = range,
            thumb = { it.thumb() }
        )
    }
}

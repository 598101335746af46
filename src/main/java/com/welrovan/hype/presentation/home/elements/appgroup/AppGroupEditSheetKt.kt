/*
 * Shows a bottom sheet for editing one app group, with the member apps and their order on one tab
 * and the layout type and display settings on the other. The incoming items, layout type and
 * parsed config are copied into local Compose state once. Every edit changes only that local
 * state, and nothing reaches the caller until Save, which returns the group with its layout and
 * its config turned back into JSON, plus the items renumbered by position. Adding apps goes
 * through a separate picker sheet, and applySelectedApps merges its result into the member list,
 * keeping existing items and creating new ones. Members are matched to installed apps by a
 * "packageName:userSerial" string built in several places, so that format has to stay the same
 * everywhere.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupConfig
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.icon.AppIconBasic
import com.welrovan.hype.presentation.home.elements.folders.FolderAppSelectorSheet

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import kotlin.math.roundToInt

/**
 * Results leave only through callbacks: onSave with the edited copies, onDelete for an existing
 * group, onDismiss on cancel or sheet dismissal, and onMoveToAi after the premium dialog's upgrade
 * action. isNewGroup changes only the title and whether the left button cancels or deletes. Saving
 * works the same way for new and existing groups, and the sheet never closes itself after saving.
 */
@Composable
fun AppGroupEditSheet(
    homeElement: HomeElementEntity,
    appGroup: AppGroupEntity,
    items: List<AppGroupItemEntity>,
    installedApps: List<AppEntity>,
    iconSettings: IconSettings,
    onSave: (AppGroupEntity, List<AppGroupItemEntity>) -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
    onMoveToAi: () -> Unit = {},
    isNewGroup: Boolean = false
) {
    // With skipPartiallyExpanded the sheet has only a hidden and a fully expanded position, so the
    // long settings column opens at full height instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Read once per composition. It decides both what the interaction switch shows and the value
    // that is written on save.
    val isPro = Prefs.proUser

    // Maps member keys to installed apps and is rebuilt only when installedApps changes. The key
    // format matches itemKey, so a member whose app is not installed finds no entry, and its row
    // falls back to the package name.
    val appByKey = remember(installedApps) {
        installedApps.associateBy { "${it.packageName}:${it.userSerial}" }
    }
    // These states are remembered without keys, so they are seeded from appGroup and items only
    // when the sheet first enters composition. New parameter values that arrive while the sheet is
    // open do not overwrite the user's unsaved edits.
    var selectedLayout by remember { mutableStateOf(appGroup.layoutType) }
    var config        by remember { mutableStateOf(AppGroupConfig.fromJson(appGroup.config)) }
    // A snapshot state list, so reordering, removal and picker results all trigger recomposition.
    // It is a separate copy, so the caller's items list stays untouched until onSave receives the
    // new one.
    val memberItems   = remember { items.toMutableStateList() }
    var showAppPicker by remember { mutableStateOf(false) }
    // Each tab's content is composed only while that tab is selected. Anything remembered inside a
    // tab, such as the member list's scroll position or the Advanced expanded flag, resets on a
    // tab switch, while the edits held here survive.
    var selectedTab   by remember { mutableIntStateOf(0) } // 0=Apps, 1=Layout
    var showPremiumDialog by remember { mutableStateOf(false) }

    // These labels are resolved up front because the LazyRow content builders below run in
    // LazyListScope, which is not composable, so stringResource cannot be called where the chip
    // lists are built.
    val listLabel   = stringResource(R.string.layout_list)
    val gridLabel   = stringResource(R.string.layout_grid)
    val circleLabel = stringResource(R.string.layout_circle)
    val leftLabel   = stringResource(R.string.align_left)
    val centerLabel = stringResource(R.string.align_center)
    val rightLabel  = stringResource(R.string.align_right)

    // Everything inside is one vertically scrolling column. The picker sheet and the premium
    // dialog are composed after this call, outside that column.
    phiModalBottomSheet(
        onDismiss  = onDismiss,
        sheetState = sheetState,
        dragHandle = { BottomSheetDefaults.DragHandle() },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Title
                Text(
                    text  = if (isNewGroup) stringResource(R.string.add_app_group)
                            else stringResource(R.string.app_group_edit),
                    style = MaterialTheme.typography.headlineSmall
                )

                // Tabs: Apps / Layout
                SingleChoiceSegmentedButtonRow(
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .align(Alignment.CenterHorizontally)
                ) {
                    // Both buttons use itemShape with count 2, so index 0 gets the rounded start
                    // edge and index 1 the rounded end edge, forming one joined control.
                    SegmentedButton(
                        selected = selectedTab == 0,
                        onClick  = { selectedTab = 0 },
                        shape    = SegmentedButtonDefaults.itemShape(
                            index = 0, count = 2, baseShape = RoundedCornerShape(12.dp)
                        ),
                        label    = { Text(stringResource(R.string.tab_apps)) }
                    )
                    SegmentedButton(
                        selected = selectedTab == 1,
                        onClick  = { selectedTab = 1 },
                        shape    = SegmentedButtonDefaults.itemShape(
                            index = 1, count = 2, baseShape = RoundedCornerShape(12.dp)
                        ),
                        label    = { Text(stringResource(R.string.tab_layout)) }
                    )
                }

                // Apps tab: a header card holding the add button, followed by the reorderable
                // member list.
                if (selectedTab == 0) {
                    Card(
                        shape  = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
                    ) {
                        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                            Surface(
                                modifier = Modifier.fillMaxWidth(),
                                shape    = RoundedCornerShape(4.dp),
                                color    = MaterialTheme.colorScheme.surfaceContainerHighest
                            ) {
                                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                                    Row(
                                        modifier              = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment     = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text  = stringResource(R.string.tab_apps),
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                            style = MaterialTheme.typography.bodyMedium
                                        )
                                        // Only opens the picker. The member list changes later,
                                        // when the picker applies its result through
                                        // applySelectedApps.
                                        Surface(
                                            onClick  = { showAppPicker = true },
                                            modifier = Modifier.height(30.dp),
                                            shape    = RoundedCornerShape(50),
                                            color    = MaterialTheme.colorScheme.primary
                                        ) {
                                            Icon(
                                                imageVector        = Icons.Default.Add,
                                                contentDescription = null,
                                                modifier           = Modifier.padding(horizontal = 8.dp)
                                            )
                                        }
                                    }
                                    // Placeholder shown while the group has no members. The
                                    // LazyColumn below then gets a maximum height of 0dp and takes
                                    // no space.
                                    if (memberItems.isEmpty()) {
                                        Spacer(Modifier.height(8.dp))
                                        Box(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .clip(RoundedCornerShape(12.dp))
                                                .background(MaterialTheme.colorScheme.surfaceContainerLow)
                                                .padding(vertical = 18.dp),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(
                                                text  = stringResource(R.string.app_group_empty),
                                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                                style = MaterialTheme.typography.bodySmall
                                            )
                                        }
                                    }
                                }
                            }

                            // The reorder state wraps this list state, and both must belong to the
                            // same LazyColumn so that drag positions map onto the right list
                            // indices.
                            val listState = rememberLazyListState()
                            // Moves an item by removing it at the source index and inserting it at
                            // the target index. Example: with [A, B, C], dragging A from 0 to 1
                            // first leaves [B, C] after removal, and inserting at 1 gives [B, A,
                            // C].
                            val reorderState = rememberReorderableLazyListState(listState) { from, to ->
                                memberItems.add(to.index, memberItems.removeAt(from.index))
                            }
                            // A LazyColumn nested in a vertically scrolling Column needs a bounded
                            // height, since Compose rejects an infinite maximum height for it, and
                            // heightIn(max) provides that bound. With 3 members the cap is 192dp.
                            // From 7 members on, 448dp is cut to 400dp and the list scrolls inside
                            // itself.
                            LazyColumn(
                                // Each row is about 64dp high; the list never grows beyond 400dp
                                modifier            = Modifier.heightIn(
                                    max = (memberItems.size * 64).dp.coerceAtMost(400.dp)
                                ),
                                state               = listState,
                                verticalArrangement = Arrangement.spacedBy(3.dp)
                            ) {
                                // Keys come from itemKey and must equal the key given to
                                // ReorderableItem. Lazy list keys must be unique, so this list
                                // relies on no two members sharing both package and user serial.
                                // Only the handle gets draggableHandle, and onRemove deletes the
                                // first element equal to this item.
                                items(
                                    items = memberItems,
                                    key   = { itemKey(it) }
                                ) { item ->
                                    ReorderableItem(reorderState, key = itemKey(item)) { isDragging ->
                                        AppGroupItemRow(
                                            app          = appByKey[itemKey(item)],
                                            item         = item,
                                            iconSettings = iconSettings,
                                            isDragging   = isDragging,
                                            modifier     = Modifier.draggableHandle(),
                                            onRemove     = { memberItems.remove(item) }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Layout tab: the layout chips, the premium interaction switch, the controls for
                // the chosen layout, then the collapsible advanced settings.
                if (selectedTab == 1) {
                    Card(
                        shape  = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
                    ) {
                        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                            Surface(
                                modifier = Modifier.fillMaxWidth(),
                                shape    = RoundedCornerShape(4.dp),
                                color    = MaterialTheme.colorScheme.surfaceContainerHighest
                            ) {
                                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                                    Text(
                                        text  = stringResource(R.string.layout_type),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                    Spacer(Modifier.height(10.dp))
                                    // The chip values are the stored strings that the when below
                                    // and AdvancedSection compare against. A layoutType outside
                                    // these three leaves no chip selected and shows no
                                    // layout-specific controls until one is picked.
                                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                        items(
                                            listOf(
                                                "list"   to listLabel,
                                                "grid"   to gridLabel,
                                                "circle" to circleLabel
                                            )
                                        ) { (value, label) ->
                                            FilterChip(
                                                selected = selectedLayout == value,
                                                onClick  = { selectedLayout = value },
                                                label    = { Text(label) }
                                            )
                                        }
                                    }
                                }
                            }

                            Surface(
                                modifier = Modifier.fillMaxWidth(),
                                shape    = RoundedCornerShape(4.dp),
                                color    = MaterialTheme.colorScheme.surfaceContainerHighest
                            ) {
                                // The switch shows on only when the config flag is set and the
                                // user is pro. A non-pro user therefore sees it off even if the
                                // stored config has it on.
                                ToggleRow(
                                    label     = stringResource(R.string.show_group_on_interaction),
                                    checked   = config.showGroupOnInteraction && isPro,
                                    onChecked = { checked ->
                                        // Turning this on is a premium feature
                                        if (checked && !isPro) {
                                            // The config is left unchanged here, so the switch
                                            // stays off while the dialog is showing and after it
                                            // closes.
                                            showPremiumDialog = true
                                        } else {
                                            // Reached by pro users in either direction, and by
                                            // anyone switching the flag off.
                                            config = config.copy(showGroupOnInteraction = checked)
                                        }
                                    },
                                    modifier  = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                                )
                            }

                            // Each branch shows only the controls that apply to its layout. All
                            // branches write into the one shared config, so values set under one
                            // layout stay in the config after switching to another, and they are
                            // saved together.
                            when (selectedLayout) {
                                "list" -> {
                                    // List layout: alignment chips, then separate icon and label
                                    // switches that together keep at least one of the two visible.
                                    Surface(
                                        modifier = Modifier.fillMaxWidth(),
                                        shape    = RoundedCornerShape(4.dp),
                                        color    = MaterialTheme.colorScheme.surfaceContainerHighest
                                    ) {
                                        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                                            Text(
                                                text  = stringResource(R.string.alignment),
                                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                            Spacer(Modifier.height(10.dp))
                                            // Alignment is stored as one of these three strings.
                                            // Any other stored value leaves every chip unselected
                                            // until the user picks one.
                                            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                                items(
                                                    listOf(
                                                        "left"   to leftLabel,
                                                        "center" to centerLabel,
                                                        "right"  to rightLabel
                                                    )
                                                ) { (value, label) ->
                                                    FilterChip(
                                                        selected = config.alignment == value,
                                                        onClick  = { config = config.copy(alignment = value) },
                                                        label    = { Text(label) }
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    Surface(
                                        modifier = Modifier.fillMaxWidth(),
                                        shape    = RoundedCornerShape(4.dp),
                                        color    = MaterialTheme.colorScheme.surfaceContainerHighest
                                    ) {
                                        // Example: with the label already hidden, turning the icon
                                        // off forces showLabel back to true, giving label on and
                                        // icon off. Turning the icon on leaves the label exactly
                                        // as it was.
                                        ToggleRow(
                                            label     = stringResource(R.string.show_icon),
                                            checked   = config.showIcon,
                                            onChecked = { checked ->
                                                // Icon and label are never both hidden
                                                val showLabel =
                                                    if (!checked && !config.showLabel) true else config.showLabel
                                                config = config.copy(showLabel = showLabel, showIcon = checked)
                                            },
                                            modifier  = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                                        )
                                    }
                                    Surface(
                                        modifier = Modifier.fillMaxWidth(),
                                        shape    = RoundedCornerShape(4.dp),
                                        color    = MaterialTheme.colorScheme.surfaceContainerHighest
                                    ) {
                                        // Mirror of the icon switch: hiding the label while the
                                        // icon is hidden turns the icon back on.
                                        ToggleRow(
                                            label     = stringResource(R.string.show_label),
                                            checked   = config.showLabel,
                                            onChecked = { checked ->
                                                val showIcon =
                                                    if (!checked && !config.showIcon) true else config.showIcon
                                                config = config.copy(showLabel = checked, showIcon = showIcon)
                                            },
                                            modifier  = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                                        )
                                    }
                                }
                                "grid" -> {
                                    // Grid layout: a column count slider and a label switch, with
                                    // no icon switch.
                                    Surface(
                                        modifier = Modifier.fillMaxWidth(),
                                        shape    = RoundedCornerShape(4.dp),
                                        color    = MaterialTheme.colorScheme.surfaceContainerHighest
                                    ) {
                                        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                                            Text(
                                                text  = stringResource(R.string.columns),
                                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                            // Material Slider steps counts the stops strictly
                                            // between the ends. 5 steps over 2 to 8 gives 7
                                            // positions, 2, 3, ... 8, one column apart. A snapped
                                            // value can land just below the whole number, so it is
                                            // rounded.
                                            SliderWithValue(
                                                value    = config.columns.toFloat(),
                                                onChange = { config = config.copy(columns = it.roundToInt()) },
                                                range    = 2f..8f,
                                                steps    = 5,
                                                label    = config.columns.toString()
                                            )
                                        }
                                    }
                                    Surface(
                                        modifier = Modifier.fillMaxWidth(),
                                        shape    = RoundedCornerShape(4.dp),
                                        color    = MaterialTheme.colorScheme.surfaceContainerHighest
                                    ) {
                                        // The grid has no icon switch, but this one still turns
                                        // the icon back on if it was hidden earlier under the list
                                        // layout, so the grid keeps the same rule that icon and
                                        // label are never both hidden.
                                        ToggleRow(
                                            label     = stringResource(R.string.show_label),
                                            checked   = config.showLabel,
                                            onChecked = { checked ->
                                                val showIcon =
                                                    if (!checked && !config.showIcon) true else config.showIcon
                                                config = config.copy(showLabel = checked, showIcon = showIcon)
                                            },
                                            modifier  = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                                        )
                                    }
                                }
                                "circle" -> {
                                    Surface(
                                        modifier = Modifier.fillMaxWidth(),
                                        shape    = RoundedCornerShape(4.dp),
                                        color    = MaterialTheme.colorScheme.surfaceContainerHighest
                                    ) {
                                        // Same label rule as in the grid branch, turning the icon
                                        // back on if hiding the label would otherwise leave
                                        // nothing visible.
                                        ToggleRow(
                                            label     = stringResource(R.string.show_label),
                                            checked   = config.showLabel,
                                            onChecked = { checked ->
                                                val showIcon =
                                                    if (!checked && !config.showIcon) true else config.showIcon
                                                config = config.copy(showLabel = checked, showIcon = showIcon)
                                            },
                                            modifier  = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                                        )
                                    }
                                    Surface(
                                        modifier = Modifier.fillMaxWidth(),
                                        shape    = RoundedCornerShape(4.dp),
                                        color    = MaterialTheme.colorScheme.surfaceContainerHighest
                                    ) {
                                        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                                            Text(
                                                text  = stringResource(R.string.circle_radius),
                                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                            // Steps 7 over 40 to 200 gives 9 positions 20dp apart:
                                            // 40, 60, and so on up to 200. The raw float is
                                            // stored, and the label drops the fraction with toInt.
                                            SliderWithValue(
                                                value    = config.radius,
                                                onChange = { config = config.copy(radius = it) },
                                                range    = 40f..200f,
                                                steps    = 7,
                                                label    = "${config.radius.toInt()}dp"
                                            )
                                        }
                                    }
                                }
                            }

                            // Receives the whole config and replaces it through onConfig, so each
                            // slider move writes a complete new copy into this sheet's config
                            // state.
                            AdvancedSection(
                                layout   = selectedLayout,
                                config   = config,
                                onConfig = { config = it }
                            )
                        }
                    }
                }

                // Cancel / Delete and Save buttons
                Row(
                    modifier              = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // A new group has nothing to delete, so the left button only dismisses. For an
                    // existing group it hands deletion to the caller without passing on the
                    // current edits.
                    if (isNewGroup) {
                        OutlinedButton(
                            onClick  = onDismiss,
                            modifier = Modifier.weight(1f),
                            shape    = CircleShape
                        ) {
                            Text(text = stringResource(R.string.cancel))
                        }
                    } else {
                        OutlinedButton(
                            onClick  = onDelete,
                            modifier = Modifier.weight(1f),
                            shape    = CircleShape,
                            colors   = ButtonDefaults.outlinedButtonColors(
                                contentColor = MaterialTheme.colorScheme.error
                            ),
                            border   = BorderStroke(1.dp, MaterialTheme.colorScheme.error)
                        ) {
                            Text(text = stringResource(R.string.delete))
                        }
                    }
                    // Save applies the isPro mask again, so a flag carried over from the stored
                    // config is not written back for a non-pro user. Items are renumbered by list
                    // position. For example, after dragging [A, B, C] into [C, A, B], C gets
                    // sortOrder 0, A gets 1 and B gets 2, whatever their old values were.
                    Button(
                        onClick  = {
                            val updatedGroup = appGroup.copy(
                                layoutType = selectedLayout,
                                config     = config.copy(
                                    showGroupOnInteraction = config.showGroupOnInteraction && isPro
                                ).toJson()
                            )
                            onSave(
                                updatedGroup,
                                memberItems.mapIndexed { index, item -> item.copy(sortOrder = index) }
                            )
                        },
                        modifier = Modifier.weight(1f),
                        shape    = CircleShape
                    ) {
                        Text(text = stringResource(R.string.save))
                    }
                }
            }
        }
    )

    // The picker is composed only while showAppPicker is true. It closes either through its own
    // onDismiss or through applySelectedApps after a result has been applied.
    if (showAppPicker) {
        // Translates current members into installed app entities for the picker's preselection,
        // and members with no installed match are left out of it. The key string here repeats
        // itemKey's format and must stay in step with it.
        val selectedEntities = memberItems.mapNotNull { appByKey["${it.packageName}:${it.userSerial}"] }
        FolderAppSelectorSheet(
            apps         = installedApps,
            currentItems = selectedEntities,
            iconSettings = iconSettings,
            onApply      = { appChanges ->
                applySelectedApps(
                    memberItems = memberItems,
                    appGroup = appGroup,
                    showAppPicker = { showAppPicker = it },
                    appChanges = appChanges
                )
            },
            onDismiss    = { showAppPicker = false }
        )
    }

    // Upgrade closes the dialog, then the sheet through onDismiss, and only then calls onMoveToAi.
    // The edits made so far are never passed to onSave on this path.
    if (showPremiumDialog) {
        PremiumDialog(
            onDismiss = { showPremiumDialog = false },
            onUpgrade = {
                showPremiumDialog = false
                onDismiss()
                onMoveToAi()
            }
        )
    }
}

/**
 * A collapsible block of fine-tuning controls that keeps only its own expanded flag. Every value
 * arrives through config, and every change leaves as a full copy through onConfig, so the caller's
 * state stays the single source. The controls shown depend on the layout string and on the
 * showLabel and backgroundType fields.
 */
@Composable
private fun AdvancedSection(
    layout: String,
    config: AppGroupConfig,
    onConfig: (AppGroupConfig) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }
    // Animates the arrow between 0 and 180 degrees each time expanded flips, so it points up while
    // the section is open.
    val chevronRotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        label       = "chevron"
    )

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape    = RoundedCornerShape(4.dp),
        color    = MaterialTheme.colorScheme.surfaceContainerHighest
    ) {
        // The whole header row is the click target, not just the arrow.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            Text(
                text  = stringResource(R.string.advanced_settings),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
            Icon(
                painter            = painterResource(R.drawable.arrow_down),
                contentDescription = null,
                modifier           = Modifier.rotate(chevronRotation),
                tint               = MaterialTheme.colorScheme.primary
            )
        }
    }

    // The content animates in and out, and once collapsed none of the sliders below stay composed.
    AnimatedVisibility(visible = expanded) {
        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            // Gap controls depend on the layout. List and grid each get their own gap slider, and
            // the circle layout gets neither.
            if (layout == "list") {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape    = RoundedCornerShape(4.dp),
                    color    = MaterialTheme.colorScheme.surfaceContainerHighest
                ) {
                    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                        Text(
                            text  = stringResource(R.string.list_gap),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // Steps 5 over 0 to 24 gives 7 positions 4dp apart: 0, 4, 8 and so on up
                        // to 24.
                        SliderWithValue(
                            value    = config.listGap,
                            onChange = { onConfig(config.copy(listGap = it)) },
                            range    = 0f..24f,
                            steps    = 5,
                            label    = "${config.listGap.toInt()}dp"
                        )
                    }
                }
            }
            if (layout == "grid") {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape    = RoundedCornerShape(4.dp),
                    color    = MaterialTheme.colorScheme.surfaceContainerHighest
                ) {
                    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                        Text(
                            text  = stringResource(R.string.grid_gap),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // Steps 3 over 0 to 16 gives 5 positions 4dp apart: 0, 4, 8, 12 and 16.
                        SliderWithValue(
                            value    = config.gridGap,
                            onChange = { onConfig(config.copy(gridGap = it)) },
                            range    = 0f..16f,
                            steps    = 3,
                            label    = "${config.gridGap.toInt()}dp"
                        )
                    }
                }
            }
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape    = RoundedCornerShape(4.dp),
                color    = MaterialTheme.colorScheme.surfaceContainerHighest
            ) {
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                    Text(
                        text  = stringResource(R.string.icon_scale),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Steps 5 over 0.5 to 2 gives 7 positions 0.25 apart, labelled 50% to 200%.
                    // For example, 1.25 times 100 is shown as 125%.
                    SliderWithValue(
                        value    = config.iconScale,
                        onChange = { onConfig(config.copy(iconScale = it)) },
                        range    = 0.5f..2f,
                        steps    = 5,
                        label    = "${(config.iconScale * 100f).toInt()}%"
                    )
                }
            }
            // Label scale is offered only while labels are shown. Hiding labels leaves the stored
            // scale as it was.
            AnimatedVisibility(visible = config.showLabel) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape    = RoundedCornerShape(4.dp),
                    color    = MaterialTheme.colorScheme.surfaceContainerHighest
                ) {
                    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                        Text(
                            text  = stringResource(R.string.label_scale),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // Same 0.25 grid as icon scale, so 0.75 is labelled 75%.
                        SliderWithValue(
                            value    = config.labelScale,
                            onChange = { onConfig(config.copy(labelScale = it)) },
                            range    = 0.5f..2f,
                            steps    = 5,
                            label    = "${(config.labelScale * 100f).toInt()}%"
                        )
                    }
                }
            }
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape    = RoundedCornerShape(4.dp),
                color    = MaterialTheme.colorScheme.surfaceContainerHighest
            ) {
                // Maps the switch onto a string field: on writes "color" and off writes "none".
                // Any other stored value shows as off, and switching it on and then off again
                // replaces that value with "none".
                ToggleRow(
                    label     = stringResource(R.string.background),
                    checked   = config.backgroundType == "color",
                    onChecked = { checked ->
                        onConfig(config.copy(backgroundType = if (checked) "color" else "none"))
                    },
                    modifier  = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
            // Opacity and corner radius only apply to a colored background, so they appear only
            // then. Their values stay in the config when the background is switched off.
            AnimatedVisibility(visible = config.backgroundType == "color") {
                Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape    = RoundedCornerShape(4.dp),
                        color    = MaterialTheme.colorScheme.surfaceContainerHighest
                    ) {
                        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                            Text(
                                text  = stringResource(R.string.opacity),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // Steps 8 over 0.1 to 1 gives 10 positions 0.1 apart, labelled 10% to
                            // 100%.
                            SliderWithValue(
                                value    = config.backgroundOpacity,
                                onChange = { onConfig(config.copy(backgroundOpacity = it)) },
                                range    = 0.1f..1f,
                                steps    = 8,
                                label    = "${(config.backgroundOpacity * 100f).toInt()}%"
                            )
                        }
                    }
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape    = RoundedCornerShape(4.dp),
                        color    = MaterialTheme.colorScheme.surfaceContainerHighest
                    ) {
                        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                            Text(
                                text  = stringResource(R.string.corner_radius),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // Steps 7 over 0 to 40 gives 9 positions 5dp apart: 0, 5, 10 and so on
                            // up to 40.
                            SliderWithValue(
                                value    = config.backgroundCornerRadius,
                                onChange = { onConfig(config.copy(backgroundCornerRadius = it)) },
                                range    = 0f..40f,
                                steps    = 7,
                                label    = "${config.backgroundCornerRadius.toInt()}dp"
                            )
                        }
                    }
                }
            }
        }
    }
}

/* ── Item row with drag handle ───────────────────────────────────── */

@Composable
private fun AppGroupItemRow(
    app: AppEntity?,
    item: AppGroupItemEntity,
    iconSettings: IconSettings,
    isDragging: Boolean,
    modifier: Modifier,
    onRemove: () -> Unit
) {
    // The background switches to the secondary container color while this row is being dragged, so
    // the moving row stands out from the others.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape    = RoundedCornerShape(4.dp),
        color    = if (isDragging) MaterialTheme.colorScheme.secondaryContainer
                   else MaterialTheme.colorScheme.surfaceContainerHighest
    ) {
        // The modifier parameter is applied only to the drag handle icon at the end of this row,
        // so only that icon starts a drag.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // App icon
            val displayName = app?.userName ?: app?.appName ?: item.packageName
            // The name prefers the user-set name, then the app name, then the raw package name
            // when no installed app matched. Work and clone badges default to off when app is
            // null.
            AppIconBasic(
                appPackage = item.packageName,
                label      = displayName,
                iconSizeDp = 36.dp,
                settings   = iconSettings,
                isWork     = app?.isWorkProfile ?: false,
                isClone    = app?.isClonedApp ?: false
            )

            Spacer(Modifier.width(12.dp))

            // App name
            Text(
                text     = displayName,
                style    = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // Removal touches only the sheet's local list, so dismissing without saving leaves the
            // group as it was.
            IconButton(
                onClick  = onRemove,
                modifier = Modifier.size(32.dp)
            ) {
                Icon(
                    imageVector        = Icons.Default.Close,
                    contentDescription = null
                )
            }

            // Drag handle
            Icon(
                painter            = painterResource(R.drawable.drag_handle),
                contentDescription = "Drag to reorder",
                modifier           = modifier.size(20.dp),
                tint               = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

// ── Helpers ──────────────────────────────────────────────────────────────

private fun applySelectedApps(
    memberItems: SnapshotStateList<AppGroupItemEntity>,
    appGroup: AppGroupEntity,
    showAppPicker: (Boolean) -> Unit,
    appChanges: List<AppEntity>
) {
    // Existing members indexed by key, so the picker result can reuse them with their stored
    // fields intact.
    val existingByKey = memberItems.associateBy { "${it.packageName}:${it.userSerial}" }
    // The result follows the picker's order. Apps already present reuse their existing item,
    // others become new items in this group with sortOrder set to their index, and members missing
    // from appChanges are dropped. Example: members [A, B] and appChanges [B, C] give [B
    // (existing), C (new, sortOrder 1)]. Reused items keep their old sortOrder until Save
    // renumbers everything.
    val newItems = appChanges.mapIndexed { index, app ->
        existingByKey["${app.packageName}:${app.userSerial}"]
            ?: AppGroupItemEntity(
                groupId     = appGroup.id,
                packageName = app.packageName,
                userSerial  = app.userSerial,
                sortOrder   = index
            )
    }
    // The list is cleared and refilled in place, so the same state list that the LazyColumn and
    // the reorder callback hold sees the change.
    memberItems.clear()
    memberItems.addAll(newItems)
    // Closing the picker is part of applying, so the picker's onApply needs no separate dismiss
    // call.
    showAppPicker(false)
}

/**
 * Builds the member key used by the lazy list and by ReorderableItem. appByKey, the picker
 * preselection and applySelectedApps build the same string inline.
 */
private fun itemKey(item: AppGroupItemEntity) = "${item.packageName}:${item.userSerial}"

/**
 * Shows a slider with caller-formatted text on its right. The text is passed in rather than
 * derived from value, so each caller chooses its own units and rounding.
 */
@Composable
private fun SliderWithValue(
    value: Float,
    onChange: (Float) -> Unit,
    range: ClosedFloatingPointRange<Float>,
    steps: Int,
    label: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier          = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A custom thumb replaces the default one with a plain 20dp circle in the primary color.
        // valueRange and steps together decide where the value snaps.
        Slider(
            value         = value,
            onValueChange = onChange,
            modifier      = Modifier.weight(1f),
            steps         = steps,
            thumb         = {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .background(MaterialTheme.colorScheme.primary, CircleShape)
                )
            },
            valueRange    = range
        )
        // Keeps the value text apart from the slider, which takes all the remaining width through
        // weight.
        Spacer(Modifier.width(8.dp))
        Text(
            text  = label,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Shows a label on the left and a switch on the right. The caller's padding is applied before
 * fillMaxWidth, so the row fills the width that remains inside that padding.
 */
@Composable
private fun ToggleRow(
    label: String,
    checked: Boolean,
    onChecked: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier              = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment     = Alignment.CenterVertically
    ) {
        Text(
            text  = label,
            style = MaterialTheme.typography.bodyMedium
        )
        // Fully controlled: the switch shows only the given checked value and reports taps. The
        // caller decides whether to apply them, as the premium switch does when it refuses.
        Switch(
            checked         = checked,
            onCheckedChange = onChecked
        )
    }
}

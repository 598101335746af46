/*
 * Shows a settings list of control panel sections that the user can reorder by dragging and can
 * show or hide, with pro-only sections locked for non-pro users. ControlPanelSettingsScreen
 * collects the stored order string and the per-section visibility map from PhiViewModel. It builds
 * a mutable list from the stored order plus any sections not yet stored, and renders each entry
 * through DraggableControlItem. While a drag is in progress, entries move inside that local list
 * only. The comma-joined ids are written back through the view model when the drag stops, and the
 * store's new value then rebuilds the list; visibility switches are saved per section id as soon
 * as they change.
 */
package com.welrovan.hype.presentation.settings.phiWidgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.phiWidgets.PhiViewModel
import org.koin.compose.viewmodel.koinViewModel
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ControlPanelSettingsScreen(
    navController: NavController,
    phiViewModel: PhiViewModel = koinViewModel()
) {
    // Read straight from Prefs during composition, unlike the view model values, which are
    // collected as lifecycle-aware state.
    val isPro = Prefs.proUser
    val sectionVisibility by phiViewModel.sectionVisibility.collectAsStateWithLifecycle()
    // Its collapsedFraction chooses the title style further down.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    // The stored order, followed as the store answers, so the list is rebuilt from it whenever it
    // changes (it is saved only on drag stop, so a drag in progress is not reset).
    val savedOrderString by phiViewModel.controlPanelOrder.collectAsStateWithLifecycle()
    // Pieces that fromId does not resolve are dropped by mapNotNull, so unknown ids in the stored
    // string do not reach the list.
    val savedOrder = remember(savedOrderString) {
        savedOrderString.split(",").mapNotNull { ControlPanelSection.fromId(it) }.toMutableList()
    }
    // Saved order first, then any sections missing from it
    val sections = remember(savedOrder) {
        // A SnapshotStateList, so the add and removeAt calls in the reorder callback recompose the
        // LazyColumn. Entries missing from the saved order are appended in declaration order. For
        // example, a saved order of b,a with entries a,b,c gives b,a,c.
        SnapshotStateList<ControlPanelSection>().apply {
            addAll(savedOrder)
            ControlPanelSection.entries.forEach { section ->
                if (section !in this) add(section)
            }
        }
    }

    // Keyed on a fresh copy of the contents, so the string is recomputed after every move. Keying
    // on the list object itself would compare the same instance and keep the stale string. After
    // dragging c to the top of b,a,c, this becomes c,b,a.
    val orderString = remember(sections.toList()) { sections.joinToString(",") { it.id } }

    // Held as updated state: the drag handle keeps the onDragStopped it started its gesture
    // detection with, and reads this when the drag stops, so it saves the current order rather
    // than the one from the composition before the drag.
    val saveOrder by rememberUpdatedState { phiViewModel.saveControlPanelOrder(orderString) }

    val lazyListState = rememberLazyListState()
    // Removes the dragged entry and reinserts it at the target index. Starting from a,b,c and
    // moving from 0 to 2, removeAt(0) yields a and leaves b,c, then add(2, a) gives b,c,a. The
    // LazyColumn holds only these items, so its indices match the list's.
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        sections.add(to.index, sections.removeAt(from.index))
    }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.control_panel_title),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) {
                            // The headline style applies while the bar is less than half
                            // collapsed; at a fraction of 0.5 or more, such as 0.6, it switches to
                            // titleLarge.
                            MaterialTheme.typography.headlineLarge
                        } else {
                            MaterialTheme.typography.titleLarge
                        }
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
                colors = TopAppBarDefaults.largeTopAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 16.dp)
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent)
            ) {
                // Uses the same lazyListState that the reorderable state was built on, so the from
                // and to indices in the callback refer to this column.
                LazyColumn(
                    state = lazyListState,
                    verticalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    // Items are keyed by id, and ReorderableItem uses the same key to track the
                    // dragged entry across recompositions. A section with no entry in the
                    // visibility map is treated as visible.
                    items(sections, key = { it.id }) { item ->
                        ReorderableItem(reorderableLazyListState, key = item.id) { isDragging ->
                            val visible = sectionVisibility[item.id] ?: true
                            // Locked pro sections cannot be dragged
                            val dragHandleModifier = if (item.isPro && !isPro) {
                                // A plain Modifier attaches no drag gesture. DraggableControlItem
                                // also hides the handle for locked rows.
                                Modifier
                            } else {
                                // Calls through the updated-state value, so the save uses the
                                // order produced by this drag.
                                Modifier.draggableHandle(onDragStopped = { saveOrder() })
                            }

                            DraggableControlItem(
                                section = item,
                                isPro = isPro,
                                isDragging = isDragging,
                                isVisible = visible,
                                dragHandleModifier = dragHandleModifier,
                                onVisibilityChange = { enabled ->
                                    phiViewModel.saveSectionVisibility(item.id, enabled)
                                },
                                onUpgradeClick = {
                                    navController.navigate(Premium)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders one row: an icon and a title, then either a visibility switch and drag handle or, for a
 * pro section the user lacks access to, a badge. Tapping a locked row opens the premium dialog.
 */
@Composable
fun DraggableControlItem(
    section: ControlPanelSection,
    isPro: Boolean,
    isDragging: Boolean,
    isVisible: Boolean,
    dragHandleModifier: Modifier,
    onVisibilityChange: (Boolean) -> Unit,
    onUpgradeClick: () -> Unit
) {
    // Local copy so the switch flips at once on tap. It is keyed on isVisible so it resets
    // whenever the stored visibility changes.
    var checked by remember(isVisible) { mutableStateOf(isVisible) }
    val isLocked = section.isPro && !isPro
    // Not keyed, so the open dialog survives recompositions of this row.
    var showPremiumDialog by remember { mutableStateOf(false) }

    // Highlights the row while it is being dragged.
    val containerColor = if (isDragging) {
        MaterialTheme.colorScheme.secondaryContainer
    } else {
        MaterialTheme.colorScheme.surfaceContainer
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Taps on unlocked rows do nothing; only locked rows react.
                if (isLocked) showPremiumDialog = true
            },
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(section.icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(20.dp),
                tint = MaterialTheme.colorScheme.secondary
            )
            Spacer(modifier = Modifier.width(16.dp))
            // The weighted column takes the remaining width, pushing the switch, handle or badge
            // to the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(section.titleRes),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // Locked rows get neither switch nor handle, so the dragHandleModifier passed in goes
            // unused for them.
            if (!isLocked) {
                Switch(
                    checked = checked,
                    onCheckedChange = { enabled ->
                        checked = enabled
                        onVisibilityChange(enabled)
                    },
                    modifier = Modifier.scale(0.8f)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Icon(
                    painter = painterResource(R.drawable.drag_handle),
                    contentDescription = "Drag to reorder",
                    modifier = dragHandleModifier
                        .padding(start = 4.dp)
                        .size(24.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else {
                // The outer padding acts as a margin, the background follows the rounded shape,
                // and the inner padding spaces the text inside it. The gradient offsets are in
                // pixels, so the colour change spans the first 100 px diagonally and the end
                // colour is clamped beyond that.
                Text(
                    text = stringResource(R.string.pro_badge),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .padding(vertical = 10.dp)
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(Color(0xFFBBDEFB), Color(0xFF1977D2)),
                                start = Offset(0f, 0f),
                                end = Offset(100f, 100f)
                            ),
                            shape = RoundedCornerShape(50)
                        )
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }

    if (showPremiumDialog) {
        // The first callback only closes the dialog.
        PremiumDialog(
            { showPremiumDialog = false },
            {
                // Closes the dialog before navigating, so the flag is cleared when the upgrade
                // path is taken.
                showPremiumDialog = false
                onUpgradeClick()
            }
        )
    }
}

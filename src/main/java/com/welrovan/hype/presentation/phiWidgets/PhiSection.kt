/*
 * Builds the control panel screen as a two-lane staggered grid of widget sections. The order,
 * visibility and span of each section come from PhiViewModel state flows. PhiWidgetsScreen parses
 * the stored order, filters it into displayedSections and hands each section to SectionCard, which
 * picks that section's widget composable. A header button toggles edit mode, where every section
 * shows and can be dragged by long press; each drop rewrites the local order and saves it as a
 * comma-separated string through saveControlPanelOrder. Focus mode puts the UI in white over a
 * translucent black backdrop and can add a dismissable music warning after the last section.
 */
package com.welrovan.hype.presentation.phiWidgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.room.database.NotesDatabase
import com.welrovan.hype.data.room.model.Note
import com.welrovan.hype.data.room.repository.NotesRepository
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.phiWidgets.devicestats.DeviceStatsSection
import com.welrovan.hype.presentation.phiWidgets.event.EventCountdownSection
import com.welrovan.hype.presentation.phiWidgets.finance.FinanceTrackerSection
import com.welrovan.hype.presentation.phiWidgets.music.MusicControllerManager
import com.welrovan.hype.presentation.phiWidgets.music.MusicControllerSection
import com.welrovan.hype.presentation.phiWidgets.quickNotes.QuickNotesScreen
import com.welrovan.hype.presentation.phiWidgets.screentime.ScreenTimeSection
import com.welrovan.hype.presentation.phiWidgets.streak.HabitTrackerSection
import com.welrovan.hype.presentation.phiWidgets.todo.NotesViewModelFactory
import com.welrovan.hype.presentation.phiWidgets.todo.ToDoSection
import com.welrovan.hype.presentation.phiWidgets.todo.TodoViewModel
import com.welrovan.hype.presentation.settings.phiWidgets.ControlPanelSection
import org.koin.compose.viewmodel.koinViewModel
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyStaggeredGridState

/**
 * Holds one composable lambda that draws the cross drawable as an Icon; no tint is passed, so Icon
 * uses the surrounding content colour.
 */
object PhiSection {

    val composableLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.cross),
            contentDescription = null,
        )
    }
}

/**
 * With hideHeader set, the title row is replaced by a fixed 48 dp gap and the music warning is
 * never shown. phiViewModel defaults to the instance Koin provides.
 */
@Composable
fun PhiWidgetsScreen(
    navController: NavController, hideHeader: Boolean, phiViewModel: PhiViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Read straight from Prefs on each composition rather than collected from a flow like the
    // values below.
    val isProUser = Prefs.proUser
    val focusMode by phiViewModel.focusMode.collectAsState()
    val hideStatusBar by phiViewModel.hideStatusBar.collectAsState()
    val clearFocusModeNotifications by phiViewModel.clearFocusModeNotifications.collectAsState()
    // Seeded from Prefs once per composition lifetime; dismissing the warning clears both this
    // state and the pref, so the banner goes at once and stays gone on later visits.
    var showMusicControllerWarning by remember { mutableStateOf(Prefs.showMusicControllerWarning) }
    val focusWallpaperOpacity by phiViewModel.focusWallpaperOpacity.collectAsState()
    val sectionSpans by phiViewModel.sectionSpans.collectAsState()
    val sectionVisibility by phiViewModel.sectionVisibility.collectAsState()
    // Plain remember, so edit mode starts off every time the screen enters composition.
    var isEditMode by remember { mutableStateOf(false) }

    // Sections order state
    // The stored order is a comma-separated list of section ids. Ids that fromId does not
    // recognise are dropped. It is re-read whenever the stored order changes, so the order saved
    // by an earlier visit shows once the store has been read.
    val storedOrder by phiViewModel.controlPanelOrder.collectAsState()
    // Keyed on storedOrder, so any new emission replaces the local list, including the emission
    // caused by a drag's own save below.
    var sectionsOrder by remember(storedOrder) {
        mutableStateOf<List<ControlPanelSection>>(
            storedOrder
                .split(",")
                .mapNotNull { ControlPanelSection.fromId(it) }
        )
    }

    val database = remember { NotesDatabase.getDatabase(context) }
    val notesRepository = remember { NotesRepository(database.noteDao()) }
    val notesViewModelFactory = remember { NotesViewModelFactory(notesRepository) }
    val todoViewModel: TodoViewModel =
        viewModel(factory = notesViewModelFactory)
    val notes by todoViewModel.notes.collectAsState(initial = emptyList())

    // Keyed on Unit, so the permission check runs once when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        MusicControllerManager.checkPermission(context)
    }

    // In focus mode focusWallpaperOpacity is the alpha of a black overlay, e.g. 0.4 gives 40%
    // black over the wallpaper; otherwise nothing is drawn.
    val backgroundColor =
        if (focusMode) Color.Black.copy(alpha = focusWallpaperOpacity) else Color.Transparent
    val iconTint = if (focusMode) Color.White else MaterialTheme.colorScheme.secondary
    // cardColor, contentColor and cardBorder only style the pro lock button below; iconTint styles
    // the header edit icon.
    val cardColor =
        if (focusMode) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest
    val contentColor = if (focusMode) Color.White else MaterialTheme.colorScheme.primary
    // In focus mode the border is transparent rather than absent, so EditButton always gets a
    // BorderStroke.
    val cardBorder = if (focusMode) {
        BorderStroke(1.dp, Color.Transparent)
    } else {
        BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
    }

    // In edit mode every section is shown; otherwise hidden and locked pro sections are skipped
    val displayedSections = remember(sectionsOrder, isProUser, isEditMode, sectionVisibility) {
        sectionsOrder.filter { section ->
            val isVisible = sectionVisibility[section.id] ?: true
            when {
                isEditMode -> true
                // Example: a visible pro section is dropped for a non-pro user outside edit mode,
                // and in edit mode it shows with the lock button.
                section.isPro -> isVisible && isProUser
                else -> isVisible
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // hideHeader swaps the whole header for a 48 dp gap; otherwise an extra 18 dp gap sits
        // above the title row when hideStatusBar is set.
        if (hideHeader) {
            Spacer(modifier = Modifier.height(48.dp))
        } else {
            if (hideStatusBar) {
                Spacer(modifier = Modifier.height(18.dp))
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.control_panel_title),
                    color = Color.White,
                    style = MaterialTheme.typography.headlineLarge.copy(
                        shadow = if (!focusMode) {
                            Shadow(
                                color = Color.Black.copy(alpha = 0.6f),
                                offset = Offset(0f, 1f),
                                blurRadius = 12f
                            )
                        } else {
                            null
                        }
                    )
                )
                // Toggles edit mode; the icon shows done while editing and edit otherwise.
                IconButton(onClick = { isEditMode = !isEditMode }) {
                    Icon(
                        painter = painterResource(if (isEditMode) R.drawable.done else R.drawable.edit),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp),
                        tint = iconTint
                    )
                }
            }
        }

        val gridState = rememberLazyStaggeredGridState()
        // The library reports grid positions, which line up with displayedSections since sections
        // come first in the grid. Each position is mapped to its section and then to that
        // section's index in the full sectionsOrder, so the move is correct even if the two lists
        // differ. Example: order [A,B,C], dragging index 0 onto index 2 removes A to give [B,C]
        // and inserts it at 2 to give [B,C,A]. getOrNull ignores positions past the sections.
        val reorderableState = rememberReorderableLazyStaggeredGridState(gridState) { from, to ->
            val fromSection = displayedSections.getOrNull(from.index)
            if (fromSection != null) {
                val toSection = displayedSections.getOrNull(to.index)
                if (toSection != null) {
                    val newOrder = sectionsOrder.toMutableList()
                    val fromIndex = newOrder.indexOf(fromSection)
                    val toIndex = newOrder.indexOf(toSection)
                    // indexOf gives -1 for a section no longer in sectionsOrder, and then the move
                    // is skipped.
                    if (fromIndex != -1 && toIndex != -1) {
                        newOrder.removeAt(fromIndex)
                        newOrder.add(toIndex, fromSection)
                        // The new order is kept here and stored, so it survives the screen.
                        sectionsOrder = newOrder
                        // Writes ids in the same comma-separated form parsed above, so the
                        // re-emitted string rebuilds the same list.
                        phiViewModel.saveControlPanelOrder(newOrder.joinToString(",") { it.id })
                    }
                }
            }
        }

        // Grid of two fixed lanes; items choose full or single lane through span.
        LazyVerticalStaggeredGrid(
            columns = ControlPanelGridCells(),
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            state = gridState,
            contentPadding = PaddingValues(top = if (hideHeader) 8.dp else 0.dp, bottom = 32.dp),
            verticalItemSpacing = 8.dp,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(
                items = displayedSections,
                key = { it.id },
                span = { section ->
                    if (sectionSpans[section.id] ?: true) {
                        StaggeredGridItemSpan.FullLine
                    } else {
                        StaggeredGridItemSpan.SingleLane
                    }
                }
            ) { section ->
                ReorderableItem(reorderableState, key = section.id) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .longPressDraggableHandle(enabled = isEditMode)
                    ) {
                        SectionCard(
                            currentSection = section,
                            editMode = isEditMode,
                            notes = notes,
                            sectionState = focusMode,
                            todoViewModel = todoViewModel,
                            phiViewModel = phiViewModel,
                            navController = navController,
                        )
                        // Only non-pro users in edit mode see locked pro sections, so only they
                        // get this overlay, whose tap opens the Premium screen.
                        if (isEditMode && section.isPro && !isProUser) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(8.dp)
                            ) {
                                EditButton(
                                    backgroundColor = cardColor,
                                    border = cardBorder,
                                    onClick = { navController.navigate(Premium) }
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.edit),
                                        contentDescription = "",
                                        modifier = Modifier.size(24.dp),
                                        tint = contentColor
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Needs the header shown, the warning not yet dismissed, focus mode on and
            // clearFocusModeNotifications on; it always comes after every section, across both
            // lanes.
            if (!hideHeader && showMusicControllerWarning && focusMode && clearFocusModeNotifications) {
                item(key = "warning", span = StaggeredGridItemSpan.FullLine) {
                    FocusModeMusicWarning(
                        onDismiss = {
                            showMusicControllerWarning = false
                            Prefs.showMusicControllerWarning = false
                        }
                    )
                }
            }
        }
    }
}

// Info banner explaining why the music controller is hidden in Focus Mode
@Composable
private fun FocusModeMusicWarning(onDismiss: () -> Unit) {
    // Half-transparent error container colour sets the banner apart from the section cards.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.5f)
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(R.drawable.about),
                null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            // weight(1f) gives the text all leftover width, so the two 24 dp icons keep their size
            // and long text wraps.
            Text(
                stringResource(R.string.control_panel_focus_mode_warning),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall
            )
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.size(24.dp)
            ) {
                Icon(
                    painterResource(R.drawable.done),
                    null
                )
            }
        }
    }
}

/**
 * Square clickable box; at 42 dp or more the corners are 16 dp, below that 12 dp, e.g. the default
 * 42 dp gives 16 dp corners.
 */
@Composable
private fun EditButton(
    size: Dp = 42.dp,
    backgroundColor: Color,
    border: BorderStroke,
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // Clip, background and border use the same rounded shape so fill and outline match, and clip
    // comes before clickable so the ripple stays inside the rounded corners.
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(if (size >= 42.dp) 16.dp else 12.dp))
            .background(backgroundColor)
            .border(border, RoundedCornerShape(if (size >= 42.dp) 16.dp else 12.dp))
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
        content = content
    )
}

/** Two lanes: a section spans both, or takes one when its span is set to half. */
private fun ControlPanelGridCells(): StaggeredGridCells = StaggeredGridCells.Fixed(2)

/* ---------------------------------------------
   Section card (unified)
   --------------------------------------------- */

@Composable
private fun SectionCard(
    currentSection: ControlPanelSection,
    editMode: Boolean,
    notes: List<Note>,
    sectionState: Boolean,
    todoViewModel: TodoViewModel,
    phiViewModel: PhiViewModel,
    navController: NavController,
) {

    // The when covers the ControlPanelSection enum, so each new section needs a branch here.
    // Every section takes sectionState (focus mode) for its white-on-translucent look and editMode
    // for its compact layout.
    when (currentSection) {
        // QuickNotesScreen gets editMode as isFullScreen and focus mode as isExpanded.
        ControlPanelSection.QUICK_NOTES -> QuickNotesScreen(
            isFullScreen = editMode, viewModel = phiViewModel, isExpanded = sectionState
        )

        ControlPanelSection.TODO -> ToDoSection(
            notes = notes, editMode = editMode, vm = todoViewModel, sectionState = sectionState
        )

        // Takes positional arguments: navController, focus mode, phiViewModel, editMode.
        ControlPanelSection.STREAK -> HabitTrackerSection(
            navController, sectionState, phiViewModel, editMode
        )

        // The only section given a callback for locked content, which opens the Premium screen.
        ControlPanelSection.EVENT -> EventCountdownSection(
            editMode = editMode, viewModel = phiViewModel, sectionState = sectionState, onLocked = { navController.navigate(Premium) })

        // A new default IconSettings is passed on each composition rather than a stored one.
        ControlPanelSection.MUSIC -> MusicControllerSection(
            editMode = editMode, sectionState = sectionState, settings = IconSettings()
        )

        // Positional arguments: focus mode, navController, a fixed true, then editMode.
        ControlPanelSection.SCREEN_TIME -> ScreenTimeSection(
            sectionState, navController, true, editMode
        )

        // FinanceTrackerSection gets editMode as standalone and focus mode as showEdit.
        ControlPanelSection.FINANCE -> FinanceTrackerSection(
            standalone = editMode, viewModel = phiViewModel, showEdit = sectionState
        )
        // DeviceStatsSection gets editMode as compact and focus mode as dense.
        ControlPanelSection.DEVICE_STATS -> DeviceStatsSection(compact = editMode, dense = sectionState)
    }
}

/*
 * Draws one freeform home page from HomeElementViewModel state and routes every user action back
 * into that view model. The page's elements are drawn in zIndex order, each inside
 * DraggableHomeElement, with inner content chosen by its elementType string. Remembered local
 * state records which long-press popup, sheet or dialog is open. These are composed after the page
 * box, so they draw above it, and each one clears its own state when it closes. Results come back
 * through uiState maps keyed by element id, so a new folder or app group opens its sheet only once
 * its row shows up there. Folder membership changes go straight to FolderRepository. Two effects
 * tell the parent when any sheet or popup opens or closes, so it can adjust its own gestures.
 */
package com.welrovan.hype.presentation.home

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import com.welrovan.hype.components.home.phiModalBottomSheet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.home.SearchEngine
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.components.widget.UnifiedWidgetPicker
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.presentation.globalsearch.GlobalSearchViewModel
import com.welrovan.hype.presentation.home.components.CombineHighlight
import com.welrovan.hype.presentation.home.components.DraggableHomeElement
import com.welrovan.hype.presentation.home.components.ElementToolbar
import com.welrovan.hype.presentation.home.components.GridConfig
import com.welrovan.hype.presentation.home.components.GridOverlay
import com.welrovan.hype.presentation.home.components.ScreenBounds
import com.welrovan.hype.presentation.home.components.ToolbarAction
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupEditSheet
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupElementContent
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupItemPopup
import com.welrovan.hype.presentation.home.elements.appgroup.GroupManageAppsSheet
import com.welrovan.hype.presentation.home.elements.appplacement.HomeAppSelectorSheet
import com.welrovan.hype.presentation.home.elements.clock.ClockElementContent
import com.welrovan.hype.presentation.home.elements.clock.ClockItemPopup
import com.welrovan.hype.presentation.home.elements.folders.FolderAppSelectorSheet
import com.welrovan.hype.presentation.home.elements.folders.FolderCustomiseSheet
import com.welrovan.hype.presentation.home.elements.folders.FolderElementContent
import com.welrovan.hype.presentation.home.elements.folders.FolderExpandData
import com.welrovan.hype.presentation.home.elements.folders.FolderItemPopup
import com.welrovan.hype.presentation.home.elements.folders.FolderManageAppsSheet
import com.welrovan.hype.presentation.home.elements.folders.FolderPopupOverlay
import com.welrovan.hype.presentation.home.elements.legacyshortcut.LegacyShortcutElementContent
import com.welrovan.hype.presentation.home.elements.legacyshortcut.LegacyShortcutItemPopup
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutEditorSheet
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutElementContent
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutItemPopup
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutRenameSheet
import com.welrovan.hype.presentation.home.elements.searchbar.HomeSearchBar
import com.welrovan.hype.presentation.home.elements.searchbar.SearchBarItemPopup
import com.welrovan.hype.presentation.home.elements.searchbar.SearchBarSettingsSheet
import com.welrovan.hype.presentation.home.elements.spaces.SpacesElementContent
import com.welrovan.hype.presentation.home.elements.widget.AddFolderSheet
import com.welrovan.hype.presentation.home.elements.widget.HomeElementPickerDialog
import com.welrovan.hype.presentation.home.elements.widget.StackedWidgetElementContent
import com.welrovan.hype.presentation.home.elements.widget.StackedWidgetItemPopup
import com.welrovan.hype.presentation.home.elements.widget.StackedWidgetManageSheet
import com.welrovan.hype.presentation.home.elements.widget.WidgetElementContent
import com.welrovan.hype.presentation.home.gestures.HomeGestureCallbacks
import com.welrovan.hype.presentation.home.utility.openAlarmClock
import com.welrovan.hype.presentation.nav.ClockSettings
import com.welrovan.hype.presentation.nav.HomeSetting
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.shortcut.LegacyShortcutCreatorContract
import com.welrovan.hype.widget.BindAndConfigureWidgetContract
import com.welrovan.hype.data.local.prefs.Prefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * A freeform home page: the page's elements at their stored positions, moved, resized and
 * locked in edit mode, each with its long-press popup and the sheets those open; in edit mode a
 * bar to add elements, widgets, folders, app groups and apps, and to open the page overview.
 */
@Composable
fun NewHomeScreenContent(
    viewModel: HomeElementViewModel,
    isPreview: Boolean,
    onAppClick: (AppEntity) -> Unit,
    onDrawerVisibilityChange: (Boolean) -> Unit,
    paddingValues: PaddingValues,
    isEditMode: Boolean,
    onEditModeChange: (Boolean) -> Unit,
    isHome: Boolean,
    isAppTransitioning: Boolean,
    transitionIndex: Int?,
    isTransitionReversing: Boolean,
    transitionOrigin: Offset,
    isPagerScrolling: Boolean,
    bottomPadding: Int,
    onOverlayOpenChange: (Boolean) -> Unit,
    onSheetOpenChange: (Boolean) -> Unit,
    onHomeScrollProgress: (Float) -> Unit,
    gestureCallbacks: HomeGestureCallbacks,
    isActivePage: Boolean,
    isSceneTransitioning: Boolean,
    onSwitchScene: (String) -> Unit,
    onSceneCreated: (String) -> Unit,
    onOpenPageOverview: () -> Unit,
    spaceNames: List<String>,
    navController: NavController? = null,
) {
    // density converts the grid settings from dp to pixels in gridConfigOf, and scope runs the
    // long-press timer and the folder-draft creation.
    val context = LocalContext.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val uiState by viewModel.uiState.collectAsState()
    val homeSettings by viewModel.homeSettings.collectAsState()
    val systemSettings by viewModel.systemSettings.collectAsState()
    val iconSettings by viewModel.pinnedIconSettings.collectAsState()
    val allApps by viewModel.searchableApps.collectAsState()
    val userCategories by viewModel.userCategories.collectAsState()
    // FolderRepository is injected directly, because the manage-apps sheet and the add-apps job
    // write folder membership without going through the view model.
    val folderRepository = koinInject<FolderRepository>()
    // AppWidgetManager is looked up once and reused to read provider info after binding and to
    // host widget content.
    val appWidgetManager = remember { AppWidgetManager.getInstance(context) }

    // Which element's popup, sheet or editor is open; at most one of each at a time.
    // The long-press rule (elementLongPressEffect) sets these: the element whose popup is open
    // (folders have their own), the scene picker, and the flags that keep the press's own release
    // from launching what the element holds. Nothing here targets an app-group popup.
    val toolbarElement = remember { mutableStateOf<HomeElementEntity?>(null) }
    val folderToolbarElement = remember { mutableStateOf<HomeElementEntity?>(null) }
    val appGroupPopupTarget = remember { mutableStateOf<HomeElementEntity?>(null) }
    val elementLongPressActive = remember { mutableStateOf(false) }
    val phiShortcutLongPressActive = remember { mutableStateOf(false) }
    val folderLongPressActive = remember { mutableStateOf(false) }
    val showScenePicker = remember { mutableStateOf(false) }
    // Holds the one pending long-press timer; every press change cancels it before a new one can
    // start, so two timers never race.
    var longPressJob by remember { mutableStateOf<Job?>(null) }
    // Clears every long-press flag together with both toolbar targets and the scene picker;
    // appGroupPopupTarget is left as it is. It serves as the popups' dismiss action and runs on
    // every drag move.
    val closeLongPress = {
        toolbarElement.value = null
        folderToolbarElement.value = null
        elementLongPressActive.value = false
        phiShortcutLongPressActive.value = false
        folderLongPressActive.value = false
        showScenePicker.value = false
    }
    // Non-null while a folder is expanded; it drives FolderPopupOverlay and counts as an open
    // popup.
    var openFolder by remember { mutableStateOf<FolderExpandData?>(null) }
    // Paired with isNewFolder, which decides at confirm time whether the edit is saved as a new
    // draft with saveFolderDraft or as an existing folder with saveFolder.
    var customiseFolder by remember { mutableStateOf<Pair<HomeElementEntity, FolderEntity>?>(null) }
    var isNewFolder by remember { mutableStateOf(false) }
    var manageFolder by remember { mutableStateOf<FolderEntity?>(null) }
    var addAppsToFolder by remember { mutableStateOf<FolderEntity?>(null) }
    var editGroup by remember { mutableStateOf<Pair<HomeElementEntity, AppGroupEntity>?>(null) }
    var manageGroup by remember { mutableStateOf<AppGroupEntity?>(null) }
    var addAppsToGroup by remember { mutableStateOf<AppGroupEntity?>(null) }
    var editShortcut by remember { mutableStateOf<PhiShortcutEntity?>(null) }
    var renameLegacy by remember { mutableStateOf<HomeElementEntity?>(null) }
    var iconForLegacy by remember { mutableStateOf<HomeElementEntity?>(null) }
    var manageStack by remember { mutableStateOf<HomeElementEntity?>(null) }
    var showSearchSettings by remember { mutableStateOf(false) }
    var showAppSelector by remember { mutableStateOf(false) }
    var showAddSceneDialog by remember { mutableStateOf(false) }
    // dragTarget is the element under the dragged one, recomputed on every move; draggedElement is
    // set when a drag starts. Both are cleared on drop.
    var dragTarget by remember { mutableStateOf<HomeElementEntity?>(null) }
    var draggedElement by remember { mutableStateOf<HomeElementEntity?>(null) }
    var searchQuery by remember { mutableStateOf("") }
    var isSearchFocused by remember { mutableStateOf(false) }
    val showLegacyDefaultsDialog = remember { mutableStateOf(false) }
    // Starts at 0×0 and is filled in after the box below is measured, so anything placed before
    // then is centred against zero.
    var screenSize by remember { mutableStateOf(ScreenSize(0f, 0f)) }
    // The folder draft arrives here from NewHomeFolderDraftCreator; the effect further down opens
    // it only once both halves are set.
    val newFolderDraftElement = remember { mutableStateOf<HomeElementEntity?>(null) }
    val newFolderDraftFolder = remember { mutableStateOf<FolderEntity?>(null) }
    // The element just created for a new app group, held until its group row appears in
    // appGroupsMap.
    var newGroupElement by remember { mutableStateOf<HomeElementEntity?>(null) }

    // Counts both view-model flags (add, element, widget and folder pickers) and local sheets,
    // including the scene picker and the add-scene dialog.
    val anySheetOpen = customiseFolder != null || manageFolder != null || addAppsToFolder != null ||
        editGroup != null || manageGroup != null || addAppsToGroup != null || editShortcut != null || renameLegacy != null ||
        manageStack != null || showSearchSettings || showAppSelector || uiState.showAddSheet ||
        uiState.showElementPicker || uiState.showWidgetPicker || uiState.showFolderSheet ||
        showScenePicker.value || showAddSceneDialog
    // Keyed on the boolean, so the parent is told only on a change: opening a second sheet while
    // one is already open sends nothing new.
    LaunchedEffect(anySheetOpen) { onSheetOpenChange(anySheetOpen) }
    // Only the two toolbars and the expanded folder count as popups; the scene picker counts as a
    // sheet above.
    val anyPopupOpen = toolbarElement.value != null || folderToolbarElement.value != null || openFolder != null
    LaunchedEffect(anyPopupOpen) { onOverlayOpenChange(anyPopupOpen) }

    // The page's edit mode follows the screen's; the grid shows while editing when it is enabled.
    LaunchedEffect(isEditMode) { viewModel.setEditMode(isEditMode, homeSettings.gridEnabled) }
    // The view model is told whether this page is the one being shown.
    LaunchedEffect(isActivePage) { viewModel.setVisible(isActivePage) }
    // Both effects run once on first composition. The second can set showLegacyDefaultsDialog,
    // which shows the choice dialog at the end of this function.
    LaunchedEffect(Unit) { initializeDefaultElementsEffect(viewModel) }
    LaunchedEffect(Unit) { NewHomeLegacyDefaultsCheck(viewModel, context, showLegacyDefaultsDialog)() }
    // Enabled only on the active page in edit mode, so Back leaves edit mode there and other pages
    // leave Back alone.
    BackHandler(enabled = isEditMode && isActivePage) { onEditModeChange(false) }
    // Runs after every successful composition. The active page re-registers its own enterEditMode,
    // and inactive pages do not overwrite it.
    SideEffect {
        if (isActivePage) gestureCallbacks.enterEditMode = { onEditModeChange(true) }
    }
    // A new folder draft opens in the customise sheet; a new app group in its edit sheet once
    // its row has loaded.
    LaunchedEffect(newFolderDraftElement.value, newFolderDraftFolder.value) {
        // Both halves must be present; if either is still null the effect waits for its next key
        // change.
        val element = newFolderDraftElement.value ?: return@LaunchedEffect
        val folder = newFolderDraftFolder.value ?: return@LaunchedEffect
        // Marking the folder as new before opening the sheet makes the confirm button call
        // saveFolderDraft rather than saveFolder.
        isNewFolder = true
        customiseFolder = element to folder
        // Clearing the draft makes it a one-time hand-off, and the open sheet now lives only in
        // customiseFolder.
        newFolderDraftElement.value = null
        newFolderDraftFolder.value = null
    }
    // Keyed on the map as well, so the effect runs again when rows load. If the callback gives
    // element 42 before appGroupsMap has key 42, the first run returns and a later map update
    // opens the sheet.
    LaunchedEffect(newGroupElement, uiState.appGroupsMap) {
        val element = newGroupElement ?: return@LaunchedEffect
        val group = uiState.appGroupsMap[element.id] ?: return@LaunchedEffect
        editGroup = element to group
        newGroupElement = null
    }

    // A null id means the bind or configure flow produced no widget, and nothing happens.
    val widgetLauncher = rememberLauncherForActivityResult(BindAndConfigureWidgetContract()) { id ->
        if (id == null) return@rememberLauncherForActivityResult
        val info = appWidgetManager.getAppWidgetInfo(id)
        val changing = uiState.changingWidgetElementId
        when {
            // With no provider info for the id, the id is released instead of being placed.
            info == null -> viewModel.deallocateAppWidgetId(id)
            // When the picker was opened to change an existing widget, that element gets the new
            // id; otherwise a new widget element is added for the current page size.
            changing != null -> viewModel.updateWidget(changing, id, info)
            else -> viewModel.addWidget(id, info, null, null, screenSize.width, screenSize.height)
        }
    }
    // A null result, for example a cancelled creator, adds nothing; a result is placed using the
    // pixel grid and page size.
    val legacyShortcutLauncher = rememberLauncherForActivityResult(LegacyShortcutCreatorContract()) { data ->
        if (data != null) {
            viewModel.addLegacyShortcutFromResult(data, gridConfigOf(homeSettings, density), screenSize.width, screenSize.height) {}
        }
    }
    // iconForLegacy is cleared whatever the outcome, so a cancelled pick with a null uri leaves no
    // target behind.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val element = iconForLegacy
        val shortcut = element?.let { uiState.legacyShortcutsMap[it.id] }
        if (uri != null && shortcut != null) viewModel.setLegacyShortcutIconFromImage(shortcut, uri)
        iconForLegacy = null
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // The constraints are read after paddingValues is applied, so the bounds and the stored
        // size describe the padded area.
        val widthPx = constraints.maxWidth.toFloat()
        val heightPx = constraints.maxHeight.toFloat()
        LaunchedEffect(widthPx, heightPx) { screenSize = ScreenSize(widthPx, heightPx) }
        // Elements are confined to the whole padded box, which starts at its top-left corner.
        val bounds = ScreenBounds(0f, 0f, widthPx, heightPx, widthPx, heightPx)
        val gridConfig = gridConfigOf(homeSettings, density)

        // The grid is drawn only while editing and only if the view model reports the grid as
        // enabled.
        if (isEditMode && uiState.gridEnabled) {
            GridOverlay(
                columns = homeSettings.gridColumns,
                rows = homeSettings.gridRows,
                paddingTopPx = homeSettings.gridPaddingTop,
                paddingBottomPx = homeSettings.gridPaddingBottom,
                paddingStartPx = homeSettings.gridPaddingStart,
                paddingEndPx = homeSettings.gridPaddingEnd,
                rowGapPx = homeSettings.gridRowGap,
                columnGapPx = homeSettings.gridColumnGap,
                dotted = homeSettings.gridCornersOnly,
            )
        }

        // Sorting by zIndex draws higher values later, so they sit on top. key(element.id) keeps
        // each element's composition state with it when the order changes.
        uiState.elements.sortedBy { it.zIndex }.forEach { element ->
            key(element.id) {
                // Only the element currently under a drag is highlighted. It shows as valid if
                // isCombineValid accepts the dragged type onto its type, and as invalid otherwise,
                // including before draggedElement is set.
                val highlight = when {
                    dragTarget?.id != element.id -> CombineHighlight.NONE
                    draggedElement?.let { viewModel.isCombineValid(it.elementType, element.elementType) } == true -> CombineHighlight.VALID_TARGET
                    else -> CombineHighlight.INVALID_TARGET
                }
                DraggableHomeElement(
                    entity = element,
                    isEditMode = isEditMode,
                    isSelected = uiState.selectedElementId == element.id,
                    bounds = bounds,
                    onPositionChange = { x, y -> viewModel.updatePosition(element.id, x, y) },
                    onSizeChange = { w, h -> viewModel.updateSize(element.id, w, h) },
                    onRotationChange = { r -> viewModel.updateRotation(element.id, r) },
                    onSelect = { viewModel.selectElement(element.id) },
                    onDelete = { viewModel.deleteElement(element) },
                    onToggleLock = { viewModel.toggleLock(element.id) },
                    // A press held 250 ms opens what the long-press rule gives the element; a
                    // release before that cancels it.
                    onPressChange = if (isPreview) null else { pressed ->
                        longPressJob?.cancel()
                        // A release leaves no job; a press starts elementLongPressEffect, which
                        // decides what the held element opens.
                        longPressJob = if (!pressed) null else scope.launch {
                            elementLongPressEffect(
                                element, appGroupPopupTarget, toolbarElement, elementLongPressActive, phiShortcutLongPressActive,
                                folderLongPressActive, folderToolbarElement, showScenePicker,
                            )
                        }
                    },
                    // A tap on the search bar opens global search, or, with global search off,
                    // enables the bar's own field.
                    onTap = if (element.elementType == "search_bar") {
                        {
                            // The long-press flag is checked so that the release ending a long
                            // press is not also treated as a tap.
                            if (!elementLongPressActive.value) {
                                if (homeSettings.globalSearchEnabled) gestureCallbacks.openGlobalSearch() else isSearchFocused = true
                            }
                        }
                    } else null,
                    onDragStateChange = { dragging ->
                        if (dragging) {
                            // Stores the dragged element so the highlight above can test
                            // combinations while it moves.
                            draggedElement = element
                        } else {
                            // A drop on a valid target merges or stacks the two elements.
                            val target = dragTarget
                            // A combination takes priority. Failing that, a widget dropped on a
                            // stack target type is stacked onto it, and any other drop leaves the
                            // element where it was moved.
                            if (target != null && viewModel.isCombineValid(element.elementType, target.elementType)) {
                                combineElements(viewModel, element, target)
                            } else if (target != null && element.elementType == "widget" && viewModel.isStackDropTargetType(target.elementType)) {
                                viewModel.stackWidgetOnTarget(element, target)
                            }
                            dragTarget = null
                            draggedElement = null
                        }
                    },
                    // The element moving closes the popup its long press opened.
                    onDragMove = { dragged, cx, cy ->
                        closeLongPress()
                        dragTarget = viewModel.findElementAtPositionExcluding(cx, cy, dragged.id)
                    },
                    combineHighlight = highlight,
                    snapToGrid = homeSettings.gridSnapEnabled && homeSettings.gridEnabled,
                    showHandles = isEditMode && uiState.selectedElementId == element.id,
                    gridConfig = gridConfig,
                ) {
                    // Content is chosen by type string, and a type not listed here draws nothing
                    // inside the frame.
                    when (element.elementType) {
                        "clock" -> ClockElementContent(element, homeSettings, {
                            // The clock opens the alarm clock only outside edit mode and not on
                            // the release of a long press.
                            if (!isEditMode && !elementLongPressActive.value) openAlarmClock(homeSettings, context)
                        })
                        "search_bar" -> {
                            // Obtained through Koin here only to send web searches.
                            val globalSearch = koinViewModel<GlobalSearchViewModel>()
                            HomeSearchBar(
                                query = searchQuery,
                                onQueryChange = { searchQuery = it },
                                onSearch = { if (homeSettings.globalSearchEnabled) gestureCallbacks.openGlobalSearch() },
                                onSearchSubmit = {
                                    // The query goes to the chosen engine and the field is cleared.
                                    if (searchQuery.isNotBlank()) {
                                        globalSearch.webSearch(context, searchQuery, homeSettings.searchEngine, homeSettings.customSearchEngineUrl)
                                        searchQuery = ""
                                    }
                                    isSearchFocused = false
                                },
                                isFocused = isSearchFocused,
                                data = homeSettings,
                                engine = SearchEngine(homeSettings.searchEngine, homeSettings.customSearchEngineUrl, R.drawable.search),
                            )
                        }
                        "spaces" -> SpacesElementContent(
                            entity = element,
                            labels = spaceNames,
                            selectedSpaceLabel = systemSettings.currentScene,
                            isCycleDisabled = isEditMode,
                            iconSettings = iconSettings,
                            hideLabel = homeSettings.onlyIconsHome,
                            onSpaceChange = { if (!showScenePicker.value) onSwitchScene(it) },
                        )
                        "phi_shortcut" -> PhiShortcutElementContent(
                            entity = element,
                            shortcut = uiState.shortcutsMap[element.id],
                            isActive = uiState.contentReady,
                            prefs = homeSettings,
                            iconSettings = iconSettings,
                            homeLocked = isEditMode,
                            onEditRequest = {
                                editShortcut = uiState.shortcutsMap[element.id] ?: PhiShortcutEntity(homeElementId = element.id)
                            },
                            onUpdate = { viewModel.savePhiShortcut(it) },
                            isLongPressActive = phiShortcutLongPressActive.value,
                            onLongPressCleared = { phiShortcutLongPressActive.value = false },
                        )
                        "legacy_shortcut" -> LegacyShortcutElementContent(
                            element, uiState.legacyShortcutsMap[element.id], homeSettings, iconSettings,
                            isEditMode || elementLongPressActive.value, element.isLocked,
                        )
                        "folder" -> {
                            // The folder row may not have loaded yet; a null folder gives an empty
                            // app list through folderApps.
                            val folder = uiState.foldersMap[element.id]
                            FolderElementContent(
                                entity = element,
                                folder = folder,
                                apps = folderApps(uiState, folder),
                                data = homeSettings,
                                iconSettings = iconSettings,
                                isPopupOpen = openFolder?.folder?.homeElementId == element.id,
                                onTap = { },
                                onAppClick = { if (!folderLongPressActive.value) onAppClick(it) },
                                onLabelCommit = { },
                                onStartFolderExpand = { if (!isEditMode && !folderLongPressActive.value) openFolder = it },
                            )
                        }
                        "app_group" -> {
                            // Group items are keyed by the group's id, not the element's id, so
                            // the lookup goes through the group row first.
                            val group = uiState.appGroupsMap[element.id]
                            AppGroupElementContent(
                                element = element,
                                group = group,
                                items = group?.let { uiState.appGroupItemsMap[it.id] }.orEmpty(),
                                apps = allApps,
                                iconSettings = iconSettings,
                                onAppClick = { if (!isEditMode && toolbarElement.value?.id != element.id) onAppClick(it) },
                            )
                        }
                        "widget" -> WidgetElementContent(element, viewModel.appWidgetHost, appWidgetManager, homeSettings.widgetCornerRadius)
                        "stacked_widget" -> {
                            // As with groups, the stack's items are found through the stack row's
                            // id.
                            val stack = uiState.stackedWidgetsMap[element.id]
                            StackedWidgetElementContent(
                                element, stack, stack?.let { uiState.stackedWidgetItemsMap[it.id] }.orEmpty(),
                                viewModel.appWidgetHost, appWidgetManager, homeSettings.widgetCornerRadius, isEditMode,
                            )
                        }
                    }
                }
            }
        }

        // Tapping an app collapses the overlay before launching it, so the overlay is gone when
        // the launch transition runs.
        openFolder?.let { data ->
            FolderPopupOverlay(
                isOpen = true,
                folder = data.folder,
                apps = data.apps,
                backgroundColor = data.bgColor,
                textColor = data.textColor,
                iconSettings = iconSettings,
                hideLabels = homeSettings.hideFolderPopupLabels,
                onAppClick = { app -> openFolder = null; onAppClick(app) },
                onDismiss = { openFolder = null },
                originX = data.originX, originY = data.originY, originWidth = data.originWidth, originHeight = data.originHeight,
            )
        }

        // Only the active page shows the bar, so swiping between pages never stacks bars.
        if (isEditMode && isActivePage) {
            EditModeBar(
                onAdd = { viewModel.showAddSheet(true) },
                onEditPages = onOpenPageOverview,
                onHomeSettings = { navController?.navigate(HomeSetting) },
                onDone = { onEditModeChange(false) },
            )
        }
    }

    // ── Popups ──────────────────────────────────────────────────────────────────────────────
    folderToolbarElement.value?.let { element ->
        val folder = uiState.foldersMap[element.id]
        FolderItemPopup(
            element, folder?.isCustom == false, closeLongPress,
            onAddApps = { addAppsToFolder = folder },
            onManageApps = { manageFolder = folder },
            onCustomise = { folder?.let { isNewFolder = false; customiseFolder = element to it } },
            onEdit = { closeLongPress(); onEditModeChange(true) },
            onRemove = { closeLongPress(); viewModel.deleteElement(element) },
        )
    }
    // Dismiss, edit and remove are built once and shared by every popup type below.
    toolbarElement.value?.let { element ->
        val dismiss = closeLongPress
        val edit = { closeLongPress(); onEditModeChange(true) }
        val remove = { closeLongPress(); viewModel.deleteElement(element) }
        when (element.elementType) {
            "clock" -> ClockItemPopup(element, dismiss, { navController?.navigate(ClockSettings) }, edit, remove)
            "search_bar" -> SearchBarItemPopup(element, dismiss, { showSearchSettings = true }, edit, remove)
            "phi_shortcut" -> {
                val shortcut = uiState.shortcutsMap[element.id]
                PhiShortcutItemPopup(
                    element, shortcut, iconSettings, dismiss,
                    onEdit = { editShortcut = shortcut ?: PhiShortcutEntity(homeElementId = element.id) },
                    onLaunch = {
                        val app = allApps.firstOrNull { it.packageName == shortcut?.packageName && it.userSerial == shortcut?.userSerial }
                        if (app != null) onAppClick(app)
                    },
                    onRemove = remove,
                )
            }
            "legacy_shortcut" -> LegacyShortcutItemPopup(
                element, uiState.legacyShortcutsMap[element.id], dismiss,
                onRename = { renameLegacy = element },
                onChangeIcon = { iconForLegacy = element; imagePicker.launch("image/*") },
                onEdit = edit,
                onRemove = remove,
            )
            "app_group" -> {
                val group = uiState.appGroupsMap[element.id]
                AppGroupItemPopup(
                    element, dismiss,
                    onAddApps = { addAppsToGroup = group },
                    onManageApps = { manageGroup = group },
                    onCustomise = { group?.let { editGroup = element to it } },
                    onEditHome = edit,
                    onRemove = remove,
                )
            }
            "stacked_widget" -> StackedWidgetItemPopup(
                element, uiState.stackedWidgetsMap[element.id]?.scrollDirection == "horizontal", dismiss,
                onToggleDirection = { viewModel.toggleStackDirection(element.id) },
                onManageStack = { manageStack = element },
                onEdit = edit,
                onRemove = remove,
            )
            else -> ElementToolbar(
                entity = element,
                actions = listOfNotNull(
                    if (element.elementType == "widget") ToolbarAction(R.drawable.widget, stringResource(R.string.add_widget)) { viewModel.showWidgetPickerForChange(element.id) } else null,
                    ToolbarAction(R.drawable.edit, stringResource(R.string.edit_home)) { onEditModeChange(true) },
                    ToolbarAction(R.drawable.delete, stringResource(R.string.remove)) { viewModel.deleteElement(element) },
                ),
                pillX = element.positionX,
                pillY = element.positionY,
                frame = androidx.compose.ui.unit.IntRect(0, 0, 0, 0),
                onClose = dismiss,
            )
        }
    }

    // Each choice closes the picker before switching space or opening the add dialog.
    if (showScenePicker.value) {
        ScenePickerSheet(
            spaces = spaceNames,
            current = systemSettings.currentScene,
            onSelect = { showScenePicker.value = false; onSwitchScene(it) },
            onAdd = { showScenePicker.value = false; showAddSceneDialog = true },
            onDismiss = { showScenePicker.value = false },
        )
    }
    // A created name goes up to the parent; reaching the limit closes this dialog and raises the
    // upgrade dialog instead.
    if (showAddSceneDialog) {
        AddSceneDialog(
            spaces = spaceNames,
            onCreate = { name -> showAddSceneDialog = false; onSceneCreated(name) },
            onLimitReached = { showAddSceneDialog = false; viewModel.showProUpgradeDialog() },
            onDismiss = { showAddSceneDialog = false },
        )
    }

    // ── Add sheets ──────────────────────────────────────────────────────────────────────────
    if (uiState.showAddSheet) {
        // Every entry closes the add menu before opening the next picker or sheet, so at most one
        // of them shows.
        AddToHomeSheet(
            onDismiss = { viewModel.showAddSheet(false) },
            onElements = { viewModel.showAddSheet(false); viewModel.showElementPicker(true) },
            onWidgets = { viewModel.showAddSheet(false); viewModel.showWidgetPicker(true) },
            onFolder = { viewModel.showAddSheet(false); viewModel.showFolderSheet(true) },
            onAppGroup = {
                viewModel.showAddSheet(false)
                val (x, y) = centeredNewElementPosition(screenSize.width, screenSize.height, 300f, 300f)
                viewModel.addAppGroupElementAndEdit(x, y, 300f, 300f, "", AppGroupEntity.LAYOUT_LIST) { created ->
                    newGroupElement = created
                }
            },
            onApps = { viewModel.showAddSheet(false); showAppSelector = true },
        )
    }
    if (uiState.showElementPicker) {
        // Each chosen element is centred on the page at the width and height the picker reports.
        HomeElementPickerDialog(
            elements = uiState.availableElements,
            onElementSelected = { type, w, h ->
                val (x, y) = centeredNewElementPosition(screenSize.width, screenSize.height, w, h)
                viewModel.addElement(type, x, y, w, h)
            },
            onDismiss = { viewModel.showElementPicker(false) },
            screenWidthPx = screenSize.width,
            screenHeightPx = screenSize.height,
        )
    }
    // Shortcuts are offered only for a fresh placement, not while changing an existing widget.
    if (uiState.showWidgetPicker) {
        UnifiedWidgetPicker(
            availableWidgets = uiState.availableWidgets,
            isLoading = uiState.isLoadingWidgets,
            onWidgetSelected = { info: AppWidgetProviderInfo ->
                // The picker closes before the bind flow so it does not stay behind the system
                // activity; the id of an element being changed is kept.
                viewModel.hideWidgetPickerKeepChangeId()
                widgetLauncher.launch(info)
            },
            onDismiss = { viewModel.showWidgetPicker(false) },
            availableShortcuts = uiState.availableLegacyShortcuts,
            isLoadingShortcuts = uiState.isLoadingLegacyShortcuts,
            onShortcutSelected = { provider ->
                viewModel.showWidgetPicker(false)
                legacyShortcutLauncher.launch(provider)
            },
            enableShortcuts = uiState.changingWidgetElementId == null,
        )
    }
    // A custom folder is created as a draft in a coroutine and opens in the customise sheet. A
    // category folder is added at once, centred at 300×300 and named after its category.
    if (uiState.showFolderSheet) {
        AddFolderSheet(
            isPro = Prefs.proUser,
            onAddFolder = {
                viewModel.showFolderSheet(false)
                scope.launch {
                    NewHomeFolderDraftCreator(screenSize.width, screenSize.height, 300f, 300f, viewModel, newFolderDraftElement, newFolderDraftFolder)()
                }
            },
            onCategoryClick = { category ->
                val (x, y) = centeredNewElementPosition(screenSize.width, screenSize.height, 300f, 300f)
                viewModel.addFolderElement(x, y, 300f, 300f, category, FolderEntity.TYPE_SINGLE, category, false)
            },
            categories = userCategories.map { it.name },
            onUnlockPro = { viewModel.showFolderSheet(false); navController?.navigate(Premium) },
            onDismiss = { viewModel.showFolderSheet(false) },
        )
    }
    // The chosen apps are laid out on the pixel grid within the current page size.
    if (showAppSelector) {
        HomeAppSelectorSheet(
            apps = allApps,
            iconSettings = iconSettings,
            onConfirm = { selected ->
                showAppSelector = false
                viewModel.placeAppsOnHomeGrid(selected, gridConfigOf(homeSettings, density), screenSize.width, screenSize.height) {}
            },
            onDismiss = { showAppSelector = false },
        )
    }

    // ── Element sheets ──────────────────────────────────────────────────────────────────────
    customiseFolder?.let { (element, folder) ->
        FolderCustomiseSheet(
            entity = folder,
            onConfirm = { edited ->
                if (isNewFolder) viewModel.saveFolderDraft(element, edited) else viewModel.saveFolder(edited)
                customiseFolder = null
            },
            onDismiss = { customiseFolder = null },
            onClose = { customiseFolder = null },
            isNew = isNewFolder,
        )
    }
    // The manage sheet receives the repository and writes membership changes itself.
    manageFolder?.let { folder ->
        FolderManageAppsSheet(folder, folderApps(uiState, folder), iconSettings, folderRepository) { manageFolder = null }
    }
    // The new membership is written on the IO dispatcher by NewHomeFolderAppsJob after the sheet
    // closes.
    addAppsToFolder?.let { folder ->
        FolderAppSelectorSheet(
            apps = allApps,
            currentItems = folderApps(uiState, folder),
            iconSettings = iconSettings,
            onApply = { selected ->
                addAppsToFolder = null
                scope.launch(Dispatchers.IO) { NewHomeFolderAppsJob(folderRepository, folder, selected)() }
            },
            onDismiss = { addAppsToFolder = null },
        )
    }
    // The group's settings are saved first, then its items are reordered to the sheet's order.
    editGroup?.let { (element, group) ->
        AppGroupEditSheet(
            homeElement = element,
            appGroup = group,
            items = uiState.appGroupItemsMap[group.id].orEmpty(),
            installedApps = allApps,
            iconSettings = iconSettings,
            onSave = { edited, items ->
                viewModel.saveAppGroup(edited)
                viewModel.reorderGroupApps(edited.id, items)
                editGroup = null
            },
            onDelete = { editGroup = null; viewModel.deleteElement(element) },
            onDismiss = { editGroup = null },
        )
    }
    // Only removals are applied. If the members are A, B and C and the sheet returns A and C,
    // removeAppFromGroup is called once, for B.
    manageGroup?.let { group ->
        val members = groupApps(uiState, group, allApps)
        GroupManageAppsSheet(
            list = members,
            pinnedIconSetting = iconSettings,
            onSave = { apps ->
                manageGroup = null
                members.filter { it !in apps }.forEach { viewModel.removeAppFromGroup(group.id, it.packageName, it.userSerial) }
            },
            onDismiss = { manageGroup = null },
        )
    }
    // Members that were deselected are removed. Every selected app is then passed to
    // addAppsToGroup, including ones already in the group, with null as the third value.
    addAppsToGroup?.let { group ->
        val members = groupApps(uiState, group, allApps)
        FolderAppSelectorSheet(
            apps = allApps,
            currentItems = members,
            iconSettings = iconSettings,
            onApply = { selected ->
                addAppsToGroup = null
                members.filter { it !in selected }.forEach { viewModel.removeAppFromGroup(group.id, it.packageName, it.userSerial) }
                viewModel.addAppsToGroup(group.id, selected.map { Triple(it.packageName, it.userSerial, null) })
            },
            onDismiss = { addAppsToGroup = null },
        )
    }
    // Saving closes the editor before the view model stores the shortcut.
    editShortcut?.let { shortcut ->
        PhiShortcutEditorSheet(
            shortcut = shortcut,
            apps = allApps,
            iconSettings = iconSettings,
            onSave = { edited -> editShortcut = null; viewModel.savePhiShortcut(edited) },
            onDismiss = { editShortcut = null },
        )
    }
    // The name is applied only if the element's legacy shortcut row exists; either way the sheet
    // closes.
    renameLegacy?.let { element ->
        val shortcut = uiState.legacyShortcutsMap[element.id]
        PhiShortcutRenameSheet(
            currentName = element.label,
            onNameSelected = { name -> renameLegacy = null; shortcut?.let { viewModel.renameLegacyShortcut(it, name) } },
            onDismiss = { renameLegacy = null },
        )
    }
    // Reordering and removal go straight to the view model, and the sheet stays open until
    // dismissed.
    manageStack?.let { element ->
        val stack = uiState.stackedWidgetsMap[element.id]
        StackedWidgetManageSheet(
            list = stack?.let { uiState.stackedWidgetItemsMap[it.id] }.orEmpty(),
            onReorder = { viewModel.reorderStackedWidgetItems(it) },
            onRemove = { item, remaining -> viewModel.removeStackedWidgetItem(item, remaining) },
            onDismiss = { manageStack = null },
        )
    }
    // The search bar settings sheet edits the same home settings the bar reads.
    if (showSearchSettings) {
        SearchBarSettingsSheet(onDismiss = { showSearchSettings = false }, data = homeSettings)
    }
    // The upgrade dialog can be raised by the view model or by the space limit above, and both
    // buttons clear it.
    if (uiState.showProUpgradeDialog) {
        PremiumDialog(
            { viewModel.dismissProUpgradeDialog() },
            { viewModel.dismissProUpgradeDialog(); navController?.navigate(Premium) },
        )
    }
    // Confirm keeps the new defaults and the other button keeps the legacy ones; dismissing from
    // outside only hides the dialog without either choice.
    if (showLegacyDefaultsDialog.value) {
        val singletons = `ComposableSingletons$NewHomeKt`
        AlertDialog(
            onDismissRequest = { showLegacyDefaultsDialog.value = false },
            title = singletons.`lambda$1230871844`,
            text = singletons.`lambda$254115429`,
            confirmButton = {
                Button(onClick = { showLegacyDefaultsDialog.value = false; viewModel.keepNewDefaults() }, content = singletons.`lambda$802645981`)
            },
            dismissButton = {
                TextButton(onClick = { showLegacyDefaultsDialog.value = false; viewModel.keepLegacyDefaults() }, content = singletons.`lambda$-1150866849`)
            },
        )
    }
}

/** The page's size in pixels, kept for the callbacks that place new elements. */
private data class ScreenSize(val width: Float, val height: Float)

/** The add menu of edit mode: one row per kind of thing that can go on the page. */
@Composable
private fun AddToHomeSheet(
    onDismiss: () -> Unit,
    onElements: () -> Unit,
    onWidgets: () -> Unit,
    onFolder: () -> Unit,
    onAppGroup: () -> Unit,
    onApps: () -> Unit,
) {
    /**
     * Rows appear in this order, each pairing an icon and label with its callback.
     */
    val items = listOf(
        HomeToolbarAddItem(R.drawable.clock, stringResource(R.string.add_element), onElements),
        HomeToolbarAddItem(R.drawable.widget, stringResource(R.string.add_widget), onWidgets),
        HomeToolbarAddItem(R.drawable.folder, stringResource(R.string.add_folder), onFolder),
        HomeToolbarAddItem(R.drawable.dock, stringResource(R.string.add_app_group), onAppGroup),
        HomeToolbarAddItem(R.drawable.add, stringResource(R.string.add_apps), onApps),
    )
    /**
     * Each row is a full-width clickable bar with a leading icon and a label.
     */
    phiModalBottomSheet(onDismiss = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            items.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainer)
                        .clickable(onClick = item.onClick)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(painterResource(item.iconId), null, Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.width(16.dp))
                    Text(item.label, style = MaterialTheme.typography.bodyLarge)
                }
            }
        }
    }
}

/** The grid of the home settings, with its paddings and gaps in pixels. */
private fun gridConfigOf(settings: com.welrovan.hype.data.local.model.HomeSettingsData, density: androidx.compose.ui.unit.Density) =
    with(density) {
        GridConfig(
            columns = settings.gridColumns,
            rows = settings.gridRows,
            paddingTopPx = settings.gridPaddingTop.dp.toPx(),
            paddingBottomPx = settings.gridPaddingBottom.dp.toPx(),
            paddingStartPx = settings.gridPaddingStart.dp.toPx(),
            paddingEndPx = settings.gridPaddingEnd.dp.toPx(),
            columnGapPx = settings.gridColumnGap.dp.toPx(),
            rowGapPx = settings.gridRowGap.dp.toPx(),
        )
    }

/** A custom folder lists its own apps; a category folder lists its category's apps. */
/** The installed apps among an app group's members, matched by package and profile. */
private fun groupApps(state: HomeElementUiState, group: AppGroupEntity, allApps: List<AppEntity>): List<AppEntity> =
    state.appGroupItemsMap[group.id].orEmpty()
        .mapNotNull { item -> allApps.firstOrNull { it.packageName == item.packageName && it.userSerial == item.userSerial } }

/**
 * A null folder, such as one whose row has not loaded, gives an empty list; otherwise the lookup
 * is by category name or by folder id.
 */
private fun folderApps(state: HomeElementUiState, folder: FolderEntity?): List<AppEntity> = when {
    folder == null -> emptyList()
    folder.isCategoryFolder -> state.categoryAppsMap[folder.categoryName].orEmpty()
    else -> state.folderAppsMap[folder.id].orEmpty()
}

/** A phi shortcut dropped on a shortcut, folder or app group joins it. */
private fun combineElements(viewModel: HomeElementViewModel, dragged: HomeElementEntity, target: HomeElementEntity) {
    // Dispatches on the target's type; any other target type goes to widget stacking.
    when (target.elementType) {
        "phi_shortcut" -> viewModel.mergeShortcutOntoShortcut(dragged, target)
        "folder" -> viewModel.mergeShortcutOntoFolder(dragged, target)
        "app_group" -> viewModel.mergeShortcutOntoAppGroup(dragged, target)
        else -> viewModel.stackWidgetOnTarget(dragged, target)
    }
}

/** The edit-mode bar: add, edit pages, home settings and done. */
@Composable
private fun EditModeBar(onAdd: () -> Unit, onEditPages: () -> Unit, onHomeSettings: () -> Unit, onDone: () -> Unit) {
    val singletons = `ComposableSingletons$NewHomeKt`
    // Above the elements (their z-index stops at 999), which would otherwise take its taps.
    Box(Modifier.fillMaxSize().zIndex(1000f).statusBarsPadding().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // Add and pages split the spare width equally by weight; the two icon buttons keep their
        // own size.
        Row(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FilledTonalButton(
                onClick = onAdd,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.filledTonalButtonColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                shape = RoundedCornerShape(20.dp),
            ) { singletons.`lambda$-1627758329`() }
            FilledTonalButton(onClick = onEditPages, modifier = Modifier.weight(1f), shape = RoundedCornerShape(20.dp)) {
                singletons.`lambda$-739191586`()
            }
            IconButton(onClick = onHomeSettings) { singletons.`lambda$-1115188442`() }
            IconButton(onClick = onDone) { singletons.`lambda$-602618555`() }
        }
    }
}

/** The spaces a spaces element's long press offers: a tap switches to one, the last row adds one. */
@Composable
private fun ScenePickerSheet(spaces: List<String>, current: String, onSelect: (String) -> Unit, onAdd: () -> Unit, onDismiss: () -> Unit) {
    val singletons = `ComposableSingletons$NewHomeKt`
    phiModalBottomSheet(onDismiss = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            // One row per space; tapping a row hands its name to onSelect.
            spaces.forEach { space ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainer)
                        .clickable { onSelect(space) }
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(space, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                    // Each row shows one of two trailing contents, depending on whether it is the
                    // current space.
                    AnimatedVisibility(space == current, content = singletons.`lambda$-1584119504`)
                    AnimatedVisibility(space != current, content = singletons.`lambda$112778713`)
                }
            }
            // The last row, below all spaces, starts adding a new one.
            Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(4.dp)).clickable(onClick = onAdd).padding(16.dp), contentAlignment = Alignment.Center) {
                singletons.`lambda$-2136320131`()
            }
        }
    }
}

/**
 * A new space's name, refused as the spaces settings refuse it: blank or already taken; a free
 * user who has two spaces already gets the upgrade offer instead.
 */
@Composable
private fun AddSceneDialog(spaces: List<String>, onCreate: (String) -> Unit, onLimitReached: () -> Unit, onDismiss: () -> Unit) {
    val singletons = `ComposableSingletons$NewHomeKt`
    var name by remember { mutableStateOf("") }
    // Holds the text of the current error, or null when the field is valid.
    var nameError by remember { mutableStateOf<String?>(null) }
    val nameCannotBeEmpty = stringResource(R.string.name_cannot_be_empty)
    val sceneNameExists = stringResource(R.string.scene_name_exists)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = {
                val trimmed = name.trim()
                when {
                    trimmed.isBlank() -> nameError = nameCannotBeEmpty
                    spaces.any { it.equals(trimmed, ignoreCase = true) } -> nameError = sceneNameExists
                    !Prefs.proUser && spaces.size >= 2 -> onLimitReached()
                    else -> onCreate(trimmed)
                }
            }, content = singletons.`lambda$667530959`)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = singletons.`lambda$1544556830`) },
        title = singletons.`lambda$-368671773`,
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it; nameError = null },
                modifier = Modifier.fillMaxWidth(),
                placeholder = singletons.`lambda$1807187892`,
                supportingText = nameError?.let { error -> { Text(error) } },
                isError = nameError != null,
                singleLine = true,
            )
        },
    )
}

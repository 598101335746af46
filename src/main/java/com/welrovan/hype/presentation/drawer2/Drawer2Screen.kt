/*
 * Hosts the whole app drawer. It gathers settings, category pages, search results and badge counts
 * from view models, and arranges the search bar, category chips and drawer content as the settings
 * ask. It also owns every dialog the drawer can open. Screen-level state such as the selected app,
 * the action app and the dialog flags lives here and changes through callbacks passed to
 * Drawer2DrawerContent and Drawer2ItemPopup. Drags start in the content, update a shared
 * Drawer2DragState, and pass to the home screen once they reach the drop zone. Closing the drawer,
 * stopping the activity and Back reset search and menus.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.LauncherApps
import android.os.Build
import android.os.Process
import android.os.UserManager
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.welrovan.hype.LauncherState
import com.welrovan.hype.R
import com.welrovan.hype.components.drawer.CategorySelectionBottomSheet
import com.welrovan.hype.components.drawer.DelayDialog
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.UnifiedAppIcon
import com.welrovan.hype.presentation.drawer.utils.CategoryFilterChips
import com.welrovan.hype.presentation.drawer.utils.CategoryFilterChipsVertical
import com.welrovan.hype.presentation.drawer.utils.WorkProfileFab
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.drawer.utils.AddCategoryDialog
import com.welrovan.hype.presentation.notification.NotificationBadgeViewModel
import com.welrovan.hype.presentation.settings.drawer.DrawerSettingsViewModel
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import com.welrovan.hype.utility.hasRealWorkProfile
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import kotlin.math.roundToInt

@Composable
fun Drawer2Screen(
    navController: NavController,
    onDrawerBack: () -> Unit,
    onDrawerDrag: (Float) -> Unit,
    onDrawerDragEnd: () -> Unit,
    isDrawerOpen: Boolean = false,
    isDrawerBackEnabled: Boolean = isDrawerOpen,
    onHomeDragStart: ((AppEntity, Float, Float) -> Unit)? = null,
    onHomeDragMove: ((Float, Float) -> Unit)? = null,
    onHomeDragEnd: ((Float, Float) -> Unit)? = null,
    settingsModel: DrawerSettingsViewModel = koinViewModel(),
    viewModel: DrawerViewModel2 = koinViewModel(),
    badgeModel: NotificationBadgeViewModel = koinViewModel(),
    homeSettingsModel: HomeSettingsViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    val settings by settingsModel.uiState.collectAsState()
    val homeSettings by homeSettingsModel.uiState.collectAsState()
    // Blur needs both the setting and API 31 (S) or later, where BlurEffect render effects are
    // available.
    val enableBlur = homeSettings.enableBlurs && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    val drawerIconSettings by viewModel.drawerIconSettings.collectAsState()

    // Badge data
    val badgeCounts by badgeModel.badgeCounts.collectAsState()

    val searchQuery by viewModel.searchQuery.collectAsState()
    val searchResults by viewModel.searchResults.collectAsState()
    val categoryPages by viewModel.allCategoryPages.collectAsState()
    val appList by viewModel.newApps.collectAsState()

    // Recently installed state
    val isRecentlyInstalled = remember(appList, settings.showRecentlyInstalled) {
        { app: AppEntity ->
            settings.showRecentlyInstalled &&
                appList.any { it.packageName == app.packageName && it.userSerial == app.userSerial }
        }
    }

    val compactSearchFocusRequester = remember { FocusRequester() }
    val launcherApps = remember {
        context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    }
    val userManager = remember {
        context.getSystemService(Context.USER_SERVICE) as UserManager
    }
    val hasWorkProfile = remember { hasRealWorkProfile(userManager) }

    // Takes the first profile other than this process's user. With several extra profiles, only
    // that first one is watched and toggled.
    val workerHandle = remember {
        launcherApps.profiles.firstOrNull {
            it != Process.myUserHandle()
        }
    }

    var isWorkProfilePaused by remember { mutableStateOf(false) }
    // Reads quiet mode once on entry and again on every managed-profile available or unavailable
    // broadcast. The receiver is unregistered on dispose, and none is registered when no work
    // profile exists.
    if (hasWorkProfile) {
        // Tracks whether the work profile is paused while the drawer is shown.
        DisposableEffect(workerHandle) {
            isWorkProfilePaused = workerHandle != null && userManager.isQuietModeEnabled(workerHandle)
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    isWorkProfilePaused = workerHandle != null && userManager.isQuietModeEnabled(workerHandle)
                }
            }
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_MANAGED_PROFILE_AVAILABLE)
                addAction(Intent.ACTION_MANAGED_PROFILE_UNAVAILABLE)
            }
            context.registerReceiver(receiver, filter)
            onDispose { context.unregisterReceiver(receiver) }
        }
    }

    val personalLabel = stringResource(R.string.category_personal)
    val workLabel = stringResource(R.string.category_work)
    // Rebuilt when a visibility setting or a localized label changes. hasWorkProfile is fixed for
    // the composition, so it is not a key.
    val chipsFlow = remember(
        settings.hideWorkProfile,
        settings.categoriesEnabled,
        settings.hidePersonalCategory,
        personalLabel,
        workLabel
    ) {
        viewModel.buildCategoryChips(
            hasWorkProfile,
            settings.hideWorkProfile,
            settings.categoriesEnabled,
            settings.hidePersonalCategory,
            personalLabel,
            workLabel
        )
    }
    val chips by chipsFlow.collectAsState()

    val isPager = settings.drawerStyle == "pager"
    // The chip keys are passed in their display order, so the flat pages are built in the same
    // order as the chips.
    val flatPages = remember(chips, categoryPages, settings.pagerColumns, settings.rowsInGrid) {
        val orderedKeys = chips.map { it.key }
        buildDrawer2FlatPages(orderedKeys, categoryPages, settings.pagerColumns, settings.rowsInGrid)
    }
    // Pager style counts flat pages, and other styles count one page per chip. The count is at
    // least 1, so the pager has a page even with no data.
    val drawerPageCount = if (isPager) flatPages.size.coerceAtLeast(1) else chips.size.coerceAtLeast(1)
    // rememberUpdatedState lets the pager's pageCount lambda read the latest count without
    // recreating the pager state.
    val currentPageCount by rememberUpdatedState(drawerPageCount)
    val flatPagerState = rememberPagerState(pageCount = { currentPageCount })
    // If the count shrinks below the current page, for example when the last category is removed
    // while it is shown, the pager jumps to the new last page.
    LaunchedEffect(drawerPageCount) {
        if (flatPagerState.currentPage >= drawerPageCount) {
            flatPagerState.scrollToPage(drawerPageCount - 1)
        }
    }
    // When back handling turns off, the pager style returns to its first page.
    LaunchedEffect(isDrawerBackEnabled, isPager) {
        if (!isDrawerBackEnabled && isPager) flatPagerState.scrollToPage(0)
    }

    // The same pager index means a flat page in pager style and a chip otherwise; it gives null if
    // the index is out of range.
    val currentCategoryKey = if (isPager) {
        flatPages.getOrNull(flatPagerState.currentPage)?.categoryKey
    } else {
        chips.getOrNull(flatPagerState.currentPage)?.key
    }

    LaunchedEffect(settings.hideAppsInOtherCategoriesFromPersonal) {
        viewModel.setHideAppsInOtherCategories(settings.hideAppsInOtherCategoriesFromPersonal)
    }
    LaunchedEffect(settings.sortSearchByFrequency) {
        viewModel.setSortSearchByFrequency(settings.sortSearchByFrequency)
    }

    // --- State ---
    var selectedApp by remember { mutableStateOf<AppEntity?>(null) }
    var popupBounds by remember { mutableStateOf(IntRect.Zero) }
    var showEditDialog by remember { mutableStateOf(false) }
    var showCategorySelectionSheet by remember { mutableStateOf(false) }
    var showAddCategoryDialog by remember { mutableStateOf(false) }
    var actionApp by remember { mutableStateOf<AppEntity?>(null) }
    var showDelaySlider by remember { mutableStateOf(false) }
    var delaySelectedApp by remember { mutableStateOf<AppEntity?>(null) }
    var delayExistingLimitMin by remember { mutableIntStateOf(0) }
    var showPaywall by remember { mutableStateOf(false) }

    val dragState = rememberDrawer2DragState()
    val isGridOrList = settings.drawerStyle == "grid" || settings.drawerStyle == "list"
    val isCustomOrder = settings.drawerAppOrder == "custom"
    // Reordering applies only to grid or list styles with custom order. Dragging to home also
    // needs a home handler from the caller.
    val reorderEnabled = isGridOrList && isCustomOrder
    val homeDragEnabled = settings.drawerDragDropEnabled && onHomeDragStart != null
    val dragEnabled = reorderEnabled || homeDragEnabled
    var rootCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }

    val onDragStart: (AppEntity, Offset) -> Unit = { app, position ->
        selectedApp = null
        dragState.setDraggedApp(app)
        dragState.setDragWindowPos(position)
    }
    // Once the drag reaches the home drop zone, it is handed off to the home screen.
    val onDragMove: (Offset) -> Unit = { position ->
        dragState.setDragWindowPos(position)
        if (homeDragEnabled) {
            val app = dragState.draggedApp
            // The handoff happens once: the first move over the drop zone starts the home drag at
            // this position, and later moves are forwarded as home moves.
            if (!dragState.handedOff && dragState.isOverDropZone() && app != null) {
                dragState.setHandedOff(true)
                onHomeDragStart?.invoke(app, position.x, position.y)
            } else if (dragState.handedOff) {
                onHomeDragMove?.invoke(position.x, position.y)
            }
        }
    }
    // A handed-off drag ends on the home side at the release point; the shared state is reset in
    // both cases.
    val onDragEnd: (Offset) -> Unit = { position ->
        if (dragState.handedOff) {
            onHomeDragEnd?.invoke(position.x, position.y)
        }
        dragState.reset()
    }
    val onDragCancel: () -> Unit = {
        if (dragState.handedOff) {
            // A cancel carries no position, so the last recorded pointer position is used.
            val position = dragState.dragWindowPos
            onHomeDragEnd?.invoke(position.x, position.y)
        }
        dragState.reset()
    }

    val userCategories by viewModel.userCategories.collectAsState()
    // Keyed on actionApp, so each target app gets its own category flow; with no app, an empty
    // flow is used.
    val selectedAppCategoryIds by remember(actionApp) {
        actionApp?.let { viewModel.getCategoriesForApp(it.packageName, it.userSerial) } ?: flowOf(emptyList())
    }.collectAsState(initial = emptyList())

    val workProfileError = stringResource(R.string.work_profile_is_paused)
    // A paused work app only shows a toast. Otherwise, a friction delay above 0 opens the delay
    // dialog instead of launching.
    val onAppClick: (AppEntity) -> Unit = { app ->
        if (app.isWorkProfile && isWorkProfilePaused) {
            Toast.makeText(context, workProfileError, Toast.LENGTH_SHORT).show()
        } else {
            val delayMinutes = app.frictionDelay
            if (delayMinutes > 0) {
                delaySelectedApp = app
                delayExistingLimitMin = delayMinutes
                showDelaySlider = true
            } else {
                focusManager.clearFocus()
                badgeModel.clearBadge(app.packageName, app.userSerial)
                // Launches the first launcher activity of the app in its own user. An unknown
                // serial or an app with no launcher activity does nothing.
                val user = userManager.getUserForSerialNumber(app.userSerial.toLong())
                if (user != null) {
                    launcherApps.getActivityList(app.packageName, user).firstOrNull()?.let {
                        launcherApps.startMainActivity(it.componentName, user, null, null)
                    }
                }
            }
        }
    }
    // The bounds are the item's window rectangle, which the popup uses as its origin.
    val onItemLongClick: (AppEntity, IntRect) -> Unit = { app, bounds ->
        focusManager.clearFocus()
        selectedApp = app
        popupBounds = bounds
    }

    // Quick search opens the only result right away.
    LaunchedEffect(searchResults, searchQuery, settings.quickSearch) {
        // Fires only when exactly one result remains for a non-empty query. A paused work app is
        // skipped here rather than getting the toast.
        if (settings.quickSearch && searchQuery.isNotEmpty() && searchResults.size == 1) {
            val app = searchResults.first()
            if (!app.isWorkProfile || !isWorkProfilePaused) {
                onAppClick(app)
            }
        }
    }

    val hasSearchQuery = searchQuery.isNotEmpty()
    val searchBarMode = settings.drawer2SearchBarMode
    val isBottomSearchBar = searchBarMode == "bottom"
    var compactActionsMenuExpanded by remember { mutableStateOf(false) }
    var searchBarHeight by remember { mutableFloatStateOf(0f) }
    var compactSearchBarExpanded by remember { mutableStateOf(false) }
    // Compact mode shows the full bar while it is expanded or while a query exists, so typed text
    // is never hidden.
    val showCompactSearchBar = searchBarMode == "compact" && (compactSearchBarExpanded || hasSearchQuery)
    LaunchedEffect(compactSearchBarExpanded) {
        if (compactSearchBarExpanded) {
            compactSearchFocusRequester.requestFocus()
        }
    }

    val handleCloseDrawer: () -> Unit = {
        focusManager.clearFocus()
        compactSearchBarExpanded = false
        compactActionsMenuExpanded = false
        onDrawerBack()
    }
    // Clears the query and closes the popup and menus; it runs on ON_STOP and whenever back
    // handling turns off.
    val resetDrawerState: () -> Unit = {
        viewModel.onSearchTextChange("")
        compactSearchBarExpanded = false
        compactActionsMenuExpanded = false
        selectedApp = null
    }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                resetDrawerState()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    LaunchedEffect(isDrawerBackEnabled) {
        if (!isDrawerBackEnabled) {
            resetDrawerState()
        }
    }
    // Opening with openKeyboard focuses the search field. Closing clears focus and collapses the
    // compact bar and menu.
    LaunchedEffect(isDrawerOpen) {
        if (settings.openKeyboard && isDrawerOpen) {
            compactSearchFocusRequester.requestFocus()
        } else if (!isDrawerOpen) {
            focusManager.clearFocus()
            compactSearchBarExpanded = false
            compactActionsMenuExpanded = false
        }
    }
    DisposableEffect(Unit) {
        // The query lives in the view model, so it is cleared when this screen leaves composition.
        onDispose { viewModel.onSearchTextChange("") }
    }
    // The home button closes the drawer.
    LaunchedEffect(Unit) {
        LauncherState.homeEvent.collectLatest {
            focusManager.clearFocus()
            handleCloseDrawer()
        }
    }
    BackHandler(enabled = isDrawerBackEnabled) {
        // Back closes the innermost layer first: the popup, then the edit dialog, sheet and add
        // dialog, then the menu, the query and the compact bar, and only then the drawer.
        when {
            selectedApp != null -> selectedApp = null
            showEditDialog -> showEditDialog = false
            showCategorySelectionSheet -> showCategorySelectionSheet = false
            showAddCategoryDialog -> showAddCategoryDialog = false
            compactActionsMenuExpanded -> compactActionsMenuExpanded = false
            searchQuery.isNotEmpty() -> {
                viewModel.onSearchTextChange("")
                focusManager.clearFocus()
            }
            compactSearchBarExpanded -> compactSearchBarExpanded = false
            else -> handleCloseDrawer()
        }
    }

    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Nothing is taken before the child list scrolls.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = Offset.Zero

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // Pulling down past the top of the list drags the drawer closed.
                if (source == NestedScrollSource.UserInput && available.y > 0f) {
                    // Leftover downward scroll from a user gesture is doubled for the drawer, and
                    // all of it is consumed so the list does not also overscroll.
                    onDrawerDrag(available.y * 2f)
                    return available
                }
                return Offset.Zero
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // Every fling end, even with no velocity left over, lets the drawer settle its
                // position.
                onDrawerDragEnd()
                return super.onPostFling(consumed, available)
            }
        }
    }

    var isSearchBarElevated by remember { mutableStateOf(false) }
    // In pager style without a query, the search bar drops its raised look.
    LaunchedEffect(isPager, hasSearchQuery) {
        if (isPager && !hasSearchQuery) {
            isSearchBarElevated = false
        }
    }

    val scrollbarState = rememberDrawer2ScrollbarState()
    var scrollTargetKey by remember { mutableStateOf<String?>(null) }
    // The current pager index is read as a chip index; the scrollbar that uses these apps is off
    // in pager style.
    val currentChipApps = chips.getOrNull(flatPagerState.currentPage)?.let { categoryPages[it.key] } ?: emptyList()
    val chipsPosition = settings.drawer2ChipsPosition
    val isSideChips = chipsPosition == "left" || chipsPosition == "right"
    val showChips = chips.size > 1 && !hasSearchQuery
    // Side chips claim one edge, so the scrollbar goes to the opposite edge; otherwise the
    // scrollPos setting decides.
    val scrollbarOnLeft = if (showChips && chipsPosition == "left") {
        false
    } else if (showChips && chipsPosition == "right") {
        true
    } else {
        settings.scrollPos == "left"
    }
    val isAlphabetScrollbar = settings.scrollBarType == "alphabet"
    val isAlphabeticalOrder = settings.drawerAppOrder == "alphabetical"
    // The scrollbar needs alphabetical order, a style other than pager, no query, loading
    // finished, and at least two apps in the current category.
    val showScrollbar = !hasSearchQuery && !isPager &&
        (currentChipApps.size > 1 && !viewModel.isLoading && isAlphabeticalOrder)

    var highlightedLetter by remember { mutableStateOf<Char?>(null) }
    // While scrubbing, the highlight follows the active letter. After release, it lingers for
    // 500ms before clearing, and a new drag cancels that wait because the effect restarts.
    LaunchedEffect(scrollbarState.isDragging, scrollbarState.activeLetter) {
        if (scrollbarState.isDragging) {
            highlightedLetter = scrollbarState.activeLetter
        } else if (highlightedLetter != null) {
            delay(500)
            highlightedLetter = null
        }
    }

    // Leaves room for the scrollbar on the side it is drawn on.
    val contentPadding = if (!showScrollbar) {
        PaddingValues()
    } else if (isAlphabetScrollbar && scrollbarOnLeft) {
        PaddingValues(start = 32.dp)
    } else if (isAlphabetScrollbar) {
        PaddingValues(end = 32.dp)
    } else if (scrollbarOnLeft) {
        PaddingValues(start = 12.dp)
    } else {
        PaddingValues(end = 12.dp)
    }

    var popupBlurProgress by remember { mutableFloatStateOf(0f) }
    val blurModifier = Modifier.graphicsLayer {
        // The blur radius grows with popup progress, up to 20px when the popup is fully open. No
        // effect is set when blur is off or the popup is closed.
        renderEffect = if (enableBlur && popupBlurProgress > 0f) {
            BlurEffect(popupBlurProgress * 20f, popupBlurProgress * 20f)
        } else {
            null
        }
    }

    // --- Layout ---
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background.copy(alpha = settings.drawerBackground.toFloat()))
            .nestedScroll(nestedScrollConnection)
            .onGloballyPositioned { rootCoordinates = it }
    ) {
        // The drawer fills between 60% and 100% of the height, and only at full height does it pad
        // for the status bar.
        val heightFraction = settings.drawerHeightFraction.coerceIn(0.6f, 1f)
        val topPadding = if (heightFraction >= 1f) {
            WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        } else {
            0.dp
        }
        Column(
            modifier = blurModifier
                .fillMaxWidth()
                .fillMaxHeight(heightFraction)
                .align(Alignment.BottomCenter)
                .padding(top = topPadding)
                .imePadding()
                .navigationBarsPadding()
        ) {
            // One bar definition is placed at the top, at the bottom, or as the expanded compact
            // bar, depending on the mode.
            val searchBar = @Composable {
                Drawer2SearchBar(
                    query = searchQuery,
                    data = settings,
                    onQueryChange = { viewModel.onSearchTextChange(it) },
                    level = if (isSearchBarElevated) Drawer2SearchBarLevel.Raised else Drawer2SearchBarLevel.Active,
                    focusRequester = compactSearchFocusRequester,
                    onSearch = { searchResults.firstOrNull()?.let(onAppClick) },
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .onSizeChanged { searchBarHeight = it.height.toFloat() }
                ) {
                    if (isBottomSearchBar) {
                        // At the bottom the button clears the query, else opens the menu below.
                        if (searchQuery.isNotBlank() || settings.showDrawerMoreButton) {
                            IconButton(onClick = {
                                if (searchQuery.isNotBlank()) viewModel.onSearchTextChange("")
                                else compactActionsMenuExpanded = !compactActionsMenuExpanded
                            }) {
                                Icon(
                                    painterResource(if (searchQuery.isNotBlank()) R.drawable.cross else R.drawable.more_vert),
                                    stringResource(R.string.settings_title),
                                    Modifier.size(if (searchQuery.isNotBlank()) 18.dp else 24.dp)
                                )
                            }
                        }
                    } else {
                        Drawer2SearchBarMenu(
                            searchQuery,
                            { viewModel.onSearchTextChange("") },
                            settings,
                            navController,
                            { viewModel.updateTodaysUsageStats(context.applicationContext) },
                            { viewModel.syncInstalledApps(context.applicationContext) }
                        )
                    }
                }
            }
            // A chip maps to a page: the first flat page of its category in pager style, or
            // otherwise the chip's own index. Unknown keys do nothing.
            val onChipSelected: (String) -> Unit = { key ->
                scope.launch {
                    val page = if (isPager) {
                        flatPages.indexOfFirst { it.categoryKey == key }
                    } else {
                        chips.indexOfFirst { it.key == key }
                    }
                    if (page >= 0) {
                        flatPagerState.animateScrollToPage(page)
                    }
                }
            }
            val showAddCategoryFab = settings.categoriesEnabled && !settings.hideAddCategoryFab
            val horizontalChips = @Composable {
                CategoryFilterChips(
                    chips,
                    currentCategoryKey,
                    onChipSelected,
                    { showAddCategoryDialog = true },
                    showAddCategoryFab,
                    settings.categoryChipSize,
                    settings.categoryChipSpacing,
                    settings.categoryChipIconOnly
                )
            }
            val verticalChips = @Composable {
                CategoryFilterChipsVertical(
                    chips,
                    currentCategoryKey,
                    onChipSelected,
                    { showAddCategoryDialog = true },
                    showAddCategoryFab,
                    settings.categoryChipSize,
                    settings.categoryChipSpacing,
                    settings.categoryChipIconOnly,
                    Modifier.fillMaxWidth()
                )
            }

            if (searchBarMode == "top") {
                searchBar()
            }
            if (showChips && chipsPosition == "top") {
                horizontalChips()
            }

            // The work toggle sits bottom-end when a full search bar is shown. Otherwise it sits
            // top-end, leaving the bottom corner to the floating buttons.
            val workToggleAlignment = if (searchBarMode != "compact" && searchBarMode != "none") {
                Alignment.BottomEnd
            } else {
                Alignment.TopEnd
            }
            val workProfileToggle = @Composable {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = workToggleAlignment) {
                    WorkProfileFab(
                        isPaused = isWorkProfilePaused,
                        modifier = Modifier.padding(16.dp),
                        onToggle = {
                            if (workerHandle != null) {
                                // Requests the opposite of the current paused state; the broadcast
                                // receiver above updates isWorkProfilePaused when the system
                                // applies it.
                                userManager.requestQuietModeEnabled(!isWorkProfilePaused, workerHandle)
                            }
                        }
                    )
                }
            }
            val drawerContent: @Composable BoxScope.() -> Unit = {
                Drawer2DrawerContent(
                    viewModel = viewModel,
                    isSearching = hasSearchQuery,
                    showScrollbar = showScrollbar,
                    scrollbarOnLeft = scrollbarOnLeft,
                    isAlphabetScrollbar = isAlphabetScrollbar,
                    scrollbarState = scrollbarState,
                    isBottomSearchBar = isBottomSearchBar,
                    onAppClick = onAppClick,
                    onItemLongClick = onItemLongClick,
                    focusManager = focusManager,
                    isPagerStyle = isPager,
                    onDrawerDragEnd = onDrawerDragEnd,
                    onDrawerDrag = onDrawerDrag,
                    pagerState = flatPagerState,
                    searchResults = searchResults,
                    searchText = searchQuery,
                    settings = settings,
                    iconSettings = drawerIconSettings,
                    badgeCounts = badgeCounts,
                    isWorkProfilePaused = isWorkProfilePaused,
                    isSearchBarElevated = isSearchBarElevated,
                    onSearchBarElevatedChange = { isSearchBarElevated = it },
                    isRecentlyInstalled = isRecentlyInstalled,
                    currentCategoryKey = currentCategoryKey,
                    flatPages = flatPages,
                    scope = scope,
                    dragEnabled = dragEnabled,
                    dragState = dragState,
                    onDragStart = onDragStart,
                    onDragMove = onDragMove,
                    onDragEnd = onDragEnd,
                    onDragCancel = onDragCancel,
                    hasWorkProfile = hasWorkProfile,
                    workProfileToggle = workProfileToggle,
                    isDrawerBackEnabled = isDrawerBackEnabled,
                    chips = chips,
                    categoryPages = categoryPages,
                    scrollTargetKey = scrollTargetKey,
                    onScrollTargetKeyChange = { scrollTargetKey = it },
                    contentPadding = contentPadding,
                    reorderEnabled = reorderEnabled,
                    highlightedLetter = highlightedLetter,
                    currentChipApps = currentChipApps
                )
            }

            // Side chips share a row with the content, on the left or right; otherwise the content
            // takes all remaining height.
            if (isSideChips && showChips) {
                Row(modifier = Modifier.weight(1f)) {
                    if (chipsPosition == "left") {
                        verticalChips()
                    }
                    Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                        drawerContent()
                    }
                    if (chipsPosition == "right") {
                        verticalChips()
                    }
                }
            } else {
                Box(modifier = Modifier.weight(1f)) {
                    drawerContent()
                }
            }

            if (showChips && chipsPosition == "bottom") {
                horizontalChips()
            }
            if (searchBarMode == "bottom" || showCompactSearchBar) {
                searchBar()
            }
            // In bottom mode, the more menu expands below the bar instead of opening as a
            // dropdown.
            if (isBottomSearchBar) {
                AnimatedVisibility(visible = compactActionsMenuExpanded) {
                    Drawer2MoreMenu(
                        navController = navController,
                        viewModel = viewModel,
                        context = context,
                        settings = settings,
                        onDismiss = { compactActionsMenuExpanded = false }
                    )
                }
            }
        }

        val moreButton = @Composable {
            Row {
                Drawer2SearchBarMenu(
                    "",
                    {},
                    settings,
                    navController,
                    { viewModel.updateTodaysUsageStats(context.applicationContext) },
                    { viewModel.syncInstalledApps(context.applicationContext) }
                )
            }
        }
        val floatingModifier = blurModifier
            .align(Alignment.BottomEnd)
            .navigationBarsPadding()
            .imePadding()
            .padding(16.dp)
        // Compact mode shows floating search and more buttons until the bar expands; tapping
        // search also marks the bar raised.
        if (searchBarMode == "compact" && !showCompactSearchBar) {
            Box(modifier = floatingModifier) {
                Surface(
                    shape = RoundedCornerShape(28.dp),
                    color = MaterialTheme.colorScheme.surfaceContainerHigh,
                    tonalElevation = 6.dp,
                    shadowElevation = 6.dp
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        IconButton(onClick = {
                            compactSearchBarExpanded = true
                            isSearchBarElevated = true
                        }) {
                            Icon(Icons.Default.Search, contentDescription = null)
                        }
                        moreButton()
                    }
                }
            }
        } else if (searchBarMode == "none") {
            // With no search bar, only the more button floats, and it is hidden while the bar is
            // marked raised.
            Box(modifier = floatingModifier) {
                AnimatedVisibility(visible = !isSearchBarElevated) {
                    moreButton()
                }
            }
        }

        // Drop zone that hands a dragged app off to the home screen
        if (homeDragEnabled) {
            // The zone shows while a drag is live and not yet handed off. It stores its bounds in
            // the drag state so isOverDropZone can test the pointer against them.
            Drawer2HomeDropZone(
                dragState.isDragging && !dragState.handedOff,
                dragState.isOverDropZone(),
                { dragState.setDropZoneBounds(it) },
                Modifier.align(Alignment.TopCenter).statusBarsPadding()
            )
        }

        // The floating icon is drawn here only before the handoff; afterwards none is drawn by
        // this screen.
        val draggedApp = dragState.draggedApp?.takeIf { !dragState.handedOff }
        if (draggedApp != null) {
            val iconSize = drawerIconSettings.iconSizeDp
            Box(
                modifier = Modifier
                    .offset {
                        // The pointer is in window coordinates. Subtracting this box's window
                        // origin and half the icon size centres the icon under the finger.
                        val origin = rootCoordinates?.positionInWindow() ?: Offset.Zero
                        val half = iconSize.dp.toPx() / 2f
                        IntOffset(
                            (dragState.dragWindowPos.x - origin.x - half).roundToInt(),
                            (dragState.dragWindowPos.y - origin.y - half).roundToInt()
                        )
                    }
                    .size(iconSize.dp),
                contentAlignment = Alignment.Center
            ) {
                UnifiedAppIcon(
                    draggedApp.packageName,
                    draggedApp.appName,
                    drawerIconSettings,
                    Modifier,
                    IconContext.DRAWER,
                    null,
                    draggedApp.isWorkProfile,
                    draggedApp.isClonedApp
                )
            }
        }

        // --- POPUP ---
        selectedApp?.let { app ->
            Drawer2ItemPopup(
                app,
                popupBounds,
                drawerIconSettings,
                settings,
                userCategories.isNotEmpty(),
                // Pro actions are locked for users without pro; a locked action opens the paywall.
                !Prefs.proUser,
                { selectedApp = null },
                { showPaywall = true },
                { viewModel.toggleHideApp(app.packageName, app.userSerial) },
                { viewModel.toggleIgnoreApp(app.packageName, app.userSerial) },
                { viewModel.toggleFocusApp(app.packageName, app.userSerial) },
                { viewModel.radialApp(app.packageName, app.userSerial) },
                { onAppClick(app) },
                {
                    // Edit and category actions record the app separately from selectedApp,
                    // because closing the popup clears selectedApp while these dialogs are still
                    // open.
                    actionApp = app
                    showEditDialog = true
                },
                {
                    actionApp = app
                    showCategorySelectionSheet = true
                },
                { popupBlurProgress = it }
            )
        }

        // --- Premium Dialog (Global) ---
        if (showPaywall) {
            PremiumDialog(
                { showPaywall = false },
                {
                    showPaywall = false
                    // Closes the dialog before navigating to the premium screen.
                    navController.navigate(Premium)
                }
            )
        }

        // --- Delay Dialog (Global) ---
        if (showDelaySlider && delaySelectedApp != null) {
            DelayDialog(
                delaySelectedApp!!,
                delayExistingLimitMin,
                drawerIconSettings,
                {
                    showDelaySlider = false
                    delaySelectedApp = null
                },
                {
                    focusManager.clearFocus()
                    // Confirming launches the app directly, skipping the delay check in onAppClick
                    // that opened this dialog.
                    delaySelectedApp?.let { app ->
                        val user = userManager.getUserForSerialNumber(app.userSerial.toLong())
                        if (user != null) {
                            launcherApps.getActivityList(app.packageName, user).firstOrNull()?.let {
                                launcherApps.startMainActivity(it.componentName, user, null, null)
                            }
                        }
                    }
                    showDelaySlider = false
                }
            )
        }

        if (showEditDialog && actionApp != null) {
            EditAppDialog(
                actionApp!!,
                drawerIconSettings,
                {
                    showEditDialog = false
                    actionApp = null
                },
                { newName: String? ->
                    // A blank name (null) gives the app its own name back.
                    actionApp?.let { viewModel.updateUsername(it.packageName, it.userSerial, newName ?: it.appName) }
                    showEditDialog = false
                    actionApp = null
                }
            )
        }

        // --- Add Category Dialog ---
        if (showAddCategoryDialog) {
            val existingNames = userCategories.map { it.name }
            AddCategoryDialog(
                existingNames,
                { showAddCategoryDialog = false },
                { name, icon ->
                    viewModel.createCategory(name, icon)
                    showAddCategoryDialog = false
                }
            )
        }

        // --- Category Selection Sheet ---
        if (showCategorySelectionSheet && actionApp != null) {
            // The sheet stays open after each toggle, so several categories can be changed in one
            // visit.
            CategorySelectionBottomSheet(
                actionApp!!,
                userCategories,
                selectedAppCategoryIds,
                {
                    showCategorySelectionSheet = false
                    actionApp = null
                },
                { categoryName, isAssigned ->
                    // The sheet reports the state before the tap: an assigned app leaves the category.
                    actionApp?.let {
                        if (isAssigned) viewModel.removeAppFromCategory(it, categoryName)
                        else viewModel.addAppToCategory(it, categoryName)
                    }
                }
            )
        }
    }
}

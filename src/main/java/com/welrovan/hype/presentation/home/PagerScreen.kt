/*
 * Composable that shows the launcher's horizontal pager of user pages: freeform home pages, widget
 * lists, the widgets screen and a dev panel. It filters those pages by their enabled flag and by
 * focus mode. As the pager moves, it reports to the parent through callbacks: the current index,
 * the home index, whether the page is freeform, a 0 to 1 blur progress and the active home element
 * view model. Local flags for overlays, sheets, the page overview and scene changes gate user
 * swiping, back handling and the space schedule check. That check runs on resume, on every
 * time-tick broadcast and once on entry, and switches scene through the system settings view
 * model, hiding the pager until the new scene arrives.
 */
package com.welrovan.hype.presentation.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.util.lerp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController

import com.welrovan.hype.LauncherState
import com.welrovan.hype.R
import com.welrovan.hype.presentation.dev.DevScreen
import com.welrovan.hype.presentation.focus.MinimalScreen
import com.welrovan.hype.presentation.dev.DevViewModelFactory
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welrovan.hype.components.drawer.DelayDialog
import com.welrovan.hype.data.local.repository.settings.SpaceScheduleRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.PageEntity
import com.welrovan.hype.presentation.home.gestures.HomeGestureCallbacks
import com.welrovan.hype.presentation.home.pages.PageOverviewMode
import com.welrovan.hype.presentation.home.pages.PagesViewModel
import com.welrovan.hype.presentation.home.pages.WidgetListPage
import com.welrovan.hype.presentation.home.pages.WidgetListViewModel
import com.welrovan.hype.presentation.phiWidgets.PhiWidgetsScreen
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import com.welrovan.hype.presentation.settings.icon.IconSettingsViewModel
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel
import com.welrovan.hype.utility.AppLauncher
import com.welrovan.hype.utility.LaunchConfig

import kotlin.math.abs

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The transition parameters and isAppTransitioning reach only the active freeform page; inactive
 * pages get neutral values. The view models default to Koin-provided instances.
 */
@Composable
fun MainPagerScreen(
    paddingValues: PaddingValues,
    isDrawerOpen: Boolean = false,
    onDrawerVisibilityChange: (Boolean) -> Unit = {},
    isSearchOpen: Boolean = false,
    onPageChanged: (Int) -> Unit = {},
    onHomeIndexChanged: (Int) -> Unit = {},
    onFreeformPageChanged: (Boolean) -> Unit = {},
    onPageBlurChanged: (Float) -> Unit = {},
    onHomeScrollProgress: (Float) -> Unit = {},
    onActiveHomeViewModel: (HomeElementViewModel) -> Unit = {},
    isEditMode: Boolean = false,
    onEditModeChange: (Boolean) -> Unit = {},
    bottomPadding: Int = 0,
    gestureCallbacks: HomeGestureCallbacks = HomeGestureCallbacks(),
    isAppTransitioning: Boolean = false,
    isModalOpen: Boolean = false,
    transitionIndex: Int? = null,
    isTransitionReversing: Boolean = false,
    transitionOrigin: Offset = Offset.Zero,
    systemSettingsViewModel: SystemSettingsViewModel = koinViewModel(),
    pagesViewModel: PagesViewModel = koinViewModel(),
    iconSettingsViewModel: IconSettingsViewModel = koinViewModel(),
    focusSettingsViewModel: FocusSettingsViewModel = koinViewModel(),
    homeSettingsViewModel: HomeSettingsViewModel = koinViewModel(),
    navController: NavController,
) {
    val context = LocalContext.current
    val pinnedSettings by iconSettingsViewModel.pinnedSettings.collectAsState()
    val focusSettings by focusSettingsViewModel.uiState.collectAsState()
    val homeSettings by homeSettingsViewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // Remembered, so the system service lookup happens once for this composition rather than on
    // every recomposition.
    val vibrator = remember { context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusMode = focusSettings.focusMode

    // The dialog flag, delayedApp and delayDuration are set together by the launcher's delay
    // callback below, and the dialog shows only while the flag is set and an app is held.
    var showDelayDialog by remember { mutableStateOf(false) }
    var delayedApp by remember { mutableStateOf<AppEntity?>(null) }
    var delayDuration by remember { mutableIntStateOf(0) }
    // Resolved during composition because stringResource is composable, while the toast that uses
    // it fires from a plain callback.
    val workProfilePausedMessage = stringResource(R.string.work_profile_is_paused)
    // These two flags are written by callbacks passed to NewHomeScreenContent; together with
    // showPageOverview they disable swiping and back handling here and pause the schedule check.
    var isHomeOverlayOpen by remember { mutableStateOf(false) }
    var isHomeSheetOpen by remember { mutableStateOf(false) }
    var showPageOverview by remember { mutableStateOf(false) }
    var isSceneTransitioning by remember { mutableStateOf(false) }

    val pages by pagesViewModel.pages.collectAsState()
    val spaces by pagesViewModel.spaces.collectAsState()
    // With no spaces the list becomes ["Default"], so callers always receive at least one name.
    val spaceNames = remember(spaces) {
        spaces.map { it.name }.ifEmpty { listOf("Default") }
    }

    // In focus mode only the home and widget pages stay; fall back to the home pages if nothing is left.
    val visiblePages = remember(pages, focusMode) {
        // Example: enabled pages HOME, a widget list and DEV_PANEL with focus mode on leave only
        // HOME. If every page is filtered out, the home pages return even when they are disabled.
        pages.filter { it.enabled }
            .filter { !focusMode || it.builtinKey == "HOME" || it.builtinKey == "PHI_WIDGETS" }
            .ifEmpty { pages.filter { it.isHome } }
    }

    // With nothing to show, back presses are swallowed and nothing is drawn; the return comes
    // before the pager state is created.
    if (visiblePages.isEmpty()) {
        BackHandler(enabled = true) {}
        return
    }

    // Holds the latest list for lambdas and derived states created only once (gesture callbacks,
    // homeIndex, the home event collector, overview selection), so they never read an old list.
    val currentPages by rememberUpdatedState(visiblePages)
    // Runs after every successful composition and reassigns the callbacks, so gesture code outside
    // Compose sees the current page count and overview flag.
    SideEffect {
        gestureCallbacks.isHomeOnlyPager = { currentPages.size == 1 }
        gestureCallbacks.blockGestures = { showPageOverview }
    }

    // Recomputed only when currentPages changes; with no home page, -1 is coerced to 0 and the
    // first page stands in.
    val homeIndex by remember {
        derivedStateOf { currentPages.indexOfFirst { it.isHome }.coerceAtLeast(0) }
    }
    LaunchedEffect(homeIndex) {
        onHomeIndexChanged(homeIndex)
    }

    // initialPage matters only when the state is first created; the count lambda is read again
    // later, so it follows the size of visiblePages.
    val pagerState = rememberPagerState(initialPage = homeIndex) { visiblePages.size }

    // Also keyed on currentPages, so a list change at the same index still reports the right
    // freeform flag; an index past the list gives null and reports false.
    LaunchedEffect(pagerState.currentPage, currentPages) {
        onPageChanged(pagerState.currentPage)
        val page = currentPages.getOrNull(pagerState.currentPage)
        onFreeformPageChanged(page?.type == "freeform")
    }
    // Scrolling to the current page settles any partial offset, so edit mode starts with the page
    // fully aligned.
    LaunchedEffect(isEditMode) {
        if (isEditMode) {
            pagerState.scrollToPage(pagerState.currentPage)
        }
    }
    // Runs when a drag or animation starts; if that begins on a page of type "phi_widgets", the
    // soft keyboard is hidden.
    LaunchedEffect(pagerState.isScrollInProgress) {
        if (pagerState.isScrollInProgress) {
            val page = currentPages.getOrNull(pagerState.currentPage)
            if (page?.type == "phi_widgets") {
                keyboardController?.hide()
            }
        }
    }

    // Shared by the jump home on events and back, and by overview selection; a damping ratio below
    // 1 allows a slight overshoot, and the low stiffness makes the motion slow.
    val softHoneySpring = spring<Float>(dampingRatio = 0.85f, stiffness = 150f)

    val currentScene by pagesViewModel.currentScene.collectAsState()
    // Requests for the scene already shown are ignored. Otherwise isSceneTransitioning is set
    // first, which hides the pager content, and then the view model is asked to change scene.
    val onSwitchScene: (String) -> Unit = { sceneName ->
        if (sceneName != currentScene) {
            scope.launch {
                isSceneTransitioning = true
                systemSettingsViewModel.setCurrentScene(sceneName)
            }
        }
    }
    // When the scene flow emits the new name, the content stays hidden 80 ms more before being
    // shown again; on first composition the flag is false and nothing happens.
    LaunchedEffect(currentScene) {
        if (isSceneTransitioning) {
            delay(80L)
            isSceneTransitioning = false
        }
    }

    // These updated states let the observer and receiver registered once below read the current
    // switch lambda, space names and pause condition.
    val spaceScheduleRepo = koinInject<SpaceScheduleRepository>()
    val latestSwitchScene by rememberUpdatedState(onSwitchScene)
    val latestSpaceNames by rememberUpdatedState(spaceNames)
    val isScheduleCheckPaused by rememberUpdatedState(
        isDrawerOpen || isHomeOverlayOpen || isHomeSheetOpen || showPageOverview || isModalOpen || isAppTransitioning
    )
    val lifecycleOwner = LocalLifecycleOwner.current

    // Switches to the space whose schedule matches now, unless an overlay is open.
    fun runSpaceScheduleCheck() {
        // The pause condition is read only when the check is triggered; if the drawer is open at a
        // tick, that tick is skipped and the next tick or resume tries again.
        if (isScheduleCheckPaused) return
        scope.launch {
            delay(600L)
            // evaluate returns null when no space applies, and then no switch is made.
            val target = spaceScheduleRepo.evaluate(latestSpaceNames.toSet()) ?: return@launch
            latestSwitchScene(target)
        }
    }

    // Registered once per composition: the lifecycle observer runs the check on each resume and
    // the receiver on every ACTION_TIME_TICK (about once a minute), plus one immediate check.
    // onDispose removes both so neither outlives the screen.
    DisposableEffect(Unit) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                runSpaceScheduleCheck()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        val tickReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                runSpaceScheduleCheck()
            }
        }
        context.registerReceiver(tickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
        runSpaceScheduleCheck()
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            context.unregisterReceiver(tickReceiver)
        }
    }

    LaunchedEffect(Unit) {
        // collectLatest cancels a scroll still running from an earlier home event when a new one
        // arrives; a missing home page (-1) is ignored.
        LauncherState.homeEvent.collectLatest {
            val target = currentPages.indexOfFirst { it.isHome }
            if (target >= 0) {
                pagerState.animateScrollToPage(target, animationSpec = softHoneySpring)
            }
        }
    }

    // Enabled only when no modal, drawer, search, edit mode, overlay, sheet, overview or app
    // transition is active; while disabled, back goes to other handlers.
    BackHandler(
        enabled = !isModalOpen && !isDrawerOpen && !isSearchOpen && !isEditMode && !isHomeOverlayOpen &&
            !isHomeSheetOpen && !showPageOverview && !isAppTransitioning
    ) {
        // A back press during a swipe or animation is dropped rather than started on top of it.
        if (pagerState.isScrollInProgress) return@BackHandler
        scope.launch {
            val target = currentPages.indexOfFirst { it.isHome }
            if (target >= 0) {
                pagerState.animateScrollToPage(target, animationSpec = softHoneySpring)
            }
        }
    }

    // Jump back to the home page when the set of pages changes.
    val pageIds = remember(visiblePages) { visiblePages.map { it.id } }
    // Starts equal to the first ids, so the initial run does not jump; only a later change does.
    var lastPageIds by remember { mutableStateOf(pageIds) }
    LaunchedEffect(pageIds) {
        if (pageIds != lastPageIds) {
            lastPageIds = pageIds
            // Example: pages [A, Home, B] with B shown at index 2; disabling B changes the ids and
            // scrolls to homeIndex 1. This is skipped while a scroll is running or when home is
            // already shown.
            if (!pagerState.isScrollInProgress && pagerState.currentPage != homeIndex) {
                pagerState.scrollToPage(homeIndex)
            }
        }
    }

    // Ticks when the current page changes with no scroll running, for instance after scrollToPage;
    // it also runs once on first composition.
    LaunchedEffect(pagerState.currentPage) {
        if (!pagerState.isScrollInProgress) {
            vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
        }
    }

    if (showDelayDialog && delayedApp != null) {
        // Dismissing clears the held app; confirming launches it through AppLauncher.launchDirect
        // with its package and user serial, then clears the state.
        DelayDialog(
            delayedApp!!,
            delayDuration,
            pinnedSettings,
            {
                showDelayDialog = false
                delayedApp = null
            },
            {
                AppLauncher.launchDirect(context, delayedApp!!.packageName, delayedApp!!.userSerial)
                showDelayDialog = false
                delayedApp = null
            },
        )
    }

    // Non-home, non-freeform pages target the configured background opacity; home pages, freeform
    // pages and missing neighbors target 0.
    fun overlayTargetFor(page: PageEntity?): Float {
        if (page == null) return 0f
        if (!page.isHome && page.type != "freeform") {
            return homeSettings.nonHomeScreenBgOpacity.toFloat()
        }
        return 0f
    }

    // Read during composition, so it recomposes on every scroll frame. Example: on home with
    // offset 0.3 toward a widget page at opacity 0.6, the neighbor is the next page and lerp(0,
    // 0.6, 0.3) = 0.18; a negative offset picks the previous page.
    val overlayAlpha = if (homeSettings.nonHomeScreenBgEnabled) {
        val offset = pagerState.currentPageOffsetFraction
        val neighborPage = pagerState.currentPage + if (offset >= 0f) 1 else -1
        lerp(
            overlayTargetFor(visiblePages.getOrNull(pagerState.currentPage)),
            overlayTargetFor(visiblePages.getOrNull(neighborPage)),
            abs(offset).coerceIn(0f, 1f)
        )
    } else {
        0f
    }

    // Uses the same page rule as the overlay but gives 0 or 1, and does not depend on the
    // background setting.
    fun blurTargetFor(page: PageEntity?): Float =
        if (page != null && !page.isHome && page.type != "freeform") 1f else 0f

    // Deriving the float means only its value is observed; the snapshotFlow below sends each
    // distinct value to onPageBlurChanged.
    val pageBlurProgress by remember {
        derivedStateOf {
            val offset = pagerState.currentPageOffsetFraction
            val neighborPage = pagerState.currentPage + if (offset >= 0f) 1 else -1
            lerp(
                blurTargetFor(currentPages.getOrNull(pagerState.currentPage)),
                blurTargetFor(currentPages.getOrNull(neighborPage)),
                abs(offset).coerceIn(0f, 1f)
            )
        }
    }
    LaunchedEffect(Unit) {
        snapshotFlow { pageBlurProgress }.collect { onPageBlurChanged(it) }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Dark overlay drawn behind the pager, and its alpha follows overlayAlpha.
        Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = overlayAlpha)))
        // Hides the content by alpha during a scene change while keeping it composed, so the pages
        // keep their state.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = if (isSceneTransitioning) 0f else 1f }
        ) {
            // Only dragging is blocked by these conditions; scrolls started from code still run.
            val userScrollEnabled = visiblePages.size > 1 && !isDrawerOpen && !isSearchOpen && !isEditMode &&
                !isHomeOverlayOpen && !isHomeSheetOpen && !showPageOverview
            // The custom snap distance keeps a fling within one page of where it started. Example:
            // from page 2, a suggested 5 becomes 3 and a suggested 0 becomes 1.
            val flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                pagerSnapDistance = object : PagerSnapDistance {
                    override fun calculateTargetPage(
                        startPage: Int,
                        suggestedTargetPage: Int,
                        velocity: Float,
                        pageSize: Int,
                        pageSpacing: Int,
                    ): Int = suggestedTargetPage.coerceIn(startPage - 1, startPage + 1)
                },
                snapAnimationSpec = spring(dampingRatio = 0.8f, stiffness = 180f),
            )
            // One page on each side of the viewport stays composed. Keying by page id keeps each
            // page's state with that page when the list reorders; an index past the list gets key
            // -1.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
                flingBehavior = flingBehavior,
                userScrollEnabled = userScrollEnabled,
                key = { index -> visiblePages.getOrNull(index)?.id ?: -1L },
            ) { pageIndex ->
                val page = visiblePages.getOrNull(pageIndex) ?: return@HorizontalPager
                // Distance of this page from the settled position, in pages. Example: with current
                // 1, offset 0.25 and page 2, |(1 - 2) + 0.25| = 0.75.
                val pageOffset = abs((pagerState.currentPage - pageIndex) + pagerState.currentPageOffsetFraction)
                Box(modifier = Modifier.fillMaxSize()) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // For pageOffset 0.75 outside focus mode, alpha = lerp(0.4, 1,
                                // 0.25) = 0.55 and scale = lerp(0.95, 1, 0.25) = 0.9625; focus
                                // mode turns off both effects.
                                alpha = if (focusMode) 1f else lerp(0.4f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
                                scaleX = if (!focusMode) lerp(0.95f, 1f, 1f - pageOffset.coerceIn(0f, 1f)) else 1f
                                scaleY = scaleX
                            }
                    ) {
                        // builtinKey is tested before type, so built-in pages get their own screen
                        // whatever their type.
                        when {
                            page.builtinKey == "DEV_PANEL" -> DevScreen(viewModel(factory = DevViewModelFactory(context)), navController)
                            page.builtinKey == "PHI_WIDGETS" ->
                                PhiWidgetsScreen(navController, homeSettings.cleanPhiWidgetsScreen)
                            page.type == "widget_list" -> {
                                // The key includes the page id, so each widget list page has its
                                // own view model; the id and scene parameters apply when that
                                // instance is created.
                                val widgetListViewModel = koinViewModel<WidgetListViewModel>(
                                    key = "widgetList-${page.id}"
                                ) { parametersOf(page.id, page.sceneName) }
                                WidgetListPage(
                                    widgetListViewModel,
                                    navController,
                                    page.name,
                                    homeSettings.cleanPhiWidgetsScreen
                                )
                            }
                            page.type == "freeform" -> {
                                val isHome = page.isHome
                                // In focus mode the home freeform page is replaced by
                                // MinimalScreen.
                                if (isHome && focusMode) {
                                    MinimalScreen(paddingValues)
                                } else {
                                    // Same keyed pattern, giving one home element view model for
                                    // each freeform page.
                                    val homeElementViewModel = koinViewModel<HomeElementViewModel>(
                                        key = "homeElements-${page.id}"
                                    ) { parametersOf(page.id, page.sceneName) }
                                    // Follows pagerState.currentPage, so it moves to the page
                                    // closest to the snap position during a swipe.
                                    val isActivePage = pagerState.currentPage == pageIndex
                                    // Reports again when this page becomes active again or its
                                    // view model instance changes.
                                    LaunchedEffect(isActivePage, homeElementViewModel) {
                                        if (isActivePage) {
                                            onActiveHomeViewModel(homeElementViewModel)
                                        }
                                    }
                                    // On launch, a delay result stores the app and duration and
                                    // opens the dialog above, and a paused work profile shows the
                                    // toast. The transition values passed here are neutral unless
                                    // this page is active.
                                    NewHomeScreenContent(
                                        homeElementViewModel,
                                        false,
                                        { app: AppEntity ->
                                            AppLauncher.launch(
                                                context,
                                                app,
                                                LaunchConfig(),
                                                { delayed: AppEntity, duration: Int ->
                                                    delayedApp = delayed
                                                    delayDuration = duration
                                                    showDelayDialog = true
                                                },
                                                { _: AppEntity ->
                                                    Toast.makeText(context, workProfilePausedMessage, Toast.LENGTH_SHORT).show()
                                                },
                                            )
                                        },
                                        onDrawerVisibilityChange,
                                        paddingValues,
                                        isEditMode,
                                        onEditModeChange,
                                        isHome,
                                        if (isActivePage) isAppTransitioning else false,
                                        if (isActivePage) transitionIndex else null,
                                        if (isActivePage) isTransitionReversing else false,
                                        if (isActivePage) transitionOrigin else Offset.Zero,
                                        pagerState.isScrollInProgress,
                                        bottomPadding,
                                        { isHomeOverlayOpen = it },
                                        { isHomeSheetOpen = it },
                                        onHomeScrollProgress,
                                        gestureCallbacks,
                                        isActivePage,
                                        isSceneTransitioning,
                                        onSwitchScene,
                                        { sceneName: String -> pagesViewModel.onSceneCreated(sceneName) },
                                        { showPageOverview = true },
                                        spaceNames,
                                        navController,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Selecting a page closes the overview first and then animates to that page; if its id is
        // no longer in currentPages, the overview only closes.
        PageOverviewMode(
            showPageOverview,
            visiblePages.getOrNull(pagerState.currentPage)?.id,
            { showPageOverview = false },
            { selected: PageEntity ->
                showPageOverview = false
                val index = currentPages.indexOfFirst { it.id == selected.id }
                if (index >= 0) {
                    scope.launch {
                        pagerState.animateScrollToPage(index, animationSpec = softHoneySpring)
                    }
                }
            },
        )
    }
}

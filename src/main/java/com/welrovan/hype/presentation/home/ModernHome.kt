/*
 * Assembles the home screen from one vertical offset that moves two layers together: the pages at
 * offsetY and the drawer one screen height below them. The gesture resolver and executor change
 * that offset through HomeAnimations, and they raise overlays through a shared callbacks object
 * whose lambdas are rebound on each composition. The active page's view model, reported by the
 * pager, supplies the favourite apps for both wheels and receives apps dragged out of the drawer.
 * The home event, Back and each overlay's own dismiss close search, the legacy wheel, edit mode
 * and the drawer.
 */
package com.welrovan.hype.presentation.home

import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.welrovan.hype.LauncherState
import com.welrovan.hype.components.home.ChargingAnimation
import com.welrovan.hype.data.local.model.GestureSettingsData
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.GestureSettingsRepository
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.local.repository.settings.SystemSettingsRepository
import com.welrovan.hype.data.local.model.SystemSettingsData
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.presentation.drawer2.Drawer2Screen
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreen
import com.welrovan.hype.presentation.home.components.wheels.LegacyRadialAppLauncher
import com.welrovan.hype.presentation.home.components.wheels.NewRadialAppLauncher
import com.welrovan.hype.presentation.home.gestures.GestureActionExecutor
import com.welrovan.hype.presentation.home.gestures.GestureResolver
import com.welrovan.hype.presentation.home.gestures.HomeAnimations
import com.welrovan.hype.presentation.home.gestures.HomeGestureCallbacks
import com.welrovan.hype.presentation.home.gestures.homeGestures
import com.welrovan.hype.utility.AppLauncher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The home screen: the pager of pages under the home gestures, which slide the whole screen up
 * to open the drawer, open global search, the wheels, edit mode and the system actions bound in
 * the gesture settings; the drawer of drawer2 rises from below the pages (an app dragged out of it
 * goes onto the current page), and global search shows over them while it is open.
 */
@Composable
fun ModernHome(navController: NavController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val homeViewModel = koinViewModel<ModernHomeViewModel>()
    val homeState by homeViewModel.homeState.collectAsState()
    val gestureRepository = koinInject<GestureSettingsRepository>()
    // Until the repositories emit, the default settings objects are used, so gestures and the
    // charging animation start from defaults.
    val gestureSettings by gestureRepository.gestureSettings.collectAsState(GestureSettingsData())
    val systemSettings by koinInject<SystemSettingsRepository>().settings.collectAsState(SystemSettingsData())
    val focusRepository = koinInject<FocusSettingsRepository>()
    val pinnedIconSettings by homeViewModel.pinnedIconSettings.collectAsState()

    var isEditMode by remember { mutableStateOf(false) }
    var isSearchOpen by remember { mutableStateOf(false) }
    var isLegacyWheelOpen by remember { mutableStateOf(false) }
    // Set by the new wheel through onOpenChange; while it is true, home gestures are switched off.
    var isWheelOpen by remember { mutableStateOf(false) }
    var showAccessibilityDialog by remember { mutableStateOf(false) }
    // Reported by MainPagerScreen. It stays null until a page reports itself, and until then
    // dropped apps are discarded.
    var activeHomeViewModel by remember { mutableStateOf<HomeElementViewModel?>(null) }
    var draggedApp by remember { mutableStateOf<AppEntity?>(null) }
    // With no active page, an empty list flow remembered here keeps both wheels supplied with an
    // empty list.
    val favoriteApps by (activeHomeViewModel?.favoriteApps ?: remember { kotlinx.coroutines.flow.MutableStateFlow(emptyList()) })
        .collectAsState()
    // The new wheel needs the pinned-apps circle turned on and the old radial wheel setting turned
    // off.
    val isNewWheelEnabled = homeState.pinnedAppsCircle && !systemSettings.isOldRadialWheel

    BoxWithConstraints(Modifier.fillMaxSize()) {
        val screenHeightPx = constraints.maxHeight.toFloat()
        // At 0 the pages fill the screen; at -screenHeightPx the pages are one screen up and the
        // drawer, placed at screenHeightPx + offsetY, sits at 0.
        val offsetY = remember { Animatable(0f) }
        val animations = remember {
            HomeAnimations(offsetY, { screenHeightPx }, scope, spring(dampingRatio = 0.85f, stiffness = 300f))
        }
        // The drawer counts as open once it is past halfway: with a height of 2000 px, an offset
        // of -1000 or lower is open.
        val isDrawerOpen = offsetY.value <= -screenHeightPx / 2f
        // The callbacks object is remembered, so the resolver and executor keep the same instance.
        // Its lambdas are reassigned here on every composition so they always write the current
        // state and read the current isNewWheelEnabled.
        val callbacks = remember { HomeGestureCallbacks() }
        callbacks.openGlobalSearch = { isSearchOpen = true }
        callbacks.openLegacyWheel = { isLegacyWheelOpen = true }
        callbacks.showAccessibilityDialog = { showAccessibilityDialog = true }
        callbacks.setFocusMode = { scope.launch { focusRepository.setFocusMode(true) } }
        callbacks.isNewWheelActive = { isNewWheelEnabled }
        val resolver = remember {
            // These values are read through lambdas, so the remembered resolver sees the latest
            // gesture settings and pro flag at each gesture, not the values present when it was
            // created.
            GestureResolver({ gestureSettings }, { Prefs.proUser }, { callbacks.isNewWheelActive() }, { callbacks.isHomeOnlyPager() })
        }
        val executor = remember { GestureActionExecutor(context, animations, callbacks) { true } }

        // HOME closes whatever covers the pages.
        LaunchedEffect(Unit) {
            // collectLatest handles each home event, resetting the overlays and sliding the pages
            // back to 0.
            LauncherState.homeEvent.collectLatest {
                isSearchOpen = false
                isLegacyWheelOpen = false
                isEditMode = false
                animations.close()
            }
        }
        // Back is taken over only while the drawer is at least half open; otherwise it falls
        // through to what lies underneath.
        BackHandler(enabled = isDrawerOpen) { animations.close() }

        // Home gestures are off while editing, while search is open and while the new wheel is
        // open, so those surfaces receive touches themselves.
        Box(
            Modifier
                .fillMaxSize()
                .graphicsLayer { translationY = offsetY.value }
                .homeGestures(
                    resolver, callbacks, animations, executor, scope,
                    enabled = { !isEditMode && !isSearchOpen && !isWheelOpen },
                    drawerEnabled = { true },
                    screenHeightPx = { screenHeightPx },
                )
        ) {
            // The pager's requests to show or hide the drawer are turned into the same animations
            // that the gestures use.
            MainPagerScreen(
                paddingValues = PaddingValues(),
                isDrawerOpen = isDrawerOpen,
                onDrawerVisibilityChange = { open -> if (open) animations.openDrawer() else animations.close() },
                isSearchOpen = isSearchOpen,
                onActiveHomeViewModel = { activeHomeViewModel = it },
                isEditMode = isEditMode,
                onEditModeChange = { isEditMode = it },
                gestureCallbacks = callbacks,
                navController = navController,
            )
            // Bubbles rise over the pages while the phone charges, as the charging settings set them.
            ChargingAnimation(
                Modifier.fillMaxSize(),
                systemSettings.chargingAnimationEnabled,
                systemSettings.chargingAnimationAutoIntensity,
                systemSettings.chargingAnimationIntensity,
                Color(systemSettings.chargingAnimationColor.toInt()),
            )
            // The new wheel is hidden during edit mode.
            if (isNewWheelEnabled && !isEditMode) {
                NewRadialAppLauncher(
                    favoriteApps = favoriteApps,
                    onAppLaunch = { app -> AppLauncher.launch(context, app) },
                    showEditButton = true,
                    onEditClick = { navController.navigate(com.welrovan.hype.presentation.nav.RadialWheelSettings) },
                    onOpenChange = { isWheelOpen = it },
                    settings = pinnedIconSettings,
                )
            }
        }

        // The drawer sits one screen below the pages and rises with them.
        Box(
            Modifier
                .fillMaxSize()
                .graphicsLayer { translationY = screenHeightPx + offsetY.value }
        ) {
            // Drags inside the drawer move the shared offset directly, so the pages and the drawer
            // move together.
            Drawer2Screen(
                navController = navController,
                onDrawerBack = { animations.close() },
                onDrawerDrag = { delta -> scope.launch { animations.snapBy(delta, true) } },
                onDrawerDragEnd = { if (offsetY.value > -screenHeightPx * 0.7f) animations.close() else animations.openDrawer() },
                isDrawerOpen = isDrawerOpen,
                // An app dragged onto the drawer's drop zone closes the drawer and lands, one
                // shortcut in size, where it is let go on the page under it.
                onHomeDragStart = { app, _, _ ->
                    draggedApp = app
                    animations.close()
                },
                onHomeDragEnd = { x, y ->
                    val app = draggedApp
                    val page = activeHomeViewModel
                    draggedApp = null
                    if (app != null && page != null) {
                        // Only the package, user serial and an APP action type are taken from the
                        // dragged app.
                        val shortcut = PhiShortcutEntity(homeElementId = 0, packageName = app.packageName, userSerial = app.userSerial, actionType = "APP")
                        // The 120 by 120 box is centred on the drop point: a drop at (300, 500)
                        // places its corner at (240, 440).
                        homeViewModel.addAppToHome(page, shortcut, x - 60f, y - 60f, 120f, 120f)
                    }
                },
            )
        }

        // Drawn after both layers, so search covers the pages and the drawer. Its BackHandler,
        // composed later, takes Back ahead of the drawer's.
        if (isSearchOpen) {
            BackHandler { isSearchOpen = false }
            GlobalSearchScreen(onDismiss = { isSearchOpen = false })
        }

        // Launching an app closes this wheel first, and onOpenChange also lets the wheel close
        // itself.
        if (isLegacyWheelOpen) {
            LegacyRadialAppLauncher(
                favoriteApps = favoriteApps,
                onAppLaunch = { app -> isLegacyWheelOpen = false; AppLauncher.launch(context, app) },
                isOpen = isLegacyWheelOpen,
                settings = pinnedIconSettings,
                onOpenChange = { isLegacyWheelOpen = it },
                showAppNames = true,
            )
        }
    }

    // Placed outside the BoxWithConstraints, so the dialog does not move with the offset.
    // Confirming opens the system accessibility settings, and FLAG_ACTIVITY_NEW_TASK allows that
    // start from any context.
    if (showAccessibilityDialog) {
        val singletons = `ComposableSingletons$NewHomeKt`
        AlertDialog(
            onDismissRequest = { showAccessibilityDialog = false },
            icon = singletons.`lambda$1692214982`,
            title = singletons.`lambda$715458567`,
            text = singletons.`lambda$-261297848`,
            confirmButton = {
                Button(
                    onClick = {
                        showAccessibilityDialog = false
                        context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    },
                    content = singletons.`lambda$1751661299`,
                )
            },
            dismissButton = { TextButton(onClick = { showAccessibilityDialog = false }, content = singletons.`lambda$-1666280126`) },
        )
    }
}

/*
 * Hosts the app's navigation graph and applies window-level settings around it. State flows from
 * three view models drive effects that hide or show the status and navigation bars, lock the
 * orientation, choose the bar icon colours and switch analytics collection. Each effect re-runs
 * only when its keyed values change. A minute-tick receiver re-checks the focus schedule and turns
 * focus mode on or off through the focus view model. Settings routes slide among themselves and
 * cross-fade to any other route, as isSettingsDestination decides; a black backdrop follows
 * whether the pager home is on top, home events pop one screen at a time, and a dialog blocks
 * input while a wallpaper is applied.
 */
package com.welrovan.hype.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.google.firebase.analytics.FirebaseAnalytics
import com.welrovan.hype.LauncherState
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.boarding.BoardingScreen
import com.welrovan.hype.presentation.focus.MinimalScreen
import com.welrovan.hype.presentation.help.HelpScreen
import com.welrovan.hype.presentation.hidden.biometric.BiometricScreen
import com.welrovan.hype.presentation.home.ModernHome
import com.welrovan.hype.presentation.nav.About
import com.welrovan.hype.presentation.nav.BackupRestore
import com.welrovan.hype.presentation.nav.Biometric
import com.welrovan.hype.presentation.nav.BiometricAuth
import com.welrovan.hype.presentation.nav.BiometricScreen as BiometricScreenRoute
import com.welrovan.hype.presentation.nav.CategorySettings
import com.welrovan.hype.presentation.nav.ClearedNotifications
import com.welrovan.hype.presentation.nav.ClockSettings
import com.welrovan.hype.presentation.nav.ControlPanelSettings
import com.welrovan.hype.presentation.nav.CreatePin
import com.welrovan.hype.presentation.nav.DelaySettings
import com.welrovan.hype.presentation.nav.DevSettings
import com.welrovan.hype.presentation.nav.DrawerSettings
import com.welrovan.hype.presentation.nav.FocusApps
import com.welrovan.hype.presentation.nav.FocusSettings
import com.welrovan.hype.presentation.nav.FocusSettingsFromDrawer
import com.welrovan.hype.presentation.nav.Folder
import com.welrovan.hype.presentation.nav.Future
import com.welrovan.hype.presentation.nav.GesturesSetting
import com.welrovan.hype.presentation.nav.GridSettings
import com.welrovan.hype.presentation.nav.Help
import com.welrovan.hype.presentation.nav.HiddenApps
import com.welrovan.hype.presentation.nav.Hide
import com.welrovan.hype.presentation.nav.HomeSetting
import com.welrovan.hype.presentation.nav.IconPack
import com.welrovan.hype.presentation.nav.IconSetting
import com.welrovan.hype.presentation.nav.IgnoreApps
import com.welrovan.hype.presentation.nav.Licenses
import com.welrovan.hype.presentation.nav.Minimal
import com.welrovan.hype.presentation.nav.MiscSettings
import com.welrovan.hype.presentation.nav.Onboarding
import com.welrovan.hype.presentation.nav.PagerHost
import com.welrovan.hype.presentation.nav.PermissionApp
import com.welrovan.hype.presentation.nav.PhiWrapped
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.nav.PremiumStatus
import com.welrovan.hype.presentation.nav.RadialWheelSettings
import com.welrovan.hype.presentation.nav.ScenesSettings
import com.welrovan.hype.presentation.nav.ScreenOrder
import com.welrovan.hype.presentation.nav.SearchSettings
import com.welrovan.hype.presentation.nav.Setting
import com.welrovan.hype.presentation.nav.SpaceScheduleSettings
import com.welrovan.hype.presentation.nav.ThemePresetEdit
import com.welrovan.hype.presentation.nav.ThemingSettings
import com.welrovan.hype.presentation.notification.ClearedNotificationsScreen
import com.welrovan.hype.presentation.premium.BuyPremiumScreen
import com.welrovan.hype.presentation.premium.PremiumStatusScreen
import com.welrovan.hype.presentation.settings.SettingsScreen
import com.welrovan.hype.presentation.settings.SettingsViewModel
import com.welrovan.hype.presentation.settings.about.AboutScreen
import com.welrovan.hype.presentation.settings.about.LicensesScreen
import com.welrovan.hype.presentation.settings.backup.BackupRestoreScreen
import com.welrovan.hype.presentation.settings.category.CategorySettingsScreen
import com.welrovan.hype.presentation.settings.dev.DevSettingsScreen
import com.welrovan.hype.presentation.settings.drawer.AppDrawerSettings
import com.welrovan.hype.presentation.settings.focus.FocusModeSelectionScreen
import com.welrovan.hype.presentation.settings.focus.FocusSettings as FocusSettingsScreen
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel
import com.welrovan.hype.presentation.settings.friction.DelaySettingsScreen
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsScreen
import com.welrovan.hype.presentation.settings.hidden.CreatePinScreen
import com.welrovan.hype.presentation.settings.hidden.HiddenScreen
import com.welrovan.hype.presentation.settings.home.HomeSettings
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import com.welrovan.hype.presentation.settings.home.ScenesScreen
import com.welrovan.hype.presentation.settings.home.clock.ClockSettings as ClockSettingsScreen
import com.welrovan.hype.presentation.settings.home.grid.GridSettings as GridSettingsScreen
import com.welrovan.hype.presentation.settings.home.radial.RadialWheelSettingsScreen
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreen
import com.welrovan.hype.presentation.settings.home.search.SearchSettings as SearchSettingsScreen
import com.welrovan.hype.presentation.settings.icon.IconSettingsScreen
import com.welrovan.hype.presentation.settings.ignoreapps.IgnoreAppsScreen
import com.welrovan.hype.presentation.settings.miscellaneous.MiscSettings as MiscSettingsScreen
import com.welrovan.hype.presentation.settings.permission.PermissionSettingsScreen
import com.welrovan.hype.presentation.settings.phiWidgets.ControlPanelSettingsScreen
import com.welrovan.hype.presentation.settings.roadmap.FuturePlansScreen
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel
import com.welrovan.hype.presentation.settings.theming.ThemePresetEditScreen
import com.welrovan.hype.presentation.settings.theming.ThemingSettingsScreen
import com.welrovan.hype.presentation.wrapped.screens.WrappedFlowScreen
import com.welrovan.hype.spaces.SpacePropertiesApplier
import com.welrovan.hype.utility.ScheduleLogic
import com.welrovan.hype.utility.SystemUIUtils
import com.welrovan.hype.presentation.settings.findActivity
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Root composable for the graph. The four view models default to Koin-provided instances, so
 * callers normally pass only the NavHostController, which is owned by the caller and shared by
 * every destination below.
 */
@Composable
fun MainScreen(
    navController: NavHostController,
    settingsModel: SettingsViewModel = koinViewModel(),
    homeVm: HomeSettingsViewModel = koinViewModel(),
    focusModel: FocusSettingsViewModel = koinViewModel(),
    systemModel: SystemSettingsViewModel = koinViewModel()
) {
    // Used by the install-time seeding, the analytics switch and registering the minute-tick
    // receiver.
    val context = LocalContext.current
    val settingsUiState by settingsModel.homeUiState.collectAsState()
    val systemSettings by systemModel.uiState.collectAsState()
    val focusSettings by focusModel.uiState.collectAsState()
    homeVm.uiState.collectAsState()
    // Keyed on Unit, so this runs once each time MainScreen enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        homeVm.seedInstallTimeIfAbsent(context)
    }
    // Null when the view's context does not lead to an activity; every window effect below then
    // does nothing. Each of them is also keyed on window, so it runs again if the window changes.
    val window = LocalView.current.context.findActivity()?.window
    // Both branches are needed: turning the option off must show the bar again, not just stop
    // hiding it.
    LaunchedEffect(settingsUiState.hideStatusBar, window) {
        window?.let {
            if (settingsUiState.hideStatusBar) SystemUIUtils.hideStatusBar(it) else SystemUIUtils.showStatusBar(it)
        }
    }
    // Same pattern as the status bar effect, for the navigation bar flag.
    LaunchedEffect(settingsUiState.hideNavigationBar, window) {
        window?.let {
            if (settingsUiState.hideNavigationBar) SystemUIUtils.hideNavigationBar(it) else SystemUIUtils.showNavigationBar(
                it
            )
        }
    }
    // "auto" leaves the turning to the system, as the manifest does; any other value locks one.
    LaunchedEffect(systemSettings.orientationMode, window) {
        // Any value other than "landscape" or "auto" falls to portrait, so an unknown or empty
        // mode string locks the screen upright.
        window?.context?.findActivity()?.requestedOrientation = when (systemSettings.orientationMode) {
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            "auto" -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
    // 1 is light icons and 2 dark ones; 0 keeps the system's choice that enableEdgeToEdge made,
    // dark icons unless the system is in dark mode.
    val darkTheme = isSystemInDarkTheme()
    LaunchedEffect(systemSettings.iconsForStatusBar, systemSettings.iconsForNavBar, darkTheme, window) {
        window?.let {
            val controller = WindowInsetsControllerCompat(it, it.decorView)
            // Worked case: with iconsForStatusBar 0 and the system in dark mode, this is !true =
            // false, giving light icons; with 2 it is true whatever the theme, giving dark icons.
            controller.isAppearanceLightStatusBars = if (systemSettings.iconsForStatusBar == 0) !darkTheme else systemSettings.iconsForStatusBar == 2
            controller.isAppearanceLightNavigationBars = if (systemSettings.iconsForNavBar == 0) !darkTheme else systemSettings.iconsForNavBar == 2
        }
    }
    // Runs at first composition as well as on each change, so the stored choice is pushed to
    // Firebase Analytics on every start, not only when the user toggles it.
    LaunchedEffect(systemSettings.analyticsEnabled) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(systemSettings.analyticsEnabled)
    }
    // Keyed on Unit, so the receiver is registered once per composition lifetime. focusSettings is
    // a delegated local, so each call to runScheduleCheck reads the state's current value rather
    // than the one seen when the effect started.
    DisposableEffect(Unit) {
        val runScheduleCheck = {
            if (focusSettings.isScheduleEnabled) {
                // The turn-on check is asked first and alone receives lastManualExitTime; the
                // turn-off check is consulted only when turn-on is false. When neither holds,
                // focus mode is left as it is.
                val triggered =
                    ScheduleLogic.shouldTurnOn(
                        focusSettings.isScheduleEnabled,
                        focusSettings.focusMode,
                        focusSettings.scheduleStartMinute,
                        focusSettings.scheduleEndMinute,
                        focusSettings.lastManualExitTime,
                        focusSettings.scheduleDaysMask
                    )
                // setFocusMode may be called again on every tick while the result stays the same;
                // nothing here compares it against the current focusMode first.
                if (triggered) {
                    focusModel.setFocusMode(true)
                } else if (ScheduleLogic.shouldTurnOff(
                        focusSettings.isScheduleEnabled,
                        focusSettings.focusMode,
                        focusSettings.scheduleStartMinute,
                        focusSettings.scheduleEndMinute,
                        focusSettings.scheduleDaysMask
                    )
                ) {
                    focusModel.setFocusMode(false)
                }
            }
        }
        // Re-evaluates the focus schedule once a minute
        val receiver = object : BroadcastReceiver() {
            // Both arguments are ignored; every delivery just re-runs the schedule check.
            override fun onReceive(c: Context?, intent: Intent?) {
                runScheduleCheck()
            }
        }
        // ACTION_TIME_TICK is delivered once a minute and only to receivers registered at runtime,
        // which is why this is registered in code.
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_TIME_TICK))
        // Without this first call, the schedule would not be applied until the next tick, up to a
        // minute later.
        runScheduleCheck() // Check immediately on composition
        // Unregistering on the same context when MainScreen leaves composition keeps the receiver
        // from outliving the screen.
        onDispose { context.unregisterReceiver(receiver) }
    }
    // Read at each recomposition: Onboarding while Prefs marks a first open, otherwise the pager
    // home.
    val startDestination: Any = if (Prefs.isFirstOpen) {
        Onboarding
    } else {
        PagerHost
    }

    // Stays null until the navController emits its first back stack entry.
    val currentBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    // Before the first back stack entry arrives, a PagerHost start destination counts as visible
    val isPagerHostVisible = if (currentBackStackEntry == null && startDestination == PagerHost) {
        true
    } else {
        // Any other destination, or an Onboarding start with no entry yet, counts as not visible.
        currentBackStackEntry?.destination?.hasRoute<PagerHost>() == true
    }
    // Seeded from the first visibility value, then kept in step by the effect below, so the
    // backdrop follows navigation one effect pass later.
    var keepNonHomeBackdrop by remember { mutableStateOf(!isPagerHostVisible) }

    LaunchedEffect(navController) {
        // Each home event pops only the top entry. From a screen two levels deep, one event goes
        // back one level, not straight to home. The pager and the first entry stay: popping them
        // would leave the NavHost empty.
        LauncherState.homeEvent.collectLatest {
            val destination = navController.currentDestination
            // A null current destination makes the comparison null rather than false, so nothing
            // is popped.
            if (destination?.hasRoute<PagerHost>() == false && navController.previousBackStackEntry != null) {
                navController.popBackStack()
            }
        }
    }
    // Restarts on each visibility change and copies the new value into the backdrop flag.
    LaunchedEffect(isPagerHostVisible) {
        keepNonHomeBackdrop = !isPagerHostVisible
    }

    // Milliseconds, used only by the root fades; the forward and pop slides below use the default
    // animation specs.
    val transitionDuration = 420

    fun settingsRootEnter(): EnterTransition = fadeIn(tween(transitionDuration))

    fun settingsRootExit(): ExitTransition = fadeOut(tween(transitionDuration))

    // Worked case on a 1080 px-wide screen: the new screen starts 540 px to the right at 90% scale
    // and transparent, then settles in place.
    fun settingsForwardEnter(): EnterTransition =
        slideInHorizontally(initialOffsetX = { it / 2 }) + scaleIn(initialScale = 0.9f) + fadeIn()

    // The screen being covered drifts only a quarter width left (270 px on a 1080 px screen), so
    // it moves less than the incoming one.
    fun settingsForwardExit(): ExitTransition = slideOutHorizontally(targetOffsetX = { -it / 4 })

    fun settingsPopEnter(): EnterTransition = slideInHorizontally(initialOffsetX = { -it / 4 })

    // Mirror of the forward pair: on pop, the returning screen comes back from a quarter width
    // left while the leaving one slides half a width right, shrinks to 90% and fades.
    fun settingsPopExit(): ExitTransition =
        slideOutHorizontally(targetOffsetX = { it / 2 }) + scaleOut(targetScale = 0.9f) + fadeOut()

    // Between settings screens slide; to or from anything else cross-fade
    fun settingsEnterFrom(destination: NavDestination): EnterTransition =
        if (destination.isSettingsDestination()) settingsForwardEnter() else settingsRootEnter()

    fun settingsExitTo(destination: NavDestination): ExitTransition =
        if (destination.isSettingsDestination()) settingsForwardExit() else settingsRootExit()

    // For example, popping About back to Setting calls this on Setting with About as initialState;
    // About is a settings route, so Setting slides back in from the left instead of fading.
    fun settingsPopEnterFrom(destination: NavDestination): EnterTransition =
        if (destination.isSettingsDestination()) settingsPopEnter() else settingsRootEnter()

    fun settingsPopExitTo(destination: NavDestination): ExitTransition =
        if (destination.isSettingsDestination()) settingsPopExit() else settingsRootExit()

    // Layers in draw order: backdrop first, NavHost over it, then the wallpaper dialog in its own
    // window.
    Box(modifier = Modifier.fillMaxSize()) {
        // Fades in over 140 ms and out over 80 ms, so the black fill clears faster than it
        // appears.
        AnimatedVisibility(
            visible = keepNonHomeBackdrop,
            enter = fadeIn(tween(140)),
            exit = fadeOut(tween(80))
        ) {
            // Plain black fill behind whatever non-home screen the NavHost draws.
            Box(modifier = Modifier.fillMaxSize().background(Color.Black))
        }
        // Routes are typed objects; each composable<T> entry below matches one route type, and
        // several types open the same screen.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.fillMaxSize()
        ) {
            // Returning from any settings route fades home in over 420 ms; returning null for
            // other origins leaves the NavHost's own transition in force. Exit and pop transitions
            // are not set here, so the NavHost defaults apply.
            composable<PagerHost>(
                enterTransition = {
                    if (initialState.destination.isSettingsDestination()) settingsRootEnter() else null
                }
            ) {
                ModernHome(navController)
            }
            composable<Onboarding> {
                BoardingScreen(navController)
            }
            // Pop transitions are not given, so Navigation reuses these: the screen slides in from
            // the full right edge and leaves to the right both when popped and when covered.
            composable<HiddenApps>(
                enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
                exitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
            ) {
                // This screen and several below get only a back callback that pops one entry, not
                // the controller.
                HiddenScreen({ navController.popBackStack() })
            }
            // The four lambdas shared by most settings routes: enter and pop-enter look at the
            // screen being left, exit and pop-exit at the screen being entered, to choose slide or
            // fade.
            composable<DevSettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                DevSettingsScreen({ navController.popBackStack() })
            }
            // Passes "drawer" as the third argument, where the settings route passes "settings"
            // and BiometricAuth passes the route's own from value.
            composable<Biometric> {
                BiometricScreen(true, navController, "drawer")
            }
            composable<Hide> {
                // Fully qualified because a different HiddenScreen from the settings package is
                // imported under the plain name.
                com.welrovan.hype.presentation.hidden.HiddenScreen(navController)
            }
            composable<Minimal> {
                MinimalScreen(navController)
            }
            // Home on either side gives the 420 ms fade; any other origin or target goes through
            // the shared helpers, which slide only between settings routes.
            composable<Setting>(
                enterTransition = {
                    if (initialState.destination.hasRoute<PagerHost>()) settingsRootEnter()
                    else settingsEnterFrom(initialState.destination)
                },
                exitTransition = {
                    if (targetState.destination.hasRoute<PagerHost>()) settingsRootExit()
                    else settingsExitTo(targetState.destination)
                },
                popEnterTransition = {
                    if (initialState.destination.hasRoute<PagerHost>()) settingsRootEnter()
                    else settingsPopEnterFrom(initialState.destination)
                },
                popExitTransition = {
                    if (targetState.destination.hasRoute<PagerHost>()) settingsRootExit()
                    else settingsPopExitTo(targetState.destination)
                }
            ) {
                SettingsScreen(navController)
            }
            composable<CreatePin>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                CreatePinScreen(navController)
            }
            composable<About>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                AboutScreen(navController)
            }
            composable<Licenses>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                LicensesScreen(navController)
            }
            // toRoute rebuilds the typed route from the back stack entry's arguments, so from is
            // whatever value the caller put in BiometricAuth when navigating.
            composable<BiometricAuth>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) { backStackEntry ->
                BiometricScreen(true, navController, backStackEntry.toRoute<BiometricAuth>().from)
            }
            composable<Help>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                HelpScreen(navController)
            }
            composable<MiscSettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                MiscSettingsScreen(navController)
            }
            composable<ThemingSettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                ThemingSettingsScreen(navController)
            }
            // The preset id comes from the typed route arguments and is handed to the edit screen.
            composable<ThemePresetEdit>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) { backStackEntry ->
                ThemePresetEditScreen(navController, backStackEntry.toRoute<ThemePresetEdit>().id)
            }
            composable<BackupRestore>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                BackupRestoreScreen(navController)
            }
            composable<DelaySettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                DelaySettingsScreen({ navController.popBackStack() })
            }
            composable<DrawerSettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                AppDrawerSettings(navController)
            }
            composable<IconSetting>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                IconSettingsScreen(navController)
            }
            // Settings' icon pack entry opens the icon settings, where the icon pack is chosen.
            composable<IconPack>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                IconSettingsScreen(navController)
            }
            composable<HomeSetting>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                HomeSettings(navController)
            }
            // Settings' folder entry and the screen order route open the home settings, which hold
            // the folder options and the screens management sheet.
            composable<Folder>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                HomeSettings(navController)
            }
            composable<ScreenOrder>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                HomeSettings(navController)
            }
            composable<GesturesSetting>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                GestureSettingsScreen(navController)
            }
            composable<RadialWheelSettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                RadialWheelSettingsScreen({ navController.popBackStack() })
            }
            composable<ScenesSettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                ScenesScreen(navController)
            }
            composable<SpaceScheduleSettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                SpaceScheduleScreen(navController)
            }
            composable<Premium>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                BuyPremiumScreen(navController)
            }
            composable<PremiumStatus>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                PremiumStatusScreen({ navController.popBackStack() })
            }
            composable<FocusSettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                FocusSettingsScreen(navController)
            }
            // Same screen as FocusSettings under a second route type; both are listed in
            // isSettingsDestination, so both get the slide transitions.
            composable<FocusSettingsFromDrawer>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                FocusSettingsScreen(navController)
            }
            composable<FocusApps>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                FocusModeSelectionScreen(navController)
            }
            // The nav route is imported as BiometricScreenRoute so that the BiometricScreen
            // composable can keep its own name in this file.
            composable<BiometricScreenRoute>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                BiometricScreen(true, navController, "settings")
            }
            composable<IgnoreApps>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                IgnoreAppsScreen(navController)
            }
            composable<Future>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                FuturePlansScreen(navController)
            }
            composable<ControlPanelSettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                ControlPanelSettingsScreen(navController)
            }
            // This route and PhiWrapped set no transitions, and neither is a settings route, so
            // settings screens cross-fade when moving to them.
            composable<ClearedNotifications> {
                ClearedNotificationsScreen(navController)
            }
            composable<PhiWrapped> {
                WrappedFlowScreen(navController)
            }
            composable<PermissionApp>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                PermissionSettingsScreen({ navController.popBackStack() })
            }
            composable<CategorySettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                CategorySettingsScreen(navController)
            }
            composable<ClockSettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                ClockSettingsScreen(navController)
            }
            composable<SearchSettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                SearchSettingsScreen(navController)
            }
            composable<GridSettings>(
                enterTransition = { settingsEnterFrom(initialState.destination) },
                exitTransition = { settingsExitTo(targetState.destination) },
                popEnterTransition = { settingsPopEnterFrom(initialState.destination) },
                popExitTransition = { settingsPopExitTo(targetState.destination) }
            ) {
                GridSettingsScreen(navController)
            }
        }
        // Placed inside the Box but shown as a Dialog, so it covers every destination whenever it
        // is composed.
        ApplyingWallpaperDialog()
    }
}

// Blocking dialog shown while a wallpaper is being applied
@Composable
private fun ApplyingWallpaperDialog() {
    // Resolved from Koin on each composition; the applier's wallpaperBusy flow decides whether the
    // dialog exists at all.
    val spacePropertiesApplier: SpacePropertiesApplier = koinInject()
    val wallpaperBusy by spacePropertiesApplier.wallpaperBusy.collectAsState()
    // Nothing is composed while no wallpaper is being applied, so the dialog vanishes as soon as
    // the flow turns false.
    if (!wallpaperBusy) return
    // Back press, outside taps and the empty onDismissRequest all leave the dialog up; only
    // wallpaperBusy becoming false removes it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        ComposableSingletons.getIconSlot()
    }
}

/**
 * Decides slide versus fade for every transition above and the fade home gets on return. A route
 * added with the shared settings transitions must be listed here too, or moving between it and
 * other settings screens cross-fades. The alias routes IconPack, Folder and ScreenOrder are
 * included; PagerHost, Onboarding, HiddenApps, Hide, Biometric, Minimal, ClearedNotifications and
 * PhiWrapped are not.
 */
internal fun NavDestination.isSettingsDestination(): Boolean =
    hasRoute<Setting>() || hasRoute<DevSettings>() ||
    hasRoute<CreatePin>() || hasRoute<About>() ||
    hasRoute<Licenses>() || hasRoute<BiometricAuth>() ||
    hasRoute<Help>() || hasRoute<MiscSettings>() ||
    hasRoute<ThemingSettings>() || hasRoute<ThemePresetEdit>() ||
    hasRoute<BackupRestore>() || hasRoute<DelaySettings>() ||
    hasRoute<DrawerSettings>() || hasRoute<IconSetting>() ||
    hasRoute<HomeSetting>() || hasRoute<GesturesSetting>() ||
    hasRoute<RadialWheelSettings>() || hasRoute<ScenesSettings>() ||
    hasRoute<SpaceScheduleSettings>() || hasRoute<Premium>() ||
    hasRoute<PremiumStatus>() || hasRoute<FocusSettings>() ||
    hasRoute<FocusSettingsFromDrawer>() || hasRoute<FocusApps>() ||
    hasRoute<BiometricScreenRoute>() || hasRoute<IgnoreApps>() ||
    hasRoute<Future>() || hasRoute<ControlPanelSettings>() ||
    hasRoute<PermissionApp>() || hasRoute<ScreenOrder>() ||
    hasRoute<CategorySettings>() || hasRoute<ClockSettings>() ||
    hasRoute<SearchSettings>() || hasRoute<GridSettings>() ||
    hasRoute<IconPack>() || hasRoute<Folder>()

/*
 * Runs the first-open setup as a pager with one page per OnboardingStep. Each choice goes straight
 * into the home, drawer or system settings view model as it is tapped, so nothing is saved at the
 * end. The pager takes no swipes: only the welcome button and the back and next buttons, through
 * their action objects, change the page. Three pieces of state tie it together: permissions,
 * re-read on every resume; the isNavigatingAway flag, set by finishSetup, whose effect runs
 * RevealAndNavigateAction; and revealRadius, which that action receives and the top canvas draws.
 */
package com.welrovan.hype.presentation.boarding

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.welrovan.hype.R
import com.welrovan.hype.components.boarding.PagerIndicator
import com.welrovan.hype.components.boarding.PermissionCard
import com.welrovan.hype.data.local.model.PermissionCardData
import com.welrovan.hype.presentation.settings.drawer.DrawerSettingsViewModel
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import com.welrovan.hype.presentation.settings.home.clock.ClockPickerSection
import com.welrovan.hype.presentation.settings.home.clock.clockStyles
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/** The onboarding's own dark palette: accent, muted text and card fill on black. */
internal val CarbonAccent = Color(0xFF64B5F6)
internal val TextMuted = Color.White.copy(alpha = 0.6f)
internal val CardBackground = Color.White.copy(alpha = 0.08f)

/**
 * Three grid sizes. A preset shows as selected when the home grid has its columns and rows,
 * whatever the padding and gaps are.
 */
private val gridPresets = listOf(
    OnboardingGridPreset(columns = 4, rows = 9, padding = 15, rowGap = 12, columnGap = 12),
    OnboardingGridPreset(columns = 5, rows = 10, padding = 12, rowGap = 10, columnGap = 10),
    OnboardingGridPreset(columns = 6, rows = 12, padding = 10, rowGap = 8, columnGap = 8),
)

/**
 * In each pair, the first value is the key passed to setDrawerStyle and compared with drawerStyle;
 * the second is its label.
 */
private val drawerStyles = listOf(
    "grid" to R.string.guide_drawer_style_grid,
    "list" to R.string.guide_drawer_style_list,
    "pager" to R.string.guide_drawer_style_pager,
    "tiles" to R.string.guide_drawer_style_tiles,
)

/** Ends the onboarding: the reveal, the first-open record and the way home follow. */
internal fun MutableState<Boolean>.finishSetup() {
    value = true
}

/**
 * The first-open guide: a welcome page, then one page per OnboardingStep that sets the drawer,
 * the home grid, the clock and a few quick settings, and the ready page. Finishing (or skipping)
 * marks the first open complete and goes to the home pager, then asks to be the default home app.
 */
@Composable
fun BoardingScreen(
    navController: NavHostController,
    homeViewModel: HomeSettingsViewModel = koinViewModel(),
    drawerViewModel: DrawerSettingsViewModel = koinViewModel(),
    systemViewModel: SystemSettingsViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val steps = OnboardingStep.entries
    // One page per enum entry, so a page index is also that step's ordinal.
    val pagerState = rememberPagerState { steps.size }
    val isNavigatingAway = remember { mutableStateOf(false) }
    // 0 means no reveal; the closing canvas draws nothing until this value rises above 0.
    val revealRadius = remember { Animatable(0f) }
    // The role request's result is ignored, since the callback is empty.
    val roleLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    var permissions by remember { mutableStateOf(readPermissions(context)) }
    // Assigning a freshly read list recomposes the permission cards with the current granted
    // flags.
    val checkPermissions = { permissions = readPermissions(context) }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once each time the screen enters composition, not on every
        // recomposition.
        FirstOpenNavigationAction(navController, checkPermissions)()
    }
    // Permissions granted in the system settings show once the user comes back.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a different owner restarts the effect and registers the
    // observer again.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) checkPermissions()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    // Keyed on the flag, so the action runs once at first composition with false and again when
    // finishSetup sets it to true.
    LaunchedEffect(isNavigatingAway.value) {
        RevealAndNavigateAction(revealRadius, navController, context, roleLauncher, isNavigatingAway)()
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // With user scrolling off, a swipe never changes the step; only the buttons do.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize(), userScrollEnabled = false) { page ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 24.dp, end = 24.dp, top = 64.dp, bottom = 120.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                when (steps[page]) {
                    OnboardingStep.WELCOME -> WelcomeStep {
                        // The welcome page's own button is its only way forward, because the
                        // bottom row is hidden on that page.
                        scope.launch { ScrollToFirstPageAction(pagerState)() }
                    }
                    OnboardingStep.DRAWER_STYLE -> {
                        // Each branch collects its own view model's state, so the outline moves as
                        // soon as the view model emits the new choice.
                        val drawer by drawerViewModel.uiState.collectAsState()
                        StepTitle(stringResource(R.string.app_drawer_style))
                        drawerStyles.forEach { (key, label) ->
                            BoardingOption(stringResource(label), drawer.drawerStyle == key) {
                                drawerViewModel.setDrawerStyle(key)
                            }
                        }
                    }
                    OnboardingStep.DRAWER_SETTINGS -> {
                        val drawer by drawerViewModel.uiState.collectAsState()
                        StepTitle(stringResource(R.string.drawer_drag_drop_title))
                        ToggleRow(stringResource(R.string.drawer_drag_drop_desc), drawer.drawerDragDropEnabled) {
                            drawerViewModel.toggleDrawerDragDropEnabled()
                        }
                        Surface(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), CardBackground, content = ComposableSingletons.moreInsideCard)
                    }
                    OnboardingStep.GRID_SETTINGS -> {
                        val home by homeViewModel.uiState.collectAsState()
                        StepTitle(stringResource(R.string.grid_size))
                        gridPresets.forEach { preset ->
                            BoardingOption(
                                preset.label,
                                home.gridColumns == preset.columns && home.gridRows == preset.rows,
                                ComposableSingletons.gridIcon,
                            ) {
                                // The preset's single padding fills all four padding arguments.
                                // Example: the 5 by 10 preset sends 12 four times, then gaps of 10
                                // and 10.
                                homeViewModel.setGridLayout(
                                    preset.columns, preset.rows,
                                    preset.padding, preset.padding, preset.padding, preset.padding,
                                    preset.rowGap, preset.columnGap,
                                )
                            }
                        }
                    }
                    OnboardingStep.CLOCK_STYLE -> {
                        val home by homeViewModel.uiState.collectAsState()
                        // indexOfFirst returns -1 when the saved clock is not in clockStyles;
                        // coerceAtLeast(0) then opens the picker on the first style.
                        val clockPager = rememberPagerState(clockStyles.indexOfFirst { it.key == home.clock }.coerceAtLeast(0)) { clockStyles.size }
                        // The page the user swipes to becomes the home clock.
                        LaunchedEffect(clockPager.currentPage) {
                            val key = clockStyles[clockPager.currentPage].key
                            // The write is skipped when the page already shows the saved clock. If
                            // the saved clock was missing from clockStyles, the first run stores
                            // the first style, because its key differs from the saved one.
                            if (key != home.clock) homeViewModel.setClock(key)
                        }
                        StepTitle(stringResource(R.string.pick_a_clock_style))
                        ClockPickerSection(clockPager, clockStyles, home)
                    }
                    OnboardingStep.QUICK_SETTINGS -> {
                        val system by systemViewModel.uiState.collectAsState()
                        StepTitle(stringResource(R.string.permission_title))
                        permissions.forEach { permission ->
                            PermissionCard(permission) {
                                // Tapping a card opens the system settings screen named by its
                                // intentAction; nothing is granted from this screen itself.
                                context.startActivity(android.content.Intent(permission.intentAction))
                            }
                        }
                        ToggleRow(stringResource(R.string.look_feel_item_hide_status_bar_title), system.hideStatusBar) {
                            systemViewModel.toggleHideStatusBar()
                        }
                        ToggleRow(stringResource(R.string.look_feel_item_hide_navigation_bar_title), system.hideNavigationBar) {
                            systemViewModel.toggleHideNavigationBar()
                        }
                        Box(Modifier.fillMaxWidth()) { ComposableSingletons.orientationModeText() }
                        // The first value in each pair is the mode string passed to
                        // setOrientationMode and compared with orientationMode.
                        listOf(
                            "portrait" to R.string.orientation_portrait,
                            "auto" to R.string.orientation_auto,
                            "landscape" to R.string.orientation_landscape,
                        ).forEach { (mode, label) ->
                            BoardingOption(stringResource(label), system.orientationMode == mode) {
                                systemViewModel.setOrientationMode(mode)
                            }
                        }
                    }
                    OnboardingStep.READY -> {
                        // The check mark and text show, and their enter animation runs, only once
                        // READY is the current page, not while the pager is still moving towards
                        // it.
                        val isReady = pagerState.currentPage == OnboardingStep.READY.ordinal
                        AnimatedVisibility(visible = isReady, content = ComposableSingletons.checkmarkContent)
                        AnimatedVisibility(visible = isReady, content = ComposableSingletons.readyContent)
                        Surface(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), CardBackground, content = ComposableSingletons.exploreCard)
                    }
                }
            }
        }

        // The overlay follows the current page, so it changes only when that page changes.
        val currentStep = steps[pagerState.currentPage]
        // Nothing is overlaid on the welcome page. Skip is also hidden on READY, where the main
        // button shows the done text instead.
        if (currentStep != OnboardingStep.WELCOME) {
            if (currentStep != OnboardingStep.READY) {
                TextButton(
                    onClick = { isNavigatingAway.finishSetup() },
                    modifier = Modifier.align(Alignment.TopEnd).padding(top = 16.dp, end = 8.dp),
                    content = ComposableSingletons.skipText,
                )
            }
            Row(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(24.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(
                    onClick = { scope.launch { ScrollToPreviousPageAction(pagerState)() } },
                    content = ComposableSingletons.backText,
                )
                // The welcome page gets no dot: the seven steps give six dots, and the page index
                // less one picks the dot, so page 1 lights dot 0.
                PagerIndicator(count = steps.size - 1, currentIndex = pagerState.currentPage - 1)
                Button(
                    onClick = { scope.launch { AdvanceStepAction(currentStep, pagerState, isNavigatingAway)() } },
                    colors = ButtonDefaults.buttonColors(containerColor = CarbonAccent, contentColor = Color.Black),
                ) {
                    if (currentStep == OnboardingStep.READY) {
                        ComposableSingletons.doneText(this)
                    } else {
                        Text(stringResource(R.string.common_next))
                    }
                }
            }
        }

        // The reveal grows from the bottom centre until it covers the screen, then home opens.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Drawn last in the Box, so it covers the pager and the buttons. Example: on a 1080 by
            // 2400 px screen at value 1, the radius is 2400 × 1.2 = 2880 px. That is more than the
            // roughly 2460 px from the bottom centre to a top corner.
            if (revealRadius.value > 0f) {
                drawCircle(
                    color = CarbonAccent,
                    radius = revealRadius.value * size.maxDimension * 1.2f,
                    center = Offset(size.width / 2, size.height),
                )
            }
        }
    }
}

/**
 * The welcome page. The logo fades in first, and the name's action is invoked only after the
 * logo's has returned. The subtext and the start button show at once.
 */
@Composable
private fun WelcomeStep(onStart: () -> Unit) {
    val logoAlpha = remember { Animatable(0f) }
    val nameAlpha = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        LogoAlphaRevealAction(logoAlpha)()
        NameAlphaRevealAction(nameAlpha)()
    }
    Spacer(Modifier.height(64.dp))
    Image(
        painter = painterResource(R.drawable.logo),
        contentDescription = null,
        modifier = Modifier.size(120.dp).alpha(logoAlpha.value),
    )
    Text(
        stringResource(R.string.app_name),
        modifier = Modifier.alpha(nameAlpha.value),
        color = Color.White,
        style = MaterialTheme.typography.headlineLarge,
    )
    Text(
        stringResource(R.string.boarding_subtext),
        color = TextMuted,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
    )
    Spacer(Modifier.height(48.dp))
    Button(
        onClick = onStart,
        colors = ButtonDefaults.buttonColors(containerColor = CarbonAccent, contentColor = Color.Black),
    ) {
        Text(stringResource(R.string.onboarding_lets_start))
    }
}

/**
 * A full-width white heading at the top of a step.
 */
@Composable
private fun StepTitle(text: String) {
    Text(
        text,
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        style = MaterialTheme.typography.headlineSmall,
    )
}

/** One choice of a step; the selected one is outlined in the accent. */
@Composable
private fun BoardingOption(
    label: String,
    selected: Boolean,
    icon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    // clickable comes after border and background and before padding, so the whole rounded card,
    // padding included, takes the tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(2.dp, if (selected) CarbonAccent else Color.Transparent, RoundedCornerShape(16.dp))
            .background(CardBackground, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            icon()
            Spacer(Modifier.width(12.dp))
        }
        Text(label, color = Color.White, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * A labelled switch row in which only the switch is clickable. The switch ignores the new value
 * and calls onToggle, so the view model flips its own state.
 */
@Composable
private fun ToggleRow(label: String, checked: Boolean, onToggle: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().background(CardBackground, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f), color = Color.White, style = MaterialTheme.typography.bodyLarge)
        Switch(checked = checked, onCheckedChange = { onToggle() })
    }
}

/** A tip of the ready page: its icon in the accent, then the text. */
@Composable
fun ReadyTip(iconRes: Int, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(20.dp), tint = CarbonAccent)
        Spacer(Modifier.width(12.dp))
        Text(text, color = Color.White, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A check mark drawn stroke by stroke inside its circle. */
@Composable
fun SmoothCheckmark() {
    val progress = remember { Animatable(0f) }
    // animateTo with no spec uses the default spring, so the stroke settles at full length without
    // a fixed duration.
    LaunchedEffect(Unit) { progress.animateTo(1f) }
    Canvas(modifier = Modifier.size(96.dp)) {
        drawCircle(CarbonAccent, style = Stroke(width = 4.dp.toPx()))
        // The points are fractions of the 96dp canvas: start on the left, go down to the low
        // corner, then up to the right.
        val check = Path().apply {
            moveTo(size.width * 0.28f, size.height * 0.52f)
            lineTo(size.width * 0.44f, size.height * 0.68f)
            lineTo(size.width * 0.72f, size.height * 0.36f)
        }
        val measure = PathMeasure().apply { setPath(check, false) }
        val drawn = Path()
        // Draws from 0 to the animated share of the two strokes' total length; at 0.5 only the
        // first half of that length shows. true makes the segment start with a moveTo.
        measure.getSegment(0f, measure.length * progress.value, drawn, true)
        drawPath(drawn, CarbonAccent, style = Stroke(width = 6.dp.toPx(), cap = StrokeCap.Round))
    }
}

/** The two accesses the launcher asks for, each with whether it is granted now. */
private fun readPermissions(context: Context): List<PermissionCardData> {
    val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    // Only MODE_ALLOWED counts as granted; default, ignored and errored modes all show the card as
    // not granted.
    val usageGranted = appOps.unsafeCheckOpNoThrow(
        AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName
    ) == AppOpsManager.MODE_ALLOWED
    // Notification access counts as granted when this package appears among the enabled
    // notification listener packages.
    val notificationsGranted = NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
    // The order is fixed: usage access first, then notification access.
    return listOf(
        PermissionCardData(
            context.getString(R.string.permission_usage_access_title),
            context.getString(R.string.permission_usage_access_description),
            R.drawable.screen_time,
            Settings.ACTION_USAGE_ACCESS_SETTINGS,
            usageGranted,
        ),
        PermissionCardData(
            context.getString(R.string.permission_notification_access_title),
            context.getString(R.string.permission_notification_access_description),
            R.drawable.notification,
            Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
            notificationsGranted,
        ),
    )
}

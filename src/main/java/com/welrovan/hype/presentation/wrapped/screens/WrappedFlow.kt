/*
 * Runs the yearly usage recap as a small state machine that steps through intro, usage-access
 * permission, loading and the story pages. WrappedFlowScreen holds the current step and the loaded
 * data. The loading step reuses stored data from WrappedPreferences, or collects and saves fresh
 * data on the IO dispatcher, then switches to the pager. WrappedScreensPager shows nine pages with
 * swiping turned off; it moves between them only through tap zones, and draws StoryProgressBar and
 * a TutorialOverlay on top. The overlay's dismissal is stored in shared preferences so it stays
 * hidden afterwards.
 */
package com.welrovan.hype.presentation.wrapped.screens

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.presentation.wrapped.ShareUtils
import com.welrovan.hype.presentation.wrapped.data.WrappedData
import com.welrovan.hype.presentation.wrapped.data.WrappedDataCollector
import com.welrovan.hype.presentation.wrapped.data.WrappedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All three state holders use remember, so they reset to INTRO, null and false whenever this
 * composable leaves the composition and is created again.
 */
@Composable
fun WrappedFlowScreen(
    navController: NavController,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The step only moves forward in this code: INTRO to PERMISSION to LOADING to WRAPPED, and no
    // branch sets an earlier value.
    var currentState by remember { mutableStateOf(WrappedState.INTRO) }
    // Set only by the loading step, just before it switches to WRAPPED; the WRAPPED branch draws
    // nothing while it is still null.
    var wrappedData by remember { mutableStateOf<WrappedData?>(null) }
    // True only when the app-op mode is MODE_ALLOWED; any other mode, including MODE_DEFAULT,
    // counts as not granted.
    var hasPermission by remember { mutableStateOf(false) }

    // Re-checks usage access on every composition
    val checkPermission = {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        hasPermission = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(),
            context.packageName
        ) == AppOpsManager.MODE_ALLOWED
    }
    // The check writes hasPermission during composition, and the same lambda is handed to
    // WrappedPermissionScreen as its re-check action.
    checkPermission()

    when (currentState) {
        // The intro's single callback advances the flow to the permission step.
        WrappedState.INTRO -> WrappedIntroScreen { currentState = WrappedState.PERMISSION }
        // The arguments, in order, are the granted flag, the re-check lambda, an action that opens
        // settings, and an action that continues to LOADING; this code does not test hasPermission
        // before continuing.
        WrappedState.PERMISSION -> WrappedPermissionScreen(
            hasPermission,
            checkPermission,
            {
                try {
                    // If starting the settings screen throws, for example when no activity handles
                    // the intent, the exception is dropped and the permission step stays on
                    // screen.
                    context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
                } catch (e: Exception) {}
            },
            { currentState = WrappedState.LOADING }
        )
        WrappedState.LOADING -> {
            DataCollectionLoadingScreen()
            // Keyed on Unit, so the load runs once each time the LOADING branch enters
            // composition, and it is cancelled if the branch leaves.
            LaunchedEffect(Unit) {
                try {
                    val prefs = WrappedPreferences(context)
                    
                    // Stored data takes priority: collection and saving run only when
                    // getWrappedData returns null, so a later visit reuses the saved result
                    // without reading usage again.
                    val data = withContext(Dispatchers.IO) {
                        prefs.getWrappedData() ?: run {
                            val fresh = WrappedDataCollector(context).collectYearlyData()
                            prefs.saveWrappedData(fresh)
                            fresh
                        }
                    }

                    // The data is assigned before the state changes, so WRAPPED already finds it
                    // non-null; the 500 ms delay keeps the spinner up at least that long after
                    // loading finishes.
                    wrappedData = data
                    delay(500)
                    currentState = WrappedState.WRAPPED
                } catch (e: Exception) {
                    // Any failure in reading, collecting or saving is logged, and the flow leaves
                    // this screen by popping the back stack.
                    Log.e("WrappedFlow", "Critical Error: ${e.message}")
                    withContext(Dispatchers.Main) {
                        navController.popBackStack() // Escape if logic crashes
                    }
                }
            }
        }
        WrappedState.WRAPPED -> {
            wrappedData?.let {
                // The share action launches in this screen's coroutine scope and gives
                // ShareUtils.shareWrappedImage a composable lambda that renders
                // ShareableSummaryCard.
                WrappedScreensPager(
                    data = it,
                    navController = navController,
                    onShare = {
                        scope.launch {
                            ShareUtils.shareWrappedImage(context) {
                                ShareableSummaryCard(it)
                            }
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun WrappedScreensPager(
    data: WrappedData,
    navController: NavController,
    onShare: () -> Unit
) {
    // The page count must match the branches below (0 to 8). The tap handler and the theme colours
    // also refer to page 7 (summary) and the last page (8) by literal index.
    val totalPages = 9
    val pagerState = rememberPagerState(pageCount = { totalPages })
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("phi_wrapped_prefs", Context.MODE_PRIVATE) }
    
    // The tutorial shows until the has_seen_nav_tutorial flag has been written as true; while it
    // shows, the tap zones are not composed.
    var showTutorial by remember { mutableStateOf(!prefs.getBoolean("has_seen_nav_tutorial", false)) }
    var dragAmount by remember { mutableFloatStateOf(0f) }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // With user scrolling off, pages change only through animateScrollToPage calls from the
        // tap zones or the last page's back callback.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = false
        ) { pageIndex ->
            when (pageIndex) {
                // The second argument is true only for the page equal to pagerState.currentPage;
                // any neighbouring page the pager composes gets false.
                0 -> AppsTriedScreen(data, pagerState.currentPage == pageIndex)
                1 -> TopAppScreen(data, pagerState.currentPage == pageIndex)
                2 -> TotalUsageScreen(data, pagerState.currentPage == pageIndex)
                3 -> AverageUsageScreen(data, pagerState.currentPage == pageIndex)
                4 -> AppLineupScreen(data, pagerState.currentPage == pageIndex)
                5 -> GhostAppsScreen(data, pagerState.currentPage == pageIndex)
                6 -> MonthlyBreakdownScreen(data, pagerState.currentPage == pageIndex)
                7 -> FinalSummaryScreen(data, pagerState.currentPage == pageIndex)
                // The last page gets a back-one-page callback and an exit callback. Because the
                // tap zones are removed on this page, these are its only navigation.
                8 -> FAQAndSettingsScreen(
                    { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } },
                    { navController.popBackStack() }
                )
                else -> {}
            }
        }

        // Tap navigation zones: left and right edges in the middle band of the screen
        if (!showTutorial && pagerState.currentPage != totalPages - 1) {
            // This layer covers the whole pager, so it receives taps anywhere on screen; it exists
            // only after the tutorial is dismissed and off the last page.
            Box(
                Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // pointerInput(Unit) never restarts the detector, but the handler reads
                        // pagerState.currentPage at tap time, so it always acts on the current
                        // page.
                        detectTapGestures(onTap = { offset ->
                            val width = size.width
                            val height = size.height
                            // Bottom area of the summary page shares it
                            if (pagerState.currentPage == 7 && offset.y > height * 0.8f) {
                                // The return ends handling, so a tap in the share area never also
                                // moves the page.
                                onShare()
                                return@detectTapGestures
                            }
                            if (offset.y in height * 0.35f..height * 0.65f) {
                                // The band and the edges are fractions of the layer's pixel size.
                                // On a 1080×2400 screen the band is y 840 to 1560 and the edge is
                                // 216, so x below 216 goes back and x above 864 goes forward. Taps
                                // in the centre 60% of the width, or outside the band, do nothing.
                                val edge = width * 0.2f
                                if (offset.x < edge) {
                                    // On the first page a left-edge tap does nothing.
                                    if (pagerState.currentPage > 0) {
                                        scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                                    }
                                } else if (offset.x > width - edge) {
                                    if (pagerState.currentPage < totalPages - 1) {
                                        scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                                    } else {
                                        navController.popBackStack()
                                    }
                                }
                            }
                        })
                    }
            ) {
                // The arrow card is hidden on the summary page, where the bottom fifth of the
                // screen is the share zone. Its padding adds the system-bar bottom inset to the 24
                // dp margin.
                if (pagerState.currentPage != 7) {
                    Card(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(24.dp)
                            .padding(bottom = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()),
                        shape = CircleShape,
                        colors = CardDefaults.cardColors(containerColor = Color.Black, contentColor = Color.White)
                    ) {
                        Text(
                            text = "→",
                            modifier = Modifier.padding(16.dp),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }

        // Story Progress Bar
        val themeColor = when (pagerState.currentPage) {
            // This colour fills the progress bar's segments on each page; index 8 falls through to
            // white.
            0 -> WrappedPalettes.phiBrand.textPrimaryColor
            1 -> WrappedPalettes.popPink.accentColor
            2 -> Color.Black
            3 -> Color.White
            4 -> WrappedPalettes.neonDark.accentColor
            5 -> Color.Red
            6 -> WrappedPalettes.popPink.accentColor
            7 -> Color.Black
            else -> Color.White
        }
        
        // Drawn after the pager and the tap layer, so the bar sits above both.
        StoryProgressBar(
            total = totalPages,
            current = pagerState.currentPage,
            progress = dragAmount,
            themeColor = themeColor
        )
        
        // The overlay is drawn last and covers everything. Dismissing it hides it at once, which
        // also enables the tap zones, and apply writes the flag asynchronously.
        if (showTutorial) {
            TutorialOverlay(onDismiss = { 
                showTutorial = false
                prefs.edit().putBoolean("has_seen_nav_tutorial", true).apply()
            })
        }
    }
}

/**
 * Draws one equal-weight segment per page, with 6 dp gaps, below the status-bar inset plus 16 dp.
 * With total 9 and current 3, segments 0 to 3 are full and 4 to 8 are empty.
 */
@Composable
fun StoryProgressBar(total: Int, current: Int, progress: Float, themeColor: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 12.dp,
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 16.dp,
                end = 12.dp
            )
            .height(4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        repeat(total) { index ->
            val fill = when {
                // Segments up to and including the current page are filled completely.
                index <= current -> 1f
                index == current -> progress
                else -> 0f
            }
            // Each segment keeps its own animation state by its position in the loop. It moves to
            // the new fill linearly over 100 ms, because the easing returns its input unchanged.
            val animatedFill by animateFloatAsState(
                targetValue = fill,
                animationSpec = tween(durationMillis = 100, easing = { it }),
                label = "bar_fill"
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color.White.copy(alpha = 0.3f))
            ) {
                // fillMaxWidth takes the animated fraction (0 to 1) of the translucent track and
                // paints that part in the theme colour.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(animatedFill)
                        .background(themeColor)
                )
            }
        }
    }
}

/**
 * An 85% black scrim over the whole screen; a tap anywhere calls onDismiss, with no ripple because
 * indication is null. Both edge hints share one scale that goes from 1 to 1.2 and back, with 800
 * ms per leg.
 */
@Composable
fun TutorialOverlay(onDismiss: () -> Unit) {
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale"
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onDismiss() }
    ) {
        // Pulsing half-circle hint on the left edge
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = (-60).dp)
                .size(120.dp)
                .scale(scale)
                .border(2.dp, Color(0xFF00E5FF), CircleShape)
                .background(Color(0xFF00E5FF).copy(alpha = 0.2f), CircleShape),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The -60 dp offset pushes half of the 120 dp circle off the left edge, so the arrow
            // is aligned to the circle's right end with 20 dp padding to keep it on the visible
            // half.
            Text(
                "<",
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 20.dp),
                color = Color(0xFF00E5FF),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Pulsing half-circle hint on the right edge
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(x = 60.dp)
                .size(120.dp)
                .scale(scale)
                .border(2.dp, Color(0xFFCCFF00), CircleShape)
                .background(Color(0xFFCCFF00).copy(alpha = 0.2f), CircleShape),
            contentAlignment = Alignment.CenterStart
        ) {
            // Mirrors the left hint: the +60 dp offset hides the right half, so the arrow sits at
            // the circle's left end.
            Text(
                ">",
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 20.dp),
                color = Color(0xFFCCFF00),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // The centred instruction text uses string resources, so its wording depends on the device
        // locale.
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.tap_edges),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 2.sp
            )
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.to_navigate),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(40.dp))
            Text(
                stringResource(R.string.tap_anywhere_to_start),
                color = Color.Gray,
                fontSize = 12.sp
            )
        }
    }
}

// Shown while the year's usage is read
@Composable
fun DataCollectionLoadingScreen() {
    // A full black background, so nothing from the earlier step shows behind the spinner while
    // data loads.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = Color(0xFFCCFF00))
    }
}

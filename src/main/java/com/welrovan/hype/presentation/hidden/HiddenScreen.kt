/*
 * Shows the user's hidden apps as a horizontal row inside a collapsing top-app-bar scaffold, with
 * a button that opens the HiddenApps route to add more. App data and icon settings come from
 * HiddenAppsViewModel's state flows. Taps and the long-press popup's launch action both go through
 * launchApp, which hands the decision to AppLauncher. AppLauncher reports back through callbacks
 * that set local state: a delay dialog, a work-profile toast, or navigation to PagerHost. A
 * confirmed delay skips that path and starts the app through launchAppDirect.
 */
package com.welrovan.hype.presentation.hidden

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toRect
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.drawer.DelayDialog
import com.welrovan.hype.components.hidden.HiddenItem
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.home.components.AppItemPopup
import com.welrovan.hype.presentation.nav.HiddenApps
import com.welrovan.hype.presentation.nav.PagerHost
import com.welrovan.hype.presentation.settings.hidden.HiddenAppsViewModel
import com.welrovan.hype.utility.AppLauncher
import com.welrovan.hype.utility.LaunchConfig
import com.welrovan.hype.utility.NotificationPermissionHelper
import com.welrovan.hype.utility.NotificationServiceController
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HiddenScreen(
    navController: NavController,
    hiddenViewModel: HiddenAppsViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // collectAsState subscribes to the flow, so each new emission recomposes the screen with the
    // latest list of hidden apps.
    val uiState by hiddenViewModel.uiState.collectAsState()
    val drawerIconSettings by hiddenViewModel.drawerIconSettings.collectAsState()
    val showIcons by hiddenViewModel.showIcons.collectAsState()
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The dialog opens only while this flag is true and delayApp is non-null, so both values are
    // always set and cleared together.
    var showDelayDialog by remember { mutableStateOf(false) }
    var delayApp by remember { mutableStateOf<AppEntity?>(null) }
    // This is the delay value that AppLauncher passes to onShowDelay, and it goes to DelayDialog
    // unchanged.
    var delaySeconds by remember { mutableIntStateOf(0) }
    // Any non-null value shows AppItemPopup for that app, and setting it back to null closes the
    // popup.
    var selectedApp by remember { mutableStateOf<AppEntity?>(null) }
    // This is the anchor rectangle reported by the item that was long-pressed, so the popup opens
    // at that item's position.
    var selectedAppOrigin by remember { mutableStateOf(Rect.Zero) }
    var showNotificationPermission by remember { mutableStateOf(false) }

    // remember keeps the same controller across recompositions, so getInstance is not called again
    // on every frame.
    val notificationServiceController = remember {
        NotificationServiceController.getInstance(context)
    }

    // The Unit key runs this check once each time the screen enters composition. If the
    // notification service is already enabled, the permission card is never shown.
    LaunchedEffect(Unit) {
        showNotificationPermission = !notificationServiceController.isServiceEnabled()
    }

    // Fades in the empty state
    val alphaAnimation = remember { Animatable(0f) }
    // The constant key makes the fade run once when the screen appears. Alpha goes from 0 to 1
    // over 200 ms with no delay and is read by the empty state's graphicsLayer.
    LaunchedEffect(100) {
        alphaAnimation.animateTo(1f, animationSpec = tween(durationMillis = 200, delayMillis = 0))
    }

    // Scaffold passes in the insets for the top bar and the floating button as paddingValues, and
    // the content column applies them.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.biometric_title_hidden_apps),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f)
                            MaterialTheme.typography.headlineLarge
                        else
                            MaterialTheme.typography.titleLarge
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() },
                        content = {
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = "Back"
                            )
                        }
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { navController.navigate(HiddenApps) },
                containerColor = MaterialTheme.colorScheme.tertiary,
                content = {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null
                    )
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(bottom = 8.dp)
            ) {
                // Permission Card
                if (showNotificationPermission && uiState.hiddenApps.isNotEmpty()) {
                    // createPermissionCard returns a composable, which the trailing () calls right
                    // away. The card appears only while hidden apps exist. Finishing the
                    // permission dialog clears the flag, and the card disappears on the next
                    // recomposition.
                    NotificationPermissionHelper.Companion.createPermissionCard {
                        NotificationPermissionHelper.Companion.showPermissionDialog(context) {
                            showNotificationPermission = false
                        }
                    }()
                }

                Spacer(modifier = Modifier.height(8.dp))

                // weight(1f) gives the card all the column height left after the permission card
                // and the spacer. This lets the empty state's fillMaxSize center within that
                // space.
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent)
                ) {
                    // The empty branch is drawn with the animated alpha, so the illustration and
                    // title fade in instead of appearing at once. The list branch does not use the
                    // animation.
                    if (uiState.hiddenApps.isEmpty()) {
                        // Empty state
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp)
                                .graphicsLayer { alpha = alphaAnimation.value },
                            verticalArrangement = Arrangement.Center
                        ) {
                            // Illustration
                            Icon(
                                painter = painterResource(R.drawable.hide_illustration),
                                contentDescription = "No Apps Hidden",
                                modifier = Modifier
                                    .size(200.dp)
                                    .padding(end = 28.dp)
                                    .align(Alignment.CenterHorizontally),
                                tint = MaterialTheme.colorScheme.primary
                            )

                            // Title
                            Text(
                                text = stringResource(R.string.hidden_apps_empty_state_title),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 12.dp),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.titleLarge
                            )
                        }
                    } else {
                        // Hidden apps list
                        LazyRow(
                            horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.CenterHorizontally)
                        ) {
                            // Each hidden app gets one HiddenItem with two callbacks. The first
                            // starts a launch and turns a delay request into dialog state. The
                            // second records the long-pressed app and its origin for the popup.
                            // The delay callback's app parameter shadows the row item, so the
                            // dialog stores the entity AppLauncher reports.
                            items(uiState.hiddenApps) { app ->
                                HiddenItem(
                                    app,
                                    showIcons,
                                    { entity ->
                                        launchApp(
                                            context,
                                            entity,
                                            onShowDelay = { app, delay ->
                                                delayApp = app
                                                delaySeconds = delay
                                                showDelayDialog = true
                                            },
                                            onWorkProfilePaused = { showWorkProfilePaused(context) },
                                            onPagerHost = { navigateToPagerHost(navController) }
                                        )
                                    },
                                    { entity, origin ->
                                        selectedApp = entity
                                        // The origin is converted to a Rect because
                                        // selectedAppOrigin and AppItemPopup use that type.
                                        selectedAppOrigin = origin.toRect()
                                    },
                                    drawerIconSettings
                                )
                            }
                        }
                    }
                }
            }

            // App Popup Menu
            selectedApp?.let { app ->
                AppItemPopup(
                    app,
                    selectedAppOrigin,
                    { selectedApp = null },
                    {
                        // The popup's launch action repeats the row's callbacks, so a launch from
                        // the menu can also lead to the delay dialog, the toast or PagerHost.
                        launchApp(
                            context,
                            app,
                            onShowDelay = { entity, delay ->
                                delayApp = entity
                                delaySeconds = delay
                                showDelayDialog = true
                            },
                            onWorkProfilePaused = { showWorkProfilePaused(context) },
                            onPagerHost = { navigateToPagerHost(navController) }
                        )
                    }
                )
            }

            // Delay Dialog
            if (showDelayDialog && delayApp != null) {
                // Dismissing the dialog clears the flag and the app. Confirming starts the app
                // directly and then clears the same state, so the next delayed launch starts from
                // empty dialog state.
                DelayDialog(
                    delayApp!!,
                    delaySeconds,
                    drawerIconSettings,
                    {
                        showDelayDialog = false
                        delayApp = null
                    },
                    {
                        // The launch happens before the state is cleared because delayApp is read
                        // here and would be null afterward.
                        launchAppDirect(context, delayApp!!)
                        showDelayDialog = false
                        delayApp = null
                    }
                )
            }
        }
    )
}

/**
 * Only the package name and user serial reach AppLauncher.launchDirect, so this path gets no
 * LaunchConfig and no callbacks.
 */
private fun launchAppDirect(
    context: Context,
    app: AppEntity
) {
    AppLauncher.launchDirect(
        context,
        app.packageName,
        app.userSerial
    )
}

/**
 * Forwards to AppLauncher.launch with a default LaunchConfig. AppLauncher decides which of the
 * three callbacks to call, if any. The callers' work-profile and PagerHost lambdas ignore the
 * AppEntity they receive.
 */
private fun launchApp(
    context: Context,
    app: AppEntity,
    onShowDelay: (AppEntity, Int) -> Unit,
    onWorkProfilePaused: (AppEntity) -> Unit,
    onPagerHost: (AppEntity) -> Unit
) {
    AppLauncher.launch(
        context,
        app,
        LaunchConfig(),
        onShowDelay,
        onWorkProfilePaused,
        onPagerHost
    )
}

private fun navigateToPagerHost(
    navController: NavController
) {
    // popUpTo<PagerHost> with inclusive removes any existing PagerHost entry and everything above
    // it, this screen included, before the new PagerHost is pushed. launchSingleTop avoids a
    // second copy when PagerHost is already on top.
    navController.navigate(PagerHost) {
        popUpTo<PagerHost> { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Shows a short toast using the work_profile_paused string. No dialog or navigation follows, so
 * the hidden apps list stays visible.
 */
private fun showWorkProfilePaused(context: Context) {
    Toast.makeText(
        context,
        context.getString(R.string.work_profile_paused),
        Toast.LENGTH_SHORT
    ).show()
}

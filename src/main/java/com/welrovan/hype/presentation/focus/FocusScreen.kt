/*
 * Draws focus mode's home and the dialogs it opens. The focus apps and icon settings come from
 * MinimalScreenViewModel, the focus settings from FocusSettingsViewModel, and saved notifications
 * from NotificationsViewModel. Which sheet or dialog is open is kept in local state. A tap on a
 * listed app goes through AppLauncher, which may ask for a delay; that request is stored and shows
 * DelayDialog, whose confirm launches directly. Exiting records the time, turns focus mode off and
 * then calls onExit.
 */
package com.welrovan.hype.presentation.focus

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.drawer.DelayDialog
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.notification.NotificationBottomSheet
import com.welrovan.hype.presentation.notification.NotificationsViewModel
import com.welrovan.hype.presentation.settings.focus.FocusIconOptions
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel
import com.welrovan.hype.utility.AppLauncher
import org.koin.compose.viewmodel.koinViewModel

/**
 * Focus mode on the Minimal route. Leaving focus mode also leaves the route.
 */
@Composable
fun MinimalScreen(navController: NavController) {
    // Shows the screen without insets and makes leaving focus mode pop this route off the back
    // stack.
    MinimalScreen(PaddingValues(), onExit = { navController.popBackStack() })
}

/**
 * Focus mode's home: only the apps allowed in focus mode are listed, and only they launch from
 * here, with the two quick apps of the focus settings at the bottom and, while focus mode clears
 * notifications, the count of saved ones at the top, which opens them. A long press anywhere asks
 * for the exit that focusLockType picks: 2 the password, 3 the random string, any other value
 * (1 by default) slide to unlock.
 */
@Composable
fun MinimalScreen(
    paddingValues: PaddingValues,
    onExit: () -> Unit = {},
    viewModel: MinimalScreenViewModel = koinViewModel(),
    focusViewModel: FocusSettingsViewModel = koinViewModel(),
    notificationsViewModel: NotificationsViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val focusApps by viewModel.focusApps.collectAsState()
    val iconSettings by viewModel.homeIconSettings.collectAsState()
    val settings by focusViewModel.uiState.collectAsState()
    val saved by notificationsViewModel.notifications.collectAsState()
    // These flags only record which overlays are open; because they are remembered, they reset
    // when the screen leaves composition.
    var showExitDialog by remember { mutableStateOf(false) }
    var showNotifications by remember { mutableStateOf(false) }
    // A launch that needs the friction delay first shows the delay dialog for this app.
    var delayApp by remember { mutableStateOf<AppEntity?>(null) }
    // The number of seconds for that delay dialog, read only while delayApp is set.
    var delaySeconds by remember { mutableIntStateOf(0) }

    // pointerInput comes before padding, so a long press anywhere on the full black area, edges
    // included, opens the exit dialog. The overlay's alpha comes from focusWallpaperOpacity.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = settings.focusWallpaperOpacity))
            .pointerInput(Unit) { detectTapGestures(onLongPress = { showExitDialog = true }) }
            .padding(paddingValues)
    ) {
        // The missed-notifications header appears only while focus mode clears notifications; a
        // tap on it opens the saved ones in a sheet.
        if (settings.clearFocusModeNotifications) {
            Column(
                modifier = Modifier.align(Alignment.TopCenter).clickable { showNotifications = true }.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stringResource(R.string.missed_notifications_title), color = Color.White, style = MaterialTheme.typography.titleMedium)
                // An empty list shows the caught-up text; otherwise the count of saved
                // notifications is shown.
                Text(
                    if (saved.isEmpty()) stringResource(R.string.notifications_all_caught_up)
                    else stringResource(R.string.notifications_saved_count, saved.size),
                    color = Color.White.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        Column(
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.focus_mode),
                color = Color.White,
                style = MaterialTheme.typography.headlineMedium
            )
            Spacer(Modifier.height(24.dp))
            // With no apps, the hint appears and the list below stays empty.
            if (focusApps.isEmpty()) {
                Text(
                    stringResource(R.string.focus_no_apps_selected),
                    color = Color.White.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            LazyColumn(horizontalAlignment = Alignment.CenterHorizontally) {
                // Rows are keyed by the AppLauncher app id, and each row shows the app's user name
                // when it has one, or its app name otherwise.
                items(focusApps, key = ::appItemKey) { app ->
                    Text(
                        app.userName ?: app.appName,
                        modifier = Modifier
                            .clickable {
                                // AppLauncher decides whether a delay applies. When one does, the
                                // callback stores the app and the seconds, and the delay dialog
                                // below appears.
                                launchFocusApp(context, app) { entity, delay ->
                                    delayApp = entity
                                    delaySeconds = delay
                                }
                            }
                            .padding(horizontal = 24.dp, vertical = 12.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.titleLarge
                    )
                }
            }
        }
        Row(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(32.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            FocusShortcut(settings.focusApp1, settings.focusApp1Icon)
            FocusShortcut(settings.focusApp2, settings.focusApp2Icon)
        }
    }

    // The sheet shares the screen's notifications view model, so it lists the same saved
    // notifications that the header counts.
    if (showNotifications) NotificationBottomSheet({ showNotifications = false }, notificationsViewModel)

    // Dismissing clears delayApp and so closes the dialog. Confirming launches by package and
    // profile serial with launchDirect rather than launch, then clears delayApp.
    delayApp?.let { app ->
        DelayDialog(
            app,
            delaySeconds,
            iconSettings,
            { delayApp = null },
            {
                AppLauncher.launchDirect(context, app.packageName, app.userSerial)
                delayApp = null
            }
        )
    }

    if (showExitDialog) {
        val dismiss = { showExitDialog = false }
        // Shared by all three exit dialogs: it closes the dialog, records the exit time, switches
        // focus mode off and only then calls onExit, which pops the route when MinimalScreen is
        // reached through navigation.
        val exit = {
            showExitDialog = false
            // The schedule does not turn focus back on for 20 minutes after a manual exit.
            focusViewModel.setLastManualExitTime(System.currentTimeMillis())
            focusViewModel.setFocusMode(false)
            onExit()
        }
        when (settings.focusLockType) {
            2 -> PasswordVerificationDialog(dismiss, exit, settings.customFocusModePassword)
            3 -> RandomStringExitDialog(dismiss, exit)
            else -> EmergencyExitDialog(dismiss, exit)
        }
    }
}

/**
 * A quick app of the focus settings, drawn with its chosen icon; an empty slot shows nothing.
 */
@Composable
private fun FocusShortcut(appId: String, iconKey: String?) {
    // An unset slot holds an empty id, and nothing is drawn for it, not even an empty button.
    if (appId.isEmpty()) return
    val context = LocalContext.current
    // Launches by the stored app id; unlike the listed apps, no delay callback is passed here.
    IconButton(onClick = { AppLauncher.launchByAppId(context, appId) }) {
        // A missing icon key is passed as an empty string to FocusIconOptions, and the app id
        // doubles as the content description.
        Icon(
            painter = painterResource(FocusIconOptions.getIcon(iconKey.orEmpty())),
            contentDescription = appId,
            tint = Color.White
        )
    }
}

/**
 * This is the same id AppLauncher builds for an app, used here as the lazy list key, so two focus
 * apps with the same id would clash as keys.
 */
fun appItemKey(app: AppEntity): String = AppLauncher.createAppId(app)

/**
 * Passes AppLauncher.launch's delay request on to onDelay with the app and the number of seconds.
 */
private fun launchFocusApp(context: Context, app: AppEntity, onDelay: (AppEntity, Int) -> Unit) {
    AppLauncher.launch(context, app, onDelayRequired = onDelay)
}

/*
 * Shows the long-press popup for one drawer app, and the dialog for renaming it. Drawer2ItemPopup
 * owns the open and close animation: a MutableTransitionState turns true on entry, an Animatable
 * follows it and reports its value to the caller, and onDismissRequest runs only after the closing
 * animation finishes. Inside, AppItemPopupContent loads the app's launcher shortcuts and builds a
 * chip row and a bottom toolbar. Each tap goes through the caller's callbacks and closes through
 * the shared dismiss lambda. placePopupNearOrigin positions the card from the pressed item's
 * window bounds, and EditAppDialog returns a trimmed name or null through onSave.
 */
package com.welrovan.hype.presentation.drawer2

import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.net.Uri
import android.os.Process
import android.os.UserManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.graphics.drawable.toBitmap
import com.welrovan.hype.R
import com.welrovan.hype.components.drawer.CompactAppUsageCard
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.AppIconBasic
import com.welrovan.hype.icon.UnifiedAppIcon
import com.welrovan.hype.presentation.settings.iconpicker.IconPickerBottomSheet
import com.welrovan.hype.utility.openAppInfo
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * originBounds is the pressed item's rectangle in window coordinates. Every internal close path
 * sets show.targetState to false rather than calling onDismissRequest directly, so the exit
 * animation plays before the caller removes the popup.
 */
@Composable
fun Drawer2ItemPopup(
    app: AppEntity,
    originBounds: IntRect,
    iconSettings: IconSettings,
    settings: DrawerSettingsData,
    canChangeCategory: Boolean,
    actionsLocked: Boolean,
    onDismissRequest: () -> Unit,
    onBeforeAction: () -> Unit,
    onToggleHidden: () -> Unit,
    onToggleIgnored: () -> Unit,
    onToggleFocusMode: () -> Unit,
    onToggleRadialWheel: () -> Unit,
    onLaunch: () -> Unit,
    onEdit: () -> Unit,
    onChangeCategory: () -> Unit,
    onAnimationProgress: (Float) -> Unit = {},
) {
    val context = LocalContext.current
    // Starting at false with a target of true makes AnimatedVisibility run its enter transition on
    // the first composition instead of appearing already expanded.
    val show = remember { MutableTransitionState(false).apply { targetState = true } }
    val animationProgress = remember { Animatable(0f) }
    // A damping ratio just under 1 settles quickly with little overshoot; the card's expand and
    // shrink below use the same spring values.
    val animationSpec = spring<Float>(dampingRatio = 0.9f, stiffness = 700f)

    // Keyed on targetState, so setting it to false cancels a running open animation, animates back
    // to 0, and only then asks the caller to remove the popup.
    LaunchedEffect(show.targetState) {
        if (!show.targetState) {
            animationProgress.animateTo(0f, animationSpec)
            onDismissRequest()
        } else {
            animationProgress.animateTo(1f, animationSpec)
        }
    }
    // snapshotFlow emits each new animation value, so the caller sees progress frame by frame; the
    // drawer screen turns it into background blur.
    LaunchedEffect(Unit) {
        snapshotFlow { animationProgress.value }.collect { onAnimationProgress(it) }
    }
    DisposableEffect(Unit) {
        // If the popup leaves composition mid-animation, the caller's progress is reset to 0 so
        // that effects driven by it do not stay stuck partway.
        onDispose { onAnimationProgress(0f) }
    }
    // Back starts the animated close instead of removing the popup at once.
    BackHandler { show.targetState = false }

    val dismiss = { show.targetState = false }
    // The spring can push the value slightly outside 0..1; clamping keeps the scrim alpha and the
    // shadow elevation in range.
    val progress = animationProgress.value.coerceIn(0f, 1f)

    // Both states are keyed on the app identity, so showing another app starts from null (unknown)
    // rather than the previous app's numbers.
    var dailyUsage by remember(app.packageName, app.userSerial) { mutableStateOf<List<Long>?>(null) }
    var hasUsageAccess by remember(app.packageName, app.userSerial) { mutableStateOf<Boolean?>(null) }

    // Reruns when the app or the screen-time setting changes. With the setting off, access is
    // recorded as false and nothing is queried, which keeps the usage card hidden.
    LaunchedEffect(app.packageName, app.userSerial, settings.screenTime) {
        if (!settings.screenTime) {
            dailyUsage = null
            hasUsageAccess = false
            return@LaunchedEffect
        }
        withContext(Dispatchers.IO) {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // checkOpNoThrow reports whether this app holds usage access; any mode other than
            // MODE_ALLOWED counts as not granted.
            val granted = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName,
            ) == AppOpsManager.MODE_ALLOWED
            hasUsageAccess = granted
            if (granted) {
                val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                val dayMillis = 24L * 60L * 60L * 1000L
                val now = System.currentTimeMillis()
                // Builds seven values, oldest first. daysAgo runs from 6 down to 0, and each value
                // covers a rolling 24-hour window ending that many days before now. It holds the
                // app's foreground time in whole minutes: milliseconds divided by 60000,
                // truncated. A package missing from the aggregate counts as 0.
                dailyUsage = (6 downTo 0).map { daysAgo ->
                    val end = now - daysAgo * dayMillis
                    val start = end - dayMillis
                    (usageStatsManager.queryAndAggregateUsageStats(start, end)[app.packageName]
                        ?.totalTimeInForeground ?: 0L) / 60_000L
                }
            }
        }
    }

    // The card needs the popup still opening or open, usage access granted, and at least one whole
    // minute across the week. A null list sums as 0, which hides the card.
    val showUsageCard = show.targetState && settings.screenTime && hasUsageAccess == true &&
        (dailyUsage?.sum() ?: 0L) > 0L

    // Window position of the container, used to translate the origin bounds into local coordinates
    var containerOffset by remember { mutableStateOf(IntOffset(0, 0)) }

    // A full-screen scrim whose alpha grows with progress. The insets and the 12dp side padding
    // bound the area the popup can use. The box's window position is recorded so originBounds can
    // be moved into its local coordinates.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.32f * progress))
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 12.dp)
            .onGloballyPositioned { coordinates ->
                containerOffset = coordinates.boundsInWindow().topLeft.round()
            }
            .then(
                if (show.targetState) {
                    // A press anywhere outside the cards starts the close. The handler is dropped
                    // once closing begins, so taps during the exit animation do not restart it.
                    Modifier.pointerInput(Unit) { detectTapGestures(onPress = { dismiss() }) }
                } else {
                    Modifier
                }
            ),
    ) {
        // Subtracting the container's window offset turns the item's window bounds into this box's
        // coordinates. The target state is passed so the placement can use a different vertical
        // curve while opening.
        Column(
            modifier = Modifier.placePopupNearOrigin(originBounds.translate(-containerOffset), show.targetState),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The empty tap detector consumes taps on the card itself, so they never reach the
            // scrim's dismiss handler.
            Surface(
                modifier = Modifier.pointerInput(Unit) { detectTapGestures { } },
                shape = RoundedCornerShape(20.dp),
                color = MaterialTheme.colorScheme.surfaceContainer,
                tonalElevation = 8.dp,
                shadowElevation = (8f * progress).dp,
            ) {
                // The card expands from the pressed item's size and shrinks back to it, so it
                // appears to grow out of the item.
                AnimatedVisibility(
                    visibleState = show,
                    enter = expandIn(
                        animationSpec = spring(dampingRatio = 0.9f, stiffness = 700f),
                        initialSize = { originBounds.size },
                    ),
                    exit = shrinkOut(
                        animationSpec = spring(dampingRatio = 0.9f, stiffness = 700f),
                        targetSize = { originBounds.size },
                    ),
                ) {
                    AppItemPopupContent(
                        Modifier.fillMaxWidth(),
                        app,
                        iconSettings,
                        settings,
                        canChangeCategory,
                        actionsLocked,
                        context,
                        dismiss,
                        onBeforeAction,
                        onToggleHidden,
                        onToggleIgnored,
                        onToggleFocusMode,
                        onToggleRadialWheel,
                        onLaunch,
                        onEdit,
                        onChangeCategory,
                    )
                }
            }

            // The usage card animates on its own. It enters once usage data arrives and leaves as
            // soon as closing starts, because showUsageCard includes show.targetState.
            AnimatedVisibility(
                visible = showUsageCard,
                enter = fadeIn(tween(300)) + scaleIn(tween(300)) + slideInVertically(tween(300)) { it / 2 },
                exit = fadeOut(tween(150)) + shrinkOut(spring(dampingRatio = 0.9f, stiffness = 700f)),
            ) {
                Surface(
                    modifier = Modifier.pointerInput(Unit) { detectTapGestures { } },
                    shape = RoundedCornerShape(20.dp),
                    color = MaterialTheme.colorScheme.surfaceContainer,
                    tonalElevation = 8.dp,
                    shadowElevation = (8f * progress).dp,
                ) {
                    CompactAppUsageCard(dailyUsage ?: emptyList(), app.isWorkProfile)
                }
            }
        }
    }
}

/**
 * Gets the parent's dismiss lambda as onDismiss, so every action that closes the popup goes
 * through the animated exit.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AppItemPopupContent(
    modifier: Modifier = Modifier,
    app: AppEntity,
    iconSettings: IconSettings,
    settings: DrawerSettingsData,
    canChangeCategory: Boolean,
    actionsLocked: Boolean,
    context: Context,
    onDismiss: () -> Unit,
    onBeforeAction: () -> Unit,
    onToggleHidden: () -> Unit,
    onToggleIgnored: () -> Unit,
    onToggleFocusMode: () -> Unit,
    onToggleRadialWheel: () -> Unit,
    onLaunch: () -> Unit,
    onEdit: () -> Unit,
    onChangeCategory: () -> Unit,
) {
    var shortcuts by remember { mutableStateOf<List<ShortcutInfo>>(emptyList()) }

    // Loads dynamic and manifest shortcuts on the IO dispatcher for the app's own profile. An
    // unknown user serial, a null result or any thrown exception leaves the list empty, which
    // hides the shortcut section.
    LaunchedEffect(app.packageName, app.userSerial) {
        withContext(Dispatchers.IO) {
            shortcuts = try {
                val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
                val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
                val user = userManager.getUserForSerialNumber(app.userSerial)
                if (user == null) {
                    emptyList()
                } else {
                    val query = LauncherApps.ShortcutQuery()
                        .setPackage(app.packageName)
                        .setQueryFlags(
                            LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or
                                LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                        )
                    launcherApps.getShortcuts(query, user) ?: emptyList()
                }
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    // Local copies of the flags let a chip change its highlight as soon as it is tapped, while the
    // real change goes through the caller's toggle callback. They are re-read from the entity only
    // when the app identity changes.
    var isFocusMode by remember(app.packageName, app.userSerial) { mutableStateOf(app.isFocusMode) }
    var isHidden by remember(app.packageName, app.userSerial) { mutableStateOf(app.isHidden) }
    var isIgnored by remember(app.packageName, app.userSerial) { mutableStateOf(app.isIgnored) }
    // A radialOrder above 0 counts as being in the radial wheel.
    var isInRadialWheel by remember(app.packageName, app.userSerial) { mutableStateOf(app.radialOrder > 0) }

    Column(modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Row {
            Column(modifier = Modifier.weight(1f).padding(20.dp)) {
                Text(
                    text = app.userName ?: app.appName,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = app.packageName,
                    modifier = Modifier.padding(top = 1.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            if (settings.showIcons) {
                Box(modifier = Modifier.padding(16.dp)) {
                    AppIconBasic(
                        appPackage = app.packageName,
                        label = app.appName,
                        iconSizeDp = 48.dp,
                        settings = iconSettings,
                        isWork = app.isWorkProfile,
                        isClone = app.isClonedApp,
                    )
                }
            }
        }

        // When actions are locked the action does not run: onBeforeAction (the caller's paywall)
        // runs and the popup closes. Otherwise the action runs.
        val guardAction: (() -> Unit) -> () -> Unit = { action ->
            {
                if (actionsLocked) {
                    onBeforeAction()
                    onDismiss()
                } else {
                    action()
                }
            }
        }

        // Chip actions in display order. Only Ignore is wrapped in guardAction, so focus, wheel,
        // hide and category keep working while actions are locked.
        val secondaryActions = buildList {
            add(
                PopupToolbarAction(
                    icon = R.drawable.focus_apps,
                    label = stringResource(R.string.focus_app),
                    isActive = isFocusMode,
                    action = {
                        isFocusMode = !isFocusMode
                        onToggleFocusMode()
                    },
                )
            )
            add(
                PopupToolbarAction(
                    icon = R.drawable.wheel,
                    label = stringResource(R.string.radial_wheel),
                    isActive = isInRadialWheel,
                    action = {
                        isInRadialWheel = !isInRadialWheel
                        onToggleRadialWheel()
                    },
                )
            )
            // The Hide chip is offered only when hiddenPin holds something other than the literal
            // "Default".
            if (settings.hiddenPin != "Default") {
                add(
                    PopupToolbarAction(
                        icon = R.drawable.hide,
                        label = stringResource(R.string.hide),
                        isActive = isHidden,
                        action = {
                            isHidden = !isHidden
                            onToggleHidden()
                        },
                    )
                )
            }
            add(
                PopupToolbarAction(
                    icon = R.drawable.ignore,
                    label = stringResource(R.string.ignore),
                    isActive = isIgnored,
                    action = guardAction {
                        // Runs only when unlocked. The local flag flips before the callback, so
                        // the chip shows the new state right away and the popup stays open.
                        isIgnored = !isIgnored
                        onToggleIgnored()
                    },
                )
            )
            // Changing the category needs categories to be enabled and the caller's permission
            // flag. The popup closes after the callback because the screen opens its own selection
            // sheet.
            if (settings.categoriesEnabled && canChangeCategory) {
                add(
                    PopupToolbarAction(
                        icon = R.drawable.other,
                        label = stringResource(R.string.common_category),
                        action = {
                            onChangeCategory()
                            onDismiss()
                        },
                    )
                )
            }
        }

        if (secondaryActions.isNotEmpty()) {
            // Setting the minimum interactive size to 0 lets the chips keep their compact height
            // instead of being padded up to the Material touch-target size.
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    for (action in secondaryActions) {
                        PopupActionChip(action)
                    }
                }
            }
        }

        if (shortcuts.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(vertical = 8.dp),
            ) {
                // Shortcuts are laid out two per row. With an odd count, the last row holds a
                // single shortcut, which fills the whole row through weight(1f).
                shortcuts.chunked(2).forEachIndexed { index, rowShortcuts ->
                    if (index > 0) {
                        Spacer(Modifier.height(4.dp))
                    }
                    // The row index sets the stagger: row 0 appears at once, and row 2 appears
                    // after 120ms.
                    AnimatedShortcutRow(index) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                        ) {
                            for (shortcut in rowShortcuts) {
                                ShortcutRow(
                                    shortcut,
                                    context,
                                    Modifier.weight(1f),
                                    onClick = {
                                        launchShortcut(context, app, shortcut)
                                        onDismiss()
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }

        // Trailing toolbar actions. Edit is locked the same way as Ignore, Info is unguarded, and
        // Uninstall is added only for apps that are not system, work-profile or cloned apps.
        val primaryActions = buildList {
            add(
                PopupToolbarAction(
                    icon = R.drawable.edit,
                    label = stringResource(R.string.edit),
                    action = guardAction {
                        onEdit()
                        onDismiss()
                    },
                )
            )
            add(
                PopupToolbarAction(
                    icon = R.drawable.about,
                    label = stringResource(R.string.information),
                    action = {
                        openAppInfo(context, app)
                        onDismiss()
                    },
                )
            )
            if (!app.isSystemApp && !app.isWorkProfile && !app.isClonedApp) {
                add(
                    PopupToolbarAction(
                        icon = R.drawable.delete,
                        label = stringResource(R.string.uninstall),
                        isUninstall = true,
                        action = {
                            try {
                                // ACTION_DELETE with a package: URI asks the system to uninstall
                                // the app. FLAG_ACTIVITY_NEW_TASK lets the start work from a
                                // non-Activity context. Any failure is swallowed, so the popup
                                // still closes.
                                val intent = Intent(Intent.ACTION_DELETE)
                                intent.data = Uri.parse("package:" + app.packageName)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            } catch (e: Exception) {
                            }
                            onDismiss()
                        },
                    )
                )
            }
        }

        // Launch is the only leading action. The primary actions fill the trailing side, up to the
        // default limit of five slots.
        PopupToolbar(
            listOf(
                PopupToolbarAction(
                    icon = R.drawable.launch_app,
                    label = "Launch",
                    action = {
                        onLaunch()
                        onDismiss()
                    },
                )
            ),
            primaryActions,
        )
    }
}

@Composable
private fun PopupToolbar(
    leadingActions: List<PopupToolbarAction>,
    trailingActions: List<PopupToolbarAction>,
    maxVisible: Int = 5,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Passing the list's own size as the limit means the leading group shows every action and
        // never folds into an overflow menu.
        ToolbarIcons(leadingActions, leadingActions.size)
        // The weighted spacer pushes the trailing group against the right edge.
        Spacer(Modifier.weight(1f))
        ToolbarIcons(trailingActions, maxVisible)
    }
}

/**
 * Shows up to maxVisible icons. When there are more actions, the last slot becomes a more button
 * whose menu holds the rest. Example: 7 actions with a limit of 5 show actions 0 to 3 as icons and
 * actions 4 to 6 in the menu. With fewer actions than the limit, all of them show and there is no
 * menu.
 */
@Composable
private fun ToolbarIcons(actions: List<PopupToolbarAction>, maxVisible: Int) {
    val visibleCount = minOf(maxVisible, actions.size)
    for (index in 0 until visibleCount) {
        // The last visible slot becomes an overflow menu holding the remaining actions
        if (index == maxVisible - 1 && maxVisible != actions.size) {
            var expanded by remember { mutableStateOf(false) }
            Box {
                IconButton(onClick = { expanded = true }, content = moreMenuIconLambda)
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                ) {
                    for (overflowAction in actions.subList(maxVisible - 1, actions.size)) {
                        DropdownMenuItem(
                            text = { Text(overflowAction.label) },
                            onClick = {
                                expanded = false
                                overflowAction.action()
                            },
                            leadingIcon = {
                                Icon(
                                    painter = painterResource(overflowAction.icon),
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            },
                        )
                    }
                }
            }
        } else {
            val action = actions[index]
            IconButton(onClick = action.action) {
                Icon(
                    painter = painterResource(action.icon),
                    contentDescription = action.label,
                    tint = when {
                        // An active toggle takes the primary colour ahead of the uninstall colour;
                        // plain actions use onSurfaceVariant.
                        action.isActive -> MaterialTheme.colorScheme.primary
                        action.isUninstall -> MaterialTheme.colorScheme.error
                        else -> MaterialTheme.colorScheme.onSurfaceVariant
                    },
                )
            }
        }
    }
}

@Composable
private fun PopupActionChip(action: PopupToolbarAction) {
    // selected mirrors isActive, so toggle chips show their state. The icon has no description
    // because the label already names the action.
    FilterChip(
        selected = action.isActive,
        onClick = action.action,
        label = { Text(action.label) },
        leadingIcon = {
            Icon(
                painter = painterResource(action.icon),
                contentDescription = null,
                modifier = Modifier.size(FilterChipDefaults.IconSize),
            )
        },
    )
}

/**
 * Edits the app's display name and, for non-work apps, opens the icon picker. Save returns the
 * trimmed text, or null when it is blank. Cancel, the close icon and a tap outside all call
 * onDismiss without saving.
 */
@Composable
fun EditAppDialog(
    app: AppEntity,
    iconSettings: IconSettings,
    onDismiss: () -> Unit,
    onSave: (String?) -> Unit,
) {
    var showIconPicker by remember { mutableStateOf(false) }
    // Starts from the user's name, then the app label, then an empty string when both are null.
    var nameValue by remember { mutableStateOf(TextFieldValue(app.userName ?: app.appName ?: "")) }
    val focusRequester = remember { FocusRequester() }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(0.85f).wrapContentHeight(),
            shape = RoundedCornerShape(24.dp),
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 6.dp,
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.edit_dialog_title),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    IconButton(onClick = onDismiss, modifier = Modifier.size(24.dp), content = closeIconLambda)
                }

                Spacer(Modifier.height(16.dp))

                // Work-profile apps get neither the click nor the pencil badge, and the icon
                // picker below is blocked for them as well.
                Box(
                    modifier = if (!app.isWorkProfile) {
                        Modifier.clickable { showIconPicker = true }
                    } else {
                        Modifier
                    },
                ) {
                    UnifiedAppIcon(
                        packageName = app.packageName,
                        label = app.appName,
                        settings = iconSettings,
                        context = IconContext.DRAWER,
                        isWork = app.isWorkProfile,
                        isClone = app.isClonedApp,
                    )
                    if (!app.isWorkProfile) {
                        // A pencil badge at the icon's bottom-end corner, nudged 4dp outward. The
                        // surface-coloured ring separates it from the icon underneath.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .offset(4.dp, 4.dp)
                                .size(22.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.primary)
                                .border(2.dp, MaterialTheme.colorScheme.surface, CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.edit),
                                contentDescription = stringResource(R.string.edit),
                                modifier = Modifier.size(12.dp),
                                tint = MaterialTheme.colorScheme.onPrimary,
                            )
                        }
                    }
                }

                Spacer(Modifier.height(16.dp))

                OutlinedTextField(
                    value = nameValue,
                    onValueChange = { nameValue = it },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                    label = renameNewNameLabelLambda,
                    placeholder = renamePlaceholderLambda,
                    trailingIcon = {
                        if (nameValue.text.isNotEmpty()) {
                            // Clears the field to empty. Saving in that state returns null, which
                            // restores the app's own name.
                            IconButton(onClick = { nameValue = TextFieldValue("") }, content = renameClearLambda)
                        }
                    },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = MaterialTheme.colorScheme.primary,
                        unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                        cursorColor = MaterialTheme.colorScheme.primary,
                    ),
                )

                Spacer(Modifier.height(20.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    TextButton(
                        onClick = onDismiss,
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        ),
                        content = cancelButtonLambda,
                    )
                    Spacer(Modifier.width(8.dp))
                    TextButton(
                        onClick = {
                            val trimmed = nameValue.text.trim().toString()
                            onSave(if (trimmed.isBlank()) null else trimmed)
                        },
                        content = saveButtonLambda,
                    )
                }
            }
        }
    }

    LaunchedEffect(Unit) {
        // Waits 100ms before requesting focus, so the dialog's text field has been composed and
        // attached when the request is made.
        delay(100L)
        focusRequester.requestFocus()
    }

    // Both picker callbacks only close the sheet; this dialog gets no result back from it.
    if (showIconPicker && !app.isWorkProfile) {
        IconPickerBottomSheet(
            app.packageName,
            app.userSerial,
            { showIconPicker = false },
            { showIconPicker = false },
        )
    }
}

/**
 * Each row starts hidden and turns visible after index × 60ms. It then fades in while sliding up
 * from a third of its own height.
 */
@Composable
private fun AnimatedShortcutRow(index: Int, content: @Composable () -> Unit) {
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // Rows appear one after another
        delay(index * 60L)
        visible = true
    }
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(220)) + slideInVertically(tween(220)) { it / 3 },
    ) {
        content()
    }
}

@Composable
private fun ShortcutRow(
    shortcut: ShortcutInfo,
    context: Context,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    var iconBitmap by remember { mutableStateOf<ImageBitmap?>(null) }

    // Loads the shortcut's icon at the display density on the IO dispatcher. A missing drawable or
    // any exception leaves it null, and the grey circle placeholder below is drawn instead.
    LaunchedEffect(shortcut.id) {
        withContext(Dispatchers.IO) {
            iconBitmap = try {
                val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
                launcherApps.getShortcutIconDrawable(shortcut, context.resources.displayMetrics.densityDpi)
                    ?.toBitmap()
                    ?.asImageBitmap()
            } catch (e: Exception) {
                null
            }
        }
    }

    // The clip comes first, so both the click ripple and the background stay inside the rounded
    // corners.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconBitmap != null) {
            Image(
                bitmap = iconBitmap!!,
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .size(24.dp)
                    .clip(CircleShape),
            )
        } else {
            Box(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceContainer),
            )
        }
        Text(
            text = shortcut.shortLabel?.toString() ?: "",
            modifier = Modifier.weight(1f).padding(end = 12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Starts the shortcut in the app's own profile, found from its user serial. An unknown serial does
 * nothing and any exception is swallowed, so the caller closes the popup either way.
 */
private fun launchShortcut(context: Context, app: AppEntity, shortcut: ShortcutInfo) {
    try {
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        val userHandle = userManager.getUserForSerialNumber(app.userSerial)
        if (userHandle != null) {
            launcherApps.startShortcut(shortcut.`package`, shortcut.id, null, null, userHandle)
        }
    } catch (e: Exception) {
    }
}

/**
 * Used by placePopupNearOrigin. Example: lerp(100, 300, 0.25) = 150.
 */
private fun lerp(start: Float, stop: Float, fraction: Float): Float = (stop - start) * fraction + start

/**
 * The result is truncated toward zero. Example: lerpInt(0, 10, 0.55) is 5, and lerpInt(10, 0,
 * 0.55) is also 5, because 10 + (−5.5 truncated to −5) = 5.
 */
private fun lerpInt(start: Int, stop: Int, fraction: Float): Int = start + (fraction * (stop - start)).toInt()

/**
 * Places the content horizontally between the origin's center and the screen center, depending on how much
 * wider than the origin it is, and vertically moves it from the origin's top towards a clamped centered position.
 */
private fun Modifier.placePopupNearOrigin(origin: IntRect, isOpening: Boolean): Modifier =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // Reports the full constraint size, so the popup can be placed anywhere inside the parent
        // box.
        layout(constraints.maxWidth, constraints.maxHeight, emptyMap()) {
            // progress measures how much wider the popup is than the origin, relative to the free
            // width. Example: maxWidth 1000, origin width 200 and popup width 600 give (600 − 200)
            // / 800 = 0.5. When the origin is as wide as the box, progress stays 0.
            val widthRange = (constraints.maxWidth - origin.width).toFloat()
            val progress = if (widthRange > 0f) {
                ((placeable.width - origin.width) / widthRange).coerceIn(0f, 1f)
            } else {
                0f
            }
            // Continuing the example with the origin centred at 300: the centre lies halfway to
            // the box centre at 500, which is 400, so x = 400 − 300 = 100. Negative results are
            // raised to 0.
            val x = (lerp(origin.center.x.toFloat(), constraints.maxWidth / 2f, progress) - placeable.width / 2f)
                .toInt()
                .coerceAtLeast(0)
            // The popup is centred on the origin vertically, then kept inside the box. If the
            // popup is taller than the box, the upper bound becomes 0 and the popup is pinned to
            // the top.
            val centeredY = origin.center.y - placeable.height / 2
            val targetY = centeredY.coerceIn(0, (constraints.maxHeight - placeable.height).coerceAtLeast(0))
            // While opening, squaring the fraction keeps the popup near the origin's top early in
            // the expansion. Example: progress 0.5 moves it only a quarter of the way toward
            // targetY.
            val yFraction = if (isOpening) progress.pow(2) else progress
            placeable.place(x, lerpInt(origin.top, targetY, yFraction))
        }
    }

/**
 * Drawer2 item popup and rename dialog slots: more-menu / close icons,
 * cancel / save button labels, and the rename dialog's label, placeholder
 * and clear icon.
 */

internal val moreMenuIconLambda: @Composable () -> Unit = { Icon(painter = painterResource(R.drawable.more_vert), contentDescription = null) }
internal val closeIconLambda: @Composable () -> Unit = { Icon(painter = painterResource(R.drawable.cross), contentDescription = "Close", tint = MaterialTheme.colorScheme.onSurfaceVariant) }
/**
 * The RowScope receiver means this fits only slots that provide that scope. The same applies
 * to the save label.
 */
internal val cancelButtonLambda: @Composable RowScope.() -> Unit = { Text(text = androidx.compose.ui.res.stringResource(R.string.common_cancel)) }
internal val renameNewNameLabelLambda: @Composable () -> Unit = { Text(text = androidx.compose.ui.res.stringResource(R.string.rename_dialog_new_name_label)) }
internal val renamePlaceholderLambda: @Composable () -> Unit = { Text(text = androidx.compose.ui.res.stringResource(R.string.rename_dialog_new_name_placeholder)) }
internal val saveButtonLambda: @Composable RowScope.() -> Unit = { Text(text = androidx.compose.ui.res.stringResource(R.string.common_save)) }
internal val renameClearLambda: @Composable () -> Unit = { Icon(painter = painterResource(R.drawable.cross), contentDescription = androidx.compose.ui.res.stringResource(R.string.rename_dialog_clear), tint = MaterialTheme.colorScheme.onSurfaceVariant) }

/*
 * Draws one home-screen cell that runs a configured app or pinned-shortcut action on tap, plus
 * optional actions on vertical swipes. Icon and label sizes come from the cell width. An
 * unconfigured cell shows a circular add placeholder, and a configured one shows the icon with its
 * badge count and an optional label. Every action goes through the local executeAction: app
 * actions look the app up on the IO dispatcher and launch it, and shortcut actions go through
 * LauncherApps. If AppLauncher reports that a delay is needed, it fills three state values that
 * open DelayDialog until the user dismisses or confirms it.
 */
package com.welrovan.hype.presentation.home.elements.phishortcut

import android.content.Context
import android.content.pm.LauncherApps
import android.os.Process
import android.os.UserManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.MyApp
import com.welrovan.hype.components.drawer.DelayDialog
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.icon.AppIconBasic
import com.welrovan.hype.presentation.home.utility.scaleCombinedClickable
import com.welrovan.hype.presentation.notification.NotificationBadgeViewModel
import com.welrovan.hype.ui.theme.LocalHomeLabelStyle
import com.welrovan.hype.utility.AppLauncher
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.compose.viewmodel.koinViewModel

/**
 * Scales finger movement into icon movement, so a 40px drag moves the icon only 20px.
 */
private const val DRAG_SENSITIVITY    = 0.5f
private const val ICON_FILL_FRACTION  = 0.82f
private const val LABEL_SCALE_FACTOR  = 0.165f
private const val MAX_LABEL_SIZE_SP   = 30f
private const val MIN_LABEL_SIZE_SP   = 8f
/**
 * Compared against the already scaled offset, so the finger must travel about 16dp to trigger a
 * swipe.
 */
private const val SWIPE_THRESHOLD_DP  = 8

@Composable
fun PhiShortcutElementContent(
    entity:     HomeElementEntity,
    shortcut:   PhiShortcutEntity?,
    isActive:   Boolean,
    prefs:      HomeSettingsData,
    iconSettings:  IconSettings,
    homeLocked: Boolean,
    onEditRequest: () -> Unit,
    onUpdate:   (PhiShortcutEntity) -> Unit,
    modifier:  Modifier = Modifier,
    isLongPressActive: Boolean = false,
    onLongPressCleared: () -> Unit = {},
 ) {
    val context      = LocalContext.current
    val density      = LocalDensity.current
    val app          = context.applicationContext as MyApp
    val repository   = remember { app.repository }
    val scope        = rememberCoroutineScope()
    val badgeVm: NotificationBadgeViewModel = koinViewModel()
    val badgeMap     by badgeVm.badgeCounts.collectAsState()
    val isConfigured = shortcut?.isConfigured == true
    // The entity width is read as pixels and converted to dp for all later sizing.
    val cellWidthPx  = entity.width
    val cellWidthDp  = with(density) { cellWidthPx.toDp() }

    // Worked example: a 100dp cell gives an 82dp icon, and 82 × 0.165 ≈ 13.5sp for the label; a
    // 20dp cell gives 16.4 × 0.165 ≈ 2.7, which is clamped up to 8sp.
    val iconSize = cellWidthDp * ICON_FILL_FRACTION
    val labelSize = (iconSize.value * LABEL_SCALE_FACTOR).coerceIn(MIN_LABEL_SIZE_SP, MAX_LABEL_SIZE_SP).sp
    // These three values survive recomposition and are written from the launch callback inside
    // executeAction.
    var showDelayDialog by remember { mutableStateOf(false) }
    var delayTargetApp by remember { mutableStateOf<AppEntity?>(null) }
    var delaySeconds by remember { mutableIntStateOf(0) }

    // Requiring a non-null target here is what lets both dialog callbacks use non-null assertions
    // on it.
    if (showDelayDialog && delayTargetApp != null) {
        DelayDialog(
            delayTargetApp!!,
            delaySeconds,
            iconSettings,
            {
                // Dismissing clears both the flag and the target, so the dialog cannot reappear
                // with a stale app.
                showDelayDialog = false
                delayTargetApp = null
            },
            {
                // On confirm, launches with the stored package and user serial through
                // launchDirect, then clears the state the same way as dismissing.
                AppLauncher.launchDirect(context, delayTargetApp!!.packageName, delayTargetApp!!.userSerial)
                showDelayDialog = false
                delayTargetApp = null
            }
        )
    }

    // Animatable state for swipe gesture
    val offsetY = remember { Animatable(0f) } // Y offset used for swipe-up/down gestures

    /**
     * Executes the given action (main tap, swipe-up or swipe-down).
     */
    fun executeAction(
        pkg: String,
        serial: Long,
        actionType: String,
        shortcutId: String?,
    ) {
        // A blank package or the NONE action makes this a no-op. Other action types are ignored as
        // well, and so is SHORTCUT without an id.
        if (pkg.isBlank() || actionType == "NONE") return

        scope.launch {
            if (actionType == "APP") {
                // The repository lookup runs on IO, and the rest of the coroutine resumes in the
                // composition scope.
                val launchable = withContext(Dispatchers.IO) {
                    repository.getAppByPackageAndUser(pkg, serial)
                }
                if (launchable != null) {
                    // The badge is cleared under the stored package and user serial before the
                    // launch starts.
                    if (Prefs.resetBadgeOnLaunch) {
                        badgeVm.clearBadge(launchable.packageName, launchable.userSerial)
                    }
                    // When launching needs a delay, the callback fills the dialog state instead of
                    // launching, and the dialog block above then renders.
                    com.welrovan.hype.utility.AppLauncher.launch(
                        context,
                        launchable,
                        onDelayRequired = { delayedApp, seconds ->
                            delayTargetApp = delayedApp
                            delaySeconds = seconds
                            showDelayDialog = true
                        }
                    )
                } else {
                    // App not found in the repository — fall back to launching by package name
                    if (Prefs.resetBadgeOnLaunch) {
                        badgeVm.clearBadge(pkg, serial)
                    }
                    // Used when the repository has no entry for this package and user, so the
                    // launch relies on the package name alone.
                    com.welrovan.hype.utility.AppLauncher.launchByPackageName(context, pkg, serial)
                }
            } else if (actionType == "SHORTCUT" && shortcutId != null) {
                try {
                    val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
                    val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
                    // Serial 0 means the current user, and a serial with no matching user also
                    // falls back to the current user.
                    val targetUser = if (serial == 0L) Process.myUserHandle()
                    else userManager.getUserForSerialNumber(serial) ?: Process.myUserHandle()
                    // Any exception thrown here falls through to ShortcutHelper, which is given
                    // only the package and shortcut id.
                    launcherApps.startShortcut(pkg, shortcutId, null, null, targetUser)
                } catch (e: Exception) {
                    com.welrovan.hype.utility.ShortcutHelper.launchDeepShortcut(context, pkg, shortcutId)
                }
            }
        }
    }

    // A null package fails this test because null == false is false. Up and down are checked
    // separately, so only one direction can be enabled.
    val hasSwipeUp = shortcut != null && shortcut.swipeUpPackageName?.isBlank() == false
            && shortcut.swipeUpActionType != "NONE"
    val hasSwipeDown = shortcut != null && shortcut.swipeDownPackageName?.isBlank() == false
            && shortcut.swipeDownActionType != "NONE"

    // Without a swipe action, pro status or an unlocked home, no drag detector is attached, so
    // offsetY stays at 0.
    val swipeEnabled = (hasSwipeUp || hasSwipeDown) && Prefs.proUser && !homeLocked

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // An inactive cell keeps its layout space but draws nothing.
        if (!isActive) return@Box

        // In the placeholder, a tap first clears any active long press and only otherwise asks to
        // edit. A locked home attaches no tap handler at all.
        if (!isConfigured) {
            Box(
                modifier = Modifier
                    .size(iconSize)
                    .background(MaterialTheme.colorScheme.surfaceContainerHighest, CircleShape)
                    .then(
                        if (!homeLocked) {
                            Modifier.pointerInput(Unit) {
                                detectTapGestures(onTap = {
                                    if (isLongPressActive) onLongPressCleared() else onEditRequest()
                                })
                            }
                        } else Modifier
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(painterResource(R.drawable.add), null,
                    modifier = Modifier.size(iconSize * 0.5f),
                    tint     = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f))
            }
            return@Box
        }

        // isConfigured can only be true for a non-null shortcut, and this assertion smart-casts it
        // for the rest of the block.
        shortcut!!

        // A tap clears an active long press instead of acting. On a locked home it does nothing.
        val action = {
            if (isLongPressActive) onLongPressCleared()
            else if (!homeLocked) {
                executeAction(shortcut.packageName, shortcut.userSerial, shortcut.actionType, shortcut.shortcutId)
            }
        }

        val swipeModifier = if (swipeEnabled) {
            // Keying on shortcut restarts the detector when the shortcut changes, so the gesture
            // lambdas read its current fields. Negative offsets mean upward: an offset of −10dp
            // when the drag ends passes −8dp and runs the swipe-up action, while ±5dp runs
            // nothing. Either way the icon then springs back to 0.
            Modifier.pointerInput(shortcut) {
                detectDragGestures(
                    onDragStart = {
                        scope.launch { offsetY.stop() }
                    },
                    onDragEnd = {
                        val swipeThresholdPx = SWIPE_THRESHOLD_DP.dp.toPx()
                        val current = offsetY.value
                        if (current < -swipeThresholdPx && hasSwipeUp) {
                            // Swipe UP
                            executeAction(
                                pkg = shortcut.swipeUpPackageName!!,
                                serial = shortcut.swipeUpUserSerial,
                                actionType = shortcut.swipeUpActionType,
                                shortcutId = shortcut.swipeUpShortcutId,
                            )
                        } else if (current > swipeThresholdPx && hasSwipeDown) {
                            // Swipe DOWN
                            executeAction(
                                pkg = shortcut.swipeDownPackageName!!,
                                serial = shortcut.swipeDownUserSerial,
                                actionType = shortcut.swipeDownActionType,
                                shortcutId = shortcut.swipeDownShortcutId,
                            )
                        }
                        // Spring back to center
                        scope.launch { offsetY.animateTo(0f, spring(dampingRatio = 0.5f, stiffness = 200f)) }
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        scope.launch { offsetY.snapTo(offsetY.value + dragAmount.y * DRAG_SENSITIVITY) }
                    }
                )
            }
        } else Modifier

        // The offset moves the whole content, icon and label together, while the cell is dragged.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .offset { IntOffset(0, offsetY.value.roundToInt()) }
                .scaleCombinedClickable(action)
                .then(swipeModifier),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The weight gives the icon box all the height the label and spacer do not use.
                BoxWithConstraints(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Takes the smaller side so the icon fits inside the remaining space whichever
                    // side is shorter.
                    val fitSize = if (maxWidth < maxHeight) maxWidth else maxHeight
                    val customLabel = shortcut.customLabel
                    // A whitespace-only custom label counts as blank here, so the icon gets the
                    // package name instead.
                    val iconLabel = if (customLabel.isBlank()) shortcut.packageName else customLabel
                    // Badge counts are looked up by the key package:userSerial, and a missing key
                    // shows 0.
                    AppIconBasic(
                        appPackage = shortcut.packageName,
                        label = iconLabel,
                        iconSizeDp = fitSize,
                        settings = iconSettings,
                        badgeCount = badgeMap["${shortcut.packageName}:${shortcut.userSerial}"] ?: 0,
                    )
                }
                // The label check uses isNotEmpty rather than isBlank, so a whitespace-only label
                // still adds the spacer and text.
                if (!prefs.hidePhiShortcutLabel && shortcut.customLabel.isNotEmpty()) {
                    // Reuses the sp number as dp: a 13.5sp label gives a gap of about 8.1dp.
                    Spacer(Modifier.height((labelSize * 0.6f).value.dp))
                    // Keeps the label to one line at 90% of the cell width, and longer text ends
                    // in an ellipsis.
                    Text(
                        text = shortcut.customLabel,
                        modifier = Modifier.width(cellWidthDp * 0.9f),
                        color = LocalHomeLabelStyle.current.color,
                        fontSize = labelSize,
                        textAlign = TextAlign.Center,
                        lineHeight = labelSize * 1.1f,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall.copy(shadow = LocalHomeLabelStyle.current.shadow)
                    )
                }
            }
        }
    }
}

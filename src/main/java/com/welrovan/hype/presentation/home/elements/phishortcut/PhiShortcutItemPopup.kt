/*
 * Shows a popup anchored to a home element's on-screen bounds, listing up to four of the target
 * app's shortcuts above the element's actions. The shortcut list is loaded from LauncherApps on
 * the IO dispatcher and held in Compose state, so the popup first draws without it and recomposes
 * once the query returns. Each shortcut row loads its own icon on the IO dispatcher and fades in
 * with a delay based on its index. Tapping a row starts that shortcut for the stored user and then
 * closes the popup. Every action runs the caller's callback first and then closes the popup.
 */
package com.welrovan.hype.presentation.home.elements.phishortcut

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.os.Process
import android.os.UserManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.presentation.home.components.CardPopupAction
import com.welrovan.hype.presentation.home.components.CardRevealPopup
import com.welrovan.hype.presentation.home.components.CardPopupColumn
import com.welrovan.hype.presentation.home.components.CardPopupIconActionsRow
import com.welrovan.hype.utility.openAppInfo
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Popup for a phi shortcut element: lists the target app's shortcuts (when configured) above the element's actions. */
@Composable
fun PhiShortcutItemPopup(
    entity: HomeElementEntity,
    phiShortcut: PhiShortcutEntity?,
    settings: IconSettings,
    onDismiss: () -> Unit,
    onEdit: () -> Unit,
    onLaunch: () -> Unit,
    onRemove: () -> Unit,
    onFloatChange: (Float) -> Unit = {},
) {
    val context = LocalContext.current
    // False whenever phiShortcut is null, and it controls both the shortcut query and whether the
    // launch and information actions appear.
    val isConfigured = phiShortcut != null && phiShortcut.isConfigured

    // Rounds each edge on its own, so positionX 10.6 with width 50.2 gives left 11 and right 61
    // (60.8 rounded).
    val rect = remember(entity.positionX, entity.positionY, entity.width, entity.height) {
        IntRect(
            entity.positionX.roundToInt(),
            entity.positionY.roundToInt(),
            (entity.positionX + entity.width).roundToInt(),
            (entity.positionY + entity.height).roundToInt(),
        )
    }

    // Keyed on package and user serial, so a new target starts from an empty list instead of
    // showing the previous app's shortcuts while its query runs.
    var shortcuts by remember(phiShortcut?.packageName, phiShortcut?.userSerial) {
        mutableStateOf<List<ShortcutInfo>>(emptyList())
    }

    // Changing any key cancels a running query and starts a new one, so a late result from an old
    // target cannot overwrite the list.
    LaunchedEffect(phiShortcut?.packageName, phiShortcut?.userSerial, isConfigured) {
        // The null check also lets the compiler treat phiShortcut as non-null inside the IO block.
        if (!isConfigured || phiShortcut == null) { shortcuts = emptyList(); return@LaunchedEffect }
        shortcuts = withContext(Dispatchers.IO) {
            try {
                val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
                val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
                // A serial that no longer matches a user falls back to the current process user.
                val userHandle = userManager.getUserForSerialNumber(phiShortcut.userSerial) ?: Process.myUserHandle()
                val query = LauncherApps.ShortcutQuery()
                query.setPackage(phiShortcut.packageName)
                // Only manifest and dynamic shortcuts are matched, not pinned ones. Any exception,
                // such as the SecurityException LauncherApps throws when the caller lacks
                // shortcut-host access, gives an empty list, and the popup then shows only the
                // action column.
                query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST or LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC)
                (launcherApps.getShortcuts(query, userHandle) ?: emptyList()).take(4)
            } catch (e: Exception) { emptyList() }
        }
    }

    CardRevealPopup(rect, onDismiss, onFloatChange) { closePopup, _ ->
        val showShortcuts = isConfigured && shortcuts.isNotEmpty()
        // Actions are built in the order launch, information, edit, remove. When the element is
        // not configured, only edit and remove are listed.
        val actions = mutableListOf<CardPopupAction>()
        if (isConfigured) {
            actions += CardPopupAction(R.drawable.launch_app, stringResource(R.string.launch_app), MaterialTheme.colorScheme.primary) {
                onLaunch(); closePopup()
            }
        }
        val pkg = phiShortcut?.packageName
        if (isConfigured && pkg != null) {
            actions += CardPopupAction(R.drawable.about, stringResource(R.string.information), MaterialTheme.colorScheme.onSurfaceVariant) {
                // A non-null pkg means phiShortcut is non-null, so the !! cannot fail here.
                openAppInfo(context, pkg, phiShortcut!!.userSerial); closePopup()
            }
        }
        actions += CardPopupAction(R.drawable.edit, stringResource(R.string.common_edit), MaterialTheme.colorScheme.onSurfaceVariant) { onEdit(); closePopup() }
        actions += CardPopupAction(R.drawable.delete, stringResource(R.string.remove), MaterialTheme.colorScheme.error) { onRemove(); closePopup() }

        // With shortcuts listed, the actions shrink to a compact icon row beneath them. Otherwise
        // they are shown as a full column.
        if (showShortcuts) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp).padding(top = 12.dp)) {
                shortcuts.forEachIndexed { idx, info ->
                    if (idx > 0) Spacer(Modifier.height(4.dp))
                    AnimatedShortcutRow(idx) {
                        ShortcutRow(info, context, Modifier.fillMaxWidth()) {
                            // showShortcuts requires isConfigured, which requires a non-null
                            // phiShortcut, so the !! holds.
                            launchDeepShortcut(context, info, phiShortcut!!.userSerial)
                            closePopup()
                        }
                    }
                }
            }
            Spacer(Modifier.height(4.dp))
            CardPopupIconActionsRow(actions)
        } else {
            CardPopupColumn(actions)
        }
    }
}

@Composable
private fun ShortcutRow(
    info: ShortcutInfo,
    context: Context,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Starts as null, so the placeholder circle shows until the icon load finishes or fails.
    var iconBitmap by remember { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(info.id) {
        withContext(Dispatchers.IO) {
            try {
                val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
                // Requests the icon at the screen's density. A null drawable leaves the
                // placeholder in place.
                val drawable = launcherApps.getShortcutIconDrawable(info, context.resources.displayMetrics.densityDpi)
                val bitmap = drawable?.toBitmap()?.asImageBitmap()
                // The state write is moved to the Main dispatcher. Failures are swallowed, and the
                // row keeps its placeholder.
                withContext(Dispatchers.Main) { iconBitmap = bitmap }
            } catch (_: Exception) { }
        }
    }
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val icon = iconBitmap
        if (icon != null) {
            Image(
                bitmap = icon,
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 12.dp).size(24.dp).clip(CircleShape),
            )
        } else {
            // The placeholder has the same padding and size as the icon, so labels line up whether
            // or not the icon has loaded.
            Box(
                Modifier.padding(horizontal = 12.dp).size(24.dp).clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            )
        }
        // A missing short label shows as empty text. The weight gives the label the width left
        // over after the icon, and long labels are cut with an ellipsis on one line.
        Text(
            text = info.shortLabel?.toString() ?: "",
            modifier = Modifier.weight(1f).padding(end = 12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Errors are swallowed, so a failed start still lets the caller close the popup with no message.
 */
private fun launchDeepShortcut(context: Context, shortcut: ShortcutInfo, userSerial: Long) {
    try {
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        // Serial 0 goes straight to the current user. Unlike the query in PhiShortcutItemPopup, it
        // is never looked up through UserManager.
        val userHandle = if (userSerial == 0L) Process.myUserHandle()
        else userManager.getUserForSerialNumber(userSerial) ?: Process.myUserHandle()
        // No source bounds or start options are passed.
        launcherApps.startShortcut(shortcut.`package`, shortcut.id, null, null, userHandle)
    } catch (_: Exception) { }
}

/** Reveals its content with a fade and slide, staggered by [index]. */
@Composable
private fun AnimatedShortcutRow(index: Int, content: @Composable () -> Unit) {
    var visible by remember { mutableStateOf(false) }
    // Row 0 appears at once and row 3 after 180 ms. The Unit key runs this only when the row first
    // enters composition, so recomposition does not replay the animation.
    LaunchedEffect(Unit) { delay(index * 60L); visible = true }
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(220)) + slideInVertically(tween(220)) { it / 3 },
    ) { content() }
}

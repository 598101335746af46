/*
 * Shows five permission rows (usage access, notification listener, accessibility service, contacts
 * and calendar), each with a granted or required status and a switch. Every status is read
 * straight from the system when the item list is built. The list is rebuilt only when the refresh
 * counter changes. The lifecycle observer bumps that counter on every resume, and the permission
 * launcher bumps it on every result. Tapping a row or flipping its switch runs the item's action:
 * special accesses open their system settings page, runtime permissions go through the launcher,
 * and the accessibility row first shows an explaining dialog while the service is off.
 */
package com.welrovan.hype.presentation.settings.permission

import android.Manifest
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.welrovan.hype.R
import com.welrovan.hype.services.LockAccessibilityService

/**
 * The switch and the row do the same: a switch change runs the item's action.
 */
internal fun invokeItemClickWithFlag(item: PermissionUiItem, @Suppress("UNUSED_PARAMETER") checked: Boolean) {
    // The checked value is ignored, so flipping the switch either way does exactly what a tap on
    // the row does.
    item.onClick()
}

/**
 * With the service on, its system page opens at once; otherwise the dialog first says why it is
 * needed.
 */
internal fun onAccessibilityClick(enabled: Boolean, context: Context, showDialog: MutableState<Boolean>) {
    if (enabled) {
        // With the service already on, there is nothing to explain, so the page opens directly and
        // the user can turn the service off there.
        context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    } else {
        showDialog.value = true
    }
}

/**
 * True only when the usage-stats app op is MODE_ALLOWED for this app's uid; any other mode,
 * MODE_DEFAULT included, reads as not granted.
 */
private fun hasUsageAccess(context: Context): Boolean {
    val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    return appOps.unsafeCheckOpNoThrow(
        AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName
    ) == AppOpsManager.MODE_ALLOWED
}

/**
 * Splits the colon-separated setting and compares each entry with this service's flattened
 * component name, ignoring case. For example, "a/.A:b/.B" gives "a/.A" and "b/.B", and the result
 * is true only if one of them equals the name built here. A missing setting means no service is
 * enabled.
 */
private fun isAccessibilityEnabled(context: Context): Boolean {
    val enabled = Settings.Secure.getString(
        context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
    ) ?: return false
    val name = ComponentName(context, LockAccessibilityService::class.java).flattenToString()
    return enabled.split(':').any { it.equals(name, ignoreCase = true) }
}

/**
 * Runtime-permission check used for the contacts and calendar rows.
 */
private fun isGranted(context: Context, permission: String) =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PermissionSettingsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Shared by the top bar and the list's nestedScroll, so the large title collapses as the list
    // scrolls up and expands again only at the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Kept as a MutableState object rather than a delegate so it can be passed to
    // onAccessibilityClick, which sets it from the row action.
    val showAccessibilityDialog = remember { mutableStateOf(false) }
    // Bumped on every resume and permission result, so the statuses are read again after the user
    // comes back from the system pages.
    var refresh by remember { mutableIntStateOf(0) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer and the old one is
    // removed. Adding an observer to an already resumed lifecycle replays ON_RESUME, so refresh is
    // also bumped once when the screen first appears.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) refresh++
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // The result itself is ignored: granted or denied, the answer only triggers a re-read of every
    // status.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { refresh++ }

    // The strings are read here in composition because stringResource is composable and cannot be
    // called inside the remember block below.
    val usageTitle = stringResource(R.string.permission_usage_title)
    val usageDesc = stringResource(R.string.screen_time_permission_required)
    val notificationTitle = stringResource(R.string.notif_permission_title)
    val notificationDesc = stringResource(R.string.notif_permission_message)
    val accessibilityTitle = stringResource(R.string.permission_accessibility_title)
    val accessibilityDesc = stringResource(R.string.accessibility_description)
    val contactsTitle = stringResource(R.string.permission_contacts_title)
    val contactsDesc = stringResource(R.string.permission_contacts_desc)
    val calendarTitle = stringResource(R.string.permission_calendar_title)
    val calendarDesc = stringResource(R.string.permission_calendar_desc)

    // Recomputed only when refresh changes. Between bumps, a permission changed elsewhere keeps
    // showing its old status.
    val items = remember(refresh) {
        // Read once into a local so the row's status and its click action agree on the same value.
        val accessibilityOn = isAccessibilityEnabled(context)
        listOf(
            PermissionUiItem(usageTitle, usageDesc, R.drawable.permission, hasUsageAccess(context)) {
                context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            },
            PermissionUiItem(
                notificationTitle, notificationDesc, R.drawable.permission,
                NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
            ) {
                context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            },
            PermissionUiItem(accessibilityTitle, accessibilityDesc, R.drawable.permission, accessibilityOn) {
                // Uses the state read at build time, so the choice between dialog and settings
                // page matches the status shown.
                onAccessibilityClick(accessibilityOn, context, showAccessibilityDialog)
            },
            PermissionUiItem(
                contactsTitle, contactsDesc, R.drawable.permission,
                isGranted(context, Manifest.permission.READ_CONTACTS)
            ) { permissionLauncher.launch(Manifest.permission.READ_CONTACTS) },
            PermissionUiItem(
                calendarTitle, calendarDesc, R.drawable.permission,
                isGranted(context, Manifest.permission.READ_CALENDAR)
            ) { permissionLauncher.launch(Manifest.permission.READ_CALENDAR) },
        )
    }

    // Shown only after the accessibility row is tapped while the service is off. Dismissal and
    // both buttons close it, but only the confirm button opens the accessibility settings.
    if (showAccessibilityDialog.value) {
        AlertDialog(
            onDismissRequest = { showAccessibilityDialog.value = false },
            icon = aboutIcon,
            title = accessibilityDialogTitle,
            text = accessibilityDialogDescription,
            confirmButton = {
                TextButton(
                    onClick = {
                        showAccessibilityDialog.value = false
                        context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                    },
                    content = enableSettingsButtonText
                )
            },
            dismissButton = {
                TextButton(onClick = { showAccessibilityDialog.value = false }, content = cancelButtonText)
            }
        )
    }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = { Text(text = stringResource(R.string.permission_title)) },
                navigationIcon = { IconButton(onClick = onBack, content = backIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 12.dp)
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            items(items) { item -> PermissionRow(item) }
        }
    }
}

@Composable
private fun PermissionRow(item: PermissionUiItem) {
    // The whole row is clickable and runs the same action as the switch.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .clickable { item.onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(item.icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(16.dp))
        // The weight gives the text column all the width left between the icon and the switch, so
        // long descriptions wrap instead of pushing the switch out.
        Column(modifier = Modifier.weight(1f)) {
            Text(item.title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
            Text(item.description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            // An item's own statusText replaces the granted/required label, but the colour still
            // follows isGranted: primary when granted, error otherwise.
            Text(
                text = item.statusText ?: stringResource(
                    if (item.isGranted) R.string.permission_status_granted else R.string.permission_required
                ),
                color = if (item.isGranted) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.labelMedium
            )
        }
        Spacer(Modifier.width(12.dp))
        // The switch is controlled: checked always mirrors isGranted, so a flip shows only once
        // the statuses are read again.
        Switch(checked = item.isGranted, onCheckedChange = { invokeItemClickWithFlag(item, it) })
    }
}

/*
 * Composables that draw an app icon with settings chosen by where it appears. AppIcon picks the
 * drawer, dock or pinned settings flow from IconSettingsViewModel by context. It collects that
 * flow as Compose state and passes it, with the package, label, user and badge count, to
 * UnifiedAppIcon. The three wrappers fix the context and forward everything else to AppIcon.
 */
package com.welrovan.hype.icon

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.presentation.settings.icon.IconSettingsViewModel

/**
 * The default viewModel() returns the instance tied to the nearest ViewModelStoreOwner, so icons
 * under the same owner read the same settings flows.
 */
@Composable
fun AppIcon(
    packageName: String,
    componentName: String,
    modifier: Modifier = Modifier,
    context: IconContext = IconContext.DRAWER,
    userHandle: android.os.UserHandle = android.os.Process.myUserHandle(),
    showBadge: Boolean = false,
    showLabel: Boolean = false,
    badgeCount: Int = 0,
    viewModel: IconSettingsViewModel = viewModel()
) {
    // Each placement has its own flow. Because the value is collected as state, a change to that
    // placement's settings recomposes this icon.
    val settings by when (context) {
        IconContext.PINNED -> viewModel.pinnedSettings
        IconContext.DOCK -> viewModel.dockSettings
        IconContext.DRAWER -> viewModel.drawerSettings
    }.collectAsState()

    // componentName is passed on as the label.
    UnifiedAppIcon(
        packageName = packageName,
        label = componentName,
        settings = settings,
        modifier = modifier,
        context = context,
        userHandle = userHandle,
        badgeCount = badgeCount
    )
}

/**
 * Draws the icon with drawer settings.
 */
@Composable
fun DrawerAppIcon(
    packageName: String,
    componentName: String,
    modifier: Modifier = Modifier,
    userHandle: android.os.UserHandle = android.os.Process.myUserHandle(),
    showBadge: Boolean = false,
    showLabel: Boolean = false,
    badgeCount: Int = 0
) {
    AppIcon(
        packageName = packageName,
        componentName = componentName,
        modifier = modifier,
        context = IconContext.DRAWER,
        userHandle = userHandle,
        showBadge = showBadge,
        showLabel = showLabel,
        badgeCount = badgeCount
    )
}

/**
 * Draws the icon with pinned settings.
 */
@Composable
fun PinnedAppIcon(
    packageName: String,
    componentName: String,
    modifier: Modifier = Modifier,
    userHandle: android.os.UserHandle = android.os.Process.myUserHandle(),
    showBadge: Boolean = false,
    showLabel: Boolean = false,
    badgeCount: Int = 0
) {
    AppIcon(
        packageName = packageName,
        componentName = componentName,
        modifier = modifier,
        context = IconContext.PINNED,
        userHandle = userHandle,
        showBadge = showBadge,
        showLabel = showLabel,
        badgeCount = badgeCount
    )
}

/**
 * Draws the icon with dock settings.
 */
@Composable
fun DockAppIcon(
    packageName: String,
    componentName: String,
    modifier: Modifier = Modifier,
    userHandle: android.os.UserHandle = android.os.Process.myUserHandle(),
    showBadge: Boolean = false,
    showLabel: Boolean = false,
    badgeCount: Int = 0
) {
    AppIcon(
        packageName = packageName,
        componentName = componentName,
        modifier = modifier,
        context = IconContext.DOCK,
        userHandle = userHandle,
        showBadge = showBadge,
        showLabel = showLabel,
        badgeCount = badgeCount
    )
}

/*
 * Builds the search bar's overflow button and the menu of drawer actions it opens. The button
 * reads the query: a non-blank query is cleared, otherwise a remembered flag is set that expands a
 * dropdown. Drawer2MoreMenu renders the same entry list inline and wires its usage and sync
 * actions to DrawerViewModel2. Drawer2MenuEntries lays the entries out as two cards and a gradient
 * focus-mode row. Every entry's click calls dismiss before it navigates, starts an activity or
 * runs its action, so the menu is closed first whichever path is taken.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.presentation.nav.Biometric
import com.welrovan.hype.presentation.nav.FocusSettingsFromDrawer
import com.welrovan.hype.presentation.nav.Setting

// ─── Drawer 2 SearchBar Composable Extension ──────────────────────────────────

@Composable
fun RowScope.Drawer2SearchBarMenu(
    query: String,
    onClearQuery: () -> Unit,
    data: DrawerSettingsData,
    navController: NavController,
    updateUsageStats: () -> Unit,
    startSyncApps: () -> Unit,
) {
    // The context is passed down to the entries, which use it to start the wallpaper activity and
    // to show toasts.
    val context = LocalContext.current
    // This flag is remembered across recompositions. Only onSearchIconClicked sets it to true and
    // only dismissMenu sets it to false. It is passed as a MutableState so those helpers can write
    // it.
    val menuExpanded = remember { mutableStateOf(false) }

    Box {
        // Clears the query when there is one, otherwise opens the menu
        IconButton(onClick = { onSearchIconClicked(query, onClearQuery, menuExpanded) }) {
            // The icon follows the same isNotBlank test as onSearchIconClicked, so the glyph
            // always matches what a tap will do. For example, a query of "  " is blank, so it
            // shows more_vert at 24dp and opens the menu; "ab" shows the cross at 18dp and clears.
            Icon(
                painter = painterResource(
                    if (query.isNotBlank()) R.drawable.cross else R.drawable.more_vert
                ),
                contentDescription = null,
                modifier = Modifier.size(if (query.isNotBlank()) 18.dp else 24.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }

        // The container is transparent so the entries' own cards and gradient row supply the
        // visible background. The 20dp clip and shape round the menu's outer edge.
        DropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = { dismissMenu(menuExpanded) },
            modifier = Modifier
                .width(240.dp)
                .padding(vertical = 0.dp)
                .clip(RoundedCornerShape(20.dp)),
            shape = RoundedCornerShape(20.dp),
            containerColor = Color.Transparent,
        ) {
            // The dismiss lambda resets the remembered flag, so any entry that calls it collapses
            // this dropdown.
            Drawer2MenuEntries(data, context, navController, updateUsageStats, startSyncApps, { dismissMenu(menuExpanded) })
        }
    }
}

/**
 * The bottom search bar's menu, shown below the bar while its button holds it open: the entries
 * of [Drawer2SearchBarMenu]'s dropdown, each closing it through [onDismiss].
 */
@Composable
fun Drawer2MoreMenu(
    navController: NavController,
    viewModel: DrawerViewModel2,
    context: Context,
    settings: DrawerSettingsData,
    onDismiss: () -> Unit,
) {
    // The entries are pinned to the top end and given the same 240dp width as the dropdown, so
    // both hosts draw the menu at one size.
    Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp), contentAlignment = Alignment.TopEnd) {
        // Both actions receive applicationContext rather than the composable's context.
        Drawer2MenuEntries(
            settings,
            context,
            navController,
            { viewModel.updateTodaysUsageStats(context.applicationContext) },
            { viewModel.syncInstalledApps(context.applicationContext) },
            onDismiss,
            Modifier.width(240.dp)
        )
    }
}

@Composable
private fun Drawer2MenuEntries(
    data: DrawerSettingsData,
    context: Context,
    navController: NavController,
    updateUsageStats: () -> Unit,
    startSyncApps: () -> Unit,
    dismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This string is read here because stringResource is composable and cannot run inside the
    // onClick lambda where the toast is shown.
    val wallpaperPickerString = stringResource(R.string.toast_wallpaper_picker_not_found)

    // Every route change goes through this lambda, so navigateAndDismiss closes the menu before
    // the NavController moves.
    val navigate: (Any) -> Unit = { navigateAndDismiss(navController, dismiss, it) }

    Column(modifier) {
        // Wallpaper & Settings group
        val topMenuItems = mutableListOf<SearchBarMenuItem>().apply {
            // On click, dismiss runs first, and then the system wallpaper picker is opened.
            add(SearchBarMenuItem(
                icon = R.drawable.wallpaper,
                label = stringResource(R.string.drawer_bottom_sheet_wallpaper_styles),
                onClick = { onWallpaperClicked(context, wallpaperPickerString, dismiss) }
            ))

            val settingsString = stringResource(R.string.settings_title)
            // This opens the Setting route through navigate.
            add(SearchBarMenuItem(
                icon = R.drawable.settings,
                label = settingsString,
                onClick = { openSettings(navigate) }
            ))
        }

        // The first card holds exactly two entries, wallpaper and settings.
        MenuCard(topMenuItems)

        // The 3dp spacers separate the two cards and the focus row.
        Spacer(modifier = Modifier.height(3.dp))

        // Hidden apps, usage & sync apps group
        val bottomMenuItems = mutableListOf<SearchBarMenuItem>().apply {
            // Biometric/Hidden Apps (conditional)
            if (data.hiddenPin != "Default") {
                // This entry is added only when hiddenPin differs from the literal "Default".
                // Without it the second card has two rows instead of three.
                val hiddenAppsString = stringResource(R.string.drawer_bottom_sheet_hidden_apps)
                add(SearchBarMenuItem(
                    icon = R.drawable.hide,
                    label = hiddenAppsString,
                    onClick = { openBiometricSettings(navigate) }
                ))
            }

            // The usage and sync entries run the lambdas supplied by the caller.
            add(SearchBarMenuItem(
                icon = R.drawable.usage,
                label = stringResource(R.string.drawer_bottom_sheet_update_usage),
                onClick = { onUpdateUsageClicked(updateUsageStats, context, dismiss) }
            ))

            add(SearchBarMenuItem(
                icon = R.drawable.sync,
                label = stringResource(R.string.drawer_bottom_sheet_sync_apps),
                onClick = { onSyncAppsClicked(startSyncApps, context, dismiss) }
            ))
        }

        // This card holds three entries when the hidden-apps entry is present and two otherwise.
        MenuCard(bottomMenuItems)

        Spacer(modifier = Modifier.height(3.dp))

        // Focus Mode
        val focusModeString = stringResource(R.string.focus_mode)
        // Focus mode sits outside the cards as its own gradient row.
        GradientMenuRow(
            icon = R.drawable.focus,
            label = focusModeString,
            onClick = { openFocusSettings(navigate) }
        )
    }
}

@Composable
private fun MenuCard(items: List<SearchBarMenuItem>) {
    // The card's Surface paints the background that the dropdown's transparent container leaves
    // empty.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHighest,
    ) {
        Column {
            // A divider is drawn before every item except the first, so n items get n−1 dividers.
            // For example, three items produce two dividers.
            items.forEachIndexed { index, item ->
                if (index > 0) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
                    )
                }
                MenuRow(item.icon, item.label, item.onClick)
            }
        }
    }
}

@Composable
private fun MenuRow(icon: Int, label: String, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row, not just the icon and text,
    // responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = label,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun GradientMenuRow(icon: Int, label: String, onClick: () -> Unit) {
    // The gradient uses fixed pixel offsets from (0,0) to (450,450). Past that point the default
    // clamp mode keeps the darker end colour across the rest of a wider row.
    val gradient = Brush.linearGradient(
        colors = listOf(Color(0xFFBBDEFB), Color(0xFF1976D2)),
        start = Offset(0f, 0f),
        end = Offset(450f, 450f)
    )
    // The clip precedes background and clickable, so both the gradient and the ripple stay inside
    // the 16dp rounded shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(gradient)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = label,
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

// ─── Helper Functions ─────────────────────────────────────────────────────────

private fun navigateAndDismiss(navController: NavController, dismiss: () -> Unit, route: Any) {
    // Dismissing before navigate means the menu state is cleared before the destination composes.
    dismiss()
    navController.navigate(route)
}

private fun openBiometricSettings(navigate: (Any) -> Unit) {
    navigate(Biometric)
}

private fun openSettings(navigate: (Any) -> Unit) {
    navigate(Setting)
}

private fun openFocusSettings(navigate: (Any) -> Unit) {
    navigate(FocusSettingsFromDrawer)
}

private fun onWallpaperClicked(context: Context, wallpaperPickerString: String, dismiss: () -> Unit) {
    dismiss()
    try {
        // If no activity handles ACTION_SET_WALLPAPER, the exception is caught and a toast is
        // shown instead. The menu is already closed in both cases.
        context.startActivity(Intent(Intent.ACTION_SET_WALLPAPER))
    } catch (_: ActivityNotFoundException) {
        Toast.makeText(context, wallpaperPickerString, Toast.LENGTH_SHORT).show()
    }
}

private fun onUpdateUsageClicked(updateUsageStats: () -> Unit, context: Context, dismiss: () -> Unit) {
    dismiss()
    updateUsageStats()
    // The toast appears as soon as updateUsageStats returns.
    Toast.makeText(context, R.string.toast_usage_statistics_updated, Toast.LENGTH_SHORT).show()
}

private fun onSyncAppsClicked(startSyncApps: () -> Unit, context: Context, dismiss: () -> Unit) {
    dismiss()
    // The toast is shown right after startSyncApps is called.
    startSyncApps()
    Toast.makeText(context, R.string.toast_app_list_sync_started, Toast.LENGTH_SHORT).show()
}

private fun onSearchIconClicked(query: String, onClearQuery: () -> Unit, menuExpanded: MutableState<Boolean>) {
    // isNotBlank treats whitespace-only text as empty, so such a query opens the menu rather than
    // being cleared.
    if (query.isNotBlank()) {
        onClearQuery()
    } else {
        menuExpanded.value = true
    }
}

private fun dismissMenu(menuExpanded: MutableState<Boolean>) {
    // This is called by the dropdown's onDismissRequest and by every entry through the dismiss
    // lambda.
    menuExpanded.value = false
}

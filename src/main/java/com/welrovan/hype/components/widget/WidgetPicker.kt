/*
 * Shows a bottom sheet where the user picks an app widget provider or, when enabled, a legacy
 * shortcut, with entries grouped by package under collapsible headers. The search query, the
 * selected tab and the expanded package per tab are held in saveable state. Widget groups are
 * rebuilt off the main thread through produceState whenever the widget list or query changes.
 * Shortcut groups are rebuilt synchronously with remember. Both drive the loading decision, the
 * auto-expand rule and the list content, and a tapped row is only handed to the caller's callback
 * without the sheet dismissing itself.
 */
package com.welrovan.hype.components.widget

import android.appwidget.AppWidgetProviderInfo
import android.content.pm.PackageManager
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.data.shortcut.LegacyShortcutProvider
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The shortcut parameters only take effect when enableShortcuts is true and onShortcutSelected is
 * non-null; otherwise the tab row is hidden and the sheet behaves as a widget-only picker. The
 * title default is resolved from resources at composition time.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun UnifiedWidgetPicker(
    availableWidgets: List<AppWidgetProviderInfo>,
    isLoading: Boolean,
    onWidgetSelected: (AppWidgetProviderInfo) -> Unit,
    onDismiss: () -> Unit,
    availableShortcuts: List<LegacyShortcutProvider> = emptyList(),
    isLoadingShortcuts: Boolean = false,
    onShortcutSelected: ((LegacyShortcutProvider) -> Unit)? = null,
    enableShortcuts: Boolean = false,
    title: String = stringResource(R.string.add_widget)
) {
    val context = LocalContext.current
    val packageManager = context.packageManager
    // Skipping the partially expanded state makes the sheet open straight to its full height
    // instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // One query string is shared by both tabs; it is cleared whenever the tab changes, so a filter
    // typed on one tab never silently applies to the other.
    var searchQuery by rememberSaveable { mutableStateOf("") }
    // Holds at most one package name at a time, so opening one widget group closes the previously
    // opened one; null means every group is collapsed.
    var expandedWidgetPackage by rememberSaveable { mutableStateOf<String?>(null) }
    // Kept separate from the widget value so each tab remembers its own open group across tab
    // switches.
    var expandedShortcutPackage by rememberSaveable { mutableStateOf<String?>(null) }
    // Index 0 is the widgets tab and index 1 the shortcuts tab, matching the order of the labels
    // in the segmented row.
    var selectedTab by rememberSaveable { mutableStateOf(0) }
    val showShortcutTab = enableShortcuts && onShortcutSelected != null
    // For example, with enableShortcuts true but a null onShortcutSelected, this stays false even
    // if selectedTab was saved as 1, so the widget list is shown.
    val isShortcutTab = showShortcutTab && selectedTab == 1

    // Fall back to the widgets tab when shortcuts are no longer offered
    LaunchedEffect(showShortcutTab) {
        // isShortcutTab already ignores selectedTab in this case, so the reset matters when
        // shortcuts are offered again: they then reopen on the widgets tab rather than on the
        // stale index.
        if (!showShortcutTab && selectedTab != 0) {
            selectedTab = 0
        }
    }

    // produceState restarts its block whenever availableWidgets or searchQuery changes. The state
    // object itself is remembered once, so the previous grouped list stays visible until the new
    // result is assigned.
    val widgetGroups by produceState(initialValue = emptyList<WidgetAppGroup>(), availableWidgets, searchQuery) {
        // An empty input needs no package manager work, so the result is cleared without switching
        // dispatchers.
        if (availableWidgets.isEmpty()) {
            value = emptyList()
            return@produceState
        }
        // Label loading and application lookups query the package manager, which is why the whole
        // filter, group and sort pass runs on the IO dispatcher.
        value = withContext(Dispatchers.IO) {
            // Trimming and lowercasing with Locale.ROOT makes matching case-insensitive and
            // locale-independent, e.g. "  Clock " becomes "clock" and matches a widget labelled
            // "Digital Clock".
            val query = searchQuery.trim().lowercase(Locale.ROOT)
            // A widget is kept when the query is blank or appears in either its label or its
            // provider package name.
            availableWidgets
                .filter { info ->
                    query.isBlank() ||
                        info.loadLabel(packageManager).lowercase(Locale.ROOT).contains(query) ||
                        info.provider.packageName.lowercase(Locale.ROOT).contains(query)
                }
                .groupBy { it.provider.packageName }
                .map { (packageName, widgets) ->
                    val appName = try {
                        // The group header uses the installed application's label for the package.
                        packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
                    } catch (e: PackageManager.NameNotFoundException) {
                        // When the package cannot be resolved, the last dotted segment serves as
                        // the name, e.g. "org.sample.notes" gives "notes".
                        packageName.substringAfterLast(".")
                    }
                    // Widgets inside a group are ordered case-insensitively by their own label.
                    WidgetAppGroup(appName, packageName, widgets.sortedBy { it.loadLabel(packageManager).lowercase(Locale.ROOT) })
                }
                .sortedBy { it.appName.lowercase(Locale.ROOT) }
        }
    }

    // Recomputed only when the tab availability, the shortcut list or the query changes. It reads
    // plain string fields only, so it runs directly during composition.
    val shortcutGroups = remember(showShortcutTab, availableShortcuts, searchQuery) {
        // With the tab hidden nothing is grouped, which also makes shortcutCount zero.
        if (!showShortcutTab) {
            emptyList()
        } else {
            val query = searchQuery.trim().lowercase(Locale.ROOT)
            val filtered = if (query.isBlank()) {
                availableShortcuts
            } else {
                // The query is matched against label, app name, package name and activity name, so
                // typing part of an activity class name also finds a shortcut.
                availableShortcuts.filter { provider ->
                    provider.label.lowercase(Locale.ROOT).contains(query) ||
                        provider.appName.lowercase(Locale.ROOT).contains(query) ||
                        provider.packageName.lowercase(Locale.ROOT).contains(query) ||
                        provider.activityName.lowercase(Locale.ROOT).contains(query)
                }
            }
            // The header name comes from the first shortcut of each package in filtered input
            // order, taken before that group's shortcuts are sorted by label.
            filtered
                .groupBy { it.packageName }
                .map { (packageName, shortcuts) ->
                    LegacyShortcutAppGroup(
                        shortcuts.firstOrNull()?.appName ?: packageName.substringAfterLast("."),
                        packageName,
                        shortcuts.sortedWith { first, second ->
                            compareValues(first.label.lowercase(Locale.ROOT), second.label.lowercase(Locale.ROOT))
                        }
                    )
                }
                .sortedWith(compareBy({ it.appName.lowercase(Locale.ROOT) }, { it.packageName }))
        }
    }

    // Groups are expanded automatically while a search has only a few results
    val widgetCount = widgetGroups.sumOf { it.widgets.size }
    // With a non-blank query, 9 matching widgets expand every group while 10 or more leave groups
    // collapsed; a blank query never auto-expands.
    val autoExpandWidgets = searchQuery.isNotBlank() && widgetCount < 10
    val shortcutCount = shortcutGroups.sumOf { it.shortcuts.size }
    val autoExpandShortcuts = searchQuery.isNotBlank() && shortcutCount < 10

    // Each tab has its own loading rule, so a slow shortcut load never hides the widget list and
    // vice versa.
    val showLoading = if (isShortcutTab) {
        isLoadingShortcuts
    } else {
        // With a blank query every widget passes the filter, so a non-empty input with no groups
        // can only mean the background grouping has not produced its first result yet. For a
        // non-blank query the same empty result instead shows the empty-state text.
        isLoading || (availableWidgets.isNotEmpty() && widgetGroups.isEmpty() && searchQuery.isBlank())
    }
    // Applied only to shortcut rows; widget rows keep the default list item colors.
    val itemColor = MaterialTheme.colorScheme.surfaceContainerLowest

    // The dismiss callback and sheet state are passed through unchanged, so dismissal is handled
    // by the sheet.
    phiModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 8.dp),
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(modifier = Modifier.height(8.dp))
            if (showShortcutTab) {
                // The two-segment row spans 70% of the sheet width and is centered by the column's
                // horizontal alignment.
                SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth(0.7f)) {
                    val tabs = listOf(stringResource(R.string.app_widgets), stringResource(R.string.shortcuts))
                    // Selecting a segment switches the tab and clears the query in the same click.
                    tabs.forEachIndexed { index, label ->
                        SegmentedButton(
                            selected = selectedTab == index,
                            onClick = {
                                selectedTab = index
                                searchQuery = ""
                            },
                            shape = SegmentedButtonDefaults.itemShape(index, tabs.size, RoundedCornerShape(12.dp)),
                            label = { Text(label) }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            // While loading, the spinner replaces the whole list, including the search bar, which
            // lives inside the list.
            if (showLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            } else {
                // The list fills the remaining sheet height and scrolls independently of the title
                // and tab row above it.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 8.dp),
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 16.dp
                    )
                ) {
                    // As a sticky header, the search field stays pinned at the top of the list
                    // while the groups scroll beneath it.
                    stickyHeader {
                        // The bar is kept permanently collapsed, with no-op expansion callbacks
                        // and empty content, so it works as a plain inline text field; every
                        // keystroke updates searchQuery and re-filters.
                        SearchBar(
                            inputField = {
                                SearchBarDefaults.InputField(
                                    query = searchQuery,
                                    onQueryChange = { searchQuery = it },
                                    onSearch = {},
                                    expanded = false,
                                    onExpandedChange = {},
                                    placeholder = {
                                        Text(stringResource(if (isShortcutTab) R.string.search_shortcuts else R.string.search_widgets))
                                    },
                                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                                    trailingIcon = {
                                        if (searchQuery.isNotEmpty()) {
                                            // Clearing the query restarts the widget grouping and
                                            // recomputes the shortcut groups, returning both to
                                            // the unfiltered list.
                                            IconButton(onClick = { searchQuery = "" }) {
                                                Icon(Icons.Default.Clear, contentDescription = null)
                                            }
                                        }
                                    }
                                )
                            },
                            expanded = false,
                            onExpandedChange = {},
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 12.dp)
                        ) {}
                    }
                    // isShortcutTab is true only when the tab row is shown and index 1 is
                    // selected; every other case falls through to the widget branch.
                    if (isShortcutTab) {
                        if (shortcutGroups.isEmpty()) {
                            item {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(32.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text("No shortcuts found")
                                }
                            }
                        } else {
                            for (group in shortcutGroups) {
                                // A group is open either because the search auto-expands every
                                // group or because it is the one package the user toggled open.
                                val isExpanded = autoExpandShortcuts || expandedShortcutPackage == group.packageName
                                // The prefix keeps header keys distinct from the
                                // "package/activity" keys of shortcut rows, and LazyColumn
                                // requires every key in the list to be unique.
                                item(key = "shortcut_group_" + group.packageName) {
                                    // Background, text color and arrow rotation animate together
                                    // over 200ms whenever isExpanded flips for this header.
                                    val backgroundColor by animateColorAsState(
                                        targetValue = if (isExpanded) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent,
                                        animationSpec = tween(200),
                                        label = "shortcutGroupBackground"
                                    )
                                    val textColor by animateColorAsState(
                                        targetValue = if (isExpanded) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onSurface,
                                        animationSpec = tween(200),
                                        label = "shortcutGroupTextColor"
                                    )
                                    val arrowRotation by animateFloatAsState(
                                        targetValue = if (isExpanded) 180f else 0f,
                                        animationSpec = tween(200),
                                        label = "shortcutArrowRotation"
                                    )
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(vertical = 4.dp)
                                            .clip(RoundedCornerShape(20.dp))
                                            .background(backgroundColor)
                                            .clickable(enabled = !autoExpandShortcuts) {
                                                // Tapping the open group collapses it, and tapping
                                                // any other group moves the single expanded slot to
                                                // that package.
                                                expandedShortcutPackage =
                                                    if (expandedShortcutPackage == group.packageName) null else group.packageName
                                            }
                                            .padding(horizontal = 16.dp, vertical = 12.dp)
                                            .animateItem(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = group.appName,
                                            modifier = Modifier.weight(1f),
                                            color = textColor,
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis,
                                            style = MaterialTheme.typography.titleMedium
                                        )
                                        // The arrow is hidden while auto-expanded, since the
                                        // header cannot be toggled then.
                                        if (!autoExpandShortcuts) {
                                            Icon(
                                                painter = painterResource(R.drawable.arrow_down),
                                                contentDescription = null,
                                                modifier = Modifier.rotate(arrowRotation),
                                                tint = textColor
                                            )
                                        }
                                    }
                                }
                                if (isExpanded) {
                                    // Each shortcut row is keyed by package and activity, so two
                                    // shortcuts sharing both would produce a duplicate key.
                                    items(group.shortcuts, key = { "${it.packageName}/${it.activityName}" }) { shortcut ->
                                        ListItem(
                                            headlineContent = { Text(shortcut.label) },
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .clickable { onShortcutSelected?.invoke(shortcut) },
                                            colors = ListItemDefaults.colors(containerColor = itemColor)
                                        )
                                    }
                                }
                            }
                        }
                    } else if (widgetGroups.isEmpty()) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(32.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text("No widgets found")
                            }
                        }
                    } else {
                        for (group in widgetGroups) {
                            // The same expansion rule as for shortcuts, applied with the widget
                            // count and the widget tab's expanded package.
                            val isExpanded = autoExpandWidgets || expandedWidgetPackage == group.packageName
                            // The plain package name is the header key; it cannot clash with
                            // widget row keys, which always contain a "/".
                            item(key = group.packageName) {
                                val backgroundColor by animateColorAsState(
                                    targetValue = if (isExpanded) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent,
                                    animationSpec = tween(200),
                                    label = "groupBackground"
                                )
                                val textColor by animateColorAsState(
                                    targetValue = if (isExpanded) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onSurface,
                                    animationSpec = tween(200),
                                    label = "groupTextColor"
                                )
                                val arrowRotation by animateFloatAsState(
                                    targetValue = if (isExpanded) 180f else 0f,
                                    animationSpec = tween(200),
                                    label = "arrowRotation"
                                )
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 4.dp)
                                        .clip(RoundedCornerShape(20.dp))
                                        .background(backgroundColor)
                                        .clickable(enabled = !autoExpandWidgets) {
                                            // Opening one widget group collapses any other, as
                                            // with the shortcut headers.
                                            expandedWidgetPackage =
                                                if (expandedWidgetPackage == group.packageName) null else group.packageName
                                        }
                                        .padding(horizontal = 16.dp, vertical = 12.dp)
                                        .animateItem(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = group.appName,
                                        modifier = Modifier.weight(1f),
                                        color = textColor,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis,
                                        style = MaterialTheme.typography.titleMedium
                                    )
                                    if (!autoExpandWidgets) {
                                        Icon(
                                            painter = painterResource(R.drawable.arrow_down),
                                            contentDescription = null,
                                            modifier = Modifier.rotate(arrowRotation),
                                            tint = textColor
                                        )
                                    }
                                }
                            }
                            if (isExpanded) {
                                // Rows are keyed by package plus provider class name, so each
                                // provider class must be unique within its package for the list
                                // keys to stay distinct.
                                items(group.widgets, key = { "${group.packageName}/${it.provider.className}" }) { widget ->
                                    ListItem(
                                        headlineContent = { Text(widget.loadLabel(packageManager)) },
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable { onWidgetSelected(widget) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

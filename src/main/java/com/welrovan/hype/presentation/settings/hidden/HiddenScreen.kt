/*
 * Renders the hidden-apps settings screen. HiddenScreen collects state from two view models and
 * shows a search field, a count of hidden apps and a lazy list of toggle rows, with a PIN change
 * dialog opened from the floating button. Search text goes out through updateSearchQuery and
 * returns as the query and filteredApps state. Each row's toggle calls toggleHiddenStatus. The
 * list's scroll state drives both the top bar collapse and whether the button is expanded.
 * AppToggleItem keeps no state and only reflects the isHidden value it is given.
 */
package com.welrovan.hype.presentation.settings.hidden

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import com.welrovan.hype.components.hidden.ChangePinDialog
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.AppIconBasic
import com.welrovan.hype.presentation.settings.SettingsViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Shows the localized PIN change label as plain text.
 */
@Composable
fun pinChangeButtonText() {
    Text(text = stringResource(R.string.pin_change_button))
}

/**
 * The -90 degree rotation turns the arrow drawable a quarter turn counterclockwise.
 */
@Composable
private fun backIcon() {
    Icon(
        painter = painterResource(R.drawable.arrow),
        contentDescription = "Back",
        modifier = Modifier.rotate(-90f)
    )
}

/**
 * Fixed at 24 dp, whatever the drawable's own dimensions.
 */
@Composable
private fun changePinIcon() {
    Icon(
        painter = painterResource(R.drawable.password),
        contentDescription = "Change PIN",
        modifier = Modifier.size(24.dp)
    )
}

/**
 * Tinted with onSurface so it follows the current theme.
 */
@Composable
private fun clearIcon() {
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = "Clear",
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
private fun delaySearchLabel() {
    Text(text = stringResource(R.string.delay_settings_search_label))
}

/**
 * Padding comes before size, so the 24 dp icon gets 8 dp of extra space at its start, 32 dp wide
 * in all.
 */
@Composable
private fun searchIcon() {
    Icon(
        painter = painterResource(id = R.drawable.search),
        contentDescription = "Search",
        modifier = Modifier
            .padding(start = 8.dp)
            .size(24.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

/**
 * Both view models default to Koin-provided instances, so a caller need pass only onBack. Each
 * flow is read with collectAsState, so every emission recomposes the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HiddenScreen(
    onBack: () -> Unit,
    viewModel: HiddenAppsViewModel = koinViewModel(),
    settingsViewModel: SettingsViewModel = koinViewModel()
) {
    // Needed only to build the toast after a PIN change.
    val context = LocalContext.current

    // Only hiddenPin is read from the main settings; it goes to the dialog as the stored PIN.
    val mainSettings by settingsViewModel.mainUiState.collectAsState()
    val drawerIconSetting by viewModel.drawerIconSettings.collectAsState()
    val showIcons by viewModel.showIcons.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val query by viewModel.searchQuery.collectAsState()

    // Collapses the large bar as the list scrolls up and expands it again only when the list
    // returns to its start.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Shared by the LazyColumn and the floating button's expanded test.
    val listState = rememberLazyListState()

    // The typed entries use plain remember while dialog visibility is saveable, so after activity
    // recreation the dialog reopens with both fields empty.
    var pin by remember { mutableStateOf("") }
    var confirmPin by remember { mutableStateOf("") }
    var showPinDialog by rememberSaveable { mutableStateOf(false) }

    val storedPin = mainSettings.hiddenPin

    // Used for cancel: it hides the dialog and clears both entries so the next opening starts
    // blank.
    val resetPinDialog = {
        showPinDialog = false
        pin = ""
        confirmPin = ""
    }

    // The dialog is composed on every pass and told whether to show through showDialog. On apply
    // the value saved is confirmPin; the dialog then closes and a short toast confirms the change.
    ChangePinDialog(
        showDialog = showPinDialog,
        isEnter = false,
        pin = pin,
        hiddenPin = storedPin,
        confirm = confirmPin,
        onPinChange = { pin = it },
        onConfirmChange = { confirmPin = it },
        onCancel = { resetPinDialog() },
        onApply = {
            settingsViewModel.setHiddenPin(confirmPin)
            showPinDialog = false
            Toast.makeText(context, context.getString(R.string.pin_changed_success_toast), Toast.LENGTH_SHORT).show()
        }
    )

    // The title uses headlineLarge until the bar is half collapsed: a collapsedFraction of 0.4
    // keeps the large style, 0.6 switches to titleLarge. The button stays expanded only while the
    // first item is at index 0 and scrolled less than 20 px: an offset of 19 keeps the label,
    // while 20, or any scroll past the first item, leaves just the lock icon.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.biometric_title_hidden_apps),
                        // Larger title while the bar is mostly expanded
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) MaterialTheme.typography.headlineLarge
                        else MaterialTheme.typography.titleLarge
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                },
                colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = { Text(stringResource(R.string.change_pin)) },
                icon = { Icon(Icons.Filled.Lock, contentDescription = null) },
                onClick = { showPinDialog = true },
                // Collapse the button once the list is scrolled away from the top
                expanded = listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset < 20,
                containerColor = MaterialTheme.colorScheme.tertiary
            )
        }
    ) { inner ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(inner)
                .padding(bottom = 8.dp)
        ) {
            Spacer(Modifier.height(8.dp))
            // The field holds no local text; it shows the view model's query and sends each edit
            // to updateSearchQuery, so what is typed appears only once the query flow emits. Its
            // 20 dp top and 6 dp bottom corners mirror the count card below, so the two form one
            // grouped block.
            TextField(
                value = query,
                onValueChange = viewModel::updateSearchQuery,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                placeholder = { Text(stringResource(R.string.common_search_apps)) },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                trailingIcon = {
                    if (query.isNotEmpty()) {
                        // Present only while text is entered; tapping it sets the query to an
                        // empty string through the same update path.
                        IconButton(
                            onClick = { viewModel.updateSearchQuery("") },
                            modifier = Modifier.padding(end = 8.dp)
                        ) {
                            Icon(Icons.Filled.Close, contentDescription = null)
                        }
                    }
                },
                singleLine = true,
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 6.dp, bottomStart = 6.dp),
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                    unfocusedIndicatorColor = MaterialTheme.colorScheme.outlineVariant,
                    disabledIndicatorColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
                    errorIndicatorColor = MaterialTheme.colorScheme.error
                )
            )

            Spacer(Modifier.height(4.dp))
            // Counts hiddenApps, not filteredApps, so the number stays the same while a search
            // narrows the list. The size is passed twice: once to choose the locale's quantity
            // form and once as the value placed into it.
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp, bottomEnd = 20.dp, bottomStart = 20.dp)
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = pluralStringResource(R.plurals.hidden_apps_count, uiState.hiddenApps.size, uiState.hiddenApps.size),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            Spacer(Modifier.height(12.dp))
            // The transparent card gives the list its 20 dp rounded shape; each row draws its own
            // card colour.
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent)
            ) {
                // nestedScroll passes list scroll deltas to the top bar's scroll behavior, which
                // is what collapses and expands it. The 3 dp gaps separate the row cards.
                LazyColumn(
                    modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    val apps = uiState.filteredApps
                    // The key joins package name and user serial, so one package installed in two
                    // profiles, with serials 0 and 10, yields two distinct keys. LazyColumn
                    // rejects duplicate keys. Every row has the same layout, so a single constant
                    // content type lets rows be reused.
                    items(apps, key = { app -> "${app.packageName}_${app.userSerial}" }, contentType = { "app_item" }) { app ->
                        val pkgKey = "${app.packageName}:${app.userSerial}"
                        // This lookup key uses a colon to match the format hiddenPackageNames is
                        // built with, while the list key above uses an underscore; the two strings
                        // are separate and not interchangeable.
                        val isHidden = uiState.hiddenPackageNames.contains(pkgKey)
                        // The Boolean reported by the row is ignored: toggleHiddenStatus gets only
                        // the package name and user serial, so the new state is not taken from the
                        // row's argument.
                        AppToggleItem(
                            app = app,
                            isHidden = isHidden,
                            iconSettings = drawerIconSetting,
                            showIcon = showIcons,
                            onToggle = { viewModel.toggleHiddenStatus(app.packageName, app.userSerial) }
                        )
                    }

                    // Added only when the filtered list is empty. An empty query selects the
                    // no-hidden-apps text; a non-empty query selects the no-matches text.
                    if (uiState.filteredApps.isEmpty()) {
                        // The fixed key gives the placeholder a stable identity within the lazy
                        // list.
                        item("empty_state") {
                            Box(
                                modifier = Modifier.fillMaxWidth().padding(32.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = stringResource(if (query.isEmpty()) R.string.hidden_apps_empty_list else R.string.common_no_apps_found),
                                    color = MaterialTheme.colorScheme.outline,
                                    style = MaterialTheme.typography.bodyLarge
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The row keeps no state: card colour and switch position come only from isHidden. Both the card
 * click and the switch report the requested state through onToggle, so nothing changes on screen
 * until the caller recomposes with a new isHidden.
 */
@Composable
fun AppToggleItem(
    app: AppEntity,
    isHidden: Boolean,
    iconSettings: IconSettings,
    showIcon: Boolean = true,
    onToggle: (Boolean) -> Unit
) {
    // The card click sends !isHidden. Hidden rows use secondaryContainer at half opacity; other
    // rows use surfaceContainerHigh.
    Card(
        modifier = Modifier.fillMaxWidth().clickable { onToggle(!isHidden) },
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isHidden) MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
            else MaterialTheme.colorScheme.surfaceContainerHigh
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With showIcon false, both the icon and its 16 dp spacer are left out, so the name
            // starts right at the row's 16 dp padding.
            if (showIcon) {
                AppIconBasic(
                    app.packageName,
                    app.appName,
                    28.dp,
                    settings = iconSettings,
                    isWork = app.isWorkProfile,
                    isClone = app.isClonedApp
                )
                Spacer(Modifier.width(16.dp))
            }
            // weight(1f) gives the name all width left after the icon and switch, which pushes the
            // switch to the end. A long name is cut to one line with an ellipsis.
            Column(modifier = Modifier.weight(1f)) {
                // userName, when not null, is shown in place of appName.
                Text(
                    text = app.userName ?: app.appName,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // onCheckedChange passes the switch's new value, which is !isHidden because checked is
            // bound to isHidden.
            Switch(
                checked = isHidden,
                onCheckedChange = onToggle,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = MaterialTheme.colorScheme.surfaceContainerLow,
                    checkedTrackColor = MaterialTheme.colorScheme.onSecondaryContainer,
                    uncheckedThumbColor = MaterialTheme.colorScheme.outline,
                    uncheckedTrackColor = MaterialTheme.colorScheme.surfaceVariant
                )
            )
        }
    }
}

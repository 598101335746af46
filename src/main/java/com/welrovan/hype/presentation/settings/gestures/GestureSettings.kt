/*
 * Builds the screen that lists every home-screen gesture with the action it runs, and the bottom
 * sheet used to pick a new action. GestureSettingsScreen collects the gesture settings and the
 * single-page flag from GestureSettingsViewModel and draws one row per GestureType. Tapping a row
 * sets `editing`, which brings GestureActionSheet into composition. The sheet moves between
 * PickerPage values and reports one action with a display label through onPicked. The screen then
 * saves it with viewModel.setGesture, closes the sheet, and may open the accessibility dialog. The
 * many small render functions are wrapped in top-level lambda values and passed as slot content to
 * dialogs, bars and buttons.
 */
package com.welrovan.hype.presentation.settings.gestures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.NavController
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.data.local.model.GestureAction
import com.welrovan.hype.data.local.model.GestureType
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.ShortcutRepository
import com.welrovan.hype.data.shortcut.LegacyShortcutProvider
import com.welrovan.hype.icon.AppIconBasic
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.shortcut.LegacyShortcutCreatorContract
import com.welrovan.hype.utility.DeviceUtils
import com.welrovan.hype.utility.ShortcutHelper
import com.welrovan.hype.utility.SystemShortcutInfo
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment

@Composable
private fun renderSettingsTitle() {
    Text(
        text = stringResource(R.string.gesture_settings_title),
    )
}

@Composable
private fun renderAccessibilityHint() {
    Text(
        text = stringResource(R.string.gesture_action_requires_accessibility),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
private fun renderResetIcon() {
    Icon(
        painter = painterResource(R.drawable.refresh),
        contentDescription = stringResource(R.string.gesture_reset)
    )
}


/**
 * Rotates the arrow drawable a quarter turn counterclockwise, since Compose treats positive angles
 * as clockwise.
 */
@Composable
private fun renderArrowIcon() {
    Icon(
        painter = painterResource(R.drawable.arrow),
        null,
        modifier = Modifier.rotate(-90f)
    )
}

@Composable
private fun renderFocusLockIcon() {
    Icon(
        modifier = Modifier.size(18.dp),
        painter = painterResource(R.drawable.focus_lock),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
    )
}

/**
 * Draws a 24dp primary-coloured circle; the 4dp inner padding leaves a 16dp glyph tinted
 * onPrimary.
 */
@Composable
private fun renderDoneIcon() {
    Icon(
        painter = painterResource(R.drawable.done),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onPrimary,
        modifier = Modifier
            .size(24.dp)
            .background(color = MaterialTheme.colorScheme.primary, shape = CircleShape)
            .padding(4.dp)
    )
}

@Composable
private fun RowScope.renderCancelText(){
    Text(stringResource(R.string.common_cancel))
}

@Composable
private fun RowScope.renderResetText(){
    Text(stringResource(R.string.gesture_reset))
}

@Composable
private fun renderResetDialogTitle(){
    Text(stringResource(R.string.gesture_reset_dialog_title))
}

@Composable
private fun renderResetDialogMessage(){
    Text(stringResource(R.string.gesture_reset_dialog_message))
}

@Composable
private fun renderRefreshIcon(){
    Icon(
        painter = painterResource(R.drawable.refresh),
        contentDescription = null
    )
}

@Composable
private fun RowScope.renderEnableSettingsText(){
    Text(stringResource(R.string.btn_enable_settings))
}

@Composable
private fun RowScope.renderCancelButton(){
    Text(stringResource(R.string.common_cancel))
}

@Composable
private fun renderAboutIcon(){
    Icon(
        painterResource(R.drawable.about),
        contentDescription = null
    )
}

@Composable
private fun renderAccessibilityRequiredTitle(){
    Text(stringResource(R.string.dialog_title_accessibility_required))
}

@Composable
private fun renderProgressIndicator(){
    CircularProgressIndicator()
}

@Composable
private fun renderCloseIcon(){
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = stringResource(R.string.common_close)
    )
}

@Composable
private fun renderLoadingIndicator(){
    CircularProgressIndicator()
}

@Composable
private fun renderSpinner(){
    CircularProgressIndicator()
}

@Composable
private fun renderSearchAppsLabel(){
    Text(stringResource(R.string.dialog_search_apps_label))
}

@Composable
private fun renderSearchIcon(){
    Icon(
        painterResource(R.drawable.search),
        null,
        Modifier.padding(start = 4.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

@Composable
private fun renderCrossIcon(){
    Icon(
        painterResource(R.drawable.cross),
        contentDescription = null
    )
}

/**
 * Slot contents held as top-level values, each built once when the file's properties are
 * initialised and then reused. The RowScope-receiver ones match the content parameter type of
 * TextButton.
 */
private val titleLambda: @Composable () -> Unit = { renderSettingsTitle() }



private val arrowIcon: @Composable () -> Unit = { renderArrowIcon() }

private val resetIcon: @Composable () -> Unit = { renderResetIcon() }

private val accessibilityHint: @Composable () -> Unit = { renderAccessibilityHint() }

private val focusLockIcon: @Composable () -> Unit = { renderFocusLockIcon() }

private val doneIcon: @Composable () -> Unit = { renderDoneIcon() }

private val resetText: @Composable RowScope.() -> Unit = { renderResetText() }

private val cancelText: @Composable RowScope.() -> Unit = { renderCancelText() }

private val refreshIcon: @Composable () -> Unit = { renderRefreshIcon() }

private val resetDialogTitle: @Composable () -> Unit = { renderResetDialogTitle() }

private val resetDialogMessage: @Composable () -> Unit = { renderResetDialogMessage() }

private val enableSettingsText: @Composable RowScope.() -> Unit = { renderEnableSettingsText() }

private val cancelButton: @Composable RowScope.() -> Unit = { renderCancelButton() }

private val aboutIcon: @Composable () -> Unit = { renderAboutIcon() }

private val accessibilityRequiredTitle: @Composable () -> Unit = { renderAccessibilityRequiredTitle() }

private val progressIndicator: @Composable () -> Unit = { renderProgressIndicator() }

private val loadingIndicator: @Composable () -> Unit = { renderLoadingIndicator() }

private val spinner: @Composable () -> Unit = { renderSpinner() }

private val closeIcon: @Composable () -> Unit = { renderCloseIcon() }

private val searchAppsLabel: @Composable () -> Unit = { renderSearchAppsLabel() }

private val searchIcon: @Composable () -> Unit = { renderSearchIcon() }

private val crossIcon: @Composable () -> Unit = { renderCrossIcon() }

/** The system actions a gesture can run; those after the drawer and search need the accessibility service. */
private val systemActions = listOf(
    GestureAction.DoNothing to R.string.gesture_action_nothing,
    GestureAction.OpenAppDrawer to R.string.gesture_action_drawer,
    GestureAction.OpenGlobalSearch to R.string.gesture_action_search,
    GestureAction.EditMode to R.string.gesture_action_edit_mode,
    GestureAction.EnableFocusMode to R.string.focus_mode,
    GestureAction.OpenLegacyWheel to R.string.gesture_action_wheel,
    GestureAction.OpenRecentApps to R.string.gesture_action_recents,
    GestureAction.ShowNotificationPanel to R.string.gesture_action_notifications,
    GestureAction.ShowQuickSettings to R.string.gesture_action_quick_settings,
    GestureAction.ShowPowerMenu to R.string.gesture_action_power_menu,
    GestureAction.LockScreen to R.string.gesture_action_lock,
)

/**
 * True only for recents, notification panel, quick settings, power menu and lock screen. The
 * drawer, search, edit mode, focus mode, legacy wheel and "do nothing" actions all return false,
 * so they never show the accessibility hint or trigger the dialog.
 */
private fun GestureAction.needsAccessibility() = this is GestureAction.OpenRecentApps ||
    this is GestureAction.ShowNotificationPanel || this is GestureAction.ShowQuickSettings ||
    this is GestureAction.ShowPowerMenu || this is GestureAction.LockScreen

/**
 * Maps each gesture to its title string; the `when` has no else branch, so adding a GestureType
 * entry will not compile until a branch is added here.
 */
private fun gestureName(type: GestureType): Int = when (type) {
    GestureType.LONG_PRESS -> R.string.gesture_long_press
    GestureType.SINGLE_TAP -> R.string.gesture_single_tap
    GestureType.SWIPE_UP -> R.string.gesture_swipe_up
    GestureType.SWIPE_DOWN -> R.string.gesture_swipe_down
    GestureType.SWIPE_LEFT -> R.string.gesture_swipe_left
    GestureType.SWIPE_RIGHT -> R.string.gesture_swipe_right
    GestureType.DOUBLE_TAP -> R.string.gesture_double_tap
    GestureType.TAP_SWIPE_UP -> R.string.gesture_tap_swipe_up
    GestureType.TAP_SWIPE_DOWN -> R.string.gesture_tap_swipe_down
    GestureType.TWO_FINGER_SWIPE_UP -> R.string.gesture_two_finger_up
    GestureType.TWO_FINGER_SWIPE_DOWN -> R.string.gesture_two_finger_down
    GestureType.PINCH_IN -> R.string.gesture_pinch_in
    GestureType.PINCH_OUT -> R.string.gesture_pinch_out
}

/** Which page of the action sheet shows. */
private enum class PickerPage { ACTIONS, APPS, SHORTCUT_APPS, SHORTCUTS, LEGACY }

/**
 * What each home-screen gesture does: a system action, an app, an app shortcut or a legacy
 * shortcut. The tap-swipe, two-finger and pinch gestures are Pro; swipes left and right are free
 * only while the space has a single page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GestureSettingsScreen(
    navController: NavController,
    viewModel: GestureSettingsViewModel = koinViewModel()
) {
    // Used both to check whether the accessibility service is granted and to start the system
    // accessibility settings.
    val context = LocalContext.current
    val settings by viewModel.gestureSettings.collectAsState()
    val homeOnly by viewModel.isHomeOnlyPager.collectAsState()
    // Shared by the large top bar and the list through nestedScroll below. The bar collapses only
    // because the list forwards its scroll to this behaviour.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Null keeps the action sheet out of composition; a value is the gesture whose action is being
    // chosen and is captured by onPicked.
    var editing by remember { mutableStateOf<GestureType?>(null) }
    var showReset by remember { mutableStateOf(false) }
    var showPremium by remember { mutableStateOf(false) }
    var showAccessibility by remember { mutableStateOf(false) }

    // Upgrading closes the dialog first and then navigates to the Premium destination.
    if (showPremium) {
        PremiumDialog(onDismiss = { showPremium = false }, onUpgrade = { showPremium = false; navController.navigate(Premium) })
    }
    // Nothing is reset until the confirm button runs resetAll; dismissing or cancelling only hides
    // the dialog.
    if (showReset) {
        AlertDialog(
            onDismissRequest = { showReset = false },
            title = resetDialogTitle,
            text = resetDialogMessage,
            confirmButton = { TextButton(onClick = { viewModel.resetAll(); showReset = false }, content = resetText) },
            dismissButton = { TextButton(onClick = { showReset = false }, content = cancelText) }
        )
    }
    // The confirm button hides the dialog and opens the system accessibility settings screen with
    // ACTION_ACCESSIBILITY_SETTINGS.
    if (showAccessibility) {
        AlertDialog(
            onDismissRequest = { showAccessibility = false },
            icon = aboutIcon,
            title = accessibilityRequiredTitle,
            text = accessibilityHint,
            confirmButton = {
                TextButton(
                    onClick = {
                        showAccessibility = false
                        context.startActivity(Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS))
                    },
                    content = enableSettingsText
                )
            },
            dismissButton = { TextButton(onClick = { showAccessibility = false }, content = cancelButton) }
        )
    }
    // The sheet is composed only while `editing` is set. Clearing it after a pick removes the
    // sheet, so its remembered page, query and chosen app start fresh on the next open.
    editing?.let { type ->
        GestureActionSheet(
            viewModel = viewModel,
            onDismiss = { editing = null },
            onPicked = { action, label ->
                viewModel.setGesture(type, action, label)
                editing = null
                // The action is kept; the service it needs is asked for next.
                if (action.needsAccessibility() && !DeviceUtils.isAccessibilityGranted(context)) showAccessibility = true
            }
        )
    }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = titleLambda,
                navigationIcon = { IconButton(onClick = { navController.popBackStack() }, content = arrowIcon) },
                actions = { IconButton(onClick = { showReset = true }, content = resetIcon) },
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
            // One row per enum entry, in declaration order, keyed by each entry's key so rows keep
            // their identity across recompositions.
            items(GestureType.entries.toList(), key = { it.key }) { type ->
                val binding = settings.binding(type)
                // Pro gestures are locked for non-Pro users; the row still responds to taps, but a
                // tap opens the premium dialog instead of the sheet.
                val locked = type.isPro && !Prefs.proUser
                // Sideways swipes turn pages while the space has more than one.
                val pagerBusy = !homeOnly && (type == GestureType.SWIPE_LEFT || type == GestureType.SWIPE_RIGHT)
                // A stored label wins. An empty label is resolved by matching the action against
                // systemActions with ==, falling back to the launch_app string when nothing
                // matches. System actions are saved with an empty label, so their names always
                // come from this lookup in the current language. Example: action OpenAppDrawer
                // with label "" shows gesture_action_drawer.
                val actionName = binding.label.ifEmpty {
                    stringResource(systemActions.firstOrNull { it.first == binding.action }?.second ?: R.string.launch_app)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(6.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainer)
                        .clickable(enabled = !pagerBusy) { if (locked) showPremium = true else editing = type }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(stringResource(gestureName(type)), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
                        Text(actionName, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
                    }
                    // The lock icon marks exactly the rows whose tap opens the premium dialog.
                    if (locked) focusLockIcon()
                }
            }
            item { Spacer(Modifier.height(24.dp)) }
        }
    }
}

/**
 * Walks the user from the action list to an app, an app shortcut or a legacy shortcut creator.
 * Each successful pick calls onPicked once with the action and a label; system actions pass an
 * empty label. Dismissing the sheet calls onDismiss without saving anything.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GestureActionSheet(
    viewModel: GestureSettingsViewModel,
    onDismiss: () -> Unit,
    onPicked: (GestureAction, String) -> Unit
) {
    val context = LocalContext.current
    // All apps from the view model; they are filtered below for the two app pages.
    val apps by viewModel.allApps.collectAsState()
    // Drawer icon settings, passed to each app row so the picker draws icons the same way.
    val iconSettings by viewModel.drawerIconSettings.collectAsState()
    // Used only on the LEGACY page to list the apps that can create legacy shortcuts.
    val shortcutRepository: ShortcutRepository = koinInject()
    // Every opening starts on ACTIONS. APPS and LEGACY are reached from there, and SHORTCUTS only
    // through SHORTCUT_APPS.
    var page by remember { mutableStateOf(PickerPage.ACTIONS) }
    // Shared by the APPS and SHORTCUT_APPS pages and not cleared when the page changes.
    var query by remember { mutableStateOf("") }
    // Kept as a State object rather than a delegate, so the LaunchedEffect key and the SHORTCUTS
    // page read `.value` directly.
    val selectedApp = remember { mutableStateOf<AppEntity?>(null) }
    // Null means the list is still loading and shows a spinner; an empty list shows the "no
    // shortcuts" text.
    var shortcuts by remember { mutableStateOf<List<SystemShortcutInfo>?>(null) }
    // Holds the provider label set just before launching its creator, used when the result carries
    // no EXTRA_SHORTCUT_NAME.
    var legacyLabel by remember { mutableStateOf("") }
    // The result intent can be null. A missing result, or one without EXTRA_SHORTCUT_INTENT,
    // reports nothing and leaves the sheet open. Otherwise the shortcut intent is stored as a URI
    // string produced by toUri(0).
    val legacyLauncher = rememberLauncherForActivityResult(LegacyShortcutCreatorContract()) { result ->
        val intent = result?.let {
            // The String-only getParcelableExtra overload is deprecated from API 33, hence the
            // suppression.
            @Suppress("DEPRECATION")
            it.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)
        }
        if (intent != null) {
            onPicked(GestureAction.LaunchLegacyShortcut(intent.toUri(0)), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) ?: legacyLabel)
        }
    }
    // Restarts whenever the page or the chosen app changes, cancelling any load still running for
    // the old keys. It fetches shortcuts only on SHORTCUTS with an app set.
    LaunchedEffect(page, selectedApp.value) {
        val app = selectedApp.value
        if (page == PickerPage.SHORTCUTS && app != null) shortcuts = loadDeepShortcuts(context, app)
    }
    // Hidden apps are dropped, and the query matches userName, or appName when that is null,
    // ignoring case. An empty query matches every visible app because contains("") is true. For
    // example, "cam" matches "Camera".
    val filtered = apps.filter { !it.isHidden && (it.userName ?: it.appName).contains(query, ignoreCase = true) }
    phiModalBottomSheet(onDismiss = onDismiss) {
        // The list has a fixed 520dp height, so every page scrolls within the same space.
        LazyColumn(
            modifier = Modifier.padding(horizontal = 16.dp).height(520.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            when (page) {
                PickerPage.ACTIONS -> {
                    // Each system action gets the accessibility hint when it needs the service and
                    // is reported with an empty label.
                    items(systemActions) { (action, name) ->
                        PickerTextRow(stringResource(name), if (action.needsAccessibility()) accessibilityHint else null) { onPicked(action, "") }
                    }
                    // These three rows only switch pages; nothing is reported until a later
                    // choice.
                    item { PickerTextRow(stringResource(R.string.launch_app), null) { page = PickerPage.APPS } }
                    item { PickerTextRow(stringResource(R.string.gesture_action_app_shortcut), null) { page = PickerPage.SHORTCUT_APPS } }
                    item { PickerTextRow(stringResource(R.string.gesture_action_legacy_shortcut), null) { page = PickerPage.LEGACY } }
                }
                // Both pages show the same search field and filtered apps; the tap handler
                // branches on the current page.
                PickerPage.APPS, PickerPage.SHORTCUT_APPS -> {
                    item {
                        // The clear button appears only while the query is non-empty and resets it
                        // to "".
                        TextField(
                            value = query,
                            onValueChange = { query = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = searchAppsLabel,
                            leadingIcon = searchIcon,
                            trailingIcon = { if (query.isNotEmpty()) IconButton(onClick = { query = "" }, content = crossIcon) },
                            singleLine = true,
                            shape = RoundedCornerShape(20.dp)
                        )
                    }
                    // Keyed by package and user serial, so the same package installed in two
                    // profiles gives two distinct rows.
                    items(filtered, key = { "${it.packageName}_${it.userSerial}" }) { app ->
                        PickerAppRow(app, true, iconSettings) {
                            if (page == PickerPage.APPS) {
                                // The app is stored as "package:userSerial" and labelled with its
                                // user-given name, or with its app name when that is null.
                                onPicked(GestureAction.LaunchApp("${app.packageName}:${app.userSerial}"), app.userName ?: app.appName)
                            } else {
                                // Clearing `shortcuts` before switching pages makes the spinner
                                // show until the LaunchedEffect loads the new app's list, rather
                                // than showing an earlier app's shortcuts.
                                selectedApp.value = app
                                shortcuts = null
                                page = PickerPage.SHORTCUTS
                            }
                        }
                    }
                }
                PickerPage.SHORTCUTS -> {
                    val app = selectedApp.value
                    val list = shortcuts
                    // A missing app or a list still loading gives a spinner, an empty list gives a
                    // message, and otherwise one row per shortcut keyed by id.
                    if (app == null || list == null) item { progressIndicator() }
                    else if (list.isEmpty()) item { Text(stringResource(R.string.gesture_no_shortcuts), color = MaterialTheme.colorScheme.onSurfaceVariant) }
                    else items(list, key = { it.id }) { shortcut ->
                        PickerShortcutRow(shortcut) {
                            // The stored action names the shortcut by package, user serial and
                            // shortcut id; its short label becomes the display label.
                            onPicked(GestureAction.LaunchShortcut(app.packageName, app.userSerial, shortcut.id), shortcut.shortLabel)
                        }
                    }
                }
                PickerPage.LEGACY -> {
                    // Providers are keyed by package and activity, so two creator activities in
                    // one package stay separate rows.
                    items(shortcutRepository.getProviders(), key = { "${it.packageName}/${it.activityName}" }) { provider ->
                        PickerLegacyRow(provider) {
                            // The label must be set before launch so the result callback can fall
                            // back to it.
                            legacyLabel = provider.label
                            legacyLauncher.launch(provider)
                        }
                    }
                }
            }
            // Bottom spacing after every page.
            item { Spacer(Modifier.height(24.dp)) }
        }
    }
}

/**
 * A full-width tappable row with a title and an optional hint composable drawn under it; a null
 * hint draws nothing extra.
 */
@Composable
private fun PickerTextRow(title: String, hint: (@Composable () -> Unit)?, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp)
    ) {
        Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
        hint?.invoke()
    }
}

/** An app of the picker: its icon and, when [showAppNames], its name. */
@Composable
internal fun PickerAppRow(app: AppEntity, showAppNames: Boolean, iconSettings: IconSettings, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is 32dp and uses the same label fallback as the text, with work-profile and
        // clone flags passed through.
        AppIconBasic(
            appPackage = app.packageName,
            label = app.userName ?: app.appName,
            iconSizeDp = 32.dp,
            settings = iconSettings,
            isWork = app.isWorkProfile,
            isClone = app.isClonedApp
        )
        if (showAppNames) {
            Spacer(Modifier.width(16.dp))
            Text(app.userName ?: app.appName, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/** One deep shortcut of the chosen app. */
@Composable
internal fun PickerShortcutRow(shortcut: SystemShortcutInfo, onClick: () -> Unit) {
    // Shows the long label, or the short label when the long one is empty.
    PickerTextRow(shortcut.longLabel.ifEmpty { shortcut.shortLabel }, null, onClick)
}

/** One app that makes legacy shortcuts, with its icon. */
@Composable
internal fun PickerLegacyRow(provider: LegacyShortcutProvider, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The drawable is rasterised to 96×96 pixels once per provider and drawn at 32dp. A null
        // icon yields no image, but the spacer after it still indents the text by 16dp.
        val bitmap = remember(provider) { provider.icon?.toBitmap(96, 96)?.asImageBitmap() }
        if (bitmap != null) Image(bitmap, contentDescription = null, modifier = Modifier.size(32.dp))
        Spacer(Modifier.width(16.dp))
        Column {
            Text(provider.label, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            Text(provider.appName, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

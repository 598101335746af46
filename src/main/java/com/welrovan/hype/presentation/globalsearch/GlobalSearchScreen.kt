/*
 * Draws the global search overlay: a text field above a list of result sections, all driven by
 * GlobalSearchViewModel. The field writes the query through updateQuery, and uiState returns the
 * query, the grouped results and which permissions are available; the screen renders them and
 * routes taps back. Every launch path, whether an app, a shortcut, a calendar event or a web
 * search, clears the search and calls onDismiss. The only state held here is expandedContactId,
 * the id of the open contact card.
 */
package com.welrovan.hype.presentation.globalsearch

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.UnifiedAppIcon
import com.welrovan.hype.utility.AppLauncher
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Global search over the home screen: one field searches apps, app shortcuts, contacts, calendar
 * events and arithmetic at once, and offers quick actions and a web search with the chosen engine.
 * Launching a result, back or a tap on the empty area clears the search and calls [onDismiss].
 */
@Composable
fun GlobalSearchScreen(
    onDismiss: () -> Unit,
    viewModel: GlobalSearchViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // The results and the query below both come from this one state object, so they always match
    // each other.
    val uiState by viewModel.uiState.collectAsState()
    val settings by viewModel.settings.collectAsState()
    // Collected here so the app search runs against the installed apps.
    val installedApps = viewModel.installedApps.collectAsState()
    val focusRequester = remember { FocusRequester() }
    // Holding the expanded id here, not in each card, means opening one card closes whichever card
    // was open before.
    val expandedContactId = remember { mutableStateOf<String?>(null) }
    val results = uiState.results
    val query = uiState.query

    // After the user answers the request, availability is read again whatever was granted, so the
    // permission card disappears only once both permissions are held.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { viewModel.refreshAvailability() }
    // Runs once when the screen enters composition: it refreshes availability first, then gives
    // the field focus so typing can start at once.
    LaunchedEffect(Unit) {
        viewModel.refreshAvailability()
        focusRequester.requestFocus()
    }
    // Back clears the search and then dismisses, the same way as a tap on the empty area.
    BackHandler { clearAndDismiss(focusManager, viewModel, onDismiss) }

    // Used by both the field's search key and every app row, so both launch an app the same way
    // and then clear the search.
    val onAppLaunch: (AppEntity) -> Unit = { app ->
        AppLauncher.launchDirect(context, app)
        clearSearchEffect(viewModel, focusManager, onDismiss)
    }
    // Captures this composition's query; it is rebuilt on every recomposition, so it always sends
    // the current text.
    val webSearch = {
        viewModel.webSearch(context, query, settings.searchEngine, settings.customSearchEngineUrl)
        clearSearchEffect(viewModel, focusManager, onDismiss)
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.6f))
            .statusBarsPadding()
            .imePadding()
    ) {
        // The keyboard's search key launches the first app result when there is one, or otherwise
        // runs a web search for a non-blank query. With a blank query and no apps, it does
        // nothing.
        TextField(
            value = query,
            onValueChange = viewModel::updateQuery,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .focusRequester(focusRequester)
                .testTag("global_search_field"),
            placeholder = { Text(stringResource(R.string.common_search_cd)) },
            leadingIcon = { Icon(painterResource(R.drawable.search), contentDescription = null) },
            trailingIcon = {
                if (query.isNotEmpty()) {
                    // The clear icon appears only when there is text, and it empties the query
                    // without leaving the screen.
                    Icon(
                        painterResource(R.drawable.cross),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp).clickable { viewModel.clearSearch() }
                    )
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(settings.searchBarCorner.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                val first = results.apps.firstOrNull()
                if (first != null) AppLaunchAction(onAppLaunch, context, first, installedApps)() else if (query.isNotBlank()) webSearch()
            }),
            colors = TextFieldDefaults.colors(
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )

        // The tap handler is keyed on whether the results are empty, so it restarts with the
        // current value each time that changes. The weight lets the list take the height the field
        // leaves.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .pointerInput(results.isEmpty) { dismissOnTap(results.isEmpty, focusManager, viewModel, onDismiss) },
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The calculator card, when present, always comes first, ahead of every section.
            results.calculator?.let { result ->
                item(key = "calculator") { CalculatorCard(result, context, scope) }
            }
            // Each section and its header appear only when the section has results, in the fixed
            // order apps, shortcuts, contacts, then calendar.
            if (results.apps.isNotEmpty()) {
                item(key = "apps_header") { SectionTitle(stringResource(R.string.apps)) }
                // Rows are keyed by result id and animated with animateItem, so a row that
                // survives from one query to the next slides to its new place.
                items(results.apps, key = { it.id }) { app ->
                    AppItem(
                        app,
                        AppLaunchAction(onAppLaunch, context, app, installedApps),
                        settings.iconSettings,
                        Modifier.animateItem()
                    )
                }
            }
            if (results.shortcuts.isNotEmpty()) {
                item(key = "shortcuts_header") { SectionTitle(stringResource(R.string.app_selection_tab_shortcuts)) }
                items(results.shortcuts, key = { it.id }) { shortcut ->
                    ShortcutItem(
                        shortcut,
                        ShortcutLaunchAction(viewModel, context, shortcut, focusManager, onDismiss),
                        Modifier.animateItem()
                    )
                }
            }
            if (results.contacts.isNotEmpty()) {
                item(key = "contacts_header") { SectionTitle(stringResource(R.string.global_search_contacts)) }
                // A card is expanded when its id equals the stored one; the two actions set or
                // clear that stored id.
                items(results.contacts, key = { it.id }) { contact ->
                    ContactItem(
                        contact,
                        expandedContactId.value == contact.id,
                        ContactExpandAction(contact, expandedContactId),
                        ContactCollapseAction(expandedContactId),
                        Modifier.animateItem()
                    )
                }
            }
            if (results.calendar.isNotEmpty()) {
                item(key = "calendar_header") { SectionTitle(stringResource(R.string.global_search_calendar)) }
                // Calendar rows are built by index from the list, each keyed by its event id.
                items(results.calendar.size, key = { results.calendar[it].id }) { index ->
                    calendarEventItem(index, results.calendar, viewModel, context, focusManager, onDismiss)
                }
            }
            // Quick actions appear only for a non-blank query.
            if (query.isNotBlank()) {
                item(key = "quick_actions") {
                    // The web search with the chosen engine leads, then the quick actions.
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        item {
                            // Its label names the configured engine through engineLabel, and it
                            // runs the same webSearch as the keyboard's search key.
                            MinimalActionChip(
                                QuickSearchAction(
                                    "web", stringResource(R.string.search_with_engine_cd, engineLabel(settings.searchEngine)),
                                    query, R.drawable.browser, webSearch
                                ),
                                webSearch
                            )
                        }
                        // Each quick action chip runs that action's own action lambda.
                        quickActionsItemContent(results.quickActions) { it.action() }
                    }
                }
            }
            val availability = uiState.availability
            // Shown only while there is a query and contacts or calendar access is missing; the
            // button asks for both permissions together, even if one is already granted.
            if (query.isNotBlank() && (!availability.contacts || !availability.calendar)) {
                item(key = "permission") {
                    PermissionCallToAction {
                        permissionLauncher.launch(
                            arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR)
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun SectionTitle(title: String) {
    // Section headers are drawn in inverseOnSurface over the scrim, with a small top and start
    // inset.
    Text(
        title,
        modifier = Modifier.padding(top = 8.dp, start = 4.dp),
        color = MaterialTheme.colorScheme.inverseOnSurface,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * The shared card for every result: a 40 dp leading slot, a one-line title and an optional
 * one-line subtitle, both cut with an ellipsis. A null or blank subtitle is left out, so the title
 * stands alone.
 */
@Composable
private fun ResultRow(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leading: @Composable () -> Unit,
    title: String,
    subtitle: String?
) {
    Surface(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surfaceContainer
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(40.dp), contentAlignment = Alignment.Center) { leading() }
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyLarge)
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        subtitle,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/** One found app with its icon. */
@Composable
internal fun AppItem(app: AppSearchResult, onClick: () -> Unit, iconSettings: IconSettings, modifier: Modifier = Modifier) {
    // Draws the icon in the drawer context and passes the work-profile and cloned flags through to
    // UnifiedAppIcon; the row has no subtitle.
    ResultRow(onClick, modifier, {
        UnifiedAppIcon(
            app.packageName, app.displayName, iconSettings, Modifier,
            IconContext.DRAWER, null, app.isWorkProfile, app.isCloned
        )
    }, app.displayName, null)
}

/** One app shortcut, with its own icon when it has one. */
@Composable
internal fun ShortcutItem(shortcut: AppShortcutResult, onClick: () -> Unit, modifier: Modifier = Modifier) {
    ResultRow(onClick, modifier, {
        // The bitmap is converted once per shortcut id, so a new icon under the same id keeps the
        // cached bitmap. Without an icon, the generic shortcut drawable is shown, and the subtitle
        // names the owning app.
        val bitmap = remember(shortcut.id) { shortcut.icon?.toBitmap()?.asImageBitmap() }
        if (bitmap != null) Image(bitmap, contentDescription = null, modifier = Modifier.size(32.dp))
        else Icon(painterResource(R.drawable.shortcut), contentDescription = null)
    }, shortcut.displayName, shortcut.appName)
}

/** One calendar event with its start, and its location when it has one. */
@Composable
internal fun CalendarItem(event: CalendarEventResult, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // All-day events show only the date, and other events show the date and a short time, in the
    // default locale and time zone. The text is recomputed only when the start time or the all-day
    // flag changes.
    val start = remember(event.startTime, event.isAllDay) {
        val date = Date(event.startTime)
        if (event.isAllDay) DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
        else DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date)
    }
    ResultRow(onClick, modifier, {
        // Setting the top byte makes the dot always opaque, so a stored 0x00FF8800 is drawn as
        // 0xFFFF8800. The subtitle joins the start and any location with " · ", or is the start
        // alone.
        Box(Modifier.size(12.dp).background(Color(event.color or 0xFF000000.toInt()), CircleShape))
    }, event.displayName, listOfNotNull(start, event.location).joinToString(" · "))
}

/**
 * A contact: a tap expands its numbers, e-mails and addresses (at most one contact at a time),
 * each of which opens the dialer, the mail app or the map; the expanded card offers the contact.
 */
@Composable
internal fun ContactItem(
    contact: ContactSearchResult,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    onCollapse: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Column(modifier) {
        ResultRow(onToggle, Modifier, {
            Icon(painterResource(R.drawable.person), contentDescription = null)
        }, contact.displayName, contact.phoneNumbers.firstOrNull()?.number)
        if (isExpanded) {
            Column(Modifier.fillMaxWidth().padding(start = 56.dp, top = 4.dp)) {
                // The number is URI-encoded, so characters such as # reach the dialer as part of
                // the number.
                contact.phoneNumbers.forEach { phone ->
                    DetailRow(phone.number, phone.type) { openUri(context, Intent.ACTION_DIAL, "tel:${Uri.encode(phone.number)}") }
                }
                contact.emails.forEach { email ->
                    DetailRow(email.address, email.type) { openUri(context, Intent.ACTION_SENDTO, "mailto:${email.address}") }
                }
                // A geo URI at 0,0 with a q query asks the map app to search for the address text.
                contact.postalAddresses.forEach { address ->
                    DetailRow(address.address, address.type) { openUri(context, Intent.ACTION_VIEW, "geo:0,0?q=${Uri.encode(address.address)}") }
                }
                // Collapses the card first, then opens the contact by its id through the contacts
                // content URI.
                TextButton(onClick = {
                    onCollapse()
                    openUri(context, Intent.ACTION_VIEW, "content://com.android.contacts/contacts/${contact.contactId}")
                }) { Text(contact.displayName) }
            }
        }
    }
}

@Composable
private fun DetailRow(value: String, type: String, onClick: () -> Unit) {
    // Shows a detail value with its type beside it; a blank type drops both the type and its
    // spacer.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp)) {
        Text(value, color = MaterialTheme.colorScheme.inverseOnSurface, style = MaterialTheme.typography.bodyMedium)
        if (type.isNotBlank()) {
            Spacer(Modifier.width(8.dp))
            Text(type, color = MaterialTheme.colorScheme.inverseOnSurface.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * FLAG_ACTIVITY_NEW_TASK lets this start an activity from any context, not only from an activity.
 * Any failure, such as no app handling the action, shows a short toast instead of throwing.
 */
private fun openUri(context: Context, action: String, uri: String) {
    try {
        context.startActivity(Intent(action, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (_: Exception) {
        Toast.makeText(context, R.string.no_app_found_to_open_this_link, Toast.LENGTH_SHORT).show()
    }
}

/** A chip running one quick action, the value it acts on beside its label. */
@Composable
internal fun MinimalActionChip(action: QuickSearchAction, onClick: () -> Unit) {
    // The test tag is built from the action id, so the web chip's tag is quick_action_web.
    AssistChip(
        onClick = onClick,
        label = { Text(action.label, maxLines = 1) },
        leadingIcon = { Icon(painterResource(action.iconResId), contentDescription = null, modifier = Modifier.size(18.dp)) },
        modifier = Modifier.testTag("quick_action_${action.id}")
    )
}

/** The typed expression and its value; a tap copies the value. */
@Composable
private fun CalculatorCard(result: CalculatorResult, context: Context, scope: CoroutineScope) {
    // Each card has its own copied flag, which shows the copied label below.
    val copied = remember { mutableStateOf(false) }
    Surface(
        modifier = Modifier.fillMaxWidth().clickable { copyCalculatorResult(context, result, scope, copied) },
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.primaryContainer
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(result.expression, color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(4.dp))
            Text(
                "= ${result.formatted}",
                modifier = Modifier.testTag("calculator_result"),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.headlineSmall
            )
            if (copied.value) {
                Text(stringResource(R.string.quick_notes_toast_copied), color = MaterialTheme.colorScheme.onPrimaryContainer, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/**
 * Puts the formatted value on the clipboard with the expression as the clip label and shows the
 * copied label. It then hands the flag to calculatorCardDelayedReset in the screen's scope, which
 * is cancelled if the screen leaves composition.
 */
private fun copyCalculatorResult(context: Context, result: CalculatorResult, scope: CoroutineScope, copied: MutableState<Boolean>) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(result.expression, result.formatted))
    copied.value = true
    scope.launch { calculatorCardDelayedReset(copied) }
}

@Composable
private fun PermissionCallToAction(onGrant: () -> Unit) {
    // Says that contacts and calendar search need permission, with a grant button that runs
    // onGrant.
    Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.surfaceContainer) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.global_search_permission), Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            TextButton(onClick = onGrant) { Text(stringResource(R.string.permission_button_grant)) }
        }
    }
}

/**
 * The engine is matched after lowercasing, so Bing and bing give the same label. custom takes the
 * generic web-search label, and any other value, including an empty one, shows Google.
 */
@Composable
private fun engineLabel(engine: String): String = when (engine.lowercase()) {
    "bing" -> stringResource(R.string.search_engine_bing)
    "brave" -> stringResource(R.string.search_engine_brave)
    "qwant" -> stringResource(R.string.search_engine_qwant)
    "duckduckgo" -> stringResource(R.string.search_engine_duckduckgo)
    "custom" -> stringResource(R.string.quick_web_search)
    else -> stringResource(R.string.search_engine_google)
}

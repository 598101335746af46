/*
 * Runs a launcher's global search. A query typed into the UI state is debounced, then sent in
 * parallel to app, shortcut, calculator, calendar and contact searches, and the answers are merged
 * with locally built quick actions into one results object. One MutableStateFlow holds the query,
 * results, loading flag and permission-based availability. Availability changes only through
 * refreshAvailability; until it runs, the defaults in GlobalSearchUiState decide whether
 * shortcuts, calendar and contacts are searched. The public helpers below turn results and quick
 * actions into activity intents, and most show a toast when no activity can handle one.
 */
package com.welrovan.hype.presentation.globalsearch

import android.app.Application
import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.AppRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class GlobalSearchViewModel(
    private val application: Application,
    appRepository: AppRepository,
    private val homeSettingsRepository: HomeSettingsRepository,
    iconSettingsRepository: IconSettingsRepository
) : ViewModel() {

    /**
     * Shared while subscribed, and kept alive for 5 s after the last subscriber leaves.
     * performSearch reads .value directly, so apps are matched against whatever list was last
     * collected, which is empty until the first emission.
     */
    val installedApps: StateFlow<List<AppEntity>> = appRepository.allApps
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Emits a fresh GlobalSearchSettings whenever either repository emits. Until both have emitted
     * at least once, subscribers see the default GlobalSearchSettings().
     */
    val settings: StateFlow<GlobalSearchSettings> = combine(
        homeSettingsRepository.settings,
        iconSettingsRepository.getSettingsForContext(IconContext.DRAWER)
    ) { homeSettings, iconSettings ->
        GlobalSearchSettings(
            searchEngine = homeSettings.searchEngine,
            customSearchEngineUrl = homeSettings.customSearchEngineUrl,
            searchBarCorner = homeSettings.searchBarCorner,
            iconSettings = iconSettings
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), GlobalSearchSettings())

    private val _uiState = MutableStateFlow(GlobalSearchUiState())
    val uiState: StateFlow<GlobalSearchUiState> = _uiState.asStateFlow()

    /**
     * Holds the coroutine of the search in flight, so that a newer query or onCleared can cancel
     * it.
     */
    private var searchJob: Job? = null
    /**
     * Quiet period in milliseconds that the query must stay unchanged before a search starts.
     */
    private val DEBOUNCE_DELAY = 200L

    // Repositories
    private val appSearchRepository = AppSearchRepository()
    private val appShortcutRepository = AppShortcutRepository()
    private val contactSearchRepository = ContactSearchRepository()
    private val calendarSearchRepository = CalendarSearchRepository()
    private val calculatorRepository = CalculatorRepository()

    init {
        // Debounced query flow
        viewModelScope.launch {
            // Every state change re-emits the query, including loading, results and availability
            // updates. distinctUntilChanged drops those repeats, so only a real query change
            // starts a search. For example, typing "c", "ca", "cal" within 200 ms runs a single
            // search for "cal". Because performSearch only launches a job and returns,
            // collectLatest does not stop running searches; searchJob.cancel does.
            _uiState
                .map { it.query }
                .debounce(DEBOUNCE_DELAY)
                .distinctUntilChanged()
                .collectLatest { query ->
                    performSearch(query)
                }
        }
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns false when the LauncherApps service is unavailable. Otherwise it reports whether
     * this app may act as the shortcut host, which launchShortcut needs.
     */
    private fun hasShortcutPermission(context: Context): Boolean {
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as? LauncherApps
        return launcherApps?.hasShortcutHostPermission() == true
    }

    private fun performSearch(query: String) {
        // Cancels the previous search first, so older results cannot overwrite newer ones. The
        // cancelled job's finally block still runs.
        searchJob?.cancel()

        // Empty query - reset results
        if (query.isBlank()) {
            // A query of only whitespace also lands here. The results are cleared but still carry
            // the query text.
            _uiState.update { it.copy(results = GlobalSearchResults(query = query)) }
            return
        }

        // Capture application and availability for use in coroutines
        val app = application
        // Snapshots are taken before the launch. A later availability refresh or app-list change
        // does not affect a search that has already started.
        val availability = _uiState.value.availability
        val currentInstalledApps = installedApps.value

        searchJob = viewModelScope.launch {
            // Loading is set inside the job, so a blank query never turns the loading indicator
            // on.
            _uiState.update { it.copy(isLoading = true) }

            try {
                // supervisorScope keeps one failing child from cancelling its siblings. Each async
                // also catches its own exceptions and falls back to an empty list or null, so a
                // failing source simply contributes nothing.
                val results = supervisorScope {
                    // Fire all searches in parallel
                    val foundAppsJob = async {
                        try {
                            // Only the first emission of each source's flow is used. Apps are
                            // capped at 6 results; shortcuts, calendar and contacts at 4 each.
                            appSearchRepository.search(
                                context = app,
                                query = query,
                                installedApps = currentInstalledApps,
                                limit = 6
                            ).first()
                        } catch (_: Exception) { emptyList<AppSearchResult>() }
                    }

                    val shortcutsJob = async {
                        // When the source is unavailable, the repository is never called and the
                        // list stays empty.
                        if (!availability.shortcuts) emptyList()
                        else {
                            try {
                                appShortcutRepository.search(
                                    context = app,
                                    query = query,
                                    limit = 4
                                ).first()
                            } catch (_: Exception) { emptyList<AppShortcutResult>() }
                        }
                    }

                    val calculatorJob = async {
                        try {
                            // Gives null when the query is not something the calculator returns a
                            // result for, or when evaluation fails.
                            calculatorRepository.evaluate(query).first()
                        } catch (_: Exception) { null }
                    }

                    val calendarJob = async {
                        if (!availability.calendar) emptyList()
                        else {
                            try {
                                calendarSearchRepository.search(
                                    context = app,
                                    query = query,
                                    limit = 4
                                ).first()
                            } catch (_: Exception) { emptyList<CalendarEventResult>() }
                        }
                    }

                    val contactsJob = async {
                        if (!availability.contacts) emptyList()
                        else {
                            try {
                                contactSearchRepository.search(
                                    context = app,
                                    query = query,
                                    limit = 4
                                ).first()
                            } catch (_: Exception) { emptyList<ContactSearchResult>() }
                        }
                    }

                    // Await all searches
                    val foundApps = foundAppsJob.await()
                    // All five searches are already running, so awaiting them in sequence takes
                    // about as long as the slowest one.
                    val shortcuts = shortcutsJob.await()
                    val calculator = calculatorJob.await()
                    val events = calendarJob.await()
                    val contacts = contactsJob.await()

                    // Build quick actions
                    val quickActions = buildQuickActions(query)

                    // Quick actions are built synchronously and do not depend on any of the
                    // searches.
                    GlobalSearchResults(
                        query = query,
                        apps = foundApps,
                        shortcuts = shortcuts,
                        calculator = calculator,
                        calendar = events,
                        contacts = contacts,
                        quickActions = quickActions
                    )
                }

                // Update UI with results
                _uiState.update { it.copy(results = results) }
            } catch (e: CancellationException) {
                // Rethrown so that a superseded job actually stops, instead of falling into the
                // generic catch and publishing empty results.
                throw e
            } catch (_: Exception) {
                // Error occurred, show empty results
                _uiState.update { it.copy(results = GlobalSearchResults(query = query)) }
            } finally {
                // Runs on success, failure and cancellation alike, so the loading flag is always
                // cleared when this job ends.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private fun buildQuickActions(query: String): List<QuickSearchAction> {
        if (query.isBlank()) return emptyList()

        val context = application
        val actions = mutableListOf<QuickSearchAction>()

        // Check if query is a phone number (digits, spaces, +, -, parentheses)
        val cleanNumber = query.replace(Regex("[\\s\\-+()]"), "")
        // Spaces, hyphens, plus signs and parentheses are removed first, and at least 5 digits
        // must remain. "+1 (555) 12" becomes "155512", six digits, so it counts as a phone number.
        // "12-34" becomes "1234", only four digits, so it does not. "12a45" fails because of the
        // letter.
        val isPhoneNumber = cleanNumber.length >= 5 && cleanNumber.all { it.isDigit() }

        if (isPhoneNumber) {
            // The formatted number is only shown to the user. The actions pass the raw query, and
            // each helper formats it for its own target.
            val displayNumber = PhoneNumberHelper.formatWithCountryCode(context, query)

            actions.add(
                QuickSearchAction(
                    id = "dial",
                    label = context.getString(R.string.call_number),
                    value = displayNumber,
                    iconResId = R.drawable.phone,
                    action = { dialNumber(context, query) }
                )
            )
            // A phone-number query therefore gets four actions in this order: dial, WhatsApp,
            // YouTube, Play Store. Any other non-blank query gets only the last two.
            actions.add(
                QuickSearchAction(
                    id = "whatsapp",
                    label = context.getString(R.string.message_on_whatsapp),
                    value = displayNumber,
                    iconResId = R.drawable.message,
                    action = { openWhatsApp(context, query) }
                )
            )
        }

        // Always available actions
        actions.add(
            QuickSearchAction(
                id = "youtube",
                label = context.getString(R.string.search_on_youtube),
                value = query,
                iconResId = R.drawable.play,
                action = { youtubeSearch(context, query) }
            )
        )
        actions.add(
            QuickSearchAction(
                id = "playstore",
                label = context.getString(R.string.search_on_play_store),
                value = query,
                iconResId = R.drawable.android,
                action = { playStoreSearch(context, query) }
            )
        )

        return actions
    }

    /**
     * Only stores the text. The search starts from the collector in init once the debounce period
     * has passed.
     */
    fun updateQuery(query: String) {
        _uiState.update { it.copy(query = query) }
    }

    /**
     * Clears results at once, so the screen empties without waiting for the debounced empty query
     * to reach performSearch.
     */
    fun clearSearch() {
        _uiState.update {
            it.copy(
                query = "",
                results = GlobalSearchResults()
            )
        }
    }

    /**
     * Must be called before searches can include shortcuts, contacts or calendar. apps and
     * deviceSettings are always reported as available.
     */
    fun refreshAvailability() {
        val app = application
        viewModelScope.launch {
            // Shortcut permission check on IO thread
            val hasShortcutPerm = withContext(Dispatchers.IO) {
                hasShortcutPermission(app)
            }

            _uiState.update {
                it.copy(
                    availability = SearchAvailability(
                        apps = true,
                        shortcuts = hasShortcutPerm,
                        deviceSettings = true,
                        contacts = hasPermission(app, "android.permission.READ_CONTACTS"),
                        calendar = hasPermission(app, "android.permission.READ_CALENDAR"),
                        directDial = hasPermission(app, "android.permission.CALL_PHONE")
                    )
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any search in flight when the ViewModel is destroyed.
        searchJob?.cancel()
    }

    // Quick action implementations
    fun dialNumber(context: Context, number: String) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so it works without the
            // CALL_PHONE permission. FLAG_ACTIVITY_NEW_TASK is required because the context may be
            // the application context, and starting an activity from a non-Activity context
            // without it throws.
            val formattedNumber = PhoneNumberHelper.formatForDial(context, number)
            val dialIntent = android.content.Intent(
                android.content.Intent.ACTION_DIAL,
                "tel:$formattedNumber".toUri()
            )
            dialIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(dialIntent)
        } catch (_: Exception) {
            showToast(context, R.string.no_app_found_to_open_this_link)
        }
    }

    fun webSearch(context: Context, query: String, engine: String, customUrl: String = "") {
        val searchUrl = when (engine.lowercase()) {
            "google" -> "https://www.google.com/search?q="
            "bing" -> "https://www.bing.com/search?q="
            "brave" -> "https://search.brave.com/search?q="
            "qwant" -> "https://www.qwant.com/?q="
            "duckduckgo" -> "https://duckduckgo.com/?q="
            "custom" -> customUrl
            else -> "https://www.google.com/search?q="
        }

        try {
            val searchIntent = android.content.Intent(
                android.content.Intent.ACTION_VIEW,
                (searchUrl + android.net.Uri.encode(query)).toUri()
            )
            searchIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(searchIntent)
        } catch (_: Exception) {
            showToast(context, R.string.no_app_found_to_open_this_link)
        }
    }

    fun youtubeSearch(context: Context, query: String) {
        try {
            // The query is URL-encoded so that spaces and symbols stay inside the search_query
            // parameter.
            val encodedQuery = android.net.Uri.encode(query)
            val searchUrl = "https://www.youtube.com/results?search_query=$encodedQuery"
            val intent = android.content.Intent(
                android.content.Intent.ACTION_VIEW,
                searchUrl.toUri()
            )
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (_: Exception) {
            showToast(context, R.string.no_app_found_to_open_this_link)
        }
    }

    /**
     * Opens the Play Store search page as a web link, which either the store app or a browser can
     * handle.
     */
    fun playStoreSearch(context: Context, query: String) {
        try {
            val encodedQuery = android.net.Uri.encode(query)
            val searchUrl = "https://play.google.com/store/search?q=$encodedQuery"
            val intent = android.content.Intent(
                android.content.Intent.ACTION_VIEW,
                searchUrl.toUri()
            )
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (_: Exception) {
            showToast(context, R.string.no_app_found_to_open_this_link)
        }
    }

    fun openWhatsApp(context: Context, phoneNumber: String) {
        try {
            val formattedNumber = PhoneNumberHelper.formatForWhatsApp(context, phoneNumber)
            // The wa.me link is opened with ACTION_VIEW. If a browser can handle it, no exception
            // is thrown even when WhatsApp is missing; the WhatsApp toast appears only when
            // nothing handles the link.
            val whatsappUrl = "https://wa.me/$formattedNumber"
            val intent = android.content.Intent(
                android.content.Intent.ACTION_VIEW,
                whatsappUrl.toUri()
            )
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (_: Exception) {
            showToast(context, R.string.whatsapp_not_installed)
        }
    }

    fun openContact(context: Context, contact: ContactSearchResult) {
        try {
            // Builds the contact's URI by appending its numeric id to the Contacts content URI,
            // which a contacts app can then open.
            val contactUri = Uri.withAppendedPath(
                ContactsContract.Contacts.CONTENT_URI,
                contact.contactId.toString()
            )
            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, contactUri)
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (_: Exception) {
            showToast(context, R.string.no_app_found_to_open_this_link)
        }
    }

    fun openCalendarEvent(context: Context, event: CalendarEventResult) {
        try {
            // Points at the calendar provider's events table by event id, for whichever calendar
            // app handles the URI.
            val uri = "content://com.android.calendar/events/${event.eventId}".toUri()

            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW).apply {
                data = uri
                addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (_: Exception) {
            showToast(context, R.string.no_app_found_to_open_this_link)
        }
    }

    fun launchShortcut(context: Context, packageName: String, shortcutId: String) {
        try {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as? LauncherApps
            // If the LauncherApps service is unavailable, nothing happens. Failures, such as
            // lacking the shortcut host permission, are swallowed silently; unlike the other
            // helpers, no toast is shown.
            launcherApps?.startShortcut(
                packageName,
                shortcutId,
                null,
                null,
                android.os.Process.myUserHandle()
            )
        } catch (_: Exception) {}
    }

    private fun showToast(context: Context, resId: Int) {
        // Shows a short toast with the given message, used by every launch helper except
        // launchShortcut.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}

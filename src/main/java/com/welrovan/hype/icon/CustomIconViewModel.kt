/*
 * Backs an icon picker for one app in one user profile: it loads the app's default bitmap, the
 * app's icon from each installed pack, and every pack drawable name for search, and it saves or
 * clears the chosen custom icon. Loading work runs in viewModelScope on IO or Default dispatchers
 * and publishes through StateFlows. Search only finds anything after loadAllPackDrawables has
 * filled the shared drawable map. Every write goes through the repository first, then updates
 * currentCustomIcon and evicts the package from IconCache.
 */
package com.welrovan.hype.icon

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.UserManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.room.model.CustomIconEntity
import com.welrovan.hype.data.room.repository.CustomIconRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CustomIconViewModel(
    application: Application,
    private val repository: CustomIconRepository
) : AndroidViewModel(application) {

    /**
     * Each of these two holds the latest running load, so that a new call can cancel the old one
     * before it writes stale results.
     */
    private var searchJob: Job? = null
    private var appPackIconsJob: Job? = null

    private val _currentCustomIcon = MutableStateFlow<CustomIconEntity?>(null)
    val currentCustomIcon: StateFlow<CustomIconEntity?> = _currentCustomIcon.asStateFlow()

    private val _searchResults = MutableStateFlow<List<IconPickerItem>>(emptyList())
    val searchResults: StateFlow<List<IconPickerItem>> = _searchResults.asStateFlow()

    private val _isSearching = MutableStateFlow(false)
    val isSearching: StateFlow<Boolean> = _isSearching.asStateFlow()

    // Pack package name -> (pack label, all drawable names of that pack).
    private var allDrawablesByPack: Map<String, Pair<String, List<String>>> = emptyMap()
    /**
     * This flag is only ever set to true, so a second loadAllPackDrawables call replaces the map
     * without the flag showing a reload.
     */
    private val _isDrawablesLoaded = MutableStateFlow(false)
    val isDrawablesLoaded: StateFlow<Boolean> = _isDrawablesLoaded.asStateFlow()

    // An app's icon as found in one icon pack.
    data class AppPackIconItem(
        val packInfo: IconPackInfo,
        val drawableName: String,
        val preview: Drawable?
    )

    private val _appPackIcons = MutableStateFlow<List<AppPackIconItem>>(emptyList())
    val appPackIcons: StateFlow<List<AppPackIconItem>> = _appPackIcons.asStateFlow()

    private val _isLoadingPackIcons = MutableStateFlow(false)
    val isLoadingPackIcons: StateFlow<Boolean> = _isLoadingPackIcons.asStateFlow()

    private val _suggestions = MutableStateFlow<List<SuggestionItem>>(emptyList())
    val suggestions: StateFlow<List<SuggestionItem>> = _suggestions.asStateFlow()

    private val _defaultIconBitmap = MutableStateFlow<Bitmap?>(null)
    val defaultIconBitmap: StateFlow<Bitmap?> = _defaultIconBitmap.asStateFlow()

    // Loads the app's default icon as a bitmap for the matching user profile,
    // falling back to any profile when that one has no icon.
    fun loadDefaultIcon(packageName: String, userSerial: Long, sizePx: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = getApplication<Application>()
            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
            // The stored serial is matched against each profile of this user, and the calling
            // process's own user is used when no serial matches.
            val userHandle = userManager.userProfiles
                .firstOrNull { userManager.getSerialNumberForUser(it) == userSerial }
                ?: Process.myUserHandle()

            val bmp = WorkProfileIconLoader.loadIconForProfile(context, packageName, userHandle, sizePx)
            // The any-profile load runs only when the profile-specific load returns null; if that
            // also returns null, the bitmap flow becomes null.
            _defaultIconBitmap.value = bmp ?: WorkProfileIconLoader.loadIconAnyProfile(context, packageName, sizePx)
        }
    }

    // Looks up this app's icon in every given pack.
    fun loadAppPackIcons(
        appPackageName: String,
        activityName: String?,
        packs: List<IconPackInfo>
    ) {
        // The old job is cancelled and the list cleared first, so icons from an earlier app or
        // pack list can't mix into this one.
        appPackIconsJob?.cancel()
        _appPackIcons.value = emptyList()
        _isLoadingPackIcons.value = true
        appPackIconsJob = viewModelScope.launch(Dispatchers.IO) {
            val context = getApplication<Application>()
            val loaded = mutableListOf<AppPackIconItem>()
            for (pack in packs) {
                val (drawableName, preview) = IconPackLoader.getAppIconFromPackSafe(
                    context, pack.packageName, appPackageName, activityName
                )
                if (drawableName != null) {
                    loaded.add(AppPackIconItem(pack, drawableName, preview))
                    // A cancelled job throws here instead of overwriting the list that a newer
                    // call has just reset. For packs A, B and C where only A and C match, the
                    // emissions are [A] and then [A, C].
                    ensureActive()
                    // A copy is emitted because StateFlow skips a value equal to the current one,
                    // and a list mutated in place would still equal itself.
                    _appPackIcons.value = loaded.toList() // emit progressively
                }
            }
            // A cancelled job stops here without clearing the loading flag, which leaves that to
            // the call that replaced it.
            ensureActive()
            _isLoadingPackIcons.value = false
        }
    }

    /**
     * This works like loadAppPackIcons but publishes the whole list once, at the end. No Job is
     * kept, so overlapping calls all run and whichever finishes last wins. It shares
     * isLoadingPackIcons with loadAppPackIcons, so the flag goes false when either load finishes.
     */
    fun loadSuggestions(
        appPackageName: String,
        activityName: String?,
        packs: List<IconPackInfo>
    ) {
        _suggestions.value = emptyList()
        _isLoadingPackIcons.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val context = getApplication<Application>()
            val loaded = mutableListOf<SuggestionItem>()
            for (pack in packs) {
                val (drawableName, preview) = IconPackLoader.getAppIconFromPackSafe(
                    context, pack.packageName, appPackageName, activityName
                )
                if (drawableName != null) {
                    loaded.add(SuggestionItem.IconPackSuggestion(pack, drawableName, preview))
                }
            }
            _suggestions.value = loaded
            _isLoadingPackIcons.value = false
        }
    }

    fun loadForApp(packageName: String, userSerial: Long) {
        viewModelScope.launch {
            // Whatever the repository returns, null included, replaces the current value.
            _currentCustomIcon.value = repository.getCustomIcon(packageName, userSerial)
        }
    }

    // Loads all drawable names from every pack; packs without drawables are skipped.
    fun loadAllPackDrawables(installedPacks: List<IconPackInfo>) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = getApplication<Application>()
            // The map is built completely before it is assigned, so a search reads either the old
            // map or the new one. Packs X with three names and Y with none give a map that holds
            // only X.
            allDrawablesByPack = installedPacks.mapNotNull { pack ->
                val drawables = IconPackLoader.getAllDrawableNames(context, pack.packageName)
                if (drawables.isNotEmpty()) pack.packageName to (pack.label to drawables) else null
            }.toMap()
            _isDrawablesLoaded.value = true
        }
    }

    // Filters across ALL drawables when no pack is selected; narrows to one pack when it is.
    fun searchIcons(query: String, filterPack: String? = null) {
        // The cancel comes before the blank check, so clearing the query also drops a pending
        // search.
        searchJob?.cancel()
        if (query.isBlank()) {
            _searchResults.value = emptyList()
            _isSearching.value = false
            return
        }
        _isSearching.value = true
        searchJob = viewModelScope.launch(Dispatchers.Default) {
            // This is a 500 ms debounce: typing "cl", "clo" and "cloc" quickly cancels the first
            // two searches during their delay, so only "cloc" is filtered.
            delay(500)
            val q = query.lowercase()
            val results = if (filterPack != null) {
                val packEntry = allDrawablesByPack[filterPack]
                if (packEntry != null) {
                    val (label, allNames) = packEntry
                    allNames.filter { it.contains(q, ignoreCase = true) }
                        .map { IconPickerItem(filterPack, label, it, null) }
                } else {
                    // A pack name that isn't in the map gives no results rather than a search
                    // across all packs.
                    emptyList()
                }
            } else {
                // toMap keeps insertion order, so the results are grouped by pack in the order of
                // installedPacks.
                allDrawablesByPack.flatMap { (pkg, data) ->
                    val (label, allNames) = data
                    allNames.filter { it.contains(q, ignoreCase = true) }
                        .map { IconPickerItem(pkg, label, it, null) }
                }
            }
            _searchResults.value = results
            _isSearching.value = false
        }
    }

    fun setIconPackIcon(
        packageName: String,
        userSerial: Long,
        packPackageName: String,
        drawableName: String
    ) {
        viewModelScope.launch {
            // The icon_pack type is stored together with the pack package and the drawable name
            // needed to find the icon again.
            val entity = CustomIconEntity(
                packageName,
                userSerial,
                "icon_pack",
                packPackageName,
                drawableName
            )
            repository.setCustomIcon(entity)
            // State changes only after the save returns, so if setCustomIcon throws, the coroutine
            // ends before the flow or the cache is touched.
            _currentCustomIcon.value = entity
            IconCache.evictForPackage(packageName)
        }
    }

    fun setForceThemed(packageName: String, userSerial: Long) {
        viewModelScope.launch {
            // Only the type tag is passed here, so the remaining fields take the constructor's
            // defaults.
            val entity = CustomIconEntity(
                packageName,
                userSerial,
                "force_themed"
            )
            repository.setCustomIcon(entity)
            _currentCustomIcon.value = entity
            IconCache.evictForPackage(packageName)
        }
    }

    fun setSystemDefault(packageName: String, userSerial: Long) {
        viewModelScope.launch {
            // system_default is stored as a row, while resetToDefault deletes the row and
            // publishes null.
            val entity = CustomIconEntity(
                packageName,
                userSerial,
                "system_default"
            )
            repository.setCustomIcon(entity)
            _currentCustomIcon.value = entity
            IconCache.evictForPackage(packageName)
        }
    }

    fun resetToDefault(packageName: String, userSerial: Long) {
        viewModelScope.launch {
            // The row is deleted before the state is cleared, following the same save-then-publish
            // order as the setters.
            repository.removeCustomIcon(packageName, userSerial)
            _currentCustomIcon.value = null
            IconCache.evictForPackage(packageName)
        }
    }
}

/*
 * Exposes the app drawer's state to the UI as StateFlows built from the app, category, icon and
 * drawer settings repositories, and sends user actions to those repositories on the IO dispatcher.
 * Most flows are shared with stateIn using WhileSubscribed(5000), so readers see the empty or
 * default initial value until the upstream emits. Reordering is optimistic: commitReorderedSubset
 * stores a merged full order in pendingGlobalOrder and writes it to the database. An observer in
 * the first init block clears that cache once drawerApps matches it, and both sides hold the same
 * mutex. A second init block starts a sync that runs once per process.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import com.welrovan.hype.data.room.dao.DrawerOrderUpdate
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.CategoryRepository
import com.welrovan.hype.presentation.drawer.CategoryChipData
import com.welrovan.hype.presentation.drawer.DrawerProcessSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@OptIn(ExperimentalCoroutinesApi::class)
class DrawerViewModel2(
    private val appContext: Context,
    private val repository: AppRepository,
    internal val categoryRepository: CategoryRepository,
    iconSettingsRepository: IconSettingsRepository,
    drawerSettingsRepository: DrawerSettingsRepository
) : ViewModel() {

    /**
     * Compose state rather than a flow, so reading isLoading during composition makes the reader
     * recompose when it changes.
     */
    private val _isLoading = mutableStateOf(false)
    val isLoading: Boolean get() = _isLoading.value

    /**
     * Holds a default IconSettings() until the repository emits the settings for the DRAWER
     * context.
     */
    val drawerIconSettings: StateFlow<IconSettings> =
        iconSettingsRepository.getSettingsForContext(IconContext.DRAWER).stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000), IconSettings()
        )

    /**
     * Keeps the text exactly as typed; only searchResults trims it, so searchQuery still shows
     * leading and trailing spaces.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * Feeds only searchResults.
     */
    private val _sortSearchByFrequency = MutableStateFlow(false)

    // App Order List
    private val appOrder = SpecialMapFlow(drawerSettingsRepository.settings)
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "alphabetical")

    /**
     * Derived from appOrder and false until its first emission; drawerApps combines it to choose
     * how apps are ordered.
     */
    val customOrderEnabled = CustomOrderFlow(appOrder)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // Cache for in-flight reorders to prevent stale merges
    @Volatile
    internal var pendingGlobalOrder: List<AppEntity>? = null
    /**
     * Serialises reorder commits with the settle check in init, so pendingGlobalOrder cannot be
     * cleared between a commit's read of it and its write.
     */
    private val reorderMutex = Mutex()

    /**
     * Example with keys packageName_userSerial: base [A,B,C,D] and subset [D,B] give keys {B,D},
     * so A stays, B's slot takes D, C stays and D's slot takes B, which yields [A,D,C,B].
     */
    fun commitReorderedSubset(subset: List<AppEntity>) {
        // An empty subset returns without writing anything.
        if (subset.isEmpty()) return

        // Runs on IO, so the caller returns before anything is persisted.
        viewModelScope.launch(Dispatchers.IO) {
            reorderMutex.withLock {
                // 1. Get current base state (prefer pending optimistic state)
                val base = pendingGlobalOrder ?: drawerApps.value

                // 2. Define keys that are in the reordered subset
                val subsetKeys = subset.mapTo(HashSet()) { "${it.packageName}_${it.userSerial}" }

                // 3. Create a queue of the newly ordered items
                val subsetQueue = ArrayDeque(subset)

                // 4. Rebuild global list by iterating base and inserting subset items where appropriate
                // This preserves the positions of non-subset items
                val newGlobal = base.map { item ->
                    val key = "${item.packageName}_${item.userSerial}"
                    // The queue check means extra base slots matching a subset key keep their own
                    // item once the queue is drained; a subset item whose key is not in base is
                    // never placed.
                    if (subsetKeys.contains(key) && subsetQueue.isNotEmpty()) {
                        // This slot belonged to the subset, so take the next item from the new order
                        subsetQueue.removeFirst()
                    } else {
                        // This item is not in the subset, keep it in place
                        item
                    }
                }

                // 5. Persist Immediately
                pendingGlobalOrder = newGlobal

                // Every app in the merged list gets its list index as its stored order, not only
                // the moved ones. Because pendingGlobalOrder is set first, a second commit
                // arriving before the database emits merges onto this order.
                val updates = newGlobal.mapIndexed { index, app ->
                    DrawerOrderUpdate(app.packageName, app.userSerial, index)
                }
                // Runs while the mutex is held, so the next commit or settle check waits for this
                // write.
                repository.updateDrawerOrders(updates)
            }
        }
    }

    // Main Drawer Apps
    private val drawerApps: StateFlow<List<AppEntity>> =
        repository.drawerApps.combine(customOrderEnabled) { apps, customEnabled ->
            // The database gives the apps by name; in custom order mode the stored drawerOrder
            // decides the position.
            DrawerAppsLambda()(apps, customEnabled)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Automatic Observer: Clear pending cache when DB catches up
    init {
        // This collector keeps drawerApps subscribed for the whole life of viewModelScope, so its
        // WhileSubscribed timeout never stops the upstream.
        viewModelScope.launch {
            drawerApps.collect { allApps ->
                reorderMutex.withLock {
                    // return@collect only ends handling of this emission; collection goes on.
                    val pending = pendingGlobalOrder ?: return@collect

                    // A different size, for example after an app is installed or removed, leaves
                    // the cache in place.
                    if (allApps.size != pending.size) return@collect

                    // Verify all items match pending state (DB has caught up)
                    val isSettled = allApps.zip(pending).all {
                        it.first.packageName == it.second.packageName &&
                                it.first.userSerial == it.second.userSerial
                    }

                    // Settled means the package and user pairs match position by position; the
                    // stored order values themselves are not compared.
                    if (isSettled) {
                        pendingGlobalOrder = null
                    }
                }
            }
        }
    }

    /**
     * Read only by searchResults.
     */
    private val searchableApps: StateFlow<List<AppEntity>> = repository.searchableApps
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Passed straight through from the repository with an empty initial list.
     */
    val newApps: StateFlow<List<AppEntity>> = repository.newApps
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Categories
    val userCategories: StateFlow<List<CategoryEntity>> = categoryRepository.userCategories
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Passed to buildCategoryPages together with the apps and category map.
     */
    private val _hideAppsInOtherCategories = MutableStateFlow(false)

    /**
     * flatMapLatest cancels the per-category flows and rebuilds them whenever the category list
     * changes. An empty list emits an empty map directly instead of combining zero flows.
     */
    private val allCategoryAppsMap: StateFlow<Map<String, List<AppEntity>>> =
        userCategories.flatMapLatest { categories ->
            if (categories.isEmpty()) flowOf(emptyMap())
            else {
                val flows = categories.map { category ->
                    categoryRepository.getAppsInCategory(category.name)
                        .map { category.name to it }
                }
                // combine emits only after every category flow has emitted once. Keys are category
                // names, so with duplicate names the last pair wins in toMap.
                combine(flows) { pairs -> pairs.toMap() }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /**
     * Recomputed whenever any of the four inputs emits.
     */
    val allCategoryPages: StateFlow<Map<String, List<AppEntity>>> =
        combine(
            drawerApps,
            allCategoryAppsMap,
            _hideAppsInOtherCategories,
            appOrder
        ) { allApps, categoryMap, shouldHideOthers, sortOrder ->
            // The personal and work pages first, then one page per category.
            buildCategoryPages(allApps, categoryMap, shouldHideOthers, sortOrder)
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    // Search Results
    val searchResults: StateFlow<List<AppEntity>> =
        combine(
            searchableApps,
            _searchQuery,
            _sortSearchByFrequency
        ) { apps, query, sortFreq ->
            // A blank query gives no results rather than every app; a typo falls back to
            // similarity.
            SearchResultsLambda()(apps, query.trim(), sortFreq)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * These setters write StateFlow values; setting a value equal to the current one emits
     * nothing.
     */
    fun onSearchTextChange(text: String) { _searchQuery.value = text }
    fun setSortSearchByFrequency(enabled: Boolean) { _sortSearchByFrequency.value = enabled }
    fun setHideAppsInOtherCategories(hide: Boolean) { _hideAppsInOtherCategories.value = hide }

    /**
     * The new category's order is the count held in userCategories now, so three categories give
     * order 3.
     */
    fun createCategory(name: String, iconKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val nextOrder = userCategories.value.size
            categoryRepository.createCategoryAtEnd(name, iconKey, nextOrder)
        }
    }

    /**
     * Fire-and-forget on IO, like removeAppFromCategory below.
     */
    fun addAppToCategory(app: AppEntity, categoryName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            categoryRepository.addAppToCategory(app, categoryName)
        }
    }

    fun removeAppFromCategory(app: AppEntity, categoryName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            categoryRepository.removeAppFromCategory(app, categoryName)
        }
    }

    /**
     * Returns the repository flow as is, without stateIn.
     */
    fun getCategoriesForApp(packageName: String, userSerial: Long): Flow<List<String>> =
        categoryRepository.getCategoriesForApp(packageName, userSerial)

    /**
     * Each call builds a new StateFlow in viewModelScope that captures these arguments, so changed
     * settings need a new call.
     */
    fun buildCategoryChips(
        hasWorkProfile: Boolean, hideWorkProfile: Boolean, categoriesEnabled: Boolean,
        hidePersonalCategory: Boolean, categoryPersonalLabel: String, categoryWorkLabel: String
    ): StateFlow<List<CategoryChipData>> = BuildCategoryChipsFlow(
        userCategories, hidePersonalCategory, categoryPersonalLabel,
        hasWorkProfile, hideWorkProfile, categoryWorkLabel, categoriesEnabled
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * isLoading is set to true before the launch and back to false in finally, even if the sync
     * throws.
     */
    fun syncInstalledApps(context: Context) {
        _isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try { repository.syncInstalledAppsFromSystem(context) }
            finally { _isLoading.value = false }
        }
    }

    /**
     * This and the action methods below launch on IO and return at once, and none of them catches
     * failures.
     */
    fun updateTodaysUsageStats(context: Context) {
        viewModelScope.launch(Dispatchers.IO) { repository.updateAllAppsUsageStats(context) }
    }

    fun markAppAsOpened(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) { repository.markAppAsOpened(packageName, userSerial) }
    }

    fun radialApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) { repository.radialApp(packageName, userSerial) }
    }

    fun incrementOpenCount(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) { repository.incrementOpenCount(packageName, userSerial) }
    }

    fun toggleHideApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) { repository.toggleHiddenStatus(packageName, userSerial) }
    }

    fun toggleFocusApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) { repository.updateFocusModeStatus(packageName, userSerial) }
    }

    fun toggleIgnoreApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) { repository.updateIgnoreStatus(packageName, userSerial) }
    }

    fun updateUsername(packageName: String, userSerial: Long, newName: String) {
        viewModelScope.launch(Dispatchers.IO) { repository.updateUserAppName(packageName, userSerial, newName) }
    }

    /**
     * Runs after every property above is initialised, because property initialisers and init
     * blocks run in declaration order. DrawerProcessSync.done is set before the sync starts, so
     * only the first instance in the process calls syncEverytime and a failure is logged but not
     * retried.
     */
    init {
        if (!DrawerProcessSync.done) {
            DrawerProcessSync.done = true
            viewModelScope.launch(Dispatchers.IO) {
                try { repository.syncEverytime(appContext) }
                catch (e: Exception) { Log.e("DrawerViewModel2", "Failed to sync apps", e) }
            }
        }
    }
}

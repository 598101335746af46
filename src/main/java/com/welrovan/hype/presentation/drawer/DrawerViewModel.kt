/*
 * Holds the app drawer's screen state. It turns app and category repository streams into
 * StateFlows, and its write methods launch repository calls on the IO dispatcher. Search text,
 * sort flags, the selected category and the hide flag live in MutableStateFlows. These are
 * combined with repository streams into derived lists such as search results, per-category pages
 * and new apps, so a setter only changes state and the lists recompute by themselves. Most derived
 * flows use WhileSubscribed(5000): they stop five seconds after the last collector leaves and show
 * their empty initial value until upstream emits again. Write methods return nothing; their
 * effects come back through the repository flows.
 */
package com.welrovan.hype.presentation.drawer

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.room.dao.CategoryWithCount
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.CategoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DrawerViewModel(
    private val appContext: Context,
    private val repository: AppRepository,
    internal val categoryRepository: CategoryRepository,
    iconSettingsRepository: IconSettingsRepository
) : ViewModel() {

    val allApps: Flow<List<AppEntity>> = repository.allApps
    /**
     * Shared as a StateFlow so several collectors reuse one upstream subscription; it starts as an
     * empty list before the repository emits.
     */
    val musicApps: StateFlow<List<AppEntity>> = repository.musicApps.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )
    /**
     * This list is the base of the personal page in allCategoryPages; it is not used for search,
     * which reads searchableApps.
     */
    val drawerApps: StateFlow<List<AppEntity>> = repository.drawerApps.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )
    val pinnedApps: Flow<List<AppEntity>> = repository.pinnedApps
    val hiddenApps: Flow<List<AppEntity>> = repository.hiddenApps
    val focusModeApps: Flow<List<AppEntity>> = repository.focusModeApps

    // Icon settings for the drawer
    val drawerIconSettings: StateFlow<IconSettings> = iconSettingsRepository.getSettingsForContext(
        IconContext.DRAWER
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        IconSettings()
    )

    /**
     * Backed by Compose state rather than a flow, so a composable reading isLoading recomposes
     * when it flips; only syncInstalledApps changes it.
     */
    private var isLoadingState = mutableStateOf(false)
    val isLoading: Boolean get() = isLoadingState.value

    private fun setLoading(loading: Boolean) {
        isLoadingState.value = loading
    }

    /**
     * Starts empty, and a blank query yields no search results rather than every app.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    // Sort by open count
    private val _sortByOpenCount = MutableStateFlow(false)

    // Sort search results by open frequency
    private val _sortSearchByFrequency = MutableStateFlow(false)
    /**
     * Stored only; nothing in this class reads this flag when building a list.
     */
    fun setSortByOpenCount(enabled: Boolean) {
        _sortByOpenCount.value = enabled
    }

    /**
     * Read by searchResults, which re-sorts immediately because the flag is one of its combine
     * inputs.
     */
    fun setSortSearchByFrequency(enabled: Boolean) {
        _sortSearchByFrequency.value = enabled
    }

    /**
     * Runs for every instance, but the process-wide flag lets only the first ViewModel of the
     * process start the sync.
     */
    init {
        // Sync apps in background only once per process
        if (!DrawerProcessSync.done) {
            // The flag is set before the coroutine starts, so a second instance created during the
            // sync skips it. It stays set even if the sync throws, so a failed sync is not retried
            // in this process.
            DrawerProcessSync.done = true
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    repository.syncEverytime(appContext)
                } catch (e: Exception) {
                    // The failure is only logged; the app lists then keep whatever the repository
                    // already holds.
                    Log.e("DrawerViewModel", "Failed to sync apps", e)
                }
            }
        }
    }

    // Filtered apps for Search
    val searchableApps: StateFlow<List<AppEntity>> =
        repository.searchableApps.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    // Focused apps for the drawer
    val focusedApps: Flow<List<AppEntity>> = repository.focusModeApps

    val radialApps: Flow<List<AppEntity>> = repository.radialApps

    val newApps: Flow<List<AppEntity>> = repository.newApps

    // Category Data
    val allCategories: StateFlow<List<CategoryEntity>> =
        categoryRepository.allCategories.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    /**
     * Feeds both allCategoryAppsMap and buildCategoryChips, and its current size gives the
     * position for createCategory.
     */
    val userCategories: StateFlow<List<CategoryEntity>> =
        categoryRepository.userCategories.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    /**
     * Pairs each user category with a count from the repository; this class only shares it.
     */
    val userCategoriesWithCount: StateFlow<List<CategoryWithCount>> =
        categoryRepository.userCategoriesWithCount.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    // Category selection; system categories use their own keys
    private val _selectedCategory = MutableStateFlow(CATEGORY_PERSONAL_KEY)
    /**
     * Holds either a system key from the companion object or a user category name; the pages map
     * uses both as keys.
     */
    val selectedCategory: StateFlow<String> = _selectedCategory.asStateFlow()

    // Reactive map: Category -> Apps
    @OptIn(ExperimentalCoroutinesApi::class)
    private val allCategoryAppsMap: StateFlow<Map<String, List<AppEntity>>> =
        userCategories.flatMapLatest { categories ->
            if (categories.isEmpty()) {
                // combine over an empty list of flows emits nothing, so this explicit empty map is
                // what clears the pages after the last user category is removed.
                flowOf(emptyMap<String, List<AppEntity>>())
            } else {
                // flatMapLatest drops the old per-category subscriptions whenever the category
                // list changes. combine then waits until every category flow has emitted once
                // before producing the first map. If two categories have the same name, toMap
                // keeps the last pair.
                val categoryNames = categories.map { it.name }
                combine(
                    categoryNames.map { name ->
                        categoryRepository.getAppsInCategory(name).map { apps ->
                            name to apps
                        }
                    }
                ) { pairs ->
                    pairs.toMap()
                }
            }
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = emptyMap()
            )



    // Search results, filtered in memory on the searchable list
    val searchResults: StateFlow<List<AppEntity>> =
        combine(searchableApps, _searchQuery, _sortSearchByFrequency) { apps, query, sortByFrequency ->
            val filtered = if (query.isBlank()) {
                // An empty or whitespace-only query returns an empty list before any filtering or
                // sorting happens.
                emptyList()
            } else {
                // Trimming and lowercasing make the match case-insensitive; for example, "  Map "
                // becomes "map".
                val q = query.trim().lowercase()
                apps.filter { app ->
                    // Normalize query to strip diacritics (e.g. "Kínd" -> "Kind")
                    val normalizedQuery = stripDiacritics(q)

                    // An app matches on a substring of its system name or its user-set name. A
                    // null userName makes the safe-call chain yield null, and null == true is
                    // false, so it simply fails that half of the check.
                    stripDiacritics(app.appName.lowercase()).contains(normalizedQuery) ||
                            app.userName?.lowercase()?.let { stripDiacritics(it) }?.contains(normalizedQuery) == true
                }
            }

            // The frequency flag picks the ordering. sortedByDescending is stable, so apps with
            // equal openCount keep the order they had in searchableApps.
            if (sortByFrequency) {
                filtered.sortedByDescending { it.openCount }
            } else {
                // Without the flag, results are A-Z by lowercased name, so "apple" and "Apple"
                // sort together.
                filtered.sortedBy { it.appName.lowercase() }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    // New Apps filtered by selected category
    val filteredNewApps: StateFlow<List<AppEntity>> =
        combine(
            newApps,
            _selectedCategory
        ) { apps, selectedCatName ->
            // Personal apps on the personal page, work apps on the work page, none on categories.
            filteredNewApps(apps, selectedCatName).sortedWith(compareBy({ it.appName.lowercase() }))
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = emptyList()
            )

    // Setting for hiding categorized apps from the personal tab
    private val _hideAppsInOtherCategories = MutableStateFlow(false)

    // Map of CategoryName -> List<AppEntity> for all pages
    val allCategoryPages: StateFlow<Map<String, List<AppEntity>>> =
        combine(
            drawerApps,
            allCategoryAppsMap,
            _hideAppsInOtherCategories
        ) { drawer, categoryMap, hideUncategorized ->



            if (drawer.isEmpty()) return@combine emptyMap()


            // Use a Set for fast lookups of all categorized items
            val categoryItemKeys = categoryMap.values.flatMap { apps ->
                apps.map { "${it.packageName}:${it.userSerial}" }
            }.toSet()

            // "All" = visible apps (System Drawer list might be filtered already)
            val allTabApps = if (hideUncategorized) {
                // Filter out apps that ARE in a category from the main list
                drawer.filter { app -> 
                    val key = "${app.packageName}:${app.userSerial}"
                    // The key combines package and userSerial, so "com.x:0" and "com.x:10" are
                    // different entries. A work-profile copy of a categorized app stays on the
                    // personal page.
                    key !in categoryItemKeys 
                }
            } else {
                // Show all apps
                drawer
            }

            // Build the final map: Category -> Apps
            val pagesMap = mutableMapOf<String, List<AppEntity>>()

            // Personal key maps to the filtered (or full) list
            pagesMap[CATEGORY_PERSONAL_KEY] = allTabApps

            // Category Tabs, built from the preloaded map
            categoryMap.forEach { (name, apps) ->
                pagesMap[name] = apps.sortedBy { it.appName.lowercase() } // Enforce A-Z
            }

            // An empty drawer list returns an empty map before this point, even when categories
            // hold apps, so every page reads empty until drawerApps first emits. Otherwise the map
            // has the personal key plus one entry per user category. No work key is added here, so
            // that selection reads an empty list through categoryFilteredApps.
            pagesMap
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyMap()
        )

    // Derived state for the selected category view
    val categoryFilteredApps: StateFlow<List<AppEntity>> = combine(
        allCategoryPages,
        _selectedCategory
    ) { map, category ->
        map[category]?.sortedBy { it.appName.lowercase() } ?: emptyList()
    }.stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(5000), initialValue = emptyList())

    /**
     * Like the other write methods, this launches a coroutine and returns at once; the UI sees the
     * change only when the repository flows emit again.
     */
    fun toggleHideApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.toggleHiddenStatus(packageName, userSerial)
        }
    }

    fun toggleIgnoreApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateIgnoreStatus(packageName, userSerial)
        }
    }

    fun pinApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.pinApp(packageName, userSerial)
        }
    }

    fun radialApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.radialApp(packageName, userSerial)
        }
    }

    /**
     * Raises the openCount that searchResults sorts by when frequency sorting is on.
     */
    fun incrementOpenCount(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.incrementOpenCount(packageName, userSerial)
        }
    }

    /**
     * Sets the userName that searchResults also matches against.
     */
    fun updateUsername(packageName: String, userSerial: Long, newName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateUserAppName(packageName, userSerial, newName)
        }
    }

    fun toggleFocusApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateFocusModeStatus(packageName, userSerial)
        }
    }

    fun toggleMusicApp(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.toggleMusicStatus(packageName, userSerial)
        }
    }

    /**
     * Passes the full list of category names for the app to the repository in one call.
     */
    fun updateAppCategories(app: AppEntity, categories: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateAppCategories(app.packageName, app.userSerial, categories)
        }
    }

    // Category Management
    fun getAppsInCategory(categoryName: String): Flow<List<AppEntity>> {
        // Returns the repository flow as is; unlike the shared StateFlows here, each collector
        // gets its own upstream subscription.
        return categoryRepository.getAppsInCategory(categoryName)
    }

    fun getCategoriesForApp(packageName: String, userSerial: Long): Flow<List<String>> {
        return categoryRepository.getCategoriesForApp(packageName, userSerial)
    }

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

    fun createCategory(name: String, iconKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The new category's position is the size of the list the userCategories StateFlow
            // holds right now; with three categories, for example, it is created at position 3.
            val count = userCategories.value.size
            categoryRepository.createCategoryAtEnd(name, iconKey, count)
        }
    }

    fun deleteCategory(name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            categoryRepository.deleteCategory(name)
            // The check runs after the delete returns. If the deleted category was selected, the
            // selection falls back to the personal key instead of pointing at a page that no
            // longer exists.
            if (_selectedCategory.value == name) {
                selectCategory(CATEGORY_PERSONAL_KEY)
            }
        }
    }

    fun updateCategoryIcon(name: String, iconKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            categoryRepository.updateCategoryIcon(name, iconKey)
        }
    }

    fun renameCategory(oldName: String, newName: String, iconKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            categoryRepository.renameCategory(oldName, newName, iconKey)
            // The selection follows a rename so the user stays on the same page under its new
            // name.
            if (_selectedCategory.value == oldName) {
                selectCategory(newName)
            }
        }
    }

    fun reorderCategories(orderedNames: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            categoryRepository.reorderCategories(orderedNames)
        }
    }

    /**
     * Setting the value reruns the searchResults filter on the next emission; an empty string
     * clears the results.
     */
    fun onSearchTextChange(text: String) {
        _searchQuery.value = text
    }

    fun selectCategory(category: String) {
        _selectedCategory.value = category
    }

    fun markAppAsOpened(packageName: String, userSerial: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.markAppAsOpened(packageName, userSerial)
        }
    }

    fun syncInstalledApps(context: Context) {
        // Loading is set on the calling thread before the launch, so the UI shows it at once.
        // finally clears it whether the sync succeeds or throws.
        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.syncInstalledAppsFromSystem(context)
            } finally {
                setLoading(false)
            }
        }
    }

    /**
     * Hands the context to the repository's usage-stats update; nothing here waits for it or
     * reports its result.
     */
    fun updateTodaysUsageStats(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateAllAppsUsageStats(context)
        }
    }



    /**
     * Only userCategories is live here. The other flags are fixed flowOf values and the labels are
     * captured, so changed settings need a new call, which builds a new StateFlow. The chip list
     * itself comes from the same-named overload that takes the resolved values.
     */
    fun buildCategoryChips(
        hasWorkProfile: Boolean,
        hideWorkProfile: Boolean,
        categoriesEnabled: Boolean,
        hidePersonalCategory: Boolean,
        categoryPersonalLabel: String,
        categoryWorkLabel: String,
    ): StateFlow<List<CategoryChipData>> = combine(
        userCategories,
        flowOf(hasWorkProfile),
        flowOf(hideWorkProfile),
        flowOf(categoriesEnabled),
        flowOf(hidePersonalCategory),
    ) { cats, hasWork, hideWork, catsEnabled, hidePersonal ->
        buildCategoryChips(cats, hasWork, hideWork, catsEnabled, hidePersonal, categoryPersonalLabel, categoryWorkLabel)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )
    /**
     * NFD splits an accented letter into its base letter plus combining marks, and the regex
     * removes the marks; for example, "é" becomes "e".
     */
    private fun stripDiacritics(text: String): String =
        java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD)
            .replace("[\\p{InCombiningDiacriticalMarks}]".toRegex(), "")

    /**
     * These keys share one key space with user category names in selectedCategory and
     * allCategoryPages.
     */
    companion object {
        /** Personal category key; selected by default. */
        const val CATEGORY_PERSONAL_KEY = "system_personal"

        /** Work profile category key. */
        const val CATEGORY_WORK_KEY = "system_work"
    }
}

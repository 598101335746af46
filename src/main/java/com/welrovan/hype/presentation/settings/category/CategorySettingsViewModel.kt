/*
 * Backs the category settings screen by turning repository flows into StateFlows and forwarding
 * edits to the category repository. Each StateFlow is shared in viewModelScope, starts with an
 * empty list or default IconSettings, and keeps its upstream running for 5 seconds after the last
 * collector stops. Each edit runs in its own coroutine in viewModelScope, returns nothing to the
 * caller, and is cancelled if the ViewModel is cleared. Category creation reads the current
 * category list to pick its order, so it depends on that StateFlow being collected.
 */
package com.welrovan.hype.presentation.settings.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.room.dao.CategoryWithCount
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.CategoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for the Category Settings screen.
 * Provides reactive StateFlows consumed by the UI and delegates
 * mutations to the underlying repositories.
 */
class CategorySettingsViewModel(
    private val appRepository: AppRepository,
    private val categoryRepository: CategoryRepository,
    private val iconSettingsRepository: IconSettingsRepository
) : ViewModel() {

    /** All drawer-visible apps. */
    val allApps: StateFlow<List<AppEntity>> = appRepository.drawerApps
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Drawer icon settings, taken from the combined icon settings. */
    val drawerIconSettings: StateFlow<IconSettings> = iconSettingsRepository.allSettings
        .map { it.drawer }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), IconSettings())

    /** User-created categories with their app counts. */
    val userCategoriesWithCount: StateFlow<List<CategoryWithCount>> =
        categoryRepository.userCategoriesWithCount
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The Flow comes straight from the repository and is not turned into a StateFlow, so the
     * caller must collect it and gets no cached value.
     */
    fun getAppsInCategory(categoryName: String): Flow<List<AppEntity>> =
        categoryRepository.getAppsInCategory(categoryName)

    fun createCategory(name: String, iconKey: String) {
        viewModelScope.launch {
            // The order is the number of categories the StateFlow holds right now, e.g. three
            // categories give order 3. If nothing has been emitted yet, the initial empty list
            // gives 0.
            val nextOrder = userCategoriesWithCount.value.size
            categoryRepository.createCategoryAtEnd(name, iconKey, nextOrder)
        }
    }

    /**
     * The icon key is passed with the rename, so the icon is sent again even when only the name
     * changes.
     */
    fun renameCategory(oldName: String, newName: String, iconKey: String) {
        viewModelScope.launch {
            categoryRepository.renameCategory(oldName, newName, iconKey)
        }
    }

    fun updateCategoryIcon(name: String, iconKey: String) {
        viewModelScope.launch {
            categoryRepository.updateCategoryIcon(name, iconKey)
        }
    }

    fun deleteCategory(name: String) {
        viewModelScope.launch {
            categoryRepository.deleteCategory(name)
        }
    }

    /**
     * The names are passed in the order given, so the list must already be in the final display
     * order.
     */
    fun reorderCategories(orderedNames: List<String>) {
        viewModelScope.launch {
            categoryRepository.reorderCategories(orderedNames)
        }
    }

    fun removeAppFromCategory(app: AppEntity, categoryName: String) {
        viewModelScope.launch {
            categoryRepository.removeAppFromCategory(app, categoryName)
        }
    }

    fun addAppToCategory(app: AppEntity, categoryName: String) {
        viewModelScope.launch {
            categoryRepository.addAppToCategory(app, categoryName)
        }
    }
}

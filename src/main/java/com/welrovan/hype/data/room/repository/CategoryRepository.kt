/*
 * Sits between the UI and CategoryDao. It exposes four DAO flows as properties and builds the
 * category and app-category entities, with timestamps and sort orders, before passing them to the
 * DAO. Sort order is set in three places: creation appends after the highest existing user order,
 * creation at end uses a caller-supplied count, and reordering rewrites orders by list position.
 * Renaming writes a copy under the new name, moves app assignments to it, then drops the old row.
 * Most other calls are forwarded unchanged.
 */
package com.welrovan.hype.data.room.repository

import androidx.room.Transaction
import com.welrovan.hype.data.room.dao.CategoryDao
import com.welrovan.hype.data.room.dao.CategoryWithCount
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Repository for app category operations.
 * Provides a clean API layer over the CategoryDao for UI components.
 */
class CategoryRepository(private val categoryDao: CategoryDao) {

    // Flow properties for reactive UI updates
    val allCategories: Flow<List<CategoryEntity>> = categoryDao.getAllCategories()
    val userCategories: Flow<List<CategoryEntity>> = categoryDao.getUserCategories()
    val categoriesWithCount: Flow<List<CategoryWithCount>> = categoryDao.getCategoriesWithCount()
    val userCategoriesWithCount: Flow<List<CategoryWithCount>> = categoryDao.getUserCategoriesWithCount()

    // Category CRUD operations
    suspend fun createCategory(name: String, iconKey: String) {
        // An empty snapshot falls back to -1, so the first user category gets order 0. Stored
        // orders 0, 1 and 4 give 5, so gaps are kept rather than filled.
        val currentMax = categoryDao.getUserCategoriesSnapshot().maxOfOrNull { it.sortOrder } ?: -1
        val category = CategoryEntity(
            name = name,
            iconKey = iconKey,
            isSystem = false,
            sortOrder = currentMax + 1,
            createdAt = System.currentTimeMillis()
        )
        categoryDao.insertCategory(category)
    }

    /**
     * The sort order is taken from currentCount without reading the database. The caller must pass
     * the number of existing user categories for the new one to land last; with 3 categories it
     * gets order 3.
     */
    suspend fun createCategoryAtEnd(name: String, iconKey: String, currentCount: Int) {
        val category = CategoryEntity(
            name = name,
            iconKey = iconKey,
            isSystem = false,
            sortOrder = currentCount,
            createdAt = System.currentTimeMillis()
        )
        categoryDao.insertCategory(category)
    }

    suspend fun renameCategory(oldName: String, newName: String, iconKey: String) {
        // An unknown oldName makes the rename a silent no-op.
        val category = categoryDao.getCategoryByName(oldName) ?: return
        // copy keeps every other field, including sortOrder and createdAt, so the renamed category
        // stays in the same position.
        val updated = category.copy(name = newName, iconKey = iconKey)
        categoryDao.insertCategory(updated)
        // Assignments are moved only after the new row exists and before the old one is deleted,
        // so no step leaves them pointing at a missing name.
        categoryDao.updateAppCategoriesName(oldName, newName)
        // With an unchanged name the old row is the updated one and must be kept
        if (oldName != newName) {
            categoryDao.deleteCategoryByName(oldName)
        }
    }

    suspend fun deleteCategory(name: String) {
        // Assignments are cleared first so no app stays linked to a name that no longer has a
        // category row.
        categoryDao.removeAllAppsFromCategory(name)  // Remove app assignments
        categoryDao.deleteCategoryByName(name)       // Delete category
    }

    suspend fun updateCategoryIcon(name: String, iconKey: String) {
        categoryDao.updateCategoryIconKey(name, iconKey)
    }

    suspend fun categoryExists(name: String): Boolean {
        return categoryDao.categoryExists(name)
    }

    // App-Category relationships
    suspend fun addAppToCategory(app: com.welrovan.hype.data.room.model.AppEntity, categoryName: String) {
        val appCategory = com.welrovan.hype.data.room.model.AppCategoryEntity(
            packageName = app.packageName,
            userSerial = app.userSerial,
            categoryName = categoryName,
            addedAt = System.currentTimeMillis()
        )
        categoryDao.addAppToCategory(appCategory)
    }

    suspend fun removeAppFromCategory(app: com.welrovan.hype.data.room.model.AppEntity, categoryName: String) {
        categoryDao.removeAppFromCategory(app.packageName, app.userSerial, categoryName)
    }

    suspend fun removeAppFromAllCategories(packageName: String, userSerial: Long) {
        categoryDao.removeAppFromAllCategories(packageName, userSerial)
    }

    fun getCategoriesForApp(packageName: String, userSerial: Long): Flow<List<String>> =
        categoryDao.getCategoriesForApp(packageName, userSerial)

    fun getAppsInCategory(categoryName: String): Flow<List<com.welrovan.hype.data.room.model.AppEntity>> =
        categoryDao.getAppsInCategory(categoryName)

    suspend fun isAppInCategory(app: com.welrovan.hype.data.room.model.AppEntity, categoryName: String): Boolean {
        return categoryDao.isAppInCategory(app.packageName, app.userSerial, categoryName)
    }

    // Advanced operations
    fun getAllCategoryAppsGrouped(): Flow<Map<String, List<AppEntity>>> =
        categoryDao.getAllAppsGroupedByCategory().map { list ->
            val result = mutableMapOf<String, MutableList<AppEntity>>()
            // mutableMapOf keeps insertion order, so keys follow each category's first appearance
            // in the query rows. Within a category, apps keep row order.
            list.forEach { item ->
                val name = item.categoryName
                val appsList = result.getOrPut(name) { mutableListOf() }
                appsList.add(item.app)
            }
            // Categories with no rows in the query are absent from the map rather than mapped to
            // an empty list.
            result
        }

    @Transaction
    suspend fun reorderCategories(names: List<String>) {
        // The list position becomes the sort order: ["B", "A"] sets B to 0 and A to 1. Categories
        // missing from the list keep their old order.
        names.forEachIndexed { index, name -> categoryDao.updateCategorySortOrder(name, index) }
    }
}

/*
 * Manages categories and the link table that assigns apps, identified by package name plus user
 * serial, to categories by name. Category rows and app_categories rows are joined only through the
 * category name string, so renames, counts and app lists all depend on the two tables holding
 * matching names. Reads come in two forms: Flow queries that Room re-runs and re-emits when the
 * queried tables change, and suspend snapshots that return once. Writes are single statements,
 * except updateSortOrders, which groups several sort-order updates in one transaction.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.welrovan.hype.data.room.model.AppCategoryEntity
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao {
    /**
     * System categories (isSystem = 1) sort first, then by sortOrder, with name breaking ties.
     */
    @Query("SELECT * FROM categories ORDER BY isSystem DESC, sortOrder ASC, name ASC")
    fun getAllCategories(): Flow<List<CategoryEntity>>

    @Query("SELECT * FROM categories ORDER BY isSystem DESC, sortOrder ASC, name ASC")
    suspend fun getAllCategoriesSnapshot(): List<CategoryEntity>

    /**
     * Orders by sortOrder and then by createdAt, so two categories with the same sortOrder appear
     * oldest first.
     */
    @Query("SELECT * FROM categories WHERE isSystem = 0 ORDER BY sortOrder ASC, createdAt ASC")
    fun getUserCategories(): Flow<List<CategoryEntity>>

    /**
     * Column aliases must match the property names of CategoryWithCount, because Room maps result
     * columns by name. appCount counts link rows for the name, including links to hidden or
     * ignored apps, so it can exceed the size of the getAppsInCategory list. A category with no
     * links gets 0.
     */
    @Query("""
        SELECT
            c.name AS name,
            c.icon AS icon,
            c.iconKey AS iconKey,
            c.isSystem AS isSystem,
            c.sortOrder AS sortOrder,
            c.createdAt AS createdAt,
            (SELECT COUNT(*) FROM app_categories ac WHERE ac.categoryName = c.name) AS appCount
        FROM categories c
        ORDER BY c.isSystem DESC, c.sortOrder ASC, c.name ASC
    """)
    fun getCategoriesWithCount(): Flow<List<CategoryWithCount>>

    /**
     * No ORDER BY, so the list order is not defined.
     */
    @Query("SELECT * FROM categories WHERE isSystem = 0")
    suspend fun getUserCategoriesSnapshot(): List<CategoryEntity>

    // User-created categories together with their app counts
    @Query("""
    SELECT
        c.name AS name,
        c.icon AS icon,
        c.iconKey AS iconKey,
        c.isSystem AS isSystem,
        c.sortOrder AS sortOrder,
        c.createdAt AS createdAt,
        (SELECT COUNT(*) FROM app_categories ac WHERE ac.categoryName = c.name) AS appCount
    FROM categories c
    WHERE c.isSystem = 0
    ORDER BY c.sortOrder ASC, c.createdAt ASC
""")
    fun getUserCategoriesWithCount(): Flow<List<CategoryWithCount>>

    @Query("SELECT * FROM categories WHERE name = :name LIMIT 1")
    suspend fun getCategoryByName(name: String): CategoryEntity?

    @Query("SELECT EXISTS(SELECT 1 FROM categories WHERE name = :name)")
    suspend fun categoryExists(name: String): Boolean

    /**
     * REPLACE means inserting a category whose key already exists overwrites the stored row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategory(category: CategoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(categories: List<CategoryEntity>)

    @Update
    suspend fun updateCategory(category: CategoryEntity)

    /**
     * Deletes by the entity's primary key with no isSystem check, unlike deleteCategoryByName.
     */
    @Delete
    suspend fun deleteCategory(category: CategoryEntity)

    /**
     * Does nothing for a system category or an unknown name.
     */
    @Query("DELETE FROM categories WHERE name = :name AND isSystem = 0")
    suspend fun deleteCategoryByName(name: String)

    /**
     * Only the categories row changes. Pair this call with updateAppCategoriesName; otherwise the
     * links keep the old name, appCount for the new name reads 0, and getAppsInCategory(newName)
     * comes back empty.
     */
    @Query("UPDATE categories SET name = :newName WHERE name = :oldName")
    suspend fun renameCategory(oldName: String, newName: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAppToCategory(appCategory: AppCategoryEntity)

    /**
     * A link is identified by package, user serial and category together, so the same package
     * under another user serial keeps its own links.
     */
    @Query("DELETE FROM app_categories WHERE packageName = :packageName AND userSerial = :userSerial AND categoryName = :categoryName")
    suspend fun removeAppFromCategory(packageName: String, userSerial: Long, categoryName: String)

    @Query("DELETE FROM app_categories WHERE packageName = :packageName AND userSerial = :userSerial")
    suspend fun removeAppFromAllCategories(packageName: String, userSerial: Long)

    @Query("DELETE FROM app_categories WHERE categoryName = :categoryName")
    suspend fun removeAllAppsFromCategory(categoryName: String)

    @Query("SELECT EXISTS(SELECT 1 FROM app_categories WHERE packageName = :packageName AND userSerial = :userSerial AND categoryName = :categoryName)")
    suspend fun isAppInCategory(packageName: String, userSerial: Long, categoryName: String): Boolean

    /**
     * Returns one row per link, so an app in two categories appears twice, and a category whose
     * apps are all hidden or ignored produces no rows. The display name is userName when it is
     * set, otherwise appName, compared case-insensitively.
     */
    @Query("""
        SELECT ac.categoryName AS categoryName, a.*
        FROM apps a
        INNER JOIN app_categories ac
            ON a.packageName = ac.packageName AND a.userSerial = ac.userSerial
        WHERE a.isHidden = 0 AND a.isIgnored = 0
        ORDER BY ac.categoryName ASC, COALESCE(a.userName, a.appName) COLLATE NOCASE ASC
    """)
    fun getAllAppsGroupedByCategory(): Flow<List<AppWithCategoryName>>

    @Query("""
        SELECT a.* FROM apps a
        INNER JOIN app_categories ac ON a.packageName = ac.packageName AND a.userSerial = ac.userSerial
        WHERE ac.categoryName = :categoryName AND a.isHidden = 0 AND a.isIgnored = 0
        ORDER BY COALESCE(a.userName, a.appName) COLLATE NOCASE ASC
    """)
    fun getAppsInCategory(categoryName: String): Flow<List<AppEntity>>

    /**
     * Counts link rows, not visible apps, matching appCount above.
     */
    @Query("SELECT COUNT(*) FROM app_categories WHERE categoryName = :categoryName")
    suspend fun getAppCountInCategory(categoryName: String): Int

    /**
     * The returned names have no defined order.
     */
    @Query("SELECT categoryName FROM app_categories WHERE packageName = :packageName AND userSerial = :userSerial")
    fun getCategoriesForApp(packageName: String, userSerial: Long): Flow<List<String>>

    @Query("UPDATE categories SET sortOrder = :sortOrder WHERE name = :name")
    suspend fun updateCategorySortOrder(name: String, sortOrder: Int)

    // Each pair is (category name, new sort order)
    @Transaction
    suspend fun updateSortOrders(updates: List<Pair<String, Int>>) {
        // Runs inside the transaction, so either all updates apply or none do. An empty list does
        // nothing, and a name with no matching row updates nothing.
        for (update in updates) {
            updateCategorySortOrder(update.first, update.second)
        }
    }

    /**
     * Clears system and user categories alike, unlike deleteCategoryByName.
     */
    @Query("DELETE FROM categories")
    suspend fun deleteAllCategories()

    @Query("DELETE FROM app_categories")
    suspend fun deleteAllAppCategories()

    /**
     * Ordering on all three columns gives a stable order for the same data.
     */
    @Query("SELECT * FROM app_categories ORDER BY categoryName ASC, packageName ASC, userSerial ASC")
    suspend fun getAllAppCategoriesSnapshot(): List<AppCategoryEntity>

    /**
     * Only updates iconKey, never touches icon.
     */
    @Query("UPDATE categories SET iconKey = :iconKey WHERE name = :name")
    suspend fun updateCategoryIconKey(name: String, iconKey: String?)

    /**
     * Only updates icon, never touches iconKey.
     */
    @Query("UPDATE categories SET icon = :icon WHERE name = :name")
    suspend fun updateCategoryIcon(name: String, icon: Int)

    /**
     * Bulk update of app_categories references when a category is renamed.
     */
    @Query("UPDATE app_categories SET categoryName = :newName WHERE categoryName = :oldName")
    suspend fun updateAppCategoriesName(oldName: String, newName: String)
}

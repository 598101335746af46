/*
 * Reads and writes home_elements rows as whole lists, per page or per scene, by type, by id or by
 * appWidgetId. Reads come as either a Flow that Room re-emits when the table changes or a suspend
 * snapshot for one-off reads. Where an order is given, rows are sorted by zIndex ascending. Writes
 * range from whole-entity insert, update and delete to single-column updates of lock, position,
 * size, rotation and zIndex, alongside count and max-zIndex queries.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.welrovan.hype.data.room.model.HomeElementEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface HomeElementDao {

    @Query("SELECT * FROM home_elements ORDER BY zIndex ASC")
    fun getAllElements(): Flow<List<HomeElementEntity>>

    @Query("SELECT * FROM home_elements ORDER BY zIndex ASC")
    suspend fun getAllElementsSnapshot(): List<HomeElementEntity>

    /**
     * DISTINCT returns each element type once, however many elements share it; an empty table
     * yields an empty list.
     */
    @Query("SELECT DISTINCT elementType FROM home_elements")
    suspend fun getAllExistingTypes(): List<String>

    @Query("SELECT DISTINCT elementType FROM home_elements WHERE pageId = :pageId")
    suspend fun getAllExistingTypesByPage(pageId: Long): List<String>

    @Query("SELECT DISTINCT elementType FROM home_elements WHERE sceneName = :sceneName")
    suspend fun getAllExistingTypesByScene(sceneName: String): List<String>

    @Query("SELECT * FROM home_elements WHERE id = :id")
    suspend fun getElementById(id: Int): HomeElementEntity?

    @Query("SELECT * FROM home_elements WHERE elementType = :type ORDER BY zIndex ASC")
    fun getElementsByType(type: String): Flow<List<HomeElementEntity>>

    /**
     * EXISTS yields 1 or 0, which Room maps to true or false, and LIMIT 1 lets the scan stop at
     * the first match.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM home_elements WHERE elementType = :type LIMIT 1)")
    suspend fun existsByType(type: String): Boolean

    @Query(
            "SELECT EXISTS(SELECT 1 FROM home_elements WHERE elementType = :type AND pageId = :pageId LIMIT 1)"
    )
    suspend fun existsByTypeAndPage(type: String, pageId: Long): Boolean

    @Query(
            "SELECT EXISTS(SELECT 1 FROM home_elements WHERE elementType = :type AND sceneName = :sceneName LIMIT 1)"
    )
    suspend fun existsByTypeAndScene(type: String, sceneName: String): Boolean

    /**
     * With no ORDER BY, SQLite decides which of several rows of the same type comes back; the
     * result is null when no row exists.
     */
    @Query("SELECT * FROM home_elements WHERE elementType = :type LIMIT 1")
    suspend fun getElementByType(type: String): HomeElementEntity?

    @Query("SELECT * FROM home_elements WHERE pageId = :pageId ORDER BY zIndex ASC")
    fun getElementsByPage(pageId: Long): Flow<List<HomeElementEntity>>

    @Query("SELECT * FROM home_elements WHERE sceneName = :sceneName ORDER BY zIndex ASC")
    fun getElementsByScene(sceneName: String): Flow<List<HomeElementEntity>>

    /**
     * REPLACE deletes a row that clashes on a unique key before inserting, and the returned Long
     * is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertElement(element: HomeElementEntity): Long

    /**
     * Rows are matched by primary key, and an entity with no matching row is skipped silently.
     */
    @Update suspend fun updateElement(element: HomeElementEntity)

    @Update suspend fun updateElements(elements: List<HomeElementEntity>)

    @Delete suspend fun deleteElement(element: HomeElementEntity)

    @Query("DELETE FROM home_elements WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query("DELETE FROM home_elements WHERE appWidgetId = :appWidgetId")
    suspend fun deleteByAppWidgetId(appWidgetId: Int)

    @Query("DELETE FROM home_elements")
    suspend fun deleteAll()

    /**
     * MAX over an empty table is NULL, so this returns null, while getMaxZIndexByPage turns an
     * empty page into 0.
     */
    @Query("SELECT MAX(zIndex) FROM home_elements")
    suspend fun getMaxZIndex(): Int?

    @Query("SELECT COALESCE(MAX(zIndex), 0) FROM home_elements WHERE pageId = :pageId")
    suspend fun getMaxZIndexByPage(pageId: Long): Int

    @Query("UPDATE home_elements SET isLocked = :isLocked WHERE id = :id")
    suspend fun updateLocked(id: Int, isLocked: Boolean)

    /**
     * Single-column updates like this touch only the named columns and leave the rest of the row
     * as stored; an unknown id changes nothing.
     */
    @Query("UPDATE home_elements SET positionX = :x, positionY = :y WHERE id = :id")
    suspend fun updatePosition(id: Int, x: Float, y: Float)

    @Query("UPDATE home_elements SET width = :width, height = :height WHERE id = :id")
    suspend fun updateSize(id: Int, width: Float, height: Float)

    @Query("UPDATE home_elements SET rotation = :rotation WHERE id = :id")
    suspend fun updateRotation(id: Int, rotation: Float)

    @Query("UPDATE home_elements SET zIndex = :zIndex WHERE id = :id")
    suspend fun updateZIndex(id: Int, zIndex: Int)

    @Query("SELECT COUNT(*) FROM home_elements")
    suspend fun getElementCount(): Int

    @Query("SELECT COUNT(*) FROM home_elements WHERE elementType = :type")
    suspend fun getElementCountByType(type: String): Int

    /**
     * Counts only the rows on one page whose elementType is exactly the literal 'widget'.
     */
    @Query(
            "SELECT COUNT(*) FROM home_elements WHERE elementType = 'widget' AND pageId = :pageId"
    )
    suspend fun getWidgetCountByPage(pageId: Long): Int

    @Query(
            "SELECT COUNT(*) FROM home_elements WHERE elementType = 'widget' AND sceneName = :sceneName"
    )
    suspend fun getWidgetCountByScene(sceneName: String): Int

    @Query("SELECT COUNT(*) FROM home_elements WHERE elementType = 'widget'")
    suspend fun getWidgetCount(): Int

    /**
     * Removes every element on the page, whatever its type or lock state.
     */
    @Query(
            "DELETE FROM home_elements WHERE pageId = :pageId"
    )
    suspend fun deleteAllByPage(pageId: Long)

    @Query(
            "DELETE FROM home_elements WHERE sceneName = :sceneName"
    )
    suspend fun deleteAllByScene(sceneName: String)
}

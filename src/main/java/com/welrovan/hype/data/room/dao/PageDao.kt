/*
 * Room data access for pages, grouped by sceneName and ordered by position within each scene.
 * Reads come as a Flow for one scene or as suspend snapshots. Writes cover whole-entity updates,
 * single-column updates by id, and deletes per page, per scene or for everything.
 * getCustomPageCount counts only pages whose builtinKey is NULL.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.welrovan.hype.data.room.model.PageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PageDao {
    @Query("SELECT * FROM pages WHERE sceneName = :sceneName ORDER BY position ASC")
    fun getPagesByScene(sceneName: String): Flow<List<PageEntity>>

    @Query("SELECT * FROM pages WHERE sceneName = :sceneName ORDER BY position ASC")
    suspend fun getPagesBySceneSnapshot(sceneName: String): List<PageEntity>

    @Query("SELECT * FROM pages ORDER BY sceneName ASC, position ASC")
    suspend fun getAllPagesSnapshot(): List<PageEntity>

    @Query("SELECT * FROM pages WHERE id = :id")
    suspend fun getPageById(id: Long): PageEntity?

    @Query("SELECT * FROM pages WHERE sceneName = :sceneName AND builtinKey = :builtinKey LIMIT 1")
    suspend fun getBuiltinPage(sceneName: String, builtinKey: String): PageEntity?

    @Query("SELECT COUNT(*) FROM pages WHERE sceneName = :sceneName")
    suspend fun getPageCount(sceneName: String): Int

    @Query("SELECT COUNT(*) FROM pages WHERE sceneName = :sceneName AND builtinKey IS NULL")
    suspend fun getCustomPageCount(sceneName: String): Int

    /**
     * COALESCE turns the NULL maximum of an empty scene into -1, so adding 1 gives position 0 for
     * the first page; a scene with positions 0, 1 and 2 returns 2.
     */
    @Query("SELECT COALESCE(MAX(position), -1) FROM pages WHERE sceneName = :sceneName")
    suspend fun getMaxPosition(sceneName: String): Int

    /**
     * Returns the rowid of the newly inserted page.
     */
    @Insert
    suspend fun insertPage(page: PageEntity): Long

    @Update
    suspend fun updatePage(page: PageEntity)

    @Update
    suspend fun updatePages(pages: List<PageEntity>)

    /**
     * Writes this one row only; other pages in the scene keep their positions unchanged.
     */
    @Query("UPDATE pages SET position = :position WHERE id = :id")
    suspend fun updatePosition(id: Long, position: Int)

    @Query("UPDATE pages SET name = :name WHERE id = :id")
    suspend fun rename(id: Long, name: String)

    @Query("UPDATE pages SET enabled = :enabled WHERE id = :id")
    suspend fun setEnabled(id: Long, enabled: Boolean)

    @Delete
    suspend fun deletePage(page: PageEntity)

    @Query("DELETE FROM pages WHERE sceneName = :sceneName")
    suspend fun deleteAllByScene(sceneName: String)

    @Query("DELETE FROM pages")
    suspend fun deleteAll()
}

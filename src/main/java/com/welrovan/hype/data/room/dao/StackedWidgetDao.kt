/*
 * Room access for widget stacks: each stack row points to a home element through homeElementId,
 * and each item row points to a stack through stackId with a displayOrder. Flow queries let
 * callers observe the tables, while the suspend variants give one-time reads for the transactional
 * merges. Those merges read current state, insert the stack-side rows and only then delete the
 * original home elements, all in one transaction.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.StackedWidgetEntity
import com.welrovan.hype.data.room.model.StackedWidgetItemEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class StackedWidgetDao {

    @Query("SELECT * FROM stacked_widgets ORDER BY createdAt ASC")
    abstract fun getAllStacks(): Flow<List<StackedWidgetEntity>>

    @Query("SELECT * FROM stacked_widgets ORDER BY createdAt ASC")
    abstract suspend fun getAllStacksSnapshot(): List<StackedWidgetEntity>

    /**
     * LIMIT 1 yields at most one stack per home element; the Flow emits null while none exists,
     * and the Sync twin serves the transactional code.
     */
    @Query("SELECT * FROM stacked_widgets WHERE homeElementId = :homeElementId LIMIT 1")
    abstract fun getStackByHomeElementId(homeElementId: Int): Flow<StackedWidgetEntity?>

    @Query("SELECT * FROM stacked_widgets WHERE homeElementId = :homeElementId LIMIT 1")
    abstract suspend fun getStackByHomeElementIdSync(homeElementId: Int): StackedWidgetEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertStack(stack: StackedWidgetEntity): Long

    @Update
    abstract suspend fun updateStack(stack: StackedWidgetEntity)

    /**
     * Matches by home element rather than stack id; if no row matches, nothing changes and no
     * error is raised.
     */
    @Query("UPDATE stacked_widgets SET scrollDirection = :direction WHERE homeElementId = :homeElementId")
    abstract suspend fun updateDirection(homeElementId: Int, direction: String)

    /**
     * Sorted by stack, then displayOrder, with addedAt breaking ties, so callers can group items
     * per stack in display order without re-sorting.
     */
    @Query("SELECT * FROM stacked_widget_items ORDER BY stackId ASC, displayOrder ASC, addedAt ASC")
    abstract fun getAllItems(): Flow<List<StackedWidgetItemEntity>>

    @Query("SELECT * FROM stacked_widget_items ORDER BY stackId ASC, displayOrder ASC, addedAt ASC")
    abstract suspend fun getAllItemsSync(): List<StackedWidgetItemEntity>

    @Query("SELECT * FROM stacked_widget_items WHERE stackId = :stackId ORDER BY displayOrder ASC, addedAt ASC")
    abstract suspend fun getItemsForStackSync(stackId: Long): List<StackedWidgetItemEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertItem(item: StackedWidgetItemEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertItems(items: List<StackedWidgetItemEntity>)

    @Query("UPDATE stacked_widget_items SET displayOrder = :displayOrder WHERE id = :itemId")
    abstract suspend fun updateDisplayOrder(itemId: Long, displayOrder: Int)

    /**
     * A home_elements delete lives in this DAO so the merges below can drop the original widgets
     * inside their own transaction.
     */
    @Query("DELETE FROM home_elements WHERE id = :id")
    abstract suspend fun deleteHomeElementById(id: Int)

    @Query("DELETE FROM stacked_widget_items WHERE id = :itemId")
    abstract suspend fun deleteItemById(itemId: Long)

    @Query("DELETE FROM stacked_widget_items")
    abstract suspend fun deleteAllItems()

    @Query("DELETE FROM stacked_widgets")
    abstract suspend fun deleteAllStacks()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertHomeElement(element: HomeElementEntity): Long

    /**
     * MAX over an empty table yields NULL, hence the nullable result.
     */
    @Query("SELECT MAX(zIndex) FROM home_elements")
    abstract suspend fun getMaxZIndex(): Int?

    /**
     * Replaces the two widget elements with a new stacked widget element holding both.
     * Returns the new element's id, or null if either element has no app widget id.
     */
    @Transaction
    open suspend fun createStackFromWidgets(
        draggedElement: HomeElementEntity,
        targetElement: HomeElementEntity
    ): Int? {
        // Both widgets must carry an app widget id; returning here, before any write, leaves the
        // database untouched.
        val draggedWidgetId = draggedElement.appWidgetId ?: return null
        val targetWidgetId = targetElement.appWidgetId ?: return null

        // The stack goes above every element: a current max of 4 gives zIndex 5, and an empty
        // table gives 0 + 1 = 1. It takes the target's slot and size but the larger of each
        // minimum so both widgets fit.
        val maxZIndex = getMaxZIndex() ?: 0
        val stackRootElement = HomeElementEntity(
            elementType = "stacked_widget",
            label = "Stacked Widgets",
            positionX = targetElement.positionX,
            positionY = targetElement.positionY,
            width = targetElement.width,
            height = targetElement.height,
            zIndex = maxZIndex + 1,
            minWidth = maxOf(targetElement.minWidth, draggedElement.minWidth),
            minHeight = maxOf(targetElement.minHeight, draggedElement.minHeight),
            sceneName = targetElement.sceneName,
            pageId = targetElement.pageId
        )
        // The new element id keys the stack row, and the stack row id returned next keys both
        // items, so these inserts must run in this order.
        val homeElementId = insertHomeElement(stackRootElement).toInt()
        val stackId = insertStack(
            StackedWidgetEntity(homeElementId = homeElementId)
        )

        // The target gets displayOrder 0 and the dragged widget 1, so the widget already in place
        // shows first.
        insertItems(
            listOf(
                targetElement.toStackItem(stackId = stackId, displayOrder = 0, appWidgetId = targetWidgetId),
                draggedElement.toStackItem(stackId = stackId, displayOrder = 1, appWidgetId = draggedWidgetId)
            )
        )

        deleteHomeElementById(draggedElement.id)
        deleteHomeElementById(targetElement.id)
        return homeElementId
    }

    /**
     * Moves the dragged widget into an existing stack, appended after its last item.
     * Returns false if there is no stack or the widget is already in it.
     */
    @Transaction
    open suspend fun addWidgetToStack(
        draggedElement: HomeElementEntity,
        targetStackElement: HomeElementEntity
    ): Boolean {
        val appWidgetId = draggedElement.appWidgetId ?: return false
        val stack = getStackByHomeElementIdSync(targetStackElement.id) ?: return false
        val existingItems = getItemsForStackSync(stack.id)
        // A stack that already holds this app widget id rejects the drop, so one widget never
        // appears twice in a stack.
        if (existingItems.any { it.appWidgetId == appWidgetId }) return false

        // Appends after the highest order, not the count: orders 0, 1 and 4 give 5, and an empty
        // stack gives -1 + 1 = 0.
        val nextDisplayOrder = (existingItems.maxOfOrNull { it.displayOrder } ?: -1) + 1
        insertItem(draggedElement.toStackItem(stack.id, nextDisplayOrder, appWidgetId))
        deleteHomeElementById(draggedElement.id)
        return true
    }

    /**
     * Copies the widget's identity and minimum size into an item; position, size and zIndex stay
     * behind because the stack's home element owns placement.
     */
    private fun HomeElementEntity.toStackItem(
        stackId: Long,
        displayOrder: Int,
        appWidgetId: Int
    ): StackedWidgetItemEntity = StackedWidgetItemEntity(
        stackId = stackId,
        appWidgetId = appWidgetId,
        packageName = packageName,
        providerClassName = providerClassName,
        label = label,
        minWidth = minWidth,
        minHeight = minHeight,
        displayOrder = displayOrder
    )
}

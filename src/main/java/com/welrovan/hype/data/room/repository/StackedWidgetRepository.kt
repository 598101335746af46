/*
 * Wraps a StackedWidgetDao so that widget stacks and their child items can be observed as Flows or
 * read once through suspend calls. Writes are passed straight to the DAO, except reordering, which
 * turns list positions into display orders. Child items come from one flat DAO query and are
 * grouped here by stackId. Creating a stack and adding a widget to one are handled entirely inside
 * the DAO, and their results are returned unchanged.
 */
package com.welrovan.hype.data.room.repository

import com.welrovan.hype.data.room.dao.StackedWidgetDao
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.StackedWidgetEntity
import com.welrovan.hype.data.room.model.StackedWidgetItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class StackedWidgetRepository(private val dao: StackedWidgetDao) {

    // --- GRUPOS (STACKS) ---

    fun getAllStacks(): Flow<List<StackedWidgetEntity>> = dao.getAllStacks()

    fun getStackByHomeElementId(homeElementId: Int): Flow<StackedWidgetEntity?> =
        dao.getStackByHomeElementId(homeElementId)

    suspend fun getStackByHomeElementIdSync(homeElementId: Int): StackedWidgetEntity? =
        dao.getStackByHomeElementIdSync(homeElementId)

    suspend fun updateDirection(homeElementId: Int, direction: String) {
        dao.updateDirection(homeElementId, direction)
    }

    // --- WIDGETS INDIVIDUALES (HIJOS) ---

    // Devuelve una lista plana
    suspend fun getAllItemsSync(): List<StackedWidgetItemEntity> = dao.getAllItemsSync()

    // Devuelve un Mapa agrupado por stackId
    fun getAllItemsGrouped(): Flow<Map<Long, List<StackedWidgetItemEntity>>> {
        // groupBy keeps the DAO's order within each list, and a stack with no items has no key.
        // For example, items with stackIds 1, 2, 1 become {1: [first, third], 2: [second]}.
        return dao.getAllItems().map { items ->
            items.groupBy { it.stackId }
        }
    }

    suspend fun getItemsForStackSync(stackId: Long): List<StackedWidgetItemEntity> =
        dao.getItemsForStackSync(stackId)

    suspend fun removeItem(itemId: Long) {
        dao.deleteItemById(itemId)
    }

    suspend fun createStackFromWidgets(
        draggedElement: HomeElementEntity,
        targetElement: HomeElementEntity
    ): Int? {
        return dao.createStackFromWidgets(draggedElement, targetElement)
    }

    suspend fun addWidgetToStack(
        draggedElement: HomeElementEntity,
        targetStackElement: HomeElementEntity
    ): Boolean {
        return dao.addWidgetToStack(draggedElement, targetStackElement)
    }

    /**
     * Reordena los widgets actualizando sus displayOrder según su posición en la lista.
     */
    suspend fun reorderItems(items: List<StackedWidgetItemEntity>) {
        // The new order is the list index. For example, [c, a, b] gives c 0, a 1 and b 2. Each
        // item is a separate DAO call, so an exception partway through leaves the earlier items
        // already renumbered.
        items.forEachIndexed { index, item ->
            dao.updateDisplayOrder(item.id, index)
        }
    }
}

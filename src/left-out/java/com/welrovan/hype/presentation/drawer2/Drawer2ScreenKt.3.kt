/*
 * Supports drag reordering in the drawer's lazy grid. keyOf and gridItemKey build the same key
 * from package name and user serial, joined with a colon, so grid item keys and reorder lookups
 * agree. gridContent registers one grid item per app under that key and passes every drag callback
 * and state cell to the item content. storeCoordinates fills the coordinates cell that
 * updateReorder reads. updateReorder hit-tests a drag position against the visible items and
 * writes a new order into orderState, and the next call starts from that order.
 */
package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import java.util.ArrayList
import unnamed.Action
import unnamed.AppCallback
import unnamed.AppPairCallback
import unnamed.BeanFactories
import unnamed.GridItemInfoImpl
import unnamed.GridScope
import unnamed.GridScopeImpl
import unnamed.ListScrollState
import unnamed.PackedFloatsLike
import unnamed.PlacedCoordinates
import unnamed.RestartableContent
import unnamed.StateCell

internal fun keyOf(entity: AppEntity): String =
    BeanFactories.join(entity.packageName, entity.userSerial, ":")

/**
 * These no-ops return Unit. They have the shapes of a list callback, an entity-and-position
 * callback and a position callback.
 */
private fun ignoreList(list: List<AppEntity>) = Unit

private fun ignoreEntity(entity: AppEntity, packed: PackedFloatsLike) = Unit

private fun ignorePacked(packed: PackedFloatsLike) = Unit

private fun ignorePackedKey(packed: PackedFloatsLike) = Unit

private fun noop() = Unit

/**
 * goingDown picks the forward check and otherwise the backward one, so the answer holds only for
 * the direction of the drag.
 */
private fun canScrollFurther(
    goingDown: Boolean,
    scrollState: ListScrollState
): Boolean = if (goingDown) scrollState.canScrollForward() else scrollState.canScrollBackward()

/**
 * updateReorder does nothing until this has stored coordinates that are still attached.
 */
private fun storeCoordinates(coordinatesState: StateCell<PlacedCoordinates?>, coordinates: PlacedCoordinates) {
    coordinatesState.value = coordinates
}

private fun gridContent(
    apps: List<AppEntity>,
    activeLetter: Char?,
    canEdit: Boolean,
    dragState: Drawer2DragState?,
    drawerSettings: DrawerSettingsData,
    appMap: Map<*, *>,
    isEnabled: Boolean,
    iconSettings: IconSettings,
    onSelect: AppCallback,
    onLongPress: AppPairCallback,
    onDrop: AppPairCallback,
    onMove: AppCallback,
    isActive: Boolean,
    otherApps: List<AppEntity>,
    scrollState: ListScrollState,
    onOpen: AppCallback,
    onInfo: AppCallback,
    onDragEnd: Action,
    coordinatesState: StateCell<PlacedCoordinates?>,
    orderState: StateCell<List<AppEntity>?>,
    draggingState: StateCell<Boolean>,
    scope: GridScope,
) {
    // Keys come from the same join as keyOf, so each grid item's key matches the key updateReorder
    // compares.
    val itemKey: (AppEntity) -> Any = ::gridItemKey
    val itemContentType = `Drawer2ScreenKt$Drawer2AppGrid$lambda$332$lambda$331$$inlined$items$default$1`.INSTANCE
    // count is fixed from apps.size for this call, and the key, content-type and item-content
    // objects all index into the same apps list.
    val count = apps.size
    val keyForIndex = `Drawer2ScreenKt$Drawer2AppGrid$lambda$332$lambda$331$$inlined$items$default$2`(itemKey, apps)
    val contentTypeForIndex = `Drawer2ScreenKt$Drawer2AppGrid$lambda$332$lambda$331$$inlined$items$default$4`(itemContentType, apps)
    // The scope must be a GridScopeImpl. Any other GridScope throws ClassCastException at the
    // items call below.
    val itemContent = `Drawer2ScreenKt$Drawer2AppGrid$lambda$332$lambda$331$$inlined$items$default$5`(
        apps, activeLetter, canEdit, dragState, drawerSettings, appMap, isEnabled, iconSettings, onSelect,
        onLongPress, onDrop, onMove, isActive, otherApps, scrollState, onOpen, onInfo, onDragEnd,
        coordinatesState, orderState, draggingState
    )
    (scope as GridScopeImpl).items(count, keyForIndex, null, contentTypeForIndex, RestartableContent(-1117249557, true, itemContent))
}

private fun gridItemKey(entity: AppEntity): Any =
    BeanFactories.join(entity.packageName, entity.userSerial, ":")

internal fun updateReorder(
    dragState: Drawer2DragState?,
    canEdit: Boolean,
    displayApps: List<AppEntity>,
    scrollState: ListScrollState,
    coordinatesState: StateCell<PlacedCoordinates?>,
    orderState: StateCell<List<AppEntity>?>,
    position: Long,
) {
    // A set handedOff flag, editing turned off or a missing drag state each end the update before
    // any lookup.
    if (dragState == null || !canEdit || dragState.handedOff) return
    val draggedApp = dragState.draggedApp ?: return
    // Nothing is done until coordinates are stored and still attached.
    val coordinates = coordinatesState.value?.takeIf { it.isAttached() } ?: return
    // The raw position goes through coordinates.toLocal, and only the result is hit-tested.
    val local = coordinates.toLocal(position)
    // A null order means nothing has been reordered yet, so the displayed list is the base.
    val currentOrder = orderState.value ?: displayApps
    // Apps are matched by the package and user-serial key, so the same package under two users
    // stays separate.
    val fromIndex = currentOrder.indexOfFirst { keyOf(it) == keyOf(draggedApp) }
    // If the dragged app is no longer in the order, for example after the list changed, the update
    // stops.
    if (fromIndex < 0) return
    // Hit-test the packed local position against each visible item's packed offset and size.
    val target = scrollState.layoutInfo().visibleItems.firstOrNull { item ->
        val info = item as GridItemInfoImpl
        // The position packs x as float bits in the high 32 bits and y in the low 32 bits. Item
        // offset and size pack int x and y the same way.
        val x = Float.fromBits((local shr 32).toInt())
        val y = Float.fromBits((local and 0xffffffffL).toInt())
        // The hit test is half-open. With offset (100, 200) and size (50, 60), x must be in
        // 100..149 and y in 200..259.
        x >= (info.offset shr 32).toInt() &&
            x < (info.offset shr 32).toInt() + (info.size shr 32).toInt() &&
            y >= (info.offset and 0xffffffffL).toInt() &&
            y < (info.offset and 0xffffffffL).toInt() + (info.size and 0xffffffffL).toInt()
    } ?: return
    // The first visible item whose box holds the point gives the target index.
    val toIndex = (target as GridItemInfoImpl).index
    // Visible item indices are checked against the current order's size before they are used.
    if (toIndex != fromIndex && toIndex >= 0 && toIndex < currentOrder.size) {
        // Changing a copy leaves currentOrder untouched and stores a new list instance in
        // orderState.
        val reordered = ArrayList(currentOrder)
        // The item is removed before it is inserted, so it lands at toIndex. [A,B,C,D] moved from
        // 0 to 2 gives [B,C,A,D].
        reordered.add(toIndex, reordered.removeAt(fromIndex))
        orderState.value = reordered
    }
}

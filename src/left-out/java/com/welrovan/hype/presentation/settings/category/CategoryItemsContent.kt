/*
 * Renders one draggable category row. It works out the corner flags and the handlers for the card,
 * then passes them to CategorySettingsKt.CategoryCard. Each instance is built for one list item
 * and holds that row's category, its index and the shared state holders. Handlers are kept in
 * remembered slots and rebuilt only when the category or the view model changes. The drag handle
 * gets a handler that sends the names of the ordered list, read when it is called, to
 * reorderCategories.
 */
package com.welrovan.hype.presentation.settings.category

import com.welrovan.hype.CategoryWithCount
import unnamed.Composer
import unnamed.ComposerImpl
import unnamed.ComposerMarkers
import unnamed.EmptyModifier
import unnamed.Function4
import unnamed.MutableState
import unnamed.ReorderableHandles
import unnamed.ReorderableItemScope
import unnamed.UnitValue
import unnamed.ZeroArgFunction

/**
 * Content of one reorderable category row: sets up the drag handle and the card actions.
 */
internal class CategoryItemsContent(
    internal val category: CategoryWithCount,
    internal val index: Int,
    internal val categoryVm: CategorySettingsViewModel,
    internal val orderedCategories: MutableState<List<CategoryWithCount>>,
    internal val selectedCategory: MutableState<CategoryWithCount?>,
    internal val showAppsSheet: MutableState<Boolean>,
    internal val showEditDialog: MutableState<Boolean>,
    internal val showDeleteDialog: MutableState<Boolean>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    fun invoke(
        scope: ReorderableItemScope, isDragging: Boolean, composer: Composer, changed: Int
    ) {
        // dirty merges the caller's bits with this call's own checks. Scope adds 2 or 4 and
        // isDragging adds 16 or 32, and each is checked only when the caller left its slot unset.
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as ComposerImpl).changed(isDragging)) 32 else 16)
        }
        // A one-item list has index 0 and lastIndex 0, so both flags stay true and the card rounds
        // all four corners.
        var isFirst = false
        var isLast = true
        // Recompose only when a parameter may have changed
        val shouldRun = (dirty and 0x93) != 146
        val impl = composer as ComposerImpl
        // shouldRun is false only when dirty has bits 2, 16 and 128 set and bit 1 clear. With
        // changed = 0, dirty is at most 36 and lacks 128, so the body runs. With changed = 0x92,
        // dirty stays 146 and shouldExecute gets false.
        if (impl.shouldExecute(dirty and 1, shouldRun)) {
            if (index == 0) {
                isFirst = true
            }
            // For a list of three, index 2 keeps isLast true, while 0 and 1 clear it.
            if (index != CategorySettingsKt.`CategorySettingsScreen$lambda$67`(orderedCategories).lastIndex) {
                isLast = false
            }
            val vmChanged = impl.changedInstance(categoryVm)
            var saveOrder = impl.rememberedValue()
            val empty = ComposerMarkers.EMPTY
            // The EMPTY marker means nothing was stored yet. The handler reads orderedCategories
            // only when it is called, so a cached handler still sends the order left by the latest
            // drag.
            if (vmChanged || saveOrder === empty) {
                saveOrder = object : ZeroArgFunction {
                    override fun invoke(): Any {
                        categoryVm.reorderCategories(
                            CategorySettingsKt.`CategorySettingsScreen$lambda$67`(orderedCategories)
                                .map { (it as CategoryWithCount).name }
                        )
                        return UnitValue.INSTANCE
                    }
                }
                impl.updateRememberedValue(saveOrder)
            }
            val handleModifier = ReorderableHandles.draggableHandle(
                scope, EmptyModifier.INSTANCE, saveOrder as ZeroArgFunction, 23
            )
            // The three card handlers are read in this fixed order and rebuilt when the category
            // changes. Each one sets selectedCategory to this row, then raises one flag:
            // showAppsSheet, showEditDialog or showDeleteDialog.
            val appsCategoryChanged = impl.changed(category)
            var onOpenApps = impl.rememberedValue()
            if (appsCategoryChanged || onOpenApps === empty) {
                onOpenApps = object : ZeroArgFunction {
                    override fun invoke(): Any {
                        CategorySettingsKt.`CategorySettingsScreen$lambda$89`(selectedCategory, category)
                        CategorySettingsKt.`CategorySettingsScreen$lambda$86`(showAppsSheet, true)
                        return UnitValue.INSTANCE
                    }
                }
                impl.updateRememberedValue(onOpenApps)
            }
            val editCategoryChanged = impl.changed(category)
            var onEdit = impl.rememberedValue()
            if (editCategoryChanged || onEdit === empty) {
                onEdit = object : ZeroArgFunction {
                    override fun invoke(): Any {
                        CategorySettingsKt.`CategorySettingsScreen$lambda$89`(selectedCategory, category)
                        CategorySettingsKt.`CategorySettingsScreen$lambda$80`(showEditDialog, true)
                        return UnitValue.INSTANCE
                    }
                }
                impl.updateRememberedValue(onEdit)
            }
            val deleteCategoryChanged = impl.changed(category)
            var onDelete = impl.rememberedValue()
            if (deleteCategoryChanged || onDelete === empty) {
                onDelete = object : ZeroArgFunction {
                    override fun invoke(): Any {
                        CategorySettingsKt.`CategorySettingsScreen$lambda$89`(selectedCategory, category)
                        CategorySettingsKt.`CategorySettingsScreen$lambda$83`(showDeleteDialog, true)
                        return UnitValue.INSTANCE
                    }
                }
                impl.updateRememberedValue(onDelete)
            }
            // Only dirty and 0x70 is forwarded, which carries the isDragging bits (16 or 32).
            CategorySettingsKt.CategoryCard(
                category,
                isDragging,
                isFirst,
                isLast,
                handleModifier,
                onOpenApps as ZeroArgFunction,
                onEdit as ZeroArgFunction,
                onDelete as ZeroArgFunction,
                impl,
                dirty and 0x70
            )
            return
        }
        impl.skipToGroupEnd()
    }

    /**
     * Generic entry point. A wrong argument type throws ClassCastException, and changed may be any
     * Number, truncated by toInt.
     */
    override fun invoke(scope: Any?, isDragging: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as ReorderableItemScope, isDragging as Boolean, composer as Composer, (changed as Number).toInt())
        return UnitValue.INSTANCE
    }
}

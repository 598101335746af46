/*
 * Supplies the content for each row of the reorderable category list. For an index, it takes the
 * category from items and builds a new CategoryItemsContent from that row and the shared state
 * holders. It wraps that content in a remembered composable lambda and passes it to
 * reorderableItem keyed by the category name. The reorder callback finds rows by that name, so two
 * categories with one name would share a key.
 */
package com.welrovan.hype.presentation.settings.category

import com.welrovan.hype.CategoryWithCount
import unnamed.ComposableLambdaFactory
import unnamed.Composer
import unnamed.ComposerImpl
import unnamed.Function4
import unnamed.LazyItemScope
import unnamed.MutableState
import unnamed.ReorderableLazyListState
import unnamed.UiFunctions
import unnamed.UnitValue

/**
 * Item content for the category list: wraps each category in a reorderable item keyed by its name.
 */
class ItemsIndexedItemContent(
    internal val items: List<CategoryWithCount>,
    internal val reorderableLazyListState: ReorderableLazyListState,
    internal val categoryVm: CategorySettingsViewModel,
    internal val orderedCategories: MutableState<List<CategoryWithCount>>,
    internal val selectedCategory: MutableState<CategoryWithCount?>,
    internal val showAppsSheet: MutableState<Boolean>,
    internal val showEditDialog: MutableState<Boolean>,
    internal val showDeleteDialog: MutableState<Boolean>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    fun invoke(
        scope: LazyItemScope?, index: Int, composer: Composer, changed: Int
    ) {
        // Scope adds 2 or 4 and index adds 16 or 32, and each is checked only when the caller left
        // its slot unset.
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as ComposerImpl).changed(index)) 32 else 16)
        }
        // Recompose only when a parameter may have changed
        val shouldRun = (dirty and 0x93) != 146
        val impl = composer as ComposerImpl
        if (impl.shouldExecute(dirty and 1, shouldRun)) {
            // An index outside 0 until items.size throws IndexOutOfBoundsException.
            val category = items[index]
            impl.startReplaceGroup(-348922338)
            val state = reorderableLazyListState
            val name = category.name
            // A new CategoryItemsContent is built on every run, so the row sees the current index
            // and state holders.
            val content = CategoryItemsContent(
                category,
                index,
                categoryVm,
                orderedCategories,
                selectedCategory,
                showAppsSheet,
                showEditDialog,
                showDeleteDialog
            )
            // dirty and 0xe forwards only the scope's change bits.
            UiFunctions.reorderableItem(
                scope,
                state,
                name,
                null,
                false,
                null,
                ComposableLambdaFactory.rememberComposableLambda(-832428631, impl, content),
                impl,
                (dirty and 0xe) or 0x180000
            )
            // Closes the group opened for this item before returning.
            impl.end(false)
            return
        }
        impl.skipToGroupEnd()
    }

    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as LazyItemScope?, (index as Number).toInt(), composer as Composer, (changed as Number).toInt())
        return UnitValue.INSTANCE
    }
}

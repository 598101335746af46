/*
 * Draws one cell of the shape grid. It takes the shape at the given index, marks it selected when
 * it equals selectedShape, and shows it through ShapeOptionItem. Its click handler is a
 * ShapeProSelectionAction kept in the composition and rebuilt only when isPro, onShapeSelected or
 * the shape's ordinal changes.
 */
package com.welrovan.hype.presentation.settings.icon

import androidx.compose.runtime.Composer
import com.welrovan.hype.data.local.model.IconShape
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.MutableState

class ShapeItemsContent(
    val items: List<IconShape>,
    val selectedShape: IconShape?,
    val isPro: Boolean,
    val onShapeSelected: Function1<IconShape, Unit>,
    val showSheet: MutableState<Boolean>,
    val showProDialog: MutableState<Boolean>
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    public override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // Change flags: bits 1-2 track the scope, bits 4-5 the index.
        var dirty = changed
        // Bits left at zero mean the caller did not say, so the composer is asked: 4 means changed
        // and 2 means unchanged.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // When scope and index are unchanged (2 and 16) and the caller set the 0x80 bit, the
        // masked value is 146 and the body is skipped.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val shape = items[index]
            composer.startReplaceGroup(-1083404452)
            val isSelected = selectedShape == shape
            val pro = isPro
            // The non-short-circuit or keeps all three changed() calls running on every pass.
            val invalid = composer.changed(pro) or composer.changed(onShapeSelected) or composer.changed(shape.ordinal)
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = ShapeProSelectionAction(isPro, onShapeSelected, shape, showSheet, showProDialog)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            ShapeOptionItem(shape, isSelected, pro, onClick as Function0<Unit>, composer, 0)
            composer.endReplaceGroup()
            return
        }
        composer.skipToGroupEnd()
    }

}

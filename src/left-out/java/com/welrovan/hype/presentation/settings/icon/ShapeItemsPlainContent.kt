/*
 * Draws one shape-grid cell in the same way as ShapeItemsContent, but its click handler is a
 * ShapeSelectedAction. That handler always selects the shape and closes the sheet. Here isPro is
 * only passed on to ShapeOptionItem.
 */
package com.welrovan.hype.presentation.settings.icon

import androidx.compose.runtime.Composer
import com.welrovan.hype.data.local.model.IconShape
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.MutableState

class ShapeItemsPlainContent(
    val items: List<IconShape>,
    val selectedShape: IconShape?,
    val isPro: Boolean,
    val onShapeSelected: Function1<IconShape, Unit>,
    val showSheet: MutableState<Boolean>
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    public override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // Change flags: bits 1-2 track the scope, bits 4-5 the index.
        var dirty = changed
        // Flags the caller supplied are kept. Only zero bits lead to a composer check, with 4 for
        // changed and 2 for unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped when the masked flags equal 146, for example scope 2, index 16 and
        // the caller's 0x80 bit.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val shape = items[index]
            composer.startReplaceGroup(-1509757058)
            val isSelected = selectedShape == shape
            val pro = isPro
            // isPro is not checked here because the remembered action never reads it.
            val invalid = composer.changed(onShapeSelected) or composer.changed(shape.ordinal)
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = ShapeSelectedAction(onShapeSelected, shape, showSheet)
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

/*
 * Click handler for one shape in the grid. The pro check uses the isPro value captured at
 * construction, not a value read at click time.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconShape
import androidx.compose.runtime.MutableState

// Selects the shape for pro users, otherwise asks to upgrade.
internal class ShapeProSelectionAction(
    val isPro: Boolean,
    val onShapeSelected: Function1<IconShape, Unit>,
    val shape: IconShape,
    val showSheet: MutableState<Boolean>,
    val showProDialog: MutableState<Boolean>
) : Function0<Unit> {

    public override fun invoke() {
        if (isPro) {
            onShapeSelected(shape)
            showSheet.value = false
            return
        }
        // The non-pro path never calls onShapeSelected and leaves showSheet as it was.
        showProDialog.value = true
    }

}

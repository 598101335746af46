/*
 * Selects its shape through onShapeSelected, then sets showSheet to false. It makes no pro check,
 * and a callback that throws leaves the flag unchanged.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.IconShape
import androidx.compose.runtime.MutableState

internal class ShapeSelectedAction(
    val onShapeSelected: Function1<IconShape, Unit>,
    val shape: IconShape,
    val showSheet: MutableState<Boolean>
) : Function0<Unit> {

    public override fun invoke() {
        onShapeSelected(shape)
        showSheet.value = false
    }

}

/*
 * Click handler for a themed preset. It reports the preset through onPresetSelected first and then
 * sets showSheet to false, so a callback that throws leaves the sheet flag unchanged.
 */
package com.welrovan.hype.presentation.settings.icon

import com.welrovan.hype.data.local.model.ThemedIconPreset
import androidx.compose.runtime.MutableState

internal class ThemedPresetSelectedAction(
    val onPresetSelected: Function1<ThemedIconPreset, Unit>,
    val preset: ThemedIconPreset,
    val showSheet: MutableState<Boolean>
) : Function0<Unit> {

    public override fun invoke() {
        onPresetSelected(preset)
        showSheet.value = false
    }

}

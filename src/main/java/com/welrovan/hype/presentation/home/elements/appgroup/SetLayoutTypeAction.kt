/*
 * Callback that writes its fixed layout-type string into the edited layout-type state when
 * invoked.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.runtime.MutableState

internal class SetLayoutTypeAction(
    private val type: String,
    private val editedLayoutType: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        editedLayoutType.value = type
    }
}

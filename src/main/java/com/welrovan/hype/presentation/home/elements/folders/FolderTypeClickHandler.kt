/*
 * Click handler for a folder type choice: a locked type sets the pro dialog flag, and any other
 * type is written into the shared edited-type state.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.runtime.MutableState

@Suppress("UnusedParameter", "FunctionNaming")
internal class FolderTypeClickHandler(
    private val isLocked: Boolean,
    private val type: String,
    private val showProDialog: MutableState<Boolean>,
    private val editedType: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        when {
            isLocked -> showProDialog.value = true
            else -> editedType.value = type
        }
    }
}

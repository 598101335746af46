package com.welrovan.hype.presentation.globalsearch

import androidx.compose.runtime.MutableState

/**
 * Collapse action for an expanded contact card.
 */
internal class ContactCollapseAction(
    private val expandedContactId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Clears whichever contact id is expanded, or stays null.
        expandedContactId.value = null
    }
}

/*
 * Toggles a contact row's expansion through one shared id, so at most one row is expanded at a
 * time.
 */
package com.welrovan.hype.presentation.globalsearch

import androidx.compose.runtime.MutableState

/**
 * Toggles the expanded state of a contact row.
 */
internal class ContactExpandAction(
    private val contact: ContactSearchResult,
    private val expandedContactId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Tapping the expanded contact sets null; tapping another contact replaces the id.
        expandedContactId.value = if (expandedContactId.value == contact.id) null else contact.id
    }
}

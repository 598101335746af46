/*
 * Binds one suggestion to the selection callback, giving a no-argument action that reports that
 * suggestion each time it runs.
 */
package com.welrovan.hype.presentation.settings.iconpicker

import com.welrovan.hype.icon.SuggestionItem

internal class SuggestionSelectAction(
    private val onSuggestionSelected: (SuggestionItem) -> Unit,
    private val item: SuggestionItem,
) : () -> Unit {
    override fun invoke() = onSuggestionSelected(item)
}

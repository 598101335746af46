/*
 * Click action for a calendar result: opens the event through the view model, then clears the
 * search, drops focus and dismisses the sheet.
 */
package com.welrovan.hype.presentation.globalsearch

import android.content.Context
import androidx.compose.ui.focus.FocusManager

/**
 * Launch action for calendar-event results.
 */
internal class CalendarEventLaunchAction(
    private val viewModel: GlobalSearchViewModel,
    private val context: Context,
    private val event: CalendarEventResult,
    private val focusManager: FocusManager,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.openCalendarEvent(context, event)
        viewModel.clearSearch()
        focusManager.clearFocus()
        onDismiss()
    }
}

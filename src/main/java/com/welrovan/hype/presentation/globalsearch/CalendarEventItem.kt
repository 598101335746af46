/*
 * Renders one calendar search result as an animated list row whose click opens the event, clears
 * the search, drops focus and dismisses the sheet.
 */
package com.welrovan.hype.presentation.globalsearch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import android.content.Context

/**
 * Item provider for calendar search results.
 */
@Composable
fun LazyItemScope.calendarEventItem(
    index: Int,
    items: List<CalendarEventResult>,
    viewModel: GlobalSearchViewModel,
    context: Context,
    focusManager: FocusManager,
    onDismiss: () -> Unit,
) {
    // The index must fall inside items, or the list lookup throws.
    val event = items[index]
    // The action is rebuilt only when one of these five inputs changes, so other recompositions
    // reuse the same instance.
    val onClick = remember(viewModel, context, event, focusManager, onDismiss) {
        CalendarEventLaunchAction(
            viewModel = viewModel,
            context = context,
            event = event,
            focusManager = focusManager,
            onDismiss = onDismiss,
        )
    }
    CalendarItem(
        event = event,
        onClick = onClick,
        modifier = Modifier.animateItem(),
    )
}

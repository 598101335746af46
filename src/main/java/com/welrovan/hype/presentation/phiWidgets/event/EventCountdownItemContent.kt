package com.welrovan.hype.presentation.phiWidgets.event

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * Draws one event card. A tap stores that event in eventToEdit for whoever observes that state.
 */
@Composable
internal fun EventCountdownItemContent(
    event: EventModel,
    isMinimal: Boolean,
    isHalfWidth: Boolean,
    forceUpdate: MutableIntState,
    eventToEdit: MutableState<EventModel?>
) {
    // Reading forceUpdate.intValue here subscribes the card to the counter, so bumping it
    // recomposes the card even when the event itself is unchanged.
    eventCard(
        title = event.title,
        timestamp = event.timestamp,
        eventColor = Color(event.color),
        isMinimal = isMinimal,
        isEditMode = true,
        forceUpdate = forceUpdate.intValue,
        isHalfWidth = isHalfWidth,
        onClick = {
            eventToEdit.value = event
        }
    )
}

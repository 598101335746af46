/*
 * Maps a list index to the key computed for the event at that position.
 */
package com.welrovan.hype.presentation.phiWidgets.event

class EventCountdownKeyLambda(
    private val key: (EventModel) -> Any,
    private val items: List<EventModel>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

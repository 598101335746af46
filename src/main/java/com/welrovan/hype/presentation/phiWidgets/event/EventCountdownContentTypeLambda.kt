/*
 * Turns a per-event content-type function into a lookup by index over items; an out-of-range index
 * throws.
 */
package com.welrovan.hype.presentation.phiWidgets.event

class EventCountdownContentTypeLambda(
    private val contentType: (EventModel) -> Any?,
    private val items: List<EventModel>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

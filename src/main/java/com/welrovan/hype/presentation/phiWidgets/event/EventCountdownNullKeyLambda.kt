/*
 * A key function that returns null for every event and ignores its argument.
 */
package com.welrovan.hype.presentation.phiWidgets.event

object EventCountdownNullKeyLambda : Function1<EventModel, Nothing?> {
    override fun invoke(item: EventModel): Nothing? {
        return null
    }
}

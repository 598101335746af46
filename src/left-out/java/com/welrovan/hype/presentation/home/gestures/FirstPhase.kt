package com.welrovan.hype.presentation.home.gestures

import unnamed.ValueState

/**
 * The outcome the first phase of a home gesture settles on, one of six mutually-exclusive
 * results. Sealed so every consumer has to handle every outcome.
 */
sealed class FirstPhase {
    data class Vertical(val startChange: ValueState) : FirstPhase()
    data class Horizontal(val startChange: ValueState) : FirstPhase()
    data class Tap(val up: ValueState) : FirstPhase()
    /**
     * MultiTouch, LongPress and Abort carry no data, so each is a single shared instance.
     */
    object MultiTouch : FirstPhase()
    object LongPress : FirstPhase()
    object Abort : FirstPhase()
}

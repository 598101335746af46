/*
 * Relays HOME presses from the activity to every screen collecting homeEvent; no state is kept
 * between presses.
 */
package com.welrovan.hype

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * State shared by the running launcher. MainActivity calls [onHomePressed] when HOME is pressed
 * while it is already showing; the navigation host, the home pager and the drawer collect
 * [homeEvent] to go back home.
 */
object LauncherState {
    // No replay: a press is news only to the screens present when it happens.
    private val _homeEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val homeEvent: SharedFlow<Unit> = _homeEvent.asSharedFlow()

    fun onHomePressed() {
        // tryEmit never suspends. With no collector the press is dropped, and while the one spare
        // slot is full a further press is dropped too.
        _homeEvent.tryEmit(Unit)
    }
}

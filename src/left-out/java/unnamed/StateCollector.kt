/*
 * Runs a timed phase on the collector, which must be a bn5, with a wasActive flag shared with a
 * coroutine it may launch. Only kinds 1 and 3 proceed. If the timed call throws ug4, the coroutine
 * is started with source and the phase finishes through so5.i. The flag is set to false on every
 * exit after the kind check.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class StateCollector(
    val scope: CoroutineScope,
    val source: lx5,
) {

    suspend operator fun invoke(collector: xy) {
        val actionSource = collector as bn5
        val wasActive = MutableStateFlow(false)
        val timeoutMs = actionSource.d().b()

        val initialPhase = tg4.Initial
        val kind = (so5.b(actionSource) as zg4).i
        // Returns before the try, so the flag is left untouched for any other kind.
        if (kind != 1 && kind != 3) {
            return
        }
        try {
            try {
                actionSource.e(timeoutMs, ac(initialPhase, null, 1))
            } catch (_: ug4) {
                // Timeout reached: start the emitter and wait for the closing event
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = h0(wasActive, source, null, 6) as suspend CoroutineScope.() -> Unit,
                )
                // UNDISPATCHED runs the launched block on this thread up to its first suspension,
                // before so5.i is reached.
                val result = so5.i(actionSource, initialPhase) as zg4?
                result?.a()
            }
        } catch (e: Throwable) {
            // tryEmit always succeeds on a MutableStateFlow; the failure path resets the flag and
            // rethrows, and normal exit resets it below.
            wasActive.tryEmit(false)
            throw e
        }
        wasActive.tryEmit(false)
    }
}

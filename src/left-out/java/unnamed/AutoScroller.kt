/*
 * Abstract base for a timed scroll, holding its packed endpoints, positions, offset, distance and
 * speed. L0 restarts the scroll job and M0 clears the pending callback.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
abstract class AutoScroller(
    var packedStart: Long,
    var packedEnd: Long,
    var startPos: fk5,
    var endPos: fk5,
    var offset: Float,
    var distance: Float,
    var speed: Float,
) : ia1() {

    val progress: ks3 = androidx.compose.runtime.d.f(0.0f)
    val gestureQueue = sa3()

    var pendingCallback: kg? = null
    var scrollJob: Job? = null
    var timerJob: Job? = null

    final override fun L0() {
        restartScroll()
    }

    final override fun M0() {
        pendingCallback = null
    }

    fun restartScroll() {
        // The previous job is always cancelled and cleared first, even when the early return below
        // then leaves no job running.
        scrollJob?.cancel()
        scrollJob = null
        if (!z) return
        // A job is launched only when both speed and distance pass this eg1.a check against 0;
        // otherwise progress is set straight to 0.
        if (eg1.a(speed, 0f) > 0 && eg1.a(distance, 0f) > 0) {
            // Duration in milliseconds, never shorter than 50
            val duration = Math.round((distance / speed) * 1000f).coerceAtLeast(50)
            scrollJob = H0().launch(block = s00(this, duration, null, 0) as suspend CoroutineScope.() -> Unit)
            return
        }
        (progress as mf5).i(0f)
    }
}

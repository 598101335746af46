/*
 * CoroutineScope for a view that reuses its parent scope's context. runPending builds two actions
 * around the request and runs them, together with the shared pendingJob reference, inside a child
 * coroutineScope; it never returns normally.
 */
package unnamed

import android.view.View

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

@Suppress("UNCHECKED_CAST")
class ViewScope(
    val view: View,
    val hostState: gs5,
    val parentScope: CoroutineScope,
) : CoroutineScope {
    val pendingJob = AtomicReference<Any?>(null)

    /**
     * No separate Job is added, so cancelling parentScope also cancels work launched here.
     */
    override val coroutineContext: CoroutineContext
        get() = parentScope.coroutineContext

    suspend fun runPending(request: z83): Nothing {
        val requestAction = sd(0, request, this)
        val sessionAction = f0(this, null, 4)
        coroutineScope(
            tc(requestAction, pendingJob, sessionAction, null, 9) as suspend CoroutineScope.() -> Nothing,
        )
    }
}

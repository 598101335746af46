/*
 * Resumes a cancellable continuation with the outcome of a future when run. A cancelled future
 * cancels the continuation; otherwise the thread blocks on get and resumes with the value, or with
 * the cause of an ExecutionException.
 */
package unnamed

import java.util.concurrent.ExecutionException

import kotlinx.coroutines.CancellableContinuation

class FutureResumeRunnable(
    val future: PendingFuture,
    val continuation: CancellableContinuation<Any?>
) : Runnable {
    override fun run() {
        val futureResult = future
        if (futureResult.isCancelled()) {
            continuation.cancel(null)
            return
        }

        // Waits for the future without giving up on interrupts, restoring the flag afterwards
        var interrupted = false
        try {
            var result: Any? = null
            while (true) {
                try {
                    // get is retried after each InterruptedException, and the interrupt flag is
                    // set again afterwards, including when another error escapes.
                    result = futureResult.get()
                    break
                } catch (error: InterruptedException) {
                    interrupted = true
                } catch (error: Throwable) {
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                    throw error
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            continuation.resumeWith(Result.success(result))
        } catch (error: ExecutionException) {
            // Unwrapping gives the continuation the error raised by the future's task rather than
            // the wrapper.
            val cause = error.cause!!
            continuation.resumeWith(Result.failure(cause))
        }
    }
}

/*
 * Cancellation listener whose kind picks the reaction: kind 0 cancels the target as a coroutine
 * Job, and any other kind clears the deletion and selection preview ranges of a TextHighlightOwner
 * target, doing nothing when the target is null.
 */
package unnamed

import android.os.CancellationSignal
import kotlinx.coroutines.Job

class CancelListener(
    val kind: Int,
    val target: Any?,
) : CancellationSignal.OnCancelListener {
    override fun onCancel() {
        when (kind) {
            0 -> (target as Job).cancel()

            else -> {
                val caughtError = target as TextHighlightOwner?
                if (caughtError != null) {
                    val newCollector = caughtError.highlightState
                    newCollector?.setDeletionPreviewRange(TextSelectionRange.EMPTY)
                    val stateFlow = caughtError.highlightState
                    stateFlow?.setSelectionPreviewRange(TextSelectionRange.EMPTY)
                }
            }
        }
    }
}

/*
 * Completes a future held through completer at most once. It completes with a value via setSubject
 * or, if the object is garbage collected first, with a failure that names the tag.
 */
package unnamed;

public final class FutureCompleter {
    public boolean completed;
    public FutureHolder completer;
    public FutureCallback callback;
    public Object tag;

    public final void setSubject(Object value) {
        // completed is set first, even when no completer is attached, so finalize later skips
        // cancelling the callback.
        this.completed = true;
        FutureHolder futureHolder = this.completer;
        if (futureHolder != null) {
            FutureNode futureNode = futureHolder.future;
            // Null is swapped for NULL_VALUE because a null slot is what the compare-and-set below
            // treats as still pending.
            Object stored = value == null ? FutureBase.NULL_VALUE : value;
            // Only the first completion succeeds. On success, waiters are woken and the references
            // are dropped, so finalize finds nothing left to fail.
            if (FutureBase.ATOMIC_HELPER.compareAndSetValue(futureNode, null, stored)) {
                FutureBase.releaseWaiters(futureNode);
                this.tag = null;
                this.completer = null;
                this.callback = null;
            }
        }
    }

    @Override
    public final void finalize() {
        FutureHolder futureHolder = this.completer;
        if (futureHolder != null) {
            FutureBase futureBase = futureHolder.future;
            if (!futureBase.isDone()) {
                FutureCause cause = new FutureCause("The completer object was garbage collected - this future would otherwise never complete. The tag was: ".concat(String.valueOf(this.tag)), 4);
                FailureValue failureValue = new FailureValue(cause);
                if (FutureBase.ATOMIC_HELPER.compareAndSetValue(futureBase, null, failureValue)) {
                    FutureBase.releaseWaiters(futureBase);
                }
            }
        }
        // A completer that was never completed also cancels its callback, passing null.
        if (!this.completed) {
            FutureCallback futureCallback = this.callback;
            if (futureCallback != null) {
                futureCallback.cancel(null);
            }
        }
    }
}

/*
 * Tracks one pending result that is finished through complete or completeExceptionally, with
 * finalize as a backstop for a completer that is dropped unused. Both completion methods mark the
 * object completed first and then forward to the handle's future. When the future accepts the
 * value or error, the handle, tag and fallback future are cleared, which leaves finalize nothing
 * to fail.
 */
package unnamed;

public final class DeferredCompleter {
    public Object tag;
    public CompleterHandle completer;
    public FallbackFuture fallbackFuture;
    public boolean completed;

    public final void complete(Object value) {
        Object resultObj = value;
        boolean completedState = true;
        this.completed = completedState;
        CompleterHandle cb = this.completer;
        if (cb != null) {
            // The fields are cleared only when set reports success; otherwise the references stay
            // in place.
            boolean kResult = cb.future.set(resultObj);
            if (true && kResult) {
                this.completer = null;
                this.tag = null;
                this.fallbackFuture = null;
            }
        }
    }

    public final void completeExceptionally(Throwable t) {
        Throwable throwable = t;
        boolean completedStateEx = true;
        this.completed = completedStateEx;
        CompleterHandle cb = this.completer;
        if (cb != null) {
            boolean lResult = cb.future.setException(throwable);
            if (true && lResult) {
                this.completer = null;
                this.tag = null;
                this.fallbackFuture = null;
            }
        }
    }

    @Override
    public final void finalize() {
        FallbackFuture futureVal;
        CompleterHandle cb = this.completer;
        if (cb != null) {
            SettableFutureBase upstream = cb.future;
            boolean isDone = upstream.isDone();
            // An unfinished future is failed with a message that includes the tag, so anything
            // waiting on it is released instead of waiting forever.
            if (!isDone) {
                String withTag = "The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag;

                TaggedException cancelExc = new TaggedException(withTag, 2);
                Throwable throwable = (Throwable) cancelExc;

                upstream.setException(throwable);
            }
        }
        // If neither completion method ever ran, the fallback future is set to null.
        if (!this.completed) {
            futureVal = this.fallbackFuture;
            if (futureVal != null) {
                boolean uncheckedResult = futureVal.set(null);
            }
        }
    }

}

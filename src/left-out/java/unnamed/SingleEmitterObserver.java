/*
 * Bridges a success-or-error source into a SingleEmitterImpl so that at most one result reaches
 * the downstream observer, and clears the emitter afterwards.
 */
package unnamed;

public final class SingleEmitterObserver implements SuccessObserver, b44 {
    public final SingleEmitterImpl emitter;

    public SingleEmitterObserver(SingleEmitterImpl singleEmitterImpl) {
        this.emitter = singleEmitterImpl;
    }

    @Override
    public void onSuccess(Object obj) {
        DisposableState disposableState = DisposableState.DISPOSED;
        SingleEmitterImpl singleEmitterImpl = this.emitter;
        // The get check skips the work when the emitter is already disposed. getAndSet then swaps
        // in DISPOSED and returns the previous value, so only a caller that finds a non-disposed
        // value signals downstream.
        if (singleEmitterImpl.get() != disposableState) {
            ResourceDisposable andSet = (ResourceDisposable) singleEmitterImpl.getAndSet(disposableState);
            if (andSet != disposableState) {
                DownstreamObserver downstreamObserver = (DownstreamObserver) singleEmitterImpl.observer;
                try {
                    // A null success value reaches downstream as a NullPointerException error
                    // instead.
                    if (obj == null) {
                        downstreamObserver.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                    } else {
                        downstreamObserver.onSuccess(obj);
                    }
                    // The previous resource is disposed after the signal, and also when the
                    // downstream call throws, before the throwable is rethrown.
                    if (andSet != null) {
                        andSet.dispose();
                    }
                } catch (Throwable th) {
                    if (andSet != null) {
                        andSet.dispose();
                    }
                    throw th;
                }
            }
        }
        // Runs whether or not a value was delivered, but is skipped if the downstream call throws.
        singleEmitterImpl.clear();
    }

    @Override
    public void l(Exception error) {
        SingleEmitterImpl singleEmitterImpl = this.emitter;
        singleEmitterImpl.onError(error);
        singleEmitterImpl.clear();
    }
}

/*
 * Delivers one value to one observer and can act either as a fused queue or as a Runnable, keeping
 * its state in the AtomicInteger value. State 0 means not yet run, 2 means run is emitting, 1 is
 * the only state in which poll yields the value, and 3 means cleared, disposed, polled or
 * completed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ScalarDisposable extends AtomicInteger implements ScalarQueue, Runnable {
    public final ValueObserver observer;
    public final Object value;

    public ScalarDisposable(ValueObserver observer, Object value) {
        this.observer = observer;
        this.value = value;
    }

    @Override
    public final void clear() {
        lazySet(3);
    }

    @Override
    public final void dispose() {
        set(3);
    }

    @Override
    public final boolean isEmpty() {
        // Only state 1 counts as non-empty, so after clear, dispose or a poll the queue reports
        // empty.
        return get() != 1;
    }

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final Object poll() {
        if (get() == 1) {
            lazySet(3);
            return this.value;
        }
        return null;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The compareAndSet from 0 to 2 lets at most one run emit, and a run after dispose (state
        // 3) emits nothing.
        if (get() != 0 || !compareAndSet(0, 2)) {
            return;
        }
        Object obj = this.value;
        ValueObserver target = this.observer;
        target.onNext(obj);
        // If dispose moved the state away from 2 during onNext, onComplete is skipped.
        if (get() != 2) {
            return;
        }
        lazySet(3);
        target.onComplete();
    }
}

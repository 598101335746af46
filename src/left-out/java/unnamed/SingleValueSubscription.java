/*
 * Delivers at most one value downstream, coordinating its arrival with the downstream request
 * through the atomic int state inherited from d10. emit and e(n) can run in either order:
 * whichever arrives second moves the state to 3 and sends the value. Completion through a()
 * follows unless the state became 4 meanwhile. When h accepts fusion, emit instead stores the
 * value, sets 16 and signals d. The consumer then pulls it with poll, isEmpty and clear.
 */
package unnamed;

// State: 0 idle, 1 value waiting for request, 2 requested without value, 3 delivered,
// 4 cancelled, 8 fused, 16 fused with value ready, 32 fused value consumed.
public abstract class SingleValueSubscription extends d10 {
    public Object value;
    public final x12 downstream;

    public SingleValueSubscription(x12 downstream) {
        this.downstream = downstream;
    }

    /**
     * Overridable entry point that by default only emits.
     */
    public void complete(Object value) {
        emit(value);
    }

    public final void emit(Object value) {
        int state = get();
        while (true) {
            x12 downstream = this.downstream;
            if (state == 8) {
                this.value = value;
                lazySet(16);
                downstream.d(value);
                if (get() != 4) {
                    downstream.a();
                    return;
                }
                return;
            }
            // Clearing bit 2 leaves zero only for states 0 and 2, so any other state ends emit.
            // For example, a second emit in state 1 gives 1&-3=1 and returns.
            if ((state & -3) != 0) {
                return;
            }
            if (state == 2) {
                lazySet(3);
                downstream.d(value);
                if (get() != 4) {
                    downstream.a();
                    return;
                }
                return;
            }
            this.value = value;
            // The value is stored before the 0 to 1 switch, so a request that sees state 1 finds
            // it. If the switch fails, a request or cancel came in and the loop rereads the state.
            if (compareAndSet(0, 1)) {
                return;
            }
            state = get();
            if (state == 4) {
                // On cancellation the stored value is released instead of being delivered.
                this.value = null;
                return;
            }
        }
    }

    @Override
    public final void clear() {
        lazySet(32);
        this.value = null;
    }

    @Override
    public final boolean isEmpty() {
        // Only state 16 counts as non-empty, so the states before a value arrives and after it has
        // been taken both report empty.
        return get() != 16;
    }

    @Override
    public final Object poll() {
        if (get() == 16) {
            lazySet(32);
            Object obj = this.value;
            this.value = null;
            return obj;
        }
        return null;
    }

    @Override
    public final void e(long n) {
        // Nothing happens unless pl5.c accepts n.
        if (pl5.c(n)) {
            do {
                int state = get();
                // Any state other than 0 or 1 already has a request, delivery, cancellation or
                // fusion, so later requests are ignored.
                if ((state & (-2)) != 0) {
                    return;
                }
                if (state == 1) {
                    // Switching 1 to 3 lets only one request take the stored value, even when
                    // several race.
                    if (compareAndSet(1, 3)) {
                        Object obj = this.value;
                        if (obj != null) {
                            this.value = null;
                            x12 downstream = this.downstream;
                            downstream.d(obj);
                            if (get() != 4) {
                                downstream.a();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
            } while (!compareAndSet(0, 2));
        }
    }

    @Override
    public final int h(int mode) {
        // Fusion is accepted only when async mode (2) is asked; otherwise 0 is returned.
        if ((mode & 2) != 0) {
            // State 8 makes the next emit store the value for polling instead of waiting for a
            // request.
            lazySet(8);
            return 2;
        }
        return 0;
    }
}

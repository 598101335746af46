/*
 * A coroutine context element that forms a chain through parent, with each link holding one d41
 * state. The context operations go through m06 helpers under the key u90.I, and updateData walks
 * up the chain comparing states.
 */
package unnamed;

public final class ScopedDataStore implements yy0 {
    public final ScopedDataStore parent;
    public final d41 state;
    public ScopedDataStore(ScopedDataStore parent, d41 state) {
        this.parent = parent;
        this.state = state;
    }

    @Override
    public final Object fold(Object initial, ma2 operation) {
        return m06.p(this, initial, operation);
    }

    @Override
    public final yy0 get(zy0 key) {
        return m06.q(this, key);
    }

    @Override
    public final zy0 getKey() {
        return u90.I;
    }

    @Override
    public final az0 minusKey(zy0 key) {
        return m06.B(this, key);
    }

    @Override
    public final az0 plus(az0 context) {
        return m06.F(context, this);
    }

    /**
     * Recursion climbs toward the root while the state differs. If the root is reached without a
     * match, the method returns quietly. A link holding the same state reports the nested-call
     * error through g.m.
     */
    public final void updateData(d41 data) {
        if (this.state != data) {
            ScopedDataStore scopedDataStore = this.parent;
            if (scopedDataStore != null) {
                scopedDataStore.updateData(data);
                return;
            }
            return;
        }
        g.m("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
    }
}

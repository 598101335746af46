/*
 * Continuation that, when resumed, stores the result and calls owner._c again with zero for both
 * longs and itself as the continuation.
 */
package unnamed;

public final class SuspendResultContinuation extends vx0 {
    public long firstLong;
    public long secondLong;
    public Object result;
    public int label;
    public final cx3 owner;

    public SuspendResultContinuation(cx3 owner, vx0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label as
        // they were.
        this.label |= -2147483648;
        return this.owner._c(0L, 0L, this);
    }
}

/*
 * Continuation frame that holds saved locals for SuspendHost.execute. On resume it stores the
 * result, sets the sign bit of labelBits, and calls execute again with itself and null or zero
 * arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendStateMachine extends ContinuationFrame {
    public SuspendHost host;
    public ResultHolder first;
    public AnimationHolder second;
    public PendingValue third;
    public ResultHolder fourth;
    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return SuspendHost.execute(null, null, null, null, null, 0L, this);
    }

    public SuspendStateMachine(Continuation continuation) {
        super(continuation);
    }
}

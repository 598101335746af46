/*
 * Continuation frame for caller.execute: on resume it stores the result, sets the top bit of label
 * while keeping its low bits, and re-enters execute passing itself.
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation {

    public SuspendingTask savedTask;

    public SuspendedValue savedValue;

    public final SuspendingTask caller;

    public Object result;

    public int label;

    public SuspendingContinuation(SuspendingTask caller, BaseContinuation vx) {
        super(vx);
        this.caller = caller;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return this.caller.execute(null, this);
    }

}

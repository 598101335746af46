/*
 * Continuation for a suspending call on its owner. On resumption it stores the result and
 * re-enters the owner's execute with itself.
 */
package unnamed;

public final class OwnerContinuation extends SuspendContinuation {

    public SuspendBlock flow;
    public ZeroArgFunction step;
    public float offset;
    public Object result;
    public int label;
    public final ContinuationOwner owner;

    public OwnerContinuation(ContinuationOwner owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits, then calls execute with null
        // arguments and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute((SuspendBlock)null, (ZeroArgFunction)null, this);
    }
}
